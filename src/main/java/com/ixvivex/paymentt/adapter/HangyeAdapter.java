/*
 * Lists names from CardDetails items, one per row in the item_bankname layout. Each tap and long
 * press is forwarded with its position to a single listener. The listener must be set before rows
 * can be tapped, because the handlers call it without a null check.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.CardDetails;

import java.util.ArrayList;

/**
 * 行业列表：每行一个行业名称，复用 item_bankname 的 txt_bankname
 */
public class HangyeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<CardDetails> mEntityList;

    private OnItemClickListener onItemClickListener;

    public HangyeAdapter(Context context, ArrayList<CardDetails> entitys) {
        mContext = context;
        mEntityList = entitys;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_bankname, parent, false);
        return new HangyeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((HangyeViewHolder) holder).tv_title.setText(mEntityList.get(position).getName());

        // The listener is reattached on each bind so a recycled row reports its current position.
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
                // Returning true consumes the long press, so releasing the finger does not also
                // report a tap.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    private class HangyeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public HangyeViewHolder(View itemView) {
            super(itemView);
            // The id comes from the shared bank-name layout, which is why the holder field and the
            // view id differ.
            tv_title = (TextView) itemView.findViewById(R.id.txt_bankname);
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
