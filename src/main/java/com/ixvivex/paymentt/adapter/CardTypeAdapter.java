/*
 * Lists groups of VIP card styles, with each row showing a group title above a horizontal strip of
 * that group's cards drawn by CardTypeImgAdapter. Tapping a card in a strip starts
 * PersonVipCardDetailAct with the card's url, title, content and id. Taps and long presses on the
 * outer row go to the listener registered with setOnItemClickListener. The Context given to the
 * constructor inflates rows and starts the detail screen, and it is cast to Activity for the
 * transition, so it must be an Activity.
 */
package com.ixvivex.paymentt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.activity.user.PersonVipCardDetailAct;
import com.ixvivex.paymentt.data.VipStyleInfo;

import java.util.ArrayList;
import java.util.List;

public class CardTypeAdapter extends RecyclerView.Adapter {

    /**
     * Holds the groups to show; each group's getList supplies the cards for its inner strip.
     */
    private List<VipStyleInfo> mEntityList;

    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Holds the last position passed to setItemChecked, or -1 before the first call.
     */
    private int mLastCheckedPosition = -1;
    private SparseBooleanArray mBooleanArray;

    public CardTypeAdapter(Context context, ArrayList<VipStyleInfo> list) {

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
        // Marks the new position before clearing the old one, so repeating the same position
        // leaves it false; every row is then redrawn.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.cardtype_item, parent, false);

        return new categorViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VipStyleInfo goodsList = mEntityList.get(position);
        MyLogUtils.e(goodsList.getStyleName());
        // The title shows the name only when it is non-empty and not the literal text "null", which
        // is treated as missing; otherwise the title is cleared.
        if(!TextUtils.isEmpty(goodsList.getStyleName())&&!goodsList.getStyleName().equals("null")){
            ((categorViewHolder) holder).title.setText(goodsList.getStyleName());
        } else {
            ((categorViewHolder) holder).title.setText("");
        }
        // A new horizontal layout manager and a new inner adapter are made on every bind, so a
        // recycled holder always shows this group's cards and not those of the group it showed
        // before.
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);


        ((categorViewHolder) holder).recyclerView.setLayoutManager(manager);


        final CardTypeImgAdapter adapter = new CardTypeImgAdapter(mContext, goodsList.getList());
        ((categorViewHolder) holder).recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new CardTypeImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position1) {
                Intent intent = new Intent();
                intent.setClass(mContext, PersonVipCardDetailAct.class);
                // position1 indexes goodsList.getList(), the same list the inner adapter was built
                // from, so it picks out the tapped card.
                intent.putExtra("url", goodsList.getList().get(position1).getUrl());
                intent.putExtra("title", goodsList.getList().get(position1).getStyleTitle());
                intent.putExtra("content", goodsList.getList().get(position1).getStyleContent());
                intent.putExtra("id", goodsList.getList().get(position1).getId());
                // After the detail screen starts, the cast to Activity lets the activity_in and
                // activity_out animations replace the default transition.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }

            // Long presses on a card do nothing.
            @Override
            public void onItemLongClick(View view, int postion) {

            }
        });


        final RecyclerView.ViewHolder finalChildHolder1 = holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outer-row taps pass the position bound here. The listener is called without a
                // null check, so it must be set first.
                onItemClickListener.onItemClick(finalChildHolder1.itemView, position);
            }
        });
        final RecyclerView.ViewHolder finalChildHolder = holder;
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClick(finalChildHolder.itemView, position);
                // Returning true consumes the long press.
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return mEntityList.size();
    }


    /**
     * The row holder has title for the group name and recycleview for the inner strip of cards.
     */
    private class categorViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView title;

        public categorViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recycleview);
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
