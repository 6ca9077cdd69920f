/*
 * Binds bill records with name, time, a return amount and a deduction amount. Either amount is
 * hidden when its value is zero. Each position gets its own view type.
 */
package com.ixvivex.paymentt.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.BillListBean;

import java.util.List;

public class VoucherlAdapter extends BaseQuickAdapter<BillListBean.DataBean.InfoBean.RecordsBean, BaseViewHolder> {

    public VoucherlAdapter(int layoutResId, @Nullable List<BillListBean.DataBean.InfoBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillListBean.DataBean.InfoBean.RecordsBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_time, item.getCtime());
        helper.setText(R.id.tv_price, "返￥" + item.getDongjiePrice());
        helper.setText(R.id.tv_userCoupons, "抵扣￥" + item.getUserCoupons());
        // Both amounts are made visible before the zero checks, so a holder reused from a row that
        // hid one shows it again.
        helper.setVisible(R.id.tv_price, true);
        helper.setVisible(R.id.tv_userCoupons, true);

        // The two checks are independent: a return of 0 with a deduction of 5 leaves only "抵扣￥5"
        // visible.
        if (item.getDongjiePrice() == 0){
            helper.setVisible(R.id.tv_price, false);
        }
        if (item.getUserCoupons() == 0){
            helper.setVisible(R.id.tv_userCoupons, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
