/*
 * Shows gifts with name, total and stock counts, price and photo, using the layout id the caller
 * passes.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.Gift;

import java.util.List;

public class MyGiftList02Adapter extends BaseQuickAdapter<Gift, BaseViewHolder>  {
    public MyGiftList02Adapter(int layoutResId, List<Gift> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        // Total comes from getAllCount and stock from getResidueCount, joined by a separator bar
        // into one line; the price gets a currency sign prefix.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_mun, "总数：" + item.getAllCount() + " | 库存：" + item.getResidueCount())
                .setText(R.id.tv_price, "￥" + item.getPrice());

        if (item.getPhotoUrl() != null) {
            Glide.with(mContext)
                    .load(item.getPhotoUrl())
                    .dontAnimate()
                    .into((ImageView) helper.getView(R.id.iv_img));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }
}
