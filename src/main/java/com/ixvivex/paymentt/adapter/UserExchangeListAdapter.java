/*
 * Fills item_my_exchange rows from a user's exchange records with the shop avatar, the activity
 * name or a manual write-off label, the exchange time, the nickname and the score.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.UserExchangeListBean;

import java.util.List;

public class UserExchangeListAdapter  extends BaseQuickAdapter<UserExchangeListBean.DataBean.RecordsBean, BaseViewHolder> {
    public UserExchangeListAdapter(List<UserExchangeListBean.DataBean.RecordsBean> data) {
        // The row layout is fixed here, so callers pass only the data list.
        super(R.layout.item_my_exchange, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserExchangeListBean.DataBean.RecordsBean item) {
        if (item.getAvatar()!=null){
            Glide.with(mContext).load(item.getAvatar()).dontAnimate().into(((ImageView) helper.getView(R.id.iv_shop_img)));

        }
        // An exchangeType of 1 shows 手动核销 ("manual write-off") in place of the activity name. Any
        // other value shows getActivityName().
        if (item.getExchangeType() == 1) {
            helper.setText(R.id.tv_act_name,"手动核销");
        }else{
            helper.setText(R.id.tv_act_name,item.getActivityName());
        }
        helper.setText(R.id.tv_act_time,item.getExchangeTime());
        helper.setText(R.id.tv_shop_name,item.getNickName());
        // Concatenating with "" turns the score into its text form before it is set.
        helper.setText(R.id.tv_score,item.getScore()+"");
 }

    /**
     * Each position has its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
