/*
 * Renders HomeIndex entries as RecyclerView rows showing a name, a shop name, a distance label, a
 * claimed/total count with a matching progress bar, and a shop image. onCreateViewHolder inflates
 * one row and caches its views in categorViewHolder. onBindViewHolder copies one entry into those
 * views and wires click and long-click to the listener from setOnItemClickListener, which must be
 * set before the first tap. setItemChecked keeps a single checked position in a sparse boolean map
 * and refreshes the list.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.HomeIndex;

import java.util.List;

public class MainFunctionAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<HomeIndex> mEntityList;

    private OnItemClickListener onItemClickListener;
    private SparseBooleanArray mBooleanArray;
    /**
     * -1 means no position has been checked yet.
     */
    private int mLastCheckedPosition = -1;

    /**
     * Marks position as checked and unchecks the previous one, so at most one entry holds true.
     * For example, checking 2 then 5 leaves 2 false and 5 true. Checking the same position twice
     * leaves it false, because it is set true and then cleared as the previous one.
     * notifyDataSetChanged then redraws every row anyway.
     */
    public void setItemChecked(int position) {
        mBooleanArray.put(position, true);
        if (mLastCheckedPosition > -1) {
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyItemChanged(mLastCheckedPosition);
        }
        notifyDataSetChanged();
        mLastCheckedPosition = position;
    }


    public MainFunctionAdapter(Context context, List<HomeIndex> entitys) {
        mContext = context;
        mEntityList = entitys;
        // The capacity is only a sizing hint. The list is kept by reference and must be non-null,
        // since its size is read here.
        mBooleanArray = new SparseBooleanArray(mEntityList.size());
    }


    //传入布局 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.mainfunction_item, parent, false);
        return new categorViewHolder(view);
    }

    //数据同步 处理事件
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HomeIndex item = mEntityList.get(position);
        //设置名称
        ((categorViewHolder) holder).tv_name.setText(item.getName());
        ((categorViewHolder) holder).tv_content.setText(item.getShopname());
        // A null distance skips parsing entirely and shows the fixed label "热门".
        if(item.getDistance()==null){
            ((categorViewHolder) holder).tv_gap.setText("热门");
        }else {
            // Distance is whole metres: 1500 gives "<2km", the next whole kilometre above it, and
            // 300 gives "<300m".
            if (Integer.parseInt(item.getDistance()) >= 1000) {
                ((categorViewHolder) holder).tv_gap.setText("<" + (Integer.parseInt(item.getDistance()) / 1000 + 1) + "km");
            } else if (Integer.parseInt(item.getDistance()) < 1000) {
                ((categorViewHolder) holder).tv_gap.setText("<" + item.getDistance() + "m");
            }
            // A distance of "0" yields "<0m", which is swapped for the same "热门" label. A distance
            // of "00" would give "<00m" and not match.
            if (((categorViewHolder) holder).tv_gap.getText().toString().equals("<0m")) {
                ((categorViewHolder) holder).tv_gap.setText("热门");
            }
        }
        ((categorViewHolder) holder).tv_count.setText("已领" + item.getGetCount() + "/" + item.getAllCount());


        if(item.getShopImg()!=null) {
            Glide.with(mContext).load(item.getShopImg()).dontAnimate().into(((categorViewHolder) holder).iv_img);
        } else {
            Glide.with(mContext).clear(((categorViewHolder) holder).iv_img);
        }
        ((categorViewHolder) holder).progressBar.setMax(Integer.parseInt(item.getAllCount()));
        ((categorViewHolder) holder).progressBar.setProgress(Integer.parseInt(item.getGetCount()));

        // The listener gets the row view and the position captured at this bind, not the entry
        // itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.itemView,position);
            }
        });

        // Returning true consumes the long press, so the click listener above does not also fire.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(holder.itemView,position);

                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

     /**
      * Looks up the row's views once at creation, so binding needs no findViewById calls.
      */
     private class categorViewHolder extends RecyclerView.ViewHolder {
         TextView tv_name;
         TextView tv_count;
         TextView tv_content;
         ImageView iv_img;
         TextView tv_gap;
         ProgressBar progressBar;


        public categorViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_gap=(TextView)itemView.findViewById(R.id.tv_gap);
            iv_img=(ImageView)itemView.findViewById(R.id.iv_img);
            progressBar=(ProgressBar)itemView.findViewById(R.id.progressBar);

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
