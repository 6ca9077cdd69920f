/*
 * Shows each ShopsInfo as a row with the shop name and, if present, its image loaded by Glide into
 * the layout passed to the constructor.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.data.ShopsInfo;

import java.util.List;

public class GiftWhoGetAdapter extends BaseQuickAdapter<ShopsInfo, BaseViewHolder> {
    public GiftWhoGetAdapter(int layoutResId, @Nullable List<ShopsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopsInfo item) {
        helper.setText(R.id.tv_name,item.getShopName());
        // Without an image URL no load starts and the image view keeps what it had.
        if(item.getShopImg() != null)
            Glide.with(mContext).load(item.getShopImg()).dontAnimate().into((ImageView) helper.getView(R.id.iv_img));
    }

    /**
     * Each position gets its own view type, so holders are not reused between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
