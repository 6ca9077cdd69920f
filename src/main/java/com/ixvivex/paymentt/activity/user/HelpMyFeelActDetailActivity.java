/*
 * Shows the details of one assistance order. It reads the order id, user id, name and image from
 * the launching Intent, shows the name and image at once, then fetches the order with a GET
 * request and fills the amount, total and status views. initData sets userid and Id before
 * dovipCardNet because they are that request's parameters. The detail link opens FeelBillActivity
 * for the same order.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.Member;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.data.feelInfo;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的助力详情
 */
public class HelpMyFeelActDetailActivity extends BaseActivity {

    private RelativeLayout backRl;
    private CustomDialog dialoging;
    private TextView tv_detail;
    private ImageView imgIv01;
    private TextView tv_name;
    private TextView tv_eachCount;
    private TextView tv_status;
    private TextView tv_periodHelpSumPrice;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_my_help_feelactdetails;
    }

    ButtomDialogView dialogView;
    /**
     * Filled from the response's memberList array on success.
     */
    List<Member> personlist = new ArrayList<>();
    String name = "";
    String img = "";
    String Id = "";
    String userid = "";

    @Override
    protected void initData() {
        // Any of these is null if the launching Intent lacks that extra; name and img feed
        // initView, userid and Id feed the request.
        Id = getIntent().getStringExtra("Id");
        name = getIntent().getStringExtra("name");
        img = getIntent().getStringExtra("img");
        userid = getIntent().getStringExtra("userid");
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        initView();
        dovipCardNet();
    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        imgIv01 = (ImageView) findViewById(R.id.iv_img01);
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_eachCount = (TextView) findViewById(R.id.tv_eachCount);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_periodHelpSumPrice = (TextView) findViewById(R.id.tv_periodHelpSumPrice);

        backRl.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        if (img != null) {
            Glide.with(getApplicationContext())
                    .load(img)
                    .dontAnimate()
                    .into(imgIv01);
        }
        tv_name.setText(name);
    }

    private feelInfo feelBean;

    /**
     * Shows the loading dialog and sends userId and orderId as query parameters; the dialog is
     * dismissed on both error and response.
     */
    private void dovipCardNet() {
        dialoging.show();
        OkHttpUtils.get()
                .url(BaseAPI.LifeFindShopsContract)
                .addParams("userId", userid)
                .addParams("orderId", Id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network error only closes the dialog, and the views keep their layout
                        // defaults.
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(s);
                        // Code 0 is the success case; any other code shows the server's message as
                        // a toast.
                        if (codeAndmsg.getCode() == 0) {
                            feelBean = FastJsonUtils.jobBean(s, feelInfo.class);
                            personlist = FastJsonUtils.beanlist02(s, "memberList", Member.class);
                            if (feelBean != null) {
                                // Example: eachAmount 100 and eachCount 12 show as "￥100x12期".
                                tv_eachCount.setText("￥" + feelBean.getEachAmount() + "x" + feelBean.getEachCount() + "期");
                                tv_periodHelpSumPrice.setText("￥" + feelBean.getPeriodHelpSumPrice());
                                // Only status "5" changes the status view; other statuses keep the
                                // layout's text and background.
                                if (feelBean.getStatus().equals("5")) {
                                    tv_status.setText("助力中");
                                    tv_status.setBackgroundResource(R.drawable.round_5dp_blue_bg);
                                }
                            }

                        } else {
                            Utils.Toast(HelpMyFeelActDetailActivity.this, codeAndmsg.getMsg());
                        }
                    }


                });
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Passes the same userid and order Id on, so the bill screen shows this order.
            case R.id.tv_detail:
                intent.setClass(this, FeelBillActivity.class);
                intent.putExtra("title", "助力详情");
                intent.putExtra("userid", userid);
                intent.putExtra("id", Id);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }
}
