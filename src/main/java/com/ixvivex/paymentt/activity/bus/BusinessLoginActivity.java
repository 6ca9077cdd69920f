/*
 * Logs a business account in with a mobile number and password, then routes by the account's
 * review status. initData refills the phone and stored password from AppSpInfoUtils when the
 * remember flag was saved. onClick validates the input and posts the login; its callback saves or
 * clears the remembered credentials according to the checkbox. Status 1 builds a Member from the
 * "info" JSON through jsonToPhoneLogin and hands it to loginSucess, status 0 shows an under-review
 * notice, and status 2 offers re-registration through a second request. The fields token, member
 * and userid are filled from the login reply and read by these later steps.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.MyApplication;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MD5Util;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.Member;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.login.BusForgetPwdActivity;
import com.ixvivex.paymentt.login.RegisterAct0001;
import com.ixvivex.paymentt.login.RegisterMiddleAct;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessLoginActivity extends BaseActivity {

    private TextView getcoadTv, goTv, forget, registerTv;
    private EditText pwdEt, phoneEt;
    private LinearLayout tuichu;
    ACache aCache;
    /**
     * Must be assigned before jsonToPhoneLogin runs, because that method copies this field into
     * the Member's im_token.
     */
    String token;
    /**
     * Written by jsonToPhoneLogin, which both stores and returns the Member it builds.
     */
    Member member;
    CommonDialog dialog;
    // loading
    private CustomDialog dialoging;
    //记住密码
    private CheckBox checkbox;
    //审核未通
    int userid;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_business_login;
    }

    @Override
    protected void initData() {
        MyApplication.getInstance().addActivity(this);
        aCache = ACache.get(this);
        dialog = new CommonDialog(this);
        // loading
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        phoneEt = findViewById(R.id.et_phone);
        checkbox = findViewById(R.id.check_box);
        forget = findViewById(R.id.forget);
        tuichu = findViewById(R.id.tuichu);
        goTv = findViewById(R.id.tv_go);
        registerTv = findViewById(R.id.tv_register);
        getcoadTv = findViewById(R.id.tv_getcoad);
        pwdEt = findViewById(R.id.et_pwd);
        goTv.setOnClickListener(this);
        // 忘记密码
        forget.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        tuichu.setOnClickListener(this);
        // The phone is set to null after a login without the checkbox, so the fields are refilled
        // only when the last successful login asked to remember them.
        if (AppSpInfoUtils.getBossLoginPhone() != null) {
            if (AppSpInfoUtils.isBossLoginType()) {
                checkbox.setChecked(true);
                phoneEt.setText(AppSpInfoUtils.getBossLoginPhone());
                pwdEt.setText(AppSpInfoUtils.getBossLoginPass());
            } else {
                checkbox.setChecked(false);
            }
        }
    }

    /**
     * Both fields are re-read from the inputs on every click, whichever view was tapped.
     */
    private String phonestr, pwdstr;

    @Override
    public void onClick(View v) {
        // The shake animation is loaded on each click and played on whichever input failed
        // validation.
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake);
        Intent intent = new Intent();
        phonestr = phoneEt.getText().toString();
        pwdstr = pwdEt.getText().toString();
        switch (v.getId()) {
            case R.id.forget:
                // 忘记密码
                intent.setClass(BusinessLoginActivity.this, BusForgetPwdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tuichu:
                finish();
                break;
            case R.id.tv_go:
                // An empty number is checked first so that it gets its own prompt rather than the
                // wrong-format message below.
                if (phonestr.length() == 0) {
                    Utils.Toast(getApplicationContext(), "请输入手机号码");
                    phoneEt.startAnimation(shake);
                    break;
                }
                // The number must be exactly 11 characters and also pass Utils.isMobileNO;
                // otherwise the else branch at the end shakes the phone field.
                if (phonestr.length() == 11 && Utils.isMobileNO(phonestr)) {
                    if (pwdstr.length() == 0) {
                        Utils.Toast(getApplicationContext(), "请输入密码");
                        pwdEt.startAnimation(shake);
                        break;

                    }
                    // a remembered password is refilled as the MD5 the login sends, so it is sent as it is
                    String pass = pwdstr.equals(AppSpInfoUtils.getBossLoginPass()) ? pwdstr : MD5Util.md5(pwdstr);
                    // The loading dialog is dismissed at the start of both the error and the
                    // response callback.
                    dialoging.show();
                    OkHttpUtils.post().url(BaseAPI.ShopLogin)
                            .addParams("mobile", phonestr)
                            .addParams("password", pass)
                            .build().execute(new StringCallback() {

                        @Override
                        public void onError(Request request, Exception e) {
                            dialoging.dismiss();
                            Log.e("9527", "登陆: " + request.toString());
                            Toast.makeText(BusinessLoginActivity.this, request.toString(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            // the response carries the login token, so it is not logged
                            Log.e("9527", "登陆");
                            dialoging.dismiss();
                            // Code 0 marks success; any other code only shows the server's msg in
                            // a toast.
                            codeAndmsg codeandmsg = FastJsonUtils.CodeandMsg(response);
                            if (codeandmsg.getCode() == 0) {
                                JSONObject o = null;
                                try {
                                    // The "data" field holds a JSON object as a string, so it is
                                    // parsed a second time here.
                                    String data = FastJsonUtils.jobBean(response).optString("data");
                                    // o 为data数据，自定义
                                    o = new JSONObject(data);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The value saved is pass, the value actually sent, not the typed
                                // text; that lets the equality check before the request recognise
                                // a refilled password.
                                if (checkbox.isChecked()) {
                                    AppSpInfoUtils.setBossLoginPhone(phoneEt.getText().toString());
                                    AppSpInfoUtils.setBossLoginPass(pass);
                                    AppSpInfoUtils.setBossLoginType(1);
                                } else {
                                    AppSpInfoUtils.setBossLoginPhone(null);
                                    AppSpInfoUtils.setBossLoginPass(null);
                                    AppSpInfoUtils.setBossLoginType(0);
                                }

                                // optInt gives 0 when "status" is absent, so such a reply takes
                                // the under-review branch.
                                int status = o.optInt("status");
                                // Kept in a field because the re-registration button's callback
                                // reads it later, after this callback has returned.
                                userid = o.optInt("id");
                                String failReason = o.optString("cause");
                                if (status == 1) {
                                    //通过
                                    token = o.optString("token");
                                    member = jsonToPhoneLogin(o.optString("info"));
                                    loginSucess(member);
                                } else if (status == 0) {
                                    //正在审核
                                    dialog.setMessage("你的账户正在审核中，请耐心等待")
                                            .setTitle("提醒")
                                            .setPositive("知道了")
                                            .setNegtive("离开")
                                            .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNegtiveClick() {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                } else if (status == 2) {
                                    //审核不通
                                    dialog.setMessage("很抱歉，你的账户审核不通过，" + failReason)
                                            .setTitle("提醒")
                                            .setPositive("重新注册")
                                            .setNegtive("离开")
                                            .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            dialog.dismiss();
                                            // Re-registration first sends the account id to
                                            // UpdateNotPassData; the registration screen opens
                                            // only if that call returns code 0.
                                            OkHttpUtils.get().url(BaseAPI.UpdateNotPassData)
                                                    .addParams("id", String.valueOf(userid))
                                                    .build().execute(new StringCallback() {

                                                @Override
                                                public void onError(Request request, Exception e) {
                                                    dialoging.dismiss();
                                                    Log.e("9527", "清除账号: " + request.toString());
                                                    Toast.makeText(BusinessLoginActivity.this, request.toString(), Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    Log.e("9527", "重新注册: " + response);
                                                    dialoging.dismiss();
                                                    codeAndmsg codeandmsg = FastJsonUtils.CodeandMsg(response);
                                                    if (codeandmsg.getCode() == 0) {
                                                        //重新注册
                                                        Intent intent = new Intent();
                                                        // The account id is passed as a string extra, and
                                                        // the whole server reply is cached under
                                                        // MEMBEROBJECT for the registration screen.
                                                        intent.setClass(BusinessLoginActivity.this, RegisterAct0001.class);
                                                        intent.putExtra("MEMBERID", String.valueOf(userid));
                                                        aCache.put("MEMBEROBJECT", response);
                                                        startActivity(intent);
                                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                                    } else {
                                                        Utils.Toast(BusinessLoginActivity.this, codeandmsg.getMsg());
                                                    }
                                                }
                                            });

                                        }

                                        @Override
                                        public void onNegtiveClick() {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }

                            } else {
                                Utils.Toast(BusinessLoginActivity.this, codeandmsg.getMsg());
                            }
                        }
                    });
                } else {
                    Utils.Toast(getApplicationContext(), "请输入正确手机号");
                    phoneEt.startAnimation(shake);
                }
                break;
            case R.id.tv_register:
                intent.setClass(BusinessLoginActivity.this, RegisterMiddleAct.class);
                // A new registration stores this fixed marker under MEMBEROBJECT, where the
                // re-registration path stores the server reply under the same key.
                aCache.put("MEMBEROBJECT", "新用户");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }

    /**
     * Writes id, name, avatar and mobile into ACache and id, avatar and name into AppSpInfoUtils,
     * then opens BusMainAct. It finishes this screen so that Back does not return to the login
     * form.
     */
    private void loginSucess(Member member) {
        Toast.makeText(BusinessLoginActivity.this, "欢迎回来", Toast.LENGTH_SHORT).show();
        aCache.put("User_id", String.valueOf(member.getMemberid()));
        aCache.put("User_name", String.valueOf(member.getNickname()));
        aCache.put("User_url", String.valueOf(member.getAvatar()));
        aCache.put("User_mobile", String.valueOf(member.getPhone()));
        AppSpInfoUtils.setBossId(member.getMemberid() + "");
        AppSpInfoUtils.setBossAvatar(member.getAvatar());
        AppSpInfoUtils.setBossName(member.getNickname());
        startActivity(new Intent(BusinessLoginActivity.this, BusMainAct.class));
        finish();
    }

    // 手机登入解析
    public Member jsonToPhoneLogin(String jsonString) {
        member = new Member();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            member.setNickname(jsonObject.optString("name"));
            member.setMemberid(jsonObject.optInt("id"));
            member.setAvatar(jsonObject.optString("img"));
            member.setPhone(jsonObject.optString("mobile"));
            member.setIm_token(token);
            member.setIsLogin(1);

        } catch (JSONException e) {
        }
        return member;
    }


    // 验证码倒计时内部类
    public class CountDownTimerUtils extends CountDownTimer {// 计时器

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 时间间隔
         */
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            // Counts down from millisInFuture, calling onTick every countDownInterval milliseconds
            // and onFinish at the end.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays unclickable while counting. Integer division shows whole seconds
            // only: 59,999 ms remaining displays "59".
            getcoadTv.setClickable(false);
            getcoadTv.setText(millisUntilFinished / 1000 + "");

            // Rewraps the text just set as a SpannableString and greys it while counting.
            SpannableString spannableString = new SpannableString(getcoadTv
                    .getText().toString());
            getcoadTv.setText(spannableString);
            getcoadTv.setTextColor(Color.parseColor("#666666"));
        }

        @Override
        public void onFinish() {
            // Restores the label, the orange colour and clickability once the countdown ends.
            getcoadTv.setText("获取验证码");
            getcoadTv.setTextColor(Color.parseColor("#FF7B1E"));
            getcoadTv.setClickable(true);
        }
    }


}
