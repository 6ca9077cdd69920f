/*
 * Shows each video item only as its thumbnail. convert loads the item's thumb into the row's image
 * view with Glide, using a fixed row layout.
 */
package com.ixvivex.paymentt.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.bean.VideoBean;

public class LittleVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {




    public LittleVideoAdapter() {
        super(R.layout.littlevideo_recyclerview_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {

        Glide.with(mContext).load(item.getThumb()).into((ImageView) helper.getView(R.id.iv_thumb_item));
    }



}
