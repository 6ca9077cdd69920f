/*
 * Lists card point records with creation time, name and total points.
 */
package com.ixvivex.paymentt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.CardDetails;

import java.util.ArrayList;

public class PointAdapter extends BaseQuickAdapter<CardDetails, BaseViewHolder> {

    public PointAdapter(int layoutResId, ArrayList<CardDetails> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardDetails item) {
        // Both integral strings are parsed and added before display, so "30" and "20" show 50
        // rather than "3020"; either one failing to parse throws NumberFormatException.
        helper.setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_price, String.valueOf(Integer.parseInt(item.getConsumeIntegral())+Integer.parseInt(item.getGeneralIntegral())))
                .setText(R.id.tv_name, item.getName());
    }
}
