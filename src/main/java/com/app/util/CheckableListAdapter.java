/*
 * Feeds a ListView with rows that show a PoiItem's name and address and a check box ticked when
 * FavoritePositionRepo.existsAt accepts the item's latLng. Rows are recycled through a RowHolder
 * kept in each view's tag. A check box click comes back to the adapter, which reads the row
 * position stored on the box and passes it, with the box, to the registered OnCheckListener. With
 * no listener the click is ignored.
 */
package com.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dradera.shadowside.R;

import java.util.ArrayList;

public class CheckableListAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    private ArrayList<PoiItem> items = new ArrayList<>();
    private OnCheckListener checkListener;

    public CheckableListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.checkListener = listener;
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * don't show until setItems runs again; passing null throws.
     */
    public void setItems(ArrayList<PoiItem> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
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
        RowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.c_, parent, false);

            holder = new RowHolder();
            holder.primaryText = convertView.findViewById(R.id.mv);
            holder.secondaryText = convertView.findViewById(R.id.mw);
            holder.checkBox = convertView.findViewById(R.id.mx);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        holder.primaryText.setText(items.get(position).name);
        holder.secondaryText.setText(items.get(position).address);
        // Every bind shows whether this row's point is a saved favorite, so a recycled row never
        // shows the previous row's tick.
        holder.checkBox.setChecked(FavoritePositionRepo.existsAt(items.get(position).latLng));

        holder.checkBox.setOnClickListener(this);
        // The position tag is rewritten on every bind because a recycled box may still carry
        // another row's position.
        holder.checkBox.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mx:
                if (this.checkListener != null) {
                    // By the time this runs the CheckBox has already toggled itself, so the
                    // listener sees the new checked state.
                    Integer position = (Integer) view.getTag();
                    checkListener.onCheckChanged(position, (CheckBox) view);
                }
                break;
            default:
                break;
        }
    }

    public interface OnCheckListener {
        void onCheckChanged(int position, CheckBox checkBox);
    }

    private static class RowHolder {
        private TextView primaryText;
        private TextView secondaryText;
        private CheckBox checkBox;

    }
}
