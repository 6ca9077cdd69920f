/*
 * Draws one group's card styles as cells, each with a title and an image that Glide loads from the
 * card's url. Taps and long presses on a cell go to a registered OnItemClickListener with the
 * cell's position. CardTypeAdapter builds one of these for each outer row and uses its tap to open
 * the card's detail screen. setItemChecked records a single selection in mBooleanArray and
 * mLastCheckedPosition.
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
import com.ixvivex.paymentt.data.VipStyleInfo;

import java.util.List;

public class CardTypeImgAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept as passed in and must not be null, since the constructor reads its size.
     */
    private List<VipStyleInfo> mEntityList;

    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Stays -1 until setItemChecked is first called.
     */
    private int mLastCheckedPosition = -1;
    private SparseBooleanArray mBooleanArray;

    public CardTypeImgAdapter(Context context, List<VipStyleInfo> list) {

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
        // Checks the new position, then unchecks and refreshes the old one before redrawing all
        // cells; passing the same position twice leaves it unchecked.
        mBooleanArray.put(position, true);
        if (mLastCheckedPosition > -1) {
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyItemChanged(mLastCheckedPosition);
        }
        notifyDataSetChanged();
        mLastCheckedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell inflates cardtypeimg_item, which holds the title and img views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cardtypeimg_item, parent, false);

        return new categorViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VipStyleInfo goodsList = mEntityList.get(position);

        ((categorViewHolder) holder).title.setText(goodsList.getStyleTitle());
        // A null url clears the view and any pending load. dontAnimate shows the image without Glide's fade-in.
        if (goodsList.getUrl() != null) {
            Glide.with(mContext).load(goodsList.getUrl()).dontAnimate().into(((categorViewHolder) holder).img);
        } else {
            Glide.with(mContext).load((String) null).into(((categorViewHolder) holder).img);
        }


        final RecyclerView.ViewHolder finalChildHolder1 = holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position bound for this cell. No null check is made, so
                // setOnItemClickListener must be called before a tap.
                onItemClickListener.onItemClick(finalChildHolder1.itemView, position);
            }
        });
        final RecyclerView.ViewHolder finalChildHolder = holder;
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(finalChildHolder.itemView, position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return mEntityList.size();
    }


    private class categorViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        TextView title;

        public categorViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            img = itemView.findViewById(R.id.img);
        }
    }


    /**
     * 回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * 设置回调监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
