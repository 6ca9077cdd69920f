/*
 * Settings screen for the shop owner. On start it loads the shop's member record and sets the
 * campaign switch from its isCampaign value. Taps on each row are routed to another screen, to the
 * campaign switch or to an exit prompt. The switch is updated before the server answers: index and
 * the switch image change at once, and a request error or a non-zero code sets them back. Turning
 * the switch on first asks for agreement in a CommonDialog, and only its positive button sends
 * state 1; turning it off sends state 0 straight away.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.MyApplication;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

//设置
public class SetAct extends BaseActivity {

    private RelativeLayout backRl,shopsetRl,rl_choose,rl_teamconsume;
    private LinearLayout ll_consume;
    private RelativeLayout rl_consume;
    ImageView img;
    /**
     * One CommonDialog instance is reused for both the campaign agreement and the exit prompt, so
     * each use sets its message, buttons and listener again before show().
     */
    CommonDialog dialog;// 弹框
    private CustomDialog dialoging;// 数据提交中...
    /**
     * Holds the server's campaign flag as a string, "1" or "0"; it is only written and read inside
     * doBusMember.
     */
    String isCampaign = "0";//是否参与活动，1是，0否
    String userid;
    /**
     * Mirrors the campaign switch: 0 is off, 1 is on. It picks which branch rl_choose takes, so
     * each code path that changes the switch image also sets index to match.
     */
    int index =0;
    TextView tv_finish;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initData() {
        dialog = new CommonDialog(this);
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        // The boss id is sent both as shopId for the campaign request and as id for the member
        // lookup.
        userid = AppSpInfoUtils.getBossId();
        backRl = findViewById(R.id.rl_back);
        shopsetRl = findViewById(R.id.rl_shopset);
        rl_choose = findViewById(R.id.rl_choose);
        ll_consume = findViewById(R.id.ll_consume);
        img = findViewById(R.id.img);
        tv_finish = findViewById(R.id.tv_finish);
        rl_consume = findViewById(R.id.rl_consume);
        rl_teamconsume = findViewById(R.id.rl_teamconsume);
        // All six rows share onClick, which tells them apart by view id.
        backRl.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        rl_choose.setOnClickListener(this);
        shopsetRl.setOnClickListener(this);
        rl_consume.setOnClickListener(this);
        rl_teamconsume.setOnClickListener(this);
        // Runs after every findViewById call, because its callback writes to img and ll_consume.
        doBusMember();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.rl_back:
                // Returns result code 1006, with an empty intent, to the activity that started
                // this one.
                setResult(1006,intent);
                finish();
                break;
            case R.id.rl_shopset:
                intent.setClass(this, ShopSetAct.class);
                intent.putExtra("type","修改");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_consume:
                intent.setClass(this,ConsumeAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_teamconsume:
                intent.setClass(this,TeamConsumeAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_choose:
                // index 0 means the switch is currently off, so this tap is a request to join the
                // campaign.
                if(index==0){
                    // The switch is shown as on while the agreement dialog is open. The negative
                    // button, a request error or a non-zero code each put it back to 0 and
                    // switch_off.
                    index=1;
                    img.setImageResource(R.mipmap.switch_on);
                    dialog.setMessage("商家可自定义设置对使用啾啾啾啾APP付款的客户给予一定的营销折扣,该笔折扣费用交由星桥平台支配用来做营销,以帮助商家增加客流。")
                            .setTitle("敬告星桥商家")
                            .setPositive("同意条款")
                            .setNegtive("不同意")
                            .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            //同意协议
                            dialog.dismiss();
                            // The loading dialog covers the time until either callback dismisses
                            // it.
                            dialoging.show();
                            OkHttpUtils.get()
                                    .url(BaseAPI.ShopActivit)
                                    .addParams("shopId", userid)
                                    .addParams("state", "1")
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Request request, Exception e) {
                                            dialoging.dismiss();
                                            ll_consume.setVisibility(View.GONE);
                                            // On a network failure the server state is unknown, so
                                            // the screen falls back to "not joined".
                                            index=0;
                                            img.setImageResource(R.mipmap.switch_off);
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            dialoging.dismiss();
                                            Log.e("9527", "参加活动记录: " + response);
                                            codeAndmsg isSuccess = FastJsonUtils.CodeandMsg(response);
                                            // Code 0 means the server accepted state 1. Only then
                                            // does the consume section appear.
                                            if(isSuccess.getCode()==0){
                                                ll_consume.setVisibility(View.VISIBLE);
                                            }else {
                                                ll_consume.setVisibility(View.GONE);
                                                index=0;
                                                img.setImageResource(R.mipmap.switch_off);
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                            dialoging.dismiss();
                            ll_consume.setVisibility(View.GONE);
                            index=0;
                            img.setImageResource(R.mipmap.switch_off);
                        }
                    }).show();
                }else if(index==1){
                    // Turning the switch off needs no agreement. The screen shows "off" at once
                    // and waits for the server.
                    index=0;
                    dialoging.show();
                    ll_consume.setVisibility(View.GONE);
                    img.setImageResource(R.mipmap.switch_off);
                    OkHttpUtils.get()
                            .url(BaseAPI.ShopActivit)
                            .addParams("shopId", userid)
                            .addParams("state", "0")
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    dialoging.dismiss();
                                    // If the request fails, the switch is restored to on, together
                                    // with index and the consume section.
                                    ll_consume.setVisibility(View.VISIBLE);
                                    index=1;
                                    img.setImageResource(R.mipmap.switch_on);
                                }

                                @Override
                                public void onResponse(String response) {
                                    dialoging.dismiss();
                                    Log.e("9527", "取消活动记录: " + response);
                                    codeAndmsg isSuccess = FastJsonUtils.CodeandMsg(response);
                                    if(isSuccess.getCode()==0){
                                        ll_consume.setVisibility(View.GONE);
                                    }else {
                                        ll_consume.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_finish:
                // The positive button ("点错了") only closes the dialog. The negative one exits the
                // app.
                dialog.setMessage("确定退出啾啾啾啾软件吗?")
                        .setTitle("注意")
                        .setPositive("点错了")
                        .setNegtive("忍心离开")
                        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        // The application-wide exit runs before this activity's own finish().
                        MyApplication.getInstance().exit();
                        finish();
                    }
                }).show();
                break;
        }
    }

    /**
     * Fetches the shop's member record and sets the initial switch state from it. While it runs,
     * the switch shows whatever the layout defines.
     */
    private void doBusMember() {
        OkHttpUtils.get().url(BaseAPI.ShopUserMember).addParams("id", String.valueOf(userid)).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "商家信息: " + response);
                codeAndmsg isSuccess = FastJsonUtils.CodeandMsg(response);
                if(isSuccess.getCode()==0){
                    // For example, a response whose isCampaign is "1" sets index to 1, shows
                    // switch_on and reveals ll_consume.
                    isCampaign = FastJsonUtils.singleBean(response, "isCampaign");
                    Log.e("9527", "参加活动状态: " + isCampaign);
                    if(isCampaign.equals("1")){
                        index=1;
                        img.setImageResource(R.mipmap.switch_on);
                        ll_consume.setVisibility(View.VISIBLE);
                    }else {
                        // Any other value only shows switch_off; index keeps its initial 0 and
                        // ll_consume is left as it is.
                        img.setImageResource(R.mipmap.switch_off);
                    }
                }else {
                    // A non-zero code shows the server's message and leaves the switch untouched.
                    Utils.Toast(SetAct.this,isSuccess.getMsg());
                }
            }
        });
    }
}
