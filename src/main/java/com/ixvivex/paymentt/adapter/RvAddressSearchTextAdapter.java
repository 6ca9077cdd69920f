/*
 * Shows address search results as rows, each filled with an AddressSearchTextEntityBean's title
 * and snippet through BaseQuickAdapter's convert hook.
 */
package com.ixvivex.paymentt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.AddressSearchTextEntityBean;

import java.util.List;

public class RvAddressSearchTextAdapter extends BaseQuickAdapter<AddressSearchTextEntityBean, BaseViewHolder> {

    String mType;
    public RvAddressSearchTextAdapter(int layoutResId, List<AddressSearchTextEntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressSearchTextEntityBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_address, item.getSnippet());

    }

    /**
     * Every position gets its own view type. RecyclerView pools holders by type, so a row holder
     * is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
