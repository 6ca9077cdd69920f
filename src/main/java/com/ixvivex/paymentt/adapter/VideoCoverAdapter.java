/*
 * Shows a list of bitmaps, one per row, in iv_img through Glide with animation turned off. The
 * position-based view type keeps each holder tied to one row.
 */
package com.ixvivex.paymentt.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvivex.paymentt.R;

import java.util.List;

public class VideoCoverAdapter extends BaseQuickAdapter<Bitmap, BaseViewHolder> {

    public VideoCoverAdapter(int layoutResId, @Nullable List<Bitmap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bitmap item) {
        // A null bitmap leaves the image view untouched.
        if (item != null) {
            Glide.with(mContext).load(item).dontAnimate().into((ImageView) helper.getView(R.id.iv_img));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
