/*
 * Renders a user's exchange records with shop logo, activity label, exchange time, shop name and
 * score, always using the item_my_exchange layout.
 */
package com.ixvivex.paymentt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.UserExchangeListBean;

import java.util.List;

public class MyExchangeListAdapter extends BaseQuickAdapter<UserExchangeListBean.DataBean.RecordsBean, BaseViewHolder> {
    public MyExchangeListAdapter(List<UserExchangeListBean.DataBean.RecordsBean> data) {
        super(R.layout.item_my_exchange, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserExchangeListBean.DataBean.RecordsBean item) {
        //店铺logo
        if (item.getShopLogo() != null) {
            // The logo is loaded only when a URL is present; a null logo leaves the image view as
            // it was.
            Glide.with(mContext)
                    .load(item.getShopLogo())
                    .dontAnimate()
                    .into((ImageView) helper.getView(R.id.iv_shop_img));
        }
        //活动名称
        if (item.getExchangeType() == 1) {
            // Exchange type 1 shows a fixed label in place of the activity name, and every other
            // type shows getActivityName.
            helper.setText(R.id.tv_act_name, "手动核销");
        } else {
            helper.setText(R.id.tv_act_name, item.getActivityName());
        }
        //时间
        helper.setText(R.id.tv_act_time, item.getExchangeTime());
        //店铺名称
        if (TextUtils.isEmpty(item.getShortName())) {
            // TextUtils.isEmpty covers both null and "", so either one falls back to the full shop
            // name.
            helper.setText(R.id.tv_shop_name, item.getShopName());
        } else {
            helper.setText(R.id.tv_shop_name, item.getShortName());
        }
        //积分
        helper.setText(R.id.tv_score, "" + item.getScore());
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is never reused
        // for a different position.
        return position;
    }
}
