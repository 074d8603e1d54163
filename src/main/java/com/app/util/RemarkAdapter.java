/*
 * Lists TrackBean remarks in a RecyclerView, showing each bean's note or a placeholder, plus its
 * name and address, with dividers between rows. Each holder gets the clickListener inherited from
 * ClickableAdapter at creation time and reports taps with the row view and layout position.
 * getItemAt turns that position back into the bean.
 */
package com.app.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradera.shadowside.R;
import com.dradera.shadowside.home.bean.TrackBean;

import java.util.List;

/**
 * 备注列表适配器
 */
public class RemarkAdapter extends ClickableAdapter {
    private Context context;
    /**
     * Held by reference, so caller edits to this list show after a notify.
     */
    private List<TrackBean> items;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param items   列表内容对象
     */
    public RemarkAdapter(Context context, List<TrackBean> items) {
        this.context = context;

        this.items = items;
    }

    public RemarkViewHolder createHolder(ViewGroup parentViewGroup, int itemType) {
        View groupView = LayoutInflater.from(this.context).inflate(R.layout.cd, parentViewGroup, false);

        // The listener is captured now; holders created earlier keep the value they got then.
        return new RemarkViewHolder(groupView, this.clickListener);
    }

    public class RemarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener clickListener;

        TextView remarkText;
        TextView titleText;
        TextView subtitleText;
        TextView divider;

        public RemarkViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            this.remarkText = itemView.findViewById(R.id.n6);
            this.titleText = itemView.findViewById(R.id.n7);
            this.subtitleText = itemView.findViewById(R.id.n8);
            this.divider = itemView.findViewById(R.id.mn);
            this.clickListener = listener;

            itemView.setOnClickListener(this);
            // Rows are marked long-clickable, though this class attaches no long-click handler.
            itemView.setLongClickable(true);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Reports the row's position as currently laid out; nothing is sent without a
                // listener.
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public TrackBean getItemAt(int position) {
        return items.get(position);
    }

    public void bindHolder(RemarkViewHolder holder, int position) {
        TrackBean remarkRecord = items.get(position);

        //备注
        if (StringUtils.isEmpty((CharSequence) remarkRecord.note)) {
            // A note that StringUtils.isEmpty reports as empty shows fixed placeholder text
            // instead of a blank line.
            holder.remarkText.setText("未设置备注");
        } else {
            holder.remarkText.setText(remarkRecord.note);
        }

        // 名称
        holder.titleText.setText(remarkRecord.name);

        // 地址
        holder.subtitleText.setText(remarkRecord.address);

        // With 3 beans, only position 2 hides its divider.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 修改列表内容
     *
     * @param items 列表内容对象
     */
    public void setItems(List<TrackBean> items) {
        // Swaps the list reference only and sends no change notice.
        this.items = items;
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
        bindHolder((RemarkViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
