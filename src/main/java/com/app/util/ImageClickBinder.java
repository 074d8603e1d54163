package com.app.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradera.shadowside.home.bean.AppInfo;

/**
 * Click handler for a filled image slot. It holds the adapter, holder and item from the moment the
 * row was bound, and reads the holder's position at click time.
 */
final class ImageClickBinder implements View.OnClickListener {

    private final ImageListAdapter adapter;
    private final RecyclerView.ViewHolder holder;
    private final AppInfo item;

    public static View.OnClickListener bind(ImageListAdapter adapter, RecyclerView.ViewHolder holder, AppInfo item) {
        return new ImageClickBinder(adapter, holder, item);
    }

    private ImageClickBinder(ImageListAdapter adapter, RecyclerView.ViewHolder holder, AppInfo item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    public void onClick(View view) {
        // The adapter's listener and the slot's position are read at click time, so a listener set
        // after binding still receives clicks and a moved slot reports where it is now.
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(holder.getAdapterPosition(), item);
        }
    }

}
