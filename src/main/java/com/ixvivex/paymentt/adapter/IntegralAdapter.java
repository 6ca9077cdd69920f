/*
 * Binds each points record into a row through BaseQuickAdapter, which calls convert once per bound
 * item with that row's holder.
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

/**
 * 积分列表：头像、昵称、积分
 */
public class IntegralAdapter extends BaseQuickAdapter<IntegralBean.DataBean.RecordsBean, BaseViewHolder> {

    public IntegralAdapter(int layoutResId, @Nullable List<IntegralBean.DataBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.DataBean.RecordsBean item) {
        // Only a null avatar uses the bundled icon; any other value is handed to Glide.
        if (item.getAvatar() != null) {
            Glide.with(mContext).load(item.getAvatar()).dontAnimate().into((ImageView) helper.getView(R.id.iv_img));
        } else {
            helper.setImageResource(R.id.iv_img, R.mipmap.my_fragment_icon);
        }
        // String concatenation turns a null nickname into the text null instead of failing.
        helper.setText(R.id.tv_name, "" + item.getNickName());
        // The score is followed by 积分, so 120 shows as 120积分.
        helper.setText(R.id.tv_score, item.getScore() + "积分");
    }
}
