package com.app.util;

import android.view.View;

import com.dradera.shadowside.home.bean.AppInfo;

/**
 * Click handler for a filled image slot. It holds the adapter, position and item from the moment
 * the row was bound.
 */
final class ImageClickBinder implements View.OnClickListener {

    private final ImageListAdapter adapter;
    private final int position;
    private final AppInfo item;

    public static View.OnClickListener bind(ImageListAdapter adapter, int position, AppInfo item) {
        return new ImageClickBinder(adapter, position, item);
    }

    private ImageClickBinder(ImageListAdapter adapter, int position, AppInfo item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    public void onClick(View view) {
        // The adapter's listener is read at click time, so a listener set after binding still
        // receives clicks.
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(position, item);
        }
    }

}
