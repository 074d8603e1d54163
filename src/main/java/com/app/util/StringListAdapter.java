/*
 * Shows a list of strings in a ListView, one label per row, recycling row views through a
 * LabelHolder kept in each view's tag.
 */
package com.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradera.shadowside.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<String> items = new ArrayList<>();

    public StringListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the elements into the adapter's own list and refreshes, so later changes to the
     * passed list don't show; a null list throws.
     */
    public void setItems(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        LabelHolder holder;
        // A holder is created only for a freshly inflated row; a recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.c5, viewGroup, false);

            holder = new LabelHolder();
            holder.label = convertView.findViewById(R.id.mj);
            convertView.setTag(holder);
        } else {
            holder = (LabelHolder) convertView.getTag();
        }
        holder.label.setText(items.get(i));

        return convertView;
    }

    static class LabelHolder {
        TextView label;
    }
}
