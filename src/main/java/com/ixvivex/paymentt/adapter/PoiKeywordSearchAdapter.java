/*
 * Shows POI keyword search results, each row with a detail address and a text line.
 */
package com.ixvivex.paymentt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.PoiAddressBean;

import java.util.List;

public class PoiKeywordSearchAdapter extends BaseQuickAdapter<PoiAddressBean, BaseViewHolder> {
    public PoiKeywordSearchAdapter(int layoutResId, List<PoiAddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiAddressBean item) {
        helper.setText(R.id.tv_detailAddress, item.getDetailAddress());
        helper.setText(R.id.tv_content, item.getText());
        // Registers the row layout as a child click target, so taps reach the adapter's child
        // click listener with the clicked view and position.
        helper.addOnClickListener(R.id.ll_item_layout);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are not shared between positions.
        return position;
    }
}
