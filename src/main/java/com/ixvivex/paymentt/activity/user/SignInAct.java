/*
 * Fetches the current user's member profile, under a loading dialog, and turns its data object
 * into a MemberInfo kept in memberInfo. An activity result with request code 5 and result code 2
 * shows the dialog again and refetches. Back closes the screen.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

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

public class SignInAct extends BaseActivity {

    private RelativeLayout backRl;
    private CustomDialog dialoging;
    /**
     * Stays null until the first successful fetch and is replaced by each later one.
     */
    MemberInfo memberInfo;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_signin;
    }

    @Override
    protected void initData() {
        dialoging = new CustomDialog(this,
                R.style.CustomDialog, "数据加载中...");
        dialoging.show();

        backRl = findViewById(R.id.rl_back);
        backRl.setOnClickListener(this);

        doGetMemberInfo();
    }

    /**
     * 会员资料请求
     */
    private void doGetMemberInfo() {
        // Uses the stored user id. A non-zero code toasts the server message and keeps the
        // previous memberInfo.
        OkHttpUtils.get()
                .url(BaseAPI.UserMember)
                .addParams("userId", AppSpInfoUtils.getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "onResponse: " + response);
                        codeAndmsg jsonBean = FastJsonUtils.CodeandMsg(response);
                        if (jsonBean.getCode() == 0) {
                            // data is taken out as text and parsed again by jsonToMember.
                            memberInfo = jsonToMember(FastJsonUtils.jobBean(response).optString("data"));
                        } else {
                            Utils.Toast(SignInAct.this, jsonBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. For example, request code 5 with result code 1 is ignored.
        if (resultCode == 2 && requestCode == 5) { //重新请求资料
            dialoging.show();
            doGetMemberInfo();

        }
    }

    /**
     * json 转换为 bean
     */
    public MemberInfo jsonToMember(String str) {
        // Missing keys become empty strings through optString, which does not throw. That means
        // the fields are either all set or none are: text that is not a JSON object falls into the
        // catch and returns a MemberInfo with no fields set instead of null.
        MemberInfo userinfo = new MemberInfo();
        try {
            JSONObject jsobj = new JSONObject(str);
            userinfo.setUid(jsobj.optString("id"));
            userinfo.setMobile(jsobj.optString("account"));
            userinfo.setNickname(jsobj.optString("nickName"));
            userinfo.setAvatar(jsobj.optString("avatar"));
            userinfo.setIspwd(jsobj.optString("ispwd"));
            userinfo.setIspaypwd(jsobj.optString("ispaypwd"));
        } catch (JSONException e) {
        }

        return userinfo;
    }

}
