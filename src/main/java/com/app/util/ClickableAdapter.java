/*
 * Base RecyclerView adapter that holds one OnItemClickListener for subclasses to call when their
 * rows are clicked.
 */
package com.app.util;

import android.support.v7.widget.RecyclerView;

public abstract class ClickableAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    protected OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
