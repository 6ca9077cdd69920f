/*
 * Page holder for the ConvenientBanner library. createView makes one center-cropped ImageView per
 * holder, and UpdateUI loads the BannerInfo image into it through Glide. UpdateUI depends on
 * createView having run first, because it writes into the stored view.
 */
package com.ixvivex.paymentt.weight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.data.BannerInfo;

/**
 * 首页轮播图的每一页：一张铺满的网络图片。
 */
public class MainBannerHolderView implements Holder<BannerInfo> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // Kept in a field so UpdateUI can load into this same view when the page is rebound.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerInfo data) {
        Glide.with(context).load(data.getImg()).into(imageView);
    }
}
