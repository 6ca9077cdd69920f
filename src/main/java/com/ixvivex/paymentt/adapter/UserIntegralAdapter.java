/*
 * Binds points-ranking rows with each record's avatar, nickname, score with a points suffix and
 * one-based rank, and puts medal images on the first three positions. getItemViewType returns the
 * position, so every row has its own view type and RecyclerView only reuses a holder for that same
 * position.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.IntegralBean;

import java.util.List;

public class UserIntegralAdapter extends BaseQuickAdapter<IntegralBean.DataBean.RecordsBean, BaseViewHolder> {

    public UserIntegralAdapter(int layoutResId, @Nullable List<IntegralBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.DataBean.RecordsBean item) {
        // A null avatar skips loading and leaves iv_img as it was.
        if (item.getAvatar() != null) {
            Glide.with(mContext).load(item.getAvatar()).dontAnimate().into((ImageView) helper.getView(R.id.iv_img));
        }

        helper.setText(R.id.tv_shopName, "" + item.getNickName());
        helper.setText(R.id.tv_score, item.getScore() + "积分");
        // The rank is the holder position plus one, so position 0 shows "1".
        helper.setText(R.id.tv_ph, "" + (helper.getPosition()+1));
        if (helper.getPosition() == 0){
            helper.setImageResource(R.id.iv_ph, R.mipmap.no1_bg);
        }else if (helper.getPosition() == 1){
            helper.setImageResource(R.id.iv_ph, R.mipmap.no2_bg);
        }else if (helper.getPosition() == 2){
            helper.setImageResource(R.id.iv_ph, R.mipmap.no3_bg);
        }else {
            // From the fourth row on, the medal image is hidden instead of being set.
            helper.setVisible(R.id.iv_ph, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
