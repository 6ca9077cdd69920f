/*
 * Shows one card style's image, title and content, all taken from Intent extras. Tapping submit
 * sends a local broadcast with action chooseviptype that carries the style's id as styleId and its
 * image url as imgUrl, then closes the screen. The image is loaded with Glide only when a url
 * extra is present.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;

public class PersonVipCardDetailAct extends BaseActivity {
    LocalBroadcastManager mLocalBroadcastManager;
    RelativeLayout backRl;
    ImageView img;
    TextView tv_title,tv_content,txt_submit;
    /**
     * All four values come from Intent extras. id and url are passed on unchanged in the
     * broadcast.
     */
    String title,content,id,url;
    @Override
    protected void initData() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        id = getIntent().getStringExtra("id");

        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        img = (ImageView) findViewById(R.id.img);
        tv_title=(TextView) findViewById(R.id.tv_title);
        tv_content=(TextView) findViewById(R.id.tv_content);
        txt_submit=(TextView) findViewById(R.id.txt_submit);

        backRl.setOnClickListener(this);
        txt_submit.setOnClickListener(this);

        if (url != null) {
            Glide.with(getApplicationContext())
                    .load(url)
                    .dontAnimate()
                    .into(img);
        }
        tv_title.setText(title);
        tv_content.setText(content);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_per_vipcard_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            // The choice is handed back through the local broadcast, not through setResult. Only a
            // receiver registered for chooseviptype learns which style was picked.
            case R.id.txt_submit:
                Intent intent = new Intent();
                intent.putExtra("styleId",id);
                intent.putExtra("imgUrl",url);
                intent.setAction("chooseviptype");
                mLocalBroadcastManager.sendBroadcast(intent);
                finish();
                break;
        }
    }
}
