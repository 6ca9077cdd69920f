/*
 * Loads an image from a URL or a drawable resource into an ImageView with Glide, tying the request
 * to the view's context and turning off the fade-in animation.
 */
package com.ixvivex.paymentt.Utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载图片
 */
public class GlideUtils {

    public static void loadImageDefault(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).dontAnimate().into(imageView);
    }

    public static void loadWithoutPlaceHolder(int resId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resId).dontAnimate().into(imageView);
    }
}
