/*
 * Shows one image full screen: initData reads the image extra and Glide loads it without animation
 * into the image view, and the back view finishes the activity.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;

public class ImageSeeAct extends BaseActivity {
    private ACache aCache;
    String img;
    private RelativeLayout backRl;
    private ImageView iv_image;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_image_see;
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
        img = getIntent().getStringExtra("image");
        Log.e("9527", "图片预览: " + img);
        backRl =  findViewById(R.id.rl_back);
        iv_image = findViewById(R.id.iv_image);
        backRl.setOnClickListener(this);

        // Loading with the application context ties the request to the app's lifetime rather than
        // this activity's.
        Glide.with(getApplicationContext()).load(img).dontAnimate().into(iv_image);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
