/*
 * Shows one shop's details, passed in as intent extras, and lets the current boss invite that shop
 * into a league. initData copies the extras and the stored boss identity into fields, and initView
 * shows them. Tapping the type label sends those same fields as the parameters of the invite POST.
 * On success the activity returns result code 2 and closes; any other code shows the server's
 * message.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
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
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.activity.ScanGiftMarketListAct;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 商家详情，可邀请加入联盟
 */

public class BusDetailActivity extends BaseActivity {
    private CustomDialog dialoging;
    ButtomDialogView dialogView;
    /**
     * Starts at 0, and nothing in this class sets it, so the gift case in onClick takes the login
     * branch.
     */
    int isLogin = 0;
    String shopType = "";
    String img = "";
    String shopId = "";
    String name = "";
    String address = "";
    String mobile = "";
    String leagueId = "";
    /**
     * superId and superName identify the inviting boss: the stored boss id and the cached user
     * name.
     */
    String superId = "";
    String superName = "";

    private RelativeLayout backRl;
    View view;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_hangye;
    private TextView tv_address;
    private TextView tv_type;
    private ImageView iv_img;
    private ACache aCache;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_bus_details;
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
        superId = AppSpInfoUtils.getBossId();
        // The name comes from the ACache entry under "User_name", which is separate from the boss
        // id storage used on the line above.
        superName = aCache.getAsString("User_name");

        // A missing extra gives null, which replaces the empty-string default of that field.
        shopType = getIntent().getStringExtra("shopType");
        img = getIntent().getStringExtra("img");
        shopId = getIntent().getStringExtra("shopId");
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        mobile = getIntent().getStringExtra("mobile");
        leagueId = getIntent().getStringExtra("leagueId");

        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        initView();

    }

    private void initView() {
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        tv_hangye = (TextView) findViewById(R.id.tv_hangye);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        // The image load is skipped when no img extra was passed, so the layout's own image stays
        // in place.
        if (img != null) {
            Glide.with(getApplicationContext()).load(img).dontAnimate().into(iv_img);
        }
        tv_hangye.setText(shopType);
        tv_name.setText(name);
        tv_address.setText(address);
        tv_phone.setText(mobile);
        backRl.setOnClickListener(this);
        tv_type.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One Intent is built for every click, but only the gift case fills and uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // When isLogin is 0 this opens the login screen. When it is 1 it opens the gift market
            // in view mode with empty card fields and request code 5. Other values do nothing.
            case R.id.tv_gift:
                if (isLogin == 0) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else if (isLogin == 1) {
                    intent.setClass(getApplication(), ScanGiftMarketListAct.class);
                    intent.putExtra("isHave", "");
                    intent.putExtra("cardNum", "");
                    intent.putExtra("type", "查看");
                    startActivityForResult(intent, 5);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
            case R.id.tv_type:
                // Tapping the type label is the only trigger for the invite request.
                doAddNet();
                break;
        }
    }





    private void doAddNet() {
        // The loading dialog is shown before the request and dismissed in both callbacks, so it
        // never stays up after a reply or an error.
        dialoging.show();
        OkHttpUtils
                .post()
                .url(BaseAPI.LeagueLoggingSave)
                .addParams("leagueId", leagueId)
                .addParams("shopId", shopId)
                .addParams("shopName", name)
                .addParams("img", img)
                .addParams("type", "1")
                .addParams("superId", superId)
                .addParams("superName", superName)
                .addParams("status", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","邀请加入联盟: "+response);
                        codeAndmsg beanBase = FastJsonUtils.CodeandMsg(response);
                        if (beanBase.getCode() == 0) {
                            Intent intent=new Intent();
                            // The result is set before finish so that the calling screen receives
                            // code 2 as the sign that the invite was saved.
                            setResult(2,intent);
                            finish();
                            Utils.Toast(BusDetailActivity.this,"邀请成功");
                        } else {
                            Utils.Toast(BusDetailActivity.this, beanBase.getMsg());
                        }
                    }
                });
    }


}
