/*
 * Wraps another adapter and adds an optional header view at position 0 and an optional footer view
 * at the last position, shifting the wrapped rows down by one when a header exists. Header and
 * footer use reserved view types, get holders built around the stored views and are never bound.
 * After attach they span the full width in grid and staggered grid layouts.
 */
package com.app.util;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

public class HeaderFooterAdapter extends DelegatingAdapter {

    /**
     * Reserved view types; the wrapped adapter must not return -1 or -2 itself, or its rows would
     * be taken for the header or footer.
     */
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;
    private RecyclerView.LayoutManager layoutManager;

    private View headerView;
    private View footerView;

    public HeaderFooterAdapter(@NonNull RecyclerView.Adapter adapter) {
        super(adapter);
    }

    private void applySpanLookup(RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Header and footer cells take the full span count and every other cell one column;
            // with 3 spans and a header, position 0 returns 3 and position 1 returns 1.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean headerPosition = position == 0 && hasHeader();
                    boolean footerPosition = position == getItemCount() - 1 && hasFooter();
                    return headerPosition || footerPosition ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    private boolean hasFooter() {
        return footerView != null;
    }

    public void addHeader(View header) {
        this.headerView = header;
        // Notifies through the wrapped adapter, whose observers include the relay and anything
        // registered through this adapter, so the list is redrawn with the new count.
        getWrapped().notifyDataSetChanged();
    }

    public void removeHeader() {
        this.headerView = null;
        getWrapped().notifyDataSetChanged();
    }

    public void addFooter(View footer) {
        this.footerView = footer;
        getWrapped().notifyDataSetChanged();
    }

    public void removeFooter() {
        this.footerView = null;
        getWrapped().notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 1 asks the wrapped adapter for position 0; with 4 wrapped items
        // plus header and footer the count is 6 and the footer sits at 5.
        return hasHeader() && position == 0 ? TYPE_HEADER :
                hasFooter() && position == getItemCount() - 1 ? TYPE_FOOTER :
                        super.getItemViewType(hasHeader() ? position - 1 : position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read only here, so the span lookup and the staggered full-span
        // setup apply only if the manager is set before the adapter is attached.
        layoutManager = recyclerView.getLayoutManager();
        applySpanLookup(layoutManager);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as given and never bound; other rows are bound at
        // their position minus one when a header exists.
        if (getItemViewType(position) != TYPE_HEADER && getItemViewType(position) != TYPE_FOOTER) {
            super.onBindViewHolder(holder, hasHeader() ? position - 1 : position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View headerOrFooter;
        if (viewType == TYPE_HEADER) {
            headerOrFooter = headerView;
        } else if (viewType == TYPE_FOOTER) {
            headerOrFooter = footerView;
        } else {
            headerOrFooter = null;
        }

        final RecyclerView.ViewHolder holder;
        if (headerOrFooter != null) {
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams params;
                ViewGroup.LayoutParams defaultParams = headerOrFooter.getLayoutParams();
                if (defaultParams != null) {
                    params = new StaggeredGridLayoutManager.LayoutParams(
                            defaultParams.width,
                            defaultParams.height
                    );
                } else {
                    params = new StaggeredGridLayoutManager.LayoutParams(
                            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                            StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
                    );
                }
                // Full span stretches the header or footer across every column of the staggered
                // grid, keeping the view's own width and height when it already had layout params.
                params.setFullSpan(true);
                headerOrFooter.setLayoutParams(params);
            }
            holder = new RecyclerView.ViewHolder(headerOrFooter) {
            };
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

}
