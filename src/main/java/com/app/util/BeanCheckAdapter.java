/*
 * Backs a ListView of DeviceRecord rows, each with a tappable check icon. getView fills in a
 * record's remark, address and formatted timestamp, and it stamps the check icon with the record's
 * id. A tap comes back through onClick, which passes that id to toggleSelection; toggleSelection
 * flips the record's enabled flag and redraws the list. The records' own enabled flags are the
 * only selection state, and getSelectedItems reads them back on demand.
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
import com.dradera.shadowside.home.bean.DeviceRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选择列表适配器
 */
public class BeanCheckAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<DeviceRecord> items = new ArrayList<>();

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param items   列表内容对象
     */
    public BeanCheckAdapter(Context context, List<DeviceRecord> items) {
        this.context = context;

        // The caller's list is stored by reference, not copied, so toggles change the caller's
        // records and later edits to that list show up here.
        this.items = items;
    }

    /**
     * 获取选中对象列表
     *
     * @return 列表对象
     */
    public List<DeviceRecord> getSelectedItems() {
        // Builds a new list of the enabled records in list order; an empty adapter list gives an
        // empty result.
        List<DeviceRecord> selectedItems = new ArrayList<>();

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
        // Flips only the first record whose id matches. With no match nothing changes, but the
        // list is still redrawn.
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
    public void setItems(List<DeviceRecord> items) {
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
        // The row id is just the position, not the record id that toggleSelection matches on.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemRowHolder holder;

        // A row is inflated only when there is nothing to recycle, so the click listener is
        // attached once per row and the holder rides in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.c8, parent, false);

            holder = new ItemRowHolder();

            holder.titleText = convertView.findViewById(R.id.mp);
            holder.subtitleText = convertView.findViewById(R.id.mq);
            holder.dateText = convertView.findViewById(R.id.mr);
            holder.divider = convertView.findViewById(R.id.ms);

            holder.checkIcon = convertView.findViewById(R.id.mo);
            holder.checkIcon.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ItemRowHolder) convertView.getTag();
        }

        DeviceRecord item = items.get(position);

        // Set on every bind because a recycled row's icon still carries the id of the record it
        // showed before; onClick reads this tag.
        holder.checkIcon.setTag(item.getId());

        // 备注
        if (item.getRemark() == null)
            holder.titleText.setVisibility(View.GONE);
        else {
            // Made visible again because a recycled row may have been hidden for a record with a
            // null remark; an empty remark still counts as present.
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(item.getRemark());
        }

        // 地址
        holder.subtitleText.setText(item.getAddress());
        // 时间日期
        holder.dateText.setText(DateUtils.formatDateTime(item.getTimestamp()));

        // Both branches set a drawable, so a recycled row never keeps the previous record's check
        // state.
        if (items.get(position).enabled) {
            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.fh));
        } else {
            holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.fy));
        }

        // Only the last row hides its divider: with 3 records, positions 0 and 1 show it and
        // position 2 hides it.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the id that getView stored on the icon.
        toggleSelection((long) v.getTag());
    }

    class ItemRowHolder {
        public TextView titleText;
        public TextView subtitleText;
        public TextView dateText;
        public ImageView checkIcon;
        public TextView divider;
    }
}
