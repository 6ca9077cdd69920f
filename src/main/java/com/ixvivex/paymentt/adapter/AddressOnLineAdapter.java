/*
 * Binds a list of AddressOnline entries to rows that show each region name, and passes taps and
 * long presses on a row to one registered OnItemClickListener with the row's position.
 * setOnItemClickListener must be called before any row can be tapped. setItemChecked records a
 * single selection in mBooleanArray and mLastCheckedPosition.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.AddressOnline;

import java.util.List;

/**
 * 地址列表
 */
public class AddressOnLineAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept as passed in, so later changes to it need a notify call. It must not be
     * null, since the constructor reads its size.
     */
    private List<AddressOnline> mEntityList;

    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Holds the position last passed to setItemChecked; -1 means nothing has been checked yet.
     */
    private int mLastCheckedPosition = -1;
    private SparseBooleanArray mBooleanArray;

    public AddressOnLineAdapter(Context context, List<AddressOnline> list) {
        this.mContext = context;
        this.mEntityList = list;
        mBooleanArray = new SparseBooleanArray(mEntityList.size());
    }

    /**
     * 改变单选的状态
     *
     * @param position 当前选择的position
     */
    public void setItemChecked(int position) {
        // The new position is marked before the old one is cleared, so calling with the same
        // position twice leaves it false: setItemChecked(2) then setItemChecked(2) ends with
        // position 2 unchecked.
        mBooleanArray.put(position, true);
        if (mLastCheckedPosition > -1) {
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyItemChanged(mLastCheckedPosition);
        }
        // Every row is redrawn, then the position is remembered so the next call can uncheck it.
        notifyDataSetChanged();
        mLastCheckedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the item_bankname layout, and its txt_bankname view shows the region name.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bankname, parent, false);
        return new categorViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AddressOnline goodsList = mEntityList.get(position);
        ((categorViewHolder) holder).tv_title.setText(goodsList.getRegionName() );
        final RecyclerView.ViewHolder finalChildHolder1 = holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time. The listener is used without a null
                // check, so it must be set before a tap.
                onItemClickListener.onItemClick(finalChildHolder1.itemView, position);
            }
        });
        final RecyclerView.ViewHolder finalChildHolder = holder;
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(finalChildHolder.itemView, position);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return mEntityList.size();
    }




    private class categorViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;

        public categorViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.txt_bankname);
        }
    }


    /**
     * 回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

    /**
     * 设置回调监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
