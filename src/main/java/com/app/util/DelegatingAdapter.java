/*
 * Wraps another RecyclerView adapter and forwards counts, ids, view types, holder creation and
 * binding, and attach, detach and recycle events to it, so a subclass overrides only the parts it
 * changes. Change events raised on the wrapped adapter are repeated on this adapter by an observer
 * installed in the constructor. Observer registration is itself passed through, so observers
 * registered here end up on the wrapped adapter.
 */
package com.app.util;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class DelegatingAdapter extends RecyclerView.Adapter {

    protected final RecyclerView.Adapter wrapped;

    public DelegatingAdapter(RecyclerView.Adapter adapter) {
        wrapped = adapter;
        // Each wrapped notification is repeated on this adapter's own observable with the same
        // positions and counts; a range move is repeated as notifyItemMoved with its from and to
        // positions only.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                DelegatingAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                DelegatingAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                DelegatingAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                DelegatingAdapter.this.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                DelegatingAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    /**
     * Gives subclasses and callers the wrapped adapter so they can raise change notifications on
     * it.
     */
    public RecyclerView.Adapter getWrapped() {
        return wrapped;
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    /**
     * Ids come from the wrapped adapter unchanged, while whether they count as stable is governed
     * by this adapter's own flag.
     */
    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return wrapped.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return wrapped.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrapped.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrapped.onViewRecycled(holder);
    }

    /**
     * Observers, such as the one a RecyclerView registers when given this adapter, are attached to
     * the wrapped adapter, so notifying the wrapped adapter reaches them directly.
     */
    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrapped.registerAdapterDataObserver(observer);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The flag is this adapter's own, which the RecyclerView reads. The wrapped adapter already
        // has the relay observer, so it would refuse the flag.
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        wrapped.unregisterAdapterDataObserver(observer);
    }

}
