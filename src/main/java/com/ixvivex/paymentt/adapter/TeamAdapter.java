/*
 * Shows TeamInfo entries in a RecyclerView, each with a name, a type name and an image. The image
 * field read depends on mType: "商户" uses getImg and "联盟" uses getAvatar. Taps and long taps are
 * passed, with the position, to the one listener given through setOnItemClickListener.
 * setItemChecked keeps single-selection state in mBooleanArray, using mLastCheckedPosition to
 * unmark the previous choice.
 */
package com.ixvivex.paymentt.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.TeamInfo;

import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private List<TeamInfo> mEntityList;
    private OnItemClickListener onItemClickListener;
    private SparseBooleanArray mBooleanArray;
    /**
     * -1 means no item has been checked yet, so the first setItemChecked call has nothing to
     * unmark.
     */
    private int mLastCheckedPosition = -1;
    private String mType;
    public TeamAdapter(Context context, List<TeamInfo> list, String type) {
        this.mType = type;
        this.mContext = context;
        this.mEntityList = list;//展示数据
        // The list must not be null. Its size at construction is only used as the initial
        // capacity.
        mBooleanArray = new SparseBooleanArray(mEntityList.size());
    }

    /**
     * Marks one position and unmarks the previous one. For example, checking 2 and then 5 leaves
     * {2: false, 5: true}, notifies row 2, refreshes all rows and stores 5 as the last checked
     * position.
     */
    public void setItemChecked(int position) {
        mBooleanArray.put(position, true);
        if (mLastCheckedPosition > -1) {
            mBooleanArray.put(mLastCheckedPosition, false);
            //刷新上次选中条目
            notifyItemChanged(mLastCheckedPosition);
        }
        //刷新全部条目
        notifyDataSetChanged();
        //记录当前选中条目
        mLastCheckedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and false applies the layout's XML layout params without
        // attaching the view; the RecyclerView attaches it itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.team_item, viewGroup, false);//获取布局对象
        categorViewHolder holder = new categorViewHolder(v);//创建ViewHolder
        return holder;//返回holder
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TeamInfo entity = mEntityList.get(position);
        ((categorViewHolder) holder).tv_name.setText(entity.getName());

        ((categorViewHolder) holder).tv_typename.setText(entity.getTypename());
        // Each branch requires the field it loads to be non-null: getImg() for 商户, getAvatar()
        // for 联盟. Any other mType loads no image.
        if (mType.equals("商户") ? entity.getImg() != null : entity.getAvatar() != null) {
            if (mType.equals("商户")) {
                Glide.with(mContext).load(entity.getImg()).dontAnimate().into(((categorViewHolder) holder).iv_img);
            }else if (mType.equals("联盟")){
                Glide.with(mContext).load(entity.getAvatar()).dontAnimate().into(((categorViewHolder) holder).iv_img);

            }
        } else {
            // Clearing the image stops a recycled row from keeping another entry's picture when
            // the required field is null.
            Glide.with(mContext).clear(((categorViewHolder) holder).iv_img);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must have been set before the user taps a row, because it is called
                // without a check.
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(holder.itemView, position);
                // Returning true consumes the long press, so no click follows it.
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

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private class categorViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_typename;
        ImageView iv_img;

        public categorViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_typename = (TextView) itemView.findViewById(R.id.tv_typename);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * Each position has its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
