/*
 * Shows whether the login password and the payment password are set, and opens the screen that
 * sets each one. initData shows the loading dialog and calls doGetMemberInfo, which parses the
 * response "data" with jsonToMember and keeps ispwd, ispaypwd and mobile. Those values are passed
 * to PwdSetAct or PayPwdSetAct, both started with request code 5. When either returns result code
 * 2, the info is fetched again so the labels refresh.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.MemberInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSetAct extends BaseActivity {

    private RelativeLayout backRl;
    private RelativeLayout rl_pwd;
    private RelativeLayout rl_paypwd;
    private TextView pwd;
    private TextView paypwd;
    private CustomDialog dialoging; //加载框
    String userId;//会员ID
    String ispwd;
    MemberInfo memberInfo;
    String ispaypwd;
    String mobile;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_set_user;
    }

    @Override
    protected void initData() {
        dialoging = new CustomDialog(UserSetAct.this, R.style.CustomDialog, "数据加载中...");
        dialoging.show();
        // The id is concatenated into a string, so a null id becomes the text "null".
        userId = "" + AppSpInfoUtils.getId();
        backRl = findViewById(R.id.rl_back);
        pwd = findViewById(R.id.pwd);
        paypwd = findViewById(R.id.paypwd);
        rl_pwd = findViewById(R.id.rl_pwd);
        rl_paypwd = findViewById(R.id.rl_paypwd);
        backRl.setOnClickListener(this);
        rl_pwd.setOnClickListener(this);
        rl_paypwd.setOnClickListener(this);
        doGetMemberInfo();
    }

    /**
     * 获取会员信息
     */
    private void doGetMemberInfo() {
        OkHttpUtils.get().url(BaseAPI.UserMember)// 获取用户信息接口
                .addParams("userId", String.valueOf(userId))// 请求参数
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network error only closes the dialog; the labels keep their layout
                        // text and ispwd, ispaypwd and mobile stay null.
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "onResponse: " + response);
                        codeAndmsg codeandmsg = FastJsonUtils.CodeandMsg(response);
//                        判断请求状态，以获取用户信息
                        if (codeandmsg.getCode() == 0) {
//                            成功
                            memberInfo = jsonToMember(FastJsonUtils.jobBean(response).optString("data"));
                            if (memberInfo != null) {
                                // A value of "0" shows "未设置"; any other value, including an empty
                                // string, shows "已设置".
                                ispwd = memberInfo.getIspwd();
                                ispaypwd = memberInfo.getIspaypwd();
                                mobile = memberInfo.getMobile();
//                                判断是否设定登录密码，以修改视图
                                if (ispwd.equals("0")) {
                                    pwd.setText("未设置");
                                } else {
                                    pwd.setText("已设置");
                                }
//                                判断是否设定支付密码，以更改密码状态
                                if (ispaypwd.equals("0")) {
                                    paypwd.setText("未设置");
                                } else {
                                    paypwd.setText("已设置");
                                }
                            }
                        } else {
                            Utils.Toast(UserSetAct.this, codeandmsg.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
//            点击返回
            case R.id.rl_back:
                finish();
                break;
//                登录密码
            case R.id.rl_pwd:
                intent.setClass(UserSetAct.this, PwdSetAct.class);
                intent.putExtra("ispwd", ispwd);
                // Request code 5 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 5);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);// 跳转动画
                break;
//                支付密码
            case R.id.rl_paypwd:
                intent.setClass(UserSetAct.this, PayPwdSetAct.class);// 跳转支付密码
                intent.putExtra("ispaypwd", ispaypwd);
                // The payment password screen also receives the mobile number taken from the
                // account key.
                intent.putExtra("mobile", mobile);
                startActivityForResult(intent, 5);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 triggers a reload, whatever request code was used; other results
        // leave the labels as they were.
        if (resultCode == 2) {
            switch (requestCode) {
                case 5:// 密码设置返回，重新获取信息
                    dialoging.show();
                    doGetMemberInfo();
                    break;
            }
        }
    }

    /**
     * 实例化用户
     *
     * @param data
     * @return
     */
    public MemberInfo jsonToMember(String data) {
        MemberInfo member = new MemberInfo();
        // Maps the server keys to the model, for example account to mobile and nickName to
        // nickname; optString turns missing keys into empty strings, and malformed JSON is
        // swallowed, returning an empty member.
        try {
            JSONObject obj = new JSONObject(data);
            member.setUid(obj.optString("id"));
            member.setMobile(obj.optString("account"));
            member.setNickname(obj.optString("nickName"));
            member.setAvatar(obj.optString("avatar"));
            member.setIspwd(obj.optString("ispwd"));
            member.setIspaypwd(obj.optString("ispaypwd"));
        } catch (JSONException e) {
        }
        return member;
    }
}
