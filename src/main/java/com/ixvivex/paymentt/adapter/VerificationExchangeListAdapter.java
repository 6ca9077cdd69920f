/*
 * Binds exchange-activity rows with the subject, the validity range, the score and a
 * remaining-over-total count. Taps on the delete icon and on the row container are registered as
 * child clicks for the host to handle. Each position gets its own view type.
 */
package com.ixvivex.paymentt.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.VerificationExchangeBean;

import java.util.List;

public class VerificationExchangeListAdapter extends BaseQuickAdapter<VerificationExchangeBean.DataBean.RecordsBean, BaseViewHolder> {

    public VerificationExchangeListAdapter(@Nullable List<VerificationExchangeBean.DataBean.RecordsBean> data) {
        super(R.layout.item_verification_exchange, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VerificationExchangeBean.DataBean.RecordsBean item) {
        // Registering both ids lets the host tell a delete tap from a row tap by the clicked view
        // id.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.rl);

        helper.setText(R.id.tv_act_name, item.getSubject());
        // Start and end are joined with a hyphen after the validity prefix, so start A and end B
        // show as the prefix followed by "A-B".
        helper.setText(R.id.tv_act_time, "有效期：" + item.getPeriodStart() + "-" + item.getPeriodEnd());
        helper.setText(R.id.tv_score, item.getScore() + "");
        helper.setText(R.id.tv_mun, "剩余数量：" + item.getRemaining() + "/" + item.getConvertibleTotal());

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
