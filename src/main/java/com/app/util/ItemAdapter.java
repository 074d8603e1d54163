/*
 * Lists SearchHistoryEntity rows in a ListView, showing each entity's key as the label and an icon
 * that is hidden when the sub key and content both parse to zero. Rows are recycled through an
 * IconLabelHolder kept in each view's tag.
 */
package com.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.shadowside.R;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SearchHistoryEntity> items = new ArrayList<>();

    private static class IconLabelHolder {
        private ImageView icon;
        private TextView label;
    }

    public ItemAdapter(Context context, ArrayList<SearchHistoryEntity> items) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so the caller's later changes show
        // once the adapter is refreshed.
        this.items = items;
    }

    public ItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconLabelHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.cc, parent, false);
            holder = new IconLabelHolder();
            holder.label = convertView.findViewById(R.id.n5);
            holder.icon = convertView.findViewById(R.id.ml);
            convertView.setTag(holder);
        } else {
            holder = (IconLabelHolder) convertView.getTag();
        }
        SearchHistoryEntity entity = (SearchHistoryEntity) getItem(position);
        holder.label.setText(entity.getKey());
        String latitude = entity.getSubKey();
        String longitude = entity.getContent();
        // The longitude is only parsed when the latitude is zero
        if (Double.valueOf(latitude) == 0.0 && Double.valueOf(longitude) == 0.0) {
            // INVISIBLE keeps the icon's space in the row, unlike GONE.
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
