/*
 * Shows a list of Member records as RecyclerView rows from feeperson_item, each with a nickname
 * and an avatar loaded by Glide. Taps and long taps go to the single OnItemClickListener
 * registered through setOnItemClickListener, with the position the row was bound at.
 * setItemChecked keeps at most one position marked in a SparseBooleanArray, clears the previous
 * one and refreshes every row.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.Member;

import java.util.List;

public class FeelPersonAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private List<Member> mEntityList;
    private OnItemClickListener onItemClickListener;
    private SparseBooleanArray mBooleanArray;
    /**
     * -1 marks that no row has been checked, so the first call to setItemChecked skips clearing.
     */
    private int mLastCheckedPosition = -1;

    public FeelPersonAdapter(Context context,List<Member> entityList){
        mContext = context;
        mEntityList = entityList;
        // Capacity hint only; every position reads false until it is marked.
        mBooleanArray = new SparseBooleanArray(mEntityList.size());
    }

    /**
     * Marks the new position before clearing the old, so repeating the same position, e.g. 4 then
     * 4, leaves it unmarked. The full data-set notify rebinds every row after the single-item
     * notify.
     */
    public void setItemChecked(int positions) {
        //更新选择项的状态
        mBooleanArray.put(positions, true);
        //更新上一选择项的状态
        if (mLastCheckedPosition>-1){
            mBooleanArray.put(mLastCheckedPosition, false);
            //更新替换UI
            notifyItemChanged(mLastCheckedPosition);
        }
        //更新替换UI
        notifyDataSetChanged();
        //记录上一选中的位置索引
        mLastCheckedPosition = positions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.feeperson_item,parent,false);
        categorViewHolder categorViewHolde = new categorViewHolder(inflate);
        return categorViewHolde;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Member persoData = mEntityList.get(position);
        categorViewHolder categorViewHolde = (categorViewHolder) holder;
        categorViewHolde.tv_name.setText(persoData.getNickname());
        // With a null avatar no load starts, and the image view is cleared.
        if(persoData.getAvatar() != null){
            // dontAnimate shows the loaded image at once, with no fade when a recycled row swaps
            // pictures.
            Glide.with(mContext).load(persoData.getAvatar()).dontAnimate().into(categorViewHolde.iv_img);
        } else {
            // Clearing through Glide also cancels any load still running for this recycled view,
            // so an earlier member's avatar cannot arrive after the reset.
            Glide.with(mContext).clear(categorViewHolde.iv_img);
            categorViewHolde.iv_img.setImageDrawable(null);
        }

        // Rebinding replaces the listener, so the position reported is the one from the latest
        // bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.itemView,position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(holder.itemView,position);
                // True consumes the long press, so no click is delivered for the same touch.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }



    public interface OnItemClickListener{
        void onItemClick(View view ,int position);

        void onItemLongClick(View view, int position);
    }



    /**
     * Caches the name and image views found once when the row is inflated.
     */
    private class categorViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private ImageView iv_img;

        public categorViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
