/*
 * Drives a RecyclerView where the user picks from ListItem rows, and the adapter itself never
 * changes the selected flags. Each holder gets the OnItemClickListener that is current when it is
 * created and reports taps with the row view and position. bindHolder chooses the check image, the
 * label colour and divider visibility per row. getSelectedItems, getSelectedNames and
 * getSelectedCount each scan the whole list on every call.
 */
package com.app.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradera.shadowside.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 */
public class ItemSelectAdapter extends RecyclerView.Adapter {
    /**
     * Adapter for ListItem rows. Each row shows the item's icon, a check icon, its label and
     * a divider. Selection state is read from each item's own selected flag.
     */
    private Context context;
    private List<ListItem> items;
    /**
     * Assigned only in the constructor. When true, bindHolder never sets the check image, so every
     * row shows whatever the inflated layout defines.
     */
    private boolean hideCheckIcon;
    /**
     * Read only in createHolder, so holders created before setItemClickListener keep the listener
     * they were given.
     */
    private OnItemClickListener itemClickListener;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param items    列表内容对象
     * @param hideCheck 是否不更新选择图标
     */
    public ItemSelectAdapter(Context context, List<ListItem> items, boolean hideCheck) {
        this.context = context;

        this.items = items;

        this.hideCheckIcon = hideCheck;
    }

    /**
     * 获取选中对象列表
     *
     * @return 列表对象
     */
    public List<ListItem> getSelectedItems() {
        List<ListItem> selectedItems = new ArrayList<ListItem>();

        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).selected) {
                selectedItems.add(this.items.get(i));
            }
        }

        return selectedItems;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener clickListener;

        ImageView icon;
        ImageView checkIcon;
        TextView nameText;
        TextView divider;

        public ItemViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            this.icon = itemView.findViewById(R.id.ml);
            this.checkIcon = itemView.findViewById(R.id.mm);
            this.nameText = itemView.findViewById(R.id.j0);
            this.divider = itemView.findViewById(R.id.mn);
            this.clickListener = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked row view and the holder's position at click time. Nothing happens
            // when no listener was supplied.
            if (clickListener != null) {
                clickListener.onItemClick(v, getPosition());
            }
        }
    }

    public ItemViewHolder createHolder(ViewGroup parentViewGroup, int itemType) {
        // Inflated against the parent with attachToRoot false, so the root's layout params apply
        // and the RecyclerView attaches it itself.
        View groupView = LayoutInflater.from(this.context).inflate(R.layout.c7, parentViewGroup, false);

        return new ItemViewHolder(groupView, this.itemClickListener);
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        // setBackground exists only from API 16; older devices use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)  {
            holder.icon.setBackground(items.get(position).icon);
        } else {
            holder.icon.setBackgroundDrawable(items.get(position).icon);
        }

        if (!hideCheckIcon) {
            if (items.get(position).selected) {
                holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.fh));
            } else {
                holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.fy));
            }
        }

        holder.nameText.setText(items.get(position).label);

        // The highlight colour is used only when the item is flagged highlighted and
        // DeviceUtils.isSystemPackage accepts its name. Every other row gets the normal colour,
        // which also resets recycled rows.
        if (items.get(position).highlighted && DeviceUtils.isSystemPackage(items.get(position).name)) {
            holder.nameText.setTextColor(PackageUtils.getColor(R.color.cd));
        } else {
            holder.nameText.setTextColor(PackageUtils.getColor(R.color.ca));
        }

        // Only the last row hides its divider: with 5 items, position 4 hides it.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改列表内容
     * @param items 列表内容对象
     */
    public void setItems(List<ListItem> items) {
        // Replaces the list reference only and does not notify the RecyclerView.
        this.items = items;
    }

    /**
     * 获取选中项名称列表
     * @return 列表
     */
    public ArrayList<String> getSelectedNames() {

        // Collects the names of the selected items in list order; empty when none is selected.
        ArrayList<String> names = new ArrayList<String>();

        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).selected) {
                names.add(this.items.get(i).name);
            }
        }

        return names;
    }

    /**
     * 获取被选中的对象数量
     * @return 整数值
     */
    public int getSelectedCount() {
        // Counts the selected flags in one pass; 0 for an empty list.
        int count = 0;

        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).selected) {
                count++;
            }
        }

        return count;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // Row id is the position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
