/*
 * Shows a list of feelInfo records as RecyclerView rows inflated from feel_bill_item. Each row
 * shows the period as current over total, a begin-end time and a price. The status line and a note
 * based on that status appear only when the type string given to the constructor is exactly
 * "消费详情". Taps and long taps go to the one OnItemClickListener set through setOnItemClickListener,
 * with the position the row was bound at. setItemChecked keeps a single selected position in a
 * SparseBooleanArray and rebinds every row.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.feelInfo;

import java.util.List;

public class FeelBillAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private List<feelInfo> mEntityList;
    private OnItemClickListener onItemClickListener;
    private SparseBooleanArray mBooleanArray;
    /**
     * -1 means nothing has been checked yet, so the first setItemChecked call has no earlier entry
     * to clear.
     */
    private int mLastCheckedPosition = -1;
    /**
     * Fixed for the adapter's life; onBindViewHolder compares it by exact string to choose whether
     * the status views are filled.
     */
    private  String mtype;

    public FeelBillAdapter(Context context,List<feelInfo> entityList,String type){
        this.mtype=type;
        mContext = context;
        mEntityList = entityList;
        // The size is only a capacity hint; the array starts empty, so every position reads false
        // until setItemChecked marks it.
        mBooleanArray = new SparseBooleanArray(mEntityList.size());
    }

    /**
     * Marks the new position, clears the last one and remembers the new one, so at most one entry
     * stays true: calling with 2 and then 5 leaves 5 true and 2 false. Calling twice with the same
     * position, say 3, marks 3 and then clears it as the previous one, so it ends up false.
     * notifyDataSetChanged rebinds all rows, which already covers the single-item notify above it.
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
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.feel_bill_item,parent,false);
        categorViewHolder categorViewHolde = new categorViewHolder(inflate);
        return categorViewHolde;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        feelInfo persoData = mEntityList.get(position);
        categorViewHolder categorViewHolde = (categorViewHolder) holder;

        // Builds the text from the two period fields, e.g. now 2 and count 6 give "第2/6期".
        categorViewHolde.tv_dateCount.setText("第"+persoData.getNowDate()+"/"+persoData.getDateCount()+"期");
        categorViewHolde.tv_time.setText(persoData.getBeginTime()+"-"+persoData.getEndTime());
        // For any other type nothing here changes the two views, so they keep the visibility the
        // layout gives them.
        if(mtype.equals("消费详情")){
            categorViewHolde.tv_status.setVisibility(View.VISIBLE);
            categorViewHolde.tv_userCoupons.setVisibility(View.VISIBLE);
            categorViewHolde.tv_status.setText(persoData.getStatus());
            // Only the exact status "未履约" gets the carried-over message; every other status text
            // is shown as met.
            if(persoData.getStatus().equals("未履约")){
                categorViewHolde.tv_userCoupons.setText("消费额未达标，将累计到下一期");
            }else {
                categorViewHolde.tv_userCoupons.setText("消费额已达标");
            }
        }
        categorViewHolde.tv_price.setText("￥"+persoData.getPrice());

        // A new listener is attached on each bind and captures this bind's position, which
        // replaces the one from the holder's previous row.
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
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same touch.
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
     * Looks the five text views up once per inflated row, so binding only sets their text.
     */
    private class categorViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_dateCount;
        private TextView tv_price,tv_status,tv_userCoupons,tv_time;

        public categorViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_dateCount = (TextView) itemView.findViewById(R.id.tv_dateCount);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_userCoupons = (TextView) itemView.findViewById(R.id.tv_userCoupons);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
