/*
 * Fills membership card rows with the card's name, image, validity text, a claimed badge and the
 * remaining claimable count, through BaseQuickAdapter's convert hook.
 */
package com.ixvivex.paymentt.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.GlideUtils;
import com.ixvivex.paymentt.bean.ShopVipCardBean;

import java.util.List;

public class ShopVipCardAdapter extends BaseQuickAdapter<ShopVipCardBean.DataBean, BaseViewHolder> {

    public ShopVipCardAdapter(int layoutResId, List<ShopVipCardBean.DataBean> data) {
        super(layoutResId, data);
    }




    @Override
    protected void convert(BaseViewHolder helper, ShopVipCardBean.DataBean item) {
        helper.setText(R.id.tv_name01, item.getName());
        if (item.getPhotoUrl() != null) {
            GlideUtils.loadImageDefault(item.getPhotoUrl(), ((ImageView) helper.getView(R.id.iv_img01)));
        }
        // A null or empty expiry time shows 无限期 ("no time limit"). Otherwise the time is shown
        // after the 有效期： prefix.
        if (TextUtils.isEmpty(item.getExpireTime())) {
            helper.setText(R.id.tv_time01, "无限期");
        } else {
            helper.setText(R.id.tv_time01, "有效期：" + item.getExpireTime());
        }
        // Any non-empty isHave value shows the badge, whatever its content. Null or empty hides
        // it.
        if (!TextUtils.isEmpty(item.getIsHave())) {//会员是否领取了
            helper.setVisible(R.id.iv_ishas02, true);
        }else{
            helper.setVisible(R.id.iv_ishas02, false);
        }
        // For example, a residueCount of 5 shows "剩余5可领".
        helper.setText(R.id.tv_residueCount, "剩余" + item.getResidueCount() + "可领");


    }

    /**
     * Each position has its own view type, so holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
