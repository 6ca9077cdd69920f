/*
 * RecyclerView adapter for earnings rows, each showing a source-merchant line, a time and a price
 * from a CardDetails list. Clicks and long clicks go out through an OnItemClickListener registered
 * with setOnItemClickListener. That registration must happen before the first tap, because the
 * handlers call the listener without a check. setItemChecked keeps a single-selection record in
 * mBooleanArray and mLastCheckedPosition.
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
import com.ixvivex.paymentt.data.CardDetails;

import java.util.ArrayList;
import java.util.List;

public class ProfitAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Holds the caller's list reference, so later changes to that list show after a notify call.
     */
    private List<CardDetails> mEntityList;
    /**
     * -1 means no item has been checked yet.
     */
    private int mLastCheckedPosition = -1;  // 保存前一个被选中的位置
    private SparseBooleanArray mBooleanArray;  // 记录每个Item的选中状态

    public ProfitAdapter(Context context, ArrayList<CardDetails> entityList) {
        this.mContext = context;
        this.mEntityList = entityList;
        // The list size is read here, so entityList must be non-null; the size is only an initial
        // capacity hint.
        mBooleanArray = new SparseBooleanArray(mEntityList.size());  // 初始化mBooleanArray
    }


    /**
     * 更新选中的Item
     *
     */
    public void setItemChecked(int position) {
        // 如果之前将mLastCheckedPosition所在某个Item勾选了
        // 再更新将该position所在某个Item勾选了
        mBooleanArray.put(position, true);
        // Example: checking 2 and then 5 sets 5 to true, sets 2 back to false and refreshes row 2,
        // and mLastCheckedPosition becomes 5.
        if (mLastCheckedPosition > -1) {
            // mLastCheckedPosition != -1 表示之前已经勾选Item了
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyItemChanged(mLastCheckedPosition);
        }
        // Rebinds every row after the single-row refresh above.
        notifyDataSetChanged();
        // Updated last so that the previous position is cleared before it is overwritten.
        mLastCheckedPosition = position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.point_item, parent, false);
        return new categorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        CardDetails cardDetails = mEntityList.get(position);
        categorViewHolder categorHolder = (categorViewHolder) holder;

        // The merchant name is placed between a fixed prefix and suffix.
        categorHolder.tv_name.setText("自 "+cardDetails.getName()+" 商家引流");
        categorHolder.tv_time.setText(cardDetails.getCreateTime());
        // getPrice is shown exactly as given, with no number formatting.
        categorHolder.tv_price.setText(cardDetails.getPrice());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position passed to this bind, captured in the closure, not the holder's
                // position at the moment of the click.
                onItemClickListener.onItemClick(holder.itemView, position);

            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(holder.itemView, position);
                // Returning true consumes the long press, so a normal click does not also fire.
                return true;
            }
        });
    }



    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    /**
     * Holds the three text views, looked up once per inflated row.
     */
    private class categorViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time, tv_price, tv_name;
        public categorViewHolder(View itemView) {
            super(itemView);

            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }



    // 将Item的点击和长按事件提供给外部使用
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive the row's itemView and its bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

}
