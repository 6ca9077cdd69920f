/*
 * Shows a shop's income totals. Setup looks up the views, then sends a GET for the stored boss id,
 * writes four amounts from the response into text views, each after a ￥ sign, and loads the boss
 * avatar. The back row closes the screen.
 */
package com.ixvivex.paymentt.activity.bus;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 入账统计
 */

public class AllComeInAct extends BaseActivity {
    TextView tv_issuerEarnings,tv_serviceCharge,tv_price,tv_yPrice;
    ImageView img;
    private RelativeLayout backRl;
    CustomDialog dialoging;
    String userid;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_all_comein;
    }

    @Override
    protected void initData() {
        // The shopid extra is read first, but the next line replaces it with the stored boss id,
        // so the request always sends the stored id.
        userid = getIntent().getStringExtra("shopid");
        userid = AppSpInfoUtils.getBossId();

        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        img = (ImageView) findViewById(R.id.img);
        tv_issuerEarnings = (TextView) findViewById(R.id.tv_issuerEarnings);
        tv_serviceCharge = (TextView) findViewById(R.id.tv_serviceCharge);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_yPrice = (TextView) findViewById(R.id.tv_yPrice);
        // Runs only after every view is looked up, because the response callback writes straight
        // into these text views.
        donet();
        backRl.setOnClickListener(this);
    }

    private void donet() {
        OkHttpUtils.get().url(BaseAPI.IncomeShopCount)
                .addParams("shopId", String.valueOf(userid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error only the dialog is dismissed, and the amount views
                        // keep whatever the layout gave them.
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","商家统计: "+response);

                        codeAndmsg beanBase = FastJsonUtils.CodeandMsg(response);
                        // Code 0 means success. Each amount is then pulled from the raw response
                        // by its key and shown after a ￥ sign. Any other code shows the server's
                        // message as a toast.
                        if (beanBase.getCode() == 0) {
                            tv_serviceCharge.setText("￥" +
                                    FastJsonUtils.singleBean(response, "serviceCharge"));
                            tv_price.setText("￥" +
                                    FastJsonUtils.singleBean(response, "price"));
                            tv_yPrice.setText("￥" +
                                    FastJsonUtils.singleBean(response, "yPrice"));
                            tv_issuerEarnings.setText("￥" +
                                    FastJsonUtils.singleBean(response, "issuerEarnings"));

                            // The avatar comes from stored app info rather than from this
                            // response, so it loads only when the totals request succeeds.
                            Glide.with(getApplicationContext()).load(String.valueOf(AppSpInfoUtils.getBossAvatar())).dontAnimate().into(img);
                        } else {
                            Utils.Toast(AllComeInAct.this, beanBase.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

}
