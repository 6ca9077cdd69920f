/*
 * Loads each SpecialBean's icon with Glide into the image view of the layout passed to the
 * constructor, with no text bound.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.SpecialBean;

import java.util.List;

public class FoundRecommendedAdapter extends BaseQuickAdapter<SpecialBean, BaseViewHolder> {
    public FoundRecommendedAdapter(int layoutResId, @Nullable List<SpecialBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialBean item) {
        // Unlike the sibling adapters, there is no null check here, so every row starts a Glide
        // load with whatever getIcon returns.
        Glide.with(mContext).load(item.getIcon()).dontAnimate().into((ImageView) helper.getView(R.id.iv_img));
    }

    /**
     * A distinct view type per position keeps holders from being reused across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
