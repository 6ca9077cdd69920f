/*
 * Turns a list of GoodCategory entries into grid cells that each show a name and an image. Taps
 * and long taps are passed, with the cell position, to the single listener given through
 * setOnItemClickListener. That listener must be set before any cell is tapped, because both
 * handlers call it directly.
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
import com.ixvivex.paymentt.data.GoodCategory;

import java.util.List;

/**
 * @description 商品分类子列表适配器
 */
public class RightGoodsCategoryInAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<GoodCategory> mEntityList;
    private OnItemClickListener onItemClickListener;

    public RightGoodsCategoryInAdapter(Context context,List<GoodCategory> list) {
        this.mContext = context;
        this.mEntityList = list;//展示数据
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout is inflated with a null parent, so layout_* attributes on the root of
        // item_rightgoodcategory are not applied.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_rightgoodcategory, null);//获取布局对象
        categorViewHolder holder =new categorViewHolder(v);//创建ViewHolder
        return holder;//返回holder
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        GoodCategory entity = mEntityList.get(position);
        ((categorViewHolder)holder).tv_name.setText(entity.getName());
        // An empty image string skips the Glide load. getImage() must not be null, because equals
        // is called on it.
        if (!(entity.getImage().equals(""))){
            Glide.with(mContext).load(entity.getImage()).dontAnimate().into(((categorViewHolder)holder).iv_icon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the cell is bound, so the listener receives the index
                // into mEntityList at bind time.
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(holder.itemView, position);
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero cells instead of failing.
        return mEntityList == null ? 0 : mEntityList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private class categorViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_icon;
        public categorViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.item_home_name);
            iv_icon = (ImageView) itemView.findViewById(R.id.item_album);
        }
    }
}
