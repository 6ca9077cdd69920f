/*
 * Shows point amounts as a grid of cells, drawing one chosen cell orange with white text and the
 * rest grey. The selection lives only in mCheckedPosition. Taps are forwarded to the listener,
 * which has to call setItemChecked for the highlight to move. The listener must be set before
 * cells can be tapped, since the handlers call it without a null check.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.CardDetails;

import java.util.ArrayList;

/**
 * 内含积分选项：三列格子，每格一个积分数，选中的一格高亮
 */
public class JinfenAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<CardDetails> mEntityList;

    private OnItemClickListener onItemClickListener;
    /**
     * -1 matches no position, so nothing is highlighted until setItemChecked is called.
     */
    private int mCheckedPosition = -1;

    public JinfenAdapter(Context context, ArrayList<CardDetails> entitys) {
        mContext = context;
        mEntityList = entitys;
    }

    /**
     * 只高亮 position 这一格
     */
    public void setItemChecked(int position) {
        mCheckedPosition = position;
        // Rebinds every cell so the old highlight is cleared and the new one drawn;
        // setItemChecked(2) makes the third cell orange and all others grey.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_jinfen, parent, false);
        return new JinfenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TextView tv_num = ((JinfenViewHolder) holder).tv_num;
        tv_num.setText(mEntityList.get(position).getCardNum());
        // Both branches set colors because a recycled holder may still carry the highlight from
        // another position.
        if (position == mCheckedPosition) {
            tv_num.setBackgroundColor(Color.parseColor("#FF7B1E"));
            tv_num.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            tv_num.setBackgroundColor(Color.parseColor("#F5F5F5"));
            tv_num.setTextColor(Color.parseColor("#333333"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(holder.itemView, position);
                // Consumes the long press so it is not also reported as a tap.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class JinfenViewHolder extends RecyclerView.ViewHolder {
        TextView tv_num;

        public JinfenViewHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
