/*
 * Fills each row of the quick-adapter list with a BankInfo's bank name, written into the
 * txt_bankname view of the layout given to the constructor.
 */
package com.ixvivex.paymentt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.BankInfo;

import java.util.ArrayList;

/**
 * 银行卡选择 Adapter
 */
public class BankAdapter extends BaseQuickAdapter<BankInfo, BaseViewHolder> {
    public BankAdapter(int layoutResId, ArrayList<BankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankInfo item) {
        helper.setText(R.id.txt_bankname,item.getBankName());
    }
}
