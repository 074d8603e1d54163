/*
 * Backs a ListView of StatusRecord rows, each with a check icon, and shows the record's name,
 * optional remark and formatted timestamp. getView tags each check icon with its record's id.
 * onClick feeds that id to toggleSelection, which flips the record's enabled flag and redraws the
 * list. Selection lives only in the records' enabled flags, and getSelectedItems reads them back.
 */
package com.app.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.shadowside.R;
import com.dradera.shadowside.home.bean.StatusRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选择记录列表适配器
 */
public class ItemListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<StatusRecord> items = new ArrayList<StatusRecord>();

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param items   列表内容对象
     */
    public ItemListAdapter(Context context, List<StatusRecord> items) {
        this.context = context;

        // Stored by reference, so toggles change the caller's own records.
        this.items = items;
    }

    /**
     * 获取选中对象列表
     *
     * @return 列表对象
     */
    public List<StatusRecord> getSelectedItems() {
        // Builds a new list of the enabled records in list order; empty when none are enabled.
        List<StatusRecord> selectedItems = new ArrayList<StatusRecord>();

        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).enabled) {
                selectedItems.add(this.items.get(i));
            }
        }

        return selectedItems;
    }

    /**
     * 反转被选择项
     *
     * @param id 列表项ID
     */
    public void toggleSelection(long id) {
        // Flips only the first record with a matching id; with no match the list is still redrawn
        // unchanged.
        for (int i = 0; i < items.size(); i++) {

            if (id == items.get(i).getId()) {
                items.get(i).enabled = !items.get(i).enabled;
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 修改列表内容
     *
     * @param items 列表内容对象
     */
    public void setItems(List<StatusRecord> items) {
        // Swaps the list reference only and sends no change notice.
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is the position, not the record id used for toggling.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordRowHolder holder;

        // New rows are inflated only when none can be recycled, so the click listener is attached
        // once per row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ca, parent, false);

            holder = new RecordRowHolder();

            holder.titleText = convertView.findViewById(R.id.n0);
            holder.subtitleText = convertView.findViewById(R.id.mz);
            holder.dateText = convertView.findViewById(R.id.n1);
            holder.divider = convertView.findViewById(R.id.n2);
            holder.checkIcon = convertView.findViewById(R.id.my);
            holder.checkIcon.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (RecordRowHolder) convertView.getTag();
        }

        StatusRecord item = items.get(position);

        // Refreshed on each bind because a recycled icon still holds the previous record's id.
        holder.checkIcon.setTag(item.getId());
        // 名称
        holder.titleText.setText(item.getName());

        // 描述
        if (item.getRemark() == null)
            holder.subtitleText.setVisibility(View.GONE);
        else {
            // Made visible again because a recycled row may have hidden it for a null remark.
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.subtitleText.setText(item.getRemark());
        }

        // 日期
        holder.dateText.setText(DateUtils.formatDateTime(item.getTimestamp()));

        // Both branches set a drawable so recycled rows never show a stale check state.
        if (items.get(position).enabled) {
            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.fh));
        } else {
            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.fy));
        }

        // With 4 records, only position 3 hides its divider.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the id stored on the icon by getView.
        toggleSelection((long) v.getTag());
    }

    class RecordRowHolder {
        public TextView titleText;
        public TextView subtitleText;
        public TextView dateText;
        public ImageView checkIcon;
        public TextView divider;
    }
}
