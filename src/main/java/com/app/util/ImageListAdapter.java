/*
 * Feeds a RecyclerView of AppInfo slots and draws each one either as an empty placeholder (null
 * label) or as a filled tile with icon and package name. The adapter owns its list: setItems
 * copies into it, and the move, replace, remove and refresh methods edit it and send the matching
 * change notice. Clicks on filled slots go through ImageClickBinder, which reads the clickListener
 * field when the click happens, so a listener set with setClickListener also reaches rows that
 * were already bound.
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
import com.dradera.shadowside.app.MyApp;
import com.dradera.shadowside.home.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表适配器
 */
public class ImageListAdapter extends RecyclerView.Adapter {
    private List<AppInfo> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Package-visible so ImageClickBinder can read it; while it is null, clicks are ignored.
     */
    OnImageClickListener clickListener;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView imageView;
        TextView nameText;

        ImageViewHolder(View itemView) {
            super(itemView);

            this.container = itemView.findViewById(R.id.d7);
            this.imageView = itemView.findViewById(R.id.d8);
            this.nameText = itemView.findViewById(R.id.d9);
        }
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ImageListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public ImageViewHolder createHolder(ViewGroup parentViewGroup, int itemType) {
        // Inflated with no parent, so the layout attributes on the XML root are not applied.
        View groupView = inflater.inflate(R.layout.c4, null);

        return new ImageViewHolder(groupView);
    }

    public List<AppInfo> getItems() { return this.items; }

    /**
     * With [A, B, C, D] and moveItem(0, 2), removing A gives [B, C, D] and inserting at 2 gives
     * [B, C, A, D], so A ends at index 2 as notifyItemMoved reports.
     */
    public void moveItem(int fromPosition, int toPosition) {
        AppInfo item = items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void replaceItem(int position, AppInfo packageItem) {
        items.set(position, packageItem);
        notifyItemChanged(position);
    }

    /**
     * Appends without any change notice, so the new slot appears only after a later notification.
     */
    public void addItem(AppInfo packageItem) {
        items.add(packageItem);
    }

    public interface OnImageClickListener {
        void onItemClick(int position, AppInfo packageItem);
    }

    public void setClickListener(OnImageClickListener listener) {
        this.clickListener = listener;
    }

    public void bindHolder(ImageViewHolder holder, final int position) {
        final AppInfo packageItem = items.get(position);

        // An empty slot gets the placeholder background and hides its icon and name. Its click
        // listener is cleared so a recycled row that used to be filled stops reacting.
        if (packageItem.label == null) {
            // setBackground exists only from API 16; older devices use setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)  {
                holder.container.setBackground(ContextCompat.getDrawable(MyApp.instance, R.drawable.ec));
            } else {
                holder.container.setBackgroundDrawable(ContextCompat.getDrawable(MyApp.instance, R.drawable.ec));
            }
            holder.imageView.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(null );
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)  {
                holder.container.setBackground(ContextCompat.getDrawable(MyApp.instance, R.drawable.ed));
            } else {
                holder.container.setBackgroundDrawable(ContextCompat.getDrawable(MyApp.instance, R.drawable.ed));
            }
            holder.imageView.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);

            holder.imageView.setImageDrawable(packageItem.icon);
            holder.nameText.setText(packageItem.packageName);

            // The listener captures this item at bind time and reads the position when clicked.
            holder.itemView.setOnClickListener(ImageClickBinder.bind(this, holder, packageItem));
        }
    }

    /**
     * 修改内容项
     */
    public void setItems(List<AppInfo> items) {
        // Copies the elements into the adapter's own list. Passing the list returned by getItems
        // would clear it before the copy and leave it empty.
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * 移除条目项
     * @param packageItem 内容对象
     */
    public void removeItem(AppInfo packageItem) {
        // Removal matches by equals, and the refresh runs only when something was removed.
        if (items.remove(packageItem)) {
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新条目项
     * @param packageItem 条目对象
     */
    public void refreshItem(AppInfo packageItem) {
        int position = items.indexOf(packageItem);
        // indexOf gives -1 for an item not in the list, and that case is skipped.
        if (position >= 0)
            notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
