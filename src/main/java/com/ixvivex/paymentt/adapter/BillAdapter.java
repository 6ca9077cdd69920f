/*
 * Shows bill records one per row, with name, time and price, and the price carries a minus sign
 * and a yuan symbol in front.
 */
package com.ixvivex.paymentt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.BillListBean;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter<BillListBean.DataBean.InfoBean.RecordsBean, BaseViewHolder> {
    public BillAdapter(int layoutResId, List<BillListBean.DataBean.InfoBean.RecordsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillListBean.DataBean.InfoBean.RecordsBean item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_time,item.getGetTime());
        // For a price of 12.5 the row reads -￥12.5.
        helper.setText(R.id.tv_price,"-"+"￥"+item.getPrice());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a row's view is reused only for that same
        // position.
        return position;
    }
}
