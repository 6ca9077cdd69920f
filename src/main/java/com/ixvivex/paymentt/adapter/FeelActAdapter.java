/*
 * Lists feelInfo entries in a RecyclerView using one of two layouts, chosen by the type string
 * given at construction. The "我的参与" type uses feelact_my_item, with a status badge and the entry's
 * own image URL. Any other type uses feelact_item, with market and claim prices and the first
 * image in the entry's list. The view holder looks up only the views of the chosen layout, so
 * onCreateViewHolder, the holder and onBindViewHolder must all branch on the same type. Taps and
 * long presses go to an OnItemClickListener set beforehand, and setItemChecked tracks one checked
 * position.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.feelInfo;

import java.util.List;

public class FeelActAdapter extends RecyclerView.Adapter {
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private List<feelInfo> mEntityList;
    private SparseBooleanArray mBooleanArray;
    private String type;
    private int mLastCheckedPosition = -1;

    public FeelActAdapter(Context mContext, List<feelInfo> mEntityList, String type) {
        this.mContext = mContext;
        this.mEntityList = mEntityList;
        this.type = type;
        mBooleanArray = new SparseBooleanArray(this.mEntityList.size());
    }

    /**
     * Marks the new position before clearing the previous one, so checking the same position twice
     * leaves it stored as false. Every row is then redrawn.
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
        View view;
        // The type, not viewType, picks the layout, so every row in one adapter shares a layout.
        if (type.equals("我的参与")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.feelact_my_item, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.feelact_item, parent, false);
        }
        return new categorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        feelInfo feelInfo = mEntityList.get(position);

        if (type.equals("我的参与")) {
            //订单状态：1已支付2安装完成合约生效3退款4合约完成5助力中
            String status = feelInfo.getStatus();
            ((categorViewHolder) holder).tv_status.setBackground(((categorViewHolder) holder).statusBg);
            // Status must be non-null. The badge is reset to the layout's original background on
            // every bind because rows are recycled, and only statuses 4 and 5 replace it. A row
            // that showed "4" and is rebound with "1" therefore gets the original background back.
            // A status outside 1 to 5 keeps whatever text the view already had.
            if (status.equals("1")) {
                ((categorViewHolder) holder).tv_status.setText("已支付");
            } else if (status.equals("2")) {
                ((categorViewHolder) holder).tv_status.setText("安装完成合约生效");
            } else if (status.equals("3")) {
                ((categorViewHolder) holder).tv_status.setText("退款");
            } else if (status.equals("4")) {
                ((categorViewHolder) holder).tv_status.setText("合约完成");
                ((categorViewHolder) holder).tv_status.setBackgroundResource(R.drawable.round_5dp_grey_bg);
            } else if (status.equals("5")) {
                ((categorViewHolder) holder).tv_status.setText("助力中");
                ((categorViewHolder) holder).tv_status.setBackgroundResource(R.drawable.round_5dp_blue_bg);
            }
            // The image is cleared when the URL is null.
            if (feelInfo.getUrl() != null)
                Glide.with(mContext).load(feelInfo.getUrl()).dontAnimate().into(((categorViewHolder) holder).iv_img);
            else
                Glide.with(mContext).clear(((categorViewHolder) holder).iv_img);
        } else {
            ((categorViewHolder) holder).tv_oldpri.setText("市场价" + feelInfo.getStrShowPrice());
            ((categorViewHolder) holder).tv_newpri.setText(feelInfo.getStrPrice()+"元领取");
            // Assumes getList() holds at least one entry; only the first entry's URL is shown.
            if (feelInfo.getList().get(0).getUrl() != null)
                Glide.with(mContext).load(feelInfo.getList().get(0).getUrl()).dontAnimate().into(((categorViewHolder) holder).iv_img);
            else
                Glide.with(mContext).clear(((categorViewHolder) holder).iv_img);
        }
        ((categorViewHolder) holder).tv_name.setText(feelInfo.getName());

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

    private class categorViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_oldpri, tv_newpri, tv_status;
        ImageView iv_img;
        /**
         * Keeps the status view's background as inflated, so each bind can restore it after
         * statuses 4 or 5 have swapped it.
         */
        Drawable statusBg;

        public categorViewHolder(View view) {
            super(view);
            // Views that belong only to the other layout stay null, so they must not be used in
            // this mode.
            if (type.equals("我的参与")) {
                tv_status = (TextView) view.findViewById(R.id.tv_status);
                statusBg = tv_status.getBackground();
            } else {
                tv_newpri = (TextView) view.findViewById(R.id.tv_newpri);
                tv_oldpri = (TextView) view.findViewById(R.id.tv_oldpri);
            }
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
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
