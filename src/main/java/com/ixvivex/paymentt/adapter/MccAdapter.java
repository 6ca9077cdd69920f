/*
 * Lists MccInfo entries by name in the item_bankname row layout and reports taps and long presses,
 * with the row position, to an OnItemClickListener. onCreateViewHolder inflates the row and caches
 * its single TextView. onBindViewHolder sets the name and wires both gestures. setItemChecked
 * tracks one checked position in a sparse boolean map and then refreshes every row.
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
import com.ixvivex.paymentt.data.MccInfo;

import java.util.List;

public class MccAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<MccInfo> mEntityList;

    private OnItemClickListener onItemClickListener;
    private SparseBooleanArray mBooleanArray;
    private int mLastCheckedPosition = -1;

    /**
     * Checking position 4 after 1 sets 1 false and 4 true. Checking the same position twice leaves
     * it false, since it is first set true and then cleared as the previous one.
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

    public MccAdapter(Context context, List<MccInfo> entitys) {
        mContext = context;
        mEntityList = entitys;
        // The list is kept by reference and must be non-null, because its size is read here to
        // size the map.
        mBooleanArray = new SparseBooleanArray(mEntityList.size());
    }


    //传入布局 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_bankname, parent, false);
        return new categorViewHolder(view);
    }

    //数据同步 处理事件
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MccInfo item = mEntityList.get(position);
        //设置名称
        ((categorViewHolder) holder).tv_title.setText(item.getName());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called before the first tap. The position
                // passed is the one captured at this bind.
                onItemClickListener.onItemClick(holder.itemView,position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(holder.itemView,position);
                // Returning true consumes the long press, so the click listener above does not
                // also fire.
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
            // The name is shown in the layout's txt_bankname view.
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
