/*
 * Shows a list of goods in one of two layouts, chosen at construction: the two-column card layout
 * when type is "two", and the single-row layout otherwise. Each bind fills the image, name,
 * subtitle, price and sales count from the item at that position. It also wires click and long
 * click to the optional listener. type has no setter, so a different layout needs a new adapter.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.GoodsList;

import java.util.ArrayList;

/**
 * 商品列表：type "one" 为单列的行，"two" 为两列的格子
 */
public class GoodsListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<GoodsList> mEntityList;
    private String type;

    private OnItemClickListener onItemClickListener;

    public GoodsListAdapter(Context context, ArrayList<GoodsList> entitys, String type) {
        mContext = context;
        mEntityList = entitys;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Calling equals on the literal keeps a null type from throwing; null or any other value
        // falls back to item_goodslist_one.
        View view = LayoutInflater.from(mContext)
                .inflate("two".equals(type) ? R.layout.item_goodslist_two : R.layout.item_goodslist_one, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates GoodsViewHolder.
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        GoodsList item = mEntityList.get(position);
        Glide.with(mContext).load(item.getCover_image()).dontAnimate().into(viewHolder.iv_img);
        viewHolder.tv_name.setText(item.getName());
        viewHolder.tv_subtitle.setText(item.getSubtitle());
        // The price is the yen sign with no space, so 9.9 shows as ¥9.9. Sales show as 已售 followed
        // by the count, for example 已售25.
        viewHolder.tv_price.setText("\u00a5" + item.getPrice());
        viewHolder.tv_sale_num.setText("已售" + item.getSale_num());

        // 切换单列/两列后重建的适配器没有设置监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing; the check keeps it from throwing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(holder.itemView, position);
                }
                // The long press is consumed even when no listener is set, so it never falls
                // through to a click.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    /**
     * Views are looked up once per holder. Both item layouts must contain all five ids, since this
     * one holder serves either layout.
     */
    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_name, tv_subtitle, tv_price, tv_sale_num;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_sale_num = itemView.findViewById(R.id.tv_sale_num);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * May be left unset; both handlers check for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
