/*
 * Shows ComeIn income records in a RecyclerView, one come_item row each, with the fields filled
 * according to a mode string fixed at construction. In the "每日流水" mode a row shows cTime, the
 * discount and the coupon amount; in any other mode it shows upTime. Both modes show the two
 * prices. Taps and long presses go to an OnItemClickListener, which must be set through
 * setOnItemClickListener before any row is touched. setItemChecked keeps a single checked position
 * in a SparseBooleanArray, together with the last position it checked.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.ComeIn;

import java.math.BigDecimal;
import java.util.List;

public class ComeInAdapter extends RecyclerView.Adapter {
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private List<ComeIn> mEntityList;
    private SparseBooleanArray mBooleanArray;
    /**
     * -1 means that no position has been checked yet.
     */
    private int mLastCheckedPosition = -1;
    private String mtype;

    public ComeInAdapter(Context mContext, List<ComeIn> mEntityList,String type) {
        this.mContext = mContext;
        mtype = type;
        this.mEntityList = mEntityList;
        mBooleanArray = new SparseBooleanArray(this.mEntityList.size());
    }

    /**
     * Marks the position as checked, unmarks the previous one, then redraws every row. The new
     * mark is written first, so checking the same position twice (for example 3, then 3 again)
     * leaves position 3 stored as false.
     */
    public void setItemChecked(int position) {
        mBooleanArray.put(position, true);// 将指定位置的boolean值保存
        if (mLastCheckedPosition > -1) {
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyItemChanged(mLastCheckedPosition);
        }
        this.notifyDataSetChanged();
        mLastCheckedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.come_item, parent, false);
        return new categorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ComeIn entity = mEntityList.get(position);
        // The mode is the same for every row, so the shop-income and discount rows are only
        // touched in this mode and keep their layout defaults otherwise.
        if (mtype.equals("每日流水")) {
            ((categorViewHolder) holder).upTime.setText(entity.getcTime());
            ((categorViewHolder) holder).tv_discount.setText(entity.getDiscount());
            ((categorViewHolder) holder).tv_shopIncome.setText(entity.getUserCoupons());
            ((categorViewHolder) holder).rl_discount.setVisibility(View.VISIBLE);
            // Coupon text that is not empty must parse as a number, because new BigDecimal throws
            // otherwise. The shop-income row is hidden when the text is empty or when
            // Utils.compare against zero returns "3".
            if (!TextUtils.isEmpty(entity.getUserCoupons()) && !Utils.compare(new BigDecimal(entity.getUserCoupons()),new BigDecimal("0")).equals("3"))
                ((categorViewHolder) holder).rl_shopIncome.setVisibility(View.VISIBLE);
            else
                ((categorViewHolder) holder).rl_shopIncome.setVisibility(View.GONE);
        } else {
            ((categorViewHolder) holder).upTime.setText(entity.getUpTime());
        }
        ((categorViewHolder) holder).username.setText("实收金额");
        ((categorViewHolder) holder).maxPrice01.setText("￥" + entity.getYprice());
        ((categorViewHolder) holder).maxPrice02.setText("￥" + entity.getPrice());


        // Reports the position captured at bind time.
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
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntityList.size();
    }

    /**
     * Looks up every field once when the row is created; the fields are reused on each bind.
     */
    private class categorViewHolder extends RecyclerView.ViewHolder {
        TextView maxPrice01,maxPrice02,upTime,username,tv_discount,tv_shopIncome;
        RelativeLayout rl_discount,rl_shopIncome;
        public categorViewHolder(View view) {
            super(view);
            maxPrice01 = (TextView) view.findViewById(R.id.maxPrice01);
            maxPrice02 = (TextView) view.findViewById(R.id.maxPrice02);
            tv_discount = (TextView) view.findViewById(R.id.tv_discount);
            upTime = (TextView) view.findViewById(R.id.upTime);
            username = (TextView) view.findViewById(R.id.username);
            rl_discount = (RelativeLayout) view.findViewById(R.id.rl_discount);
            rl_shopIncome = (RelativeLayout) view.findViewById(R.id.rl_shopIncome);
            tv_shopIncome = (TextView) view.findViewById(R.id.tv_shopIncome);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the row's view and its position for both taps and long presses.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
