/*
 * Shows ListItem rows in a RecyclerView with an icon, a label, an optional selected or unselected
 * mark and a divider between rows. Selection lives in each item's selected flag, which the query
 * methods scan to report selected names, items or a count. Row clicks go from each ItemHolder to
 * the OnItemClickListener it received when created, and indexOfLetter finds where a given initial
 * starts.
 */
package com.app.util;

import android.content.Context;
import android.os.Build;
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

public class SelectableAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ListItem> items;
    private boolean hideCheckIcon;
    private OnItemClickListener listener;

    public SelectableAdapter(Context context, List<ListItem> items, boolean hideCheckIcon) {
        this.context = context;
        this.items = items;
        this.hideCheckIcon = hideCheckIcon;
    }

    /**
     * Returns 0 for '#', otherwise the first index whose initial equals c, or -1 when none matches
     * or the list is null; with initials ' ', 'A', 'A', 'B', the letter 'B' gives 3 and 'Z' gives
     * -1.
     */
    public int indexOfLetter(char c) {
        int index = -1;
        if (c == '#') {
            index = 0;
        } else if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ListItem item = items.get(i);
                if (item.initial == c) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ItemHolder createHolder(final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View layout = inflater.inflate(R.layout.c6, parent, false);
        // The listener is handed over when the holder is built, so setOnItemClickListener has to
        // run before rows are created; holders made earlier keep the old listener, possibly null.
        return new ItemHolder(layout, listener);
    }

    public void bindHolder(ItemHolder holder, int position) {
        // setBackground exists only from Jelly Bean on, so older versions use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.icon.setBackground(items.get(position).icon);
        } else {
            holder.icon.setBackgroundDrawable(items.get(position).icon);
        }
        // The selection mark is drawn only when hideCheckIcon is false.
        if (!hideCheckIcon) {
            if (items.get(position).selected) {
                holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fh));
            } else {
                holder.checkIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fy));
            }
        }
        holder.titleText.setText(items.get(position).label);
        // Colour cd applies only when the item is highlighted and DeviceUtils.isSystemPackage accepts
        // its name. Every other item gets ca.
        if (items.get(position).highlighted && DeviceUtils.isSystemPackage(items.get(position).name)) {
            holder.titleText.setTextColor(PackageUtils.getColor(R.color.cd));
        } else {
            holder.titleText.setTextColor(PackageUtils.getColor(R.color.ca));
        }
        // The last row hides its divider so none is drawn below the end of the list.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Names are collected in list order from items whose selected flag is set; the list is empty
     * when none are.
     */
    public ArrayList<String> getSelectedNames() {
        ArrayList<String> selection = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                selection.add(items.get(i).name);
            }
        }
        return selection;
    }

    public List<ListItem> getSelectedItems() {
        List<ListItem> selection = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                selection.add(items.get(i));
            }
        }
        return selection;
    }

    public int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Swaps the list reference without notifying observers, so callers must call
     * notifyDataSetChanged for the change to show.
     */
    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener listener;
        ImageView icon;
        ImageView checkIcon;
        TextView titleText;
        TextView divider;

        public ItemHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            icon = itemView.findViewById(R.id.ml);
            checkIcon = itemView.findViewById(R.id.mm);
            titleText = itemView.findViewById(R.id.j0);
            divider = itemView.findViewById(R.id.mn);

            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped when the holder was created without a listener; otherwise the
            // holder's position is reported with the clicked row view.
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }
        }

    }
}
