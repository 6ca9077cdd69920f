/*
 * Runs the member login screen in one of two modes held in logintype. In mode 0, phone number and
 * password go to BaseAPI.SmsPwlogin. In mode 1, phone number and SMS code go to BaseAPI.SmsPlogin,
 * after tv_getcoad has requested the code and started a 60-second CountDownTimerUtils. onClick
 * reads every input field on each click, checks the fields of the current mode, then shows
 * dialoging and calls the matching doonLogin method. Both success paths fill token and member
 * through jsonToPhoneLogin and pass control to loginSucess, which saves or clears remembered
 * credentials, stores profile values, broadcasts "loginin" locally and opens MainActivity. A
 * LocalReceiver registered in initData closes this screen on a local "registersuccess" broadcast,
 * and onDestroy unregisters it.
 */
package com.ixvivex.paymentt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.MainActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MD5Util;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.bus.BusinessLoginActivity;
import com.ixvivex.paymentt.data.Member;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.login.RegisterActivity;
import com.ixvivex.paymentt.login.UserForgetPwdActivity;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view registers this activity as its listener, so all taps are routed through the
 * single switch in onClick.
 */
public class LoginActivity extends BaseActivity {

    private FrameLayout back;
    private ImageView iv_qq;
    private TextView getcoadTv;
    private EditText phoneEt, coadEt;
    private ImageView iv_login_type, iv_buslogin;
    private TextView tv_login_type, tv_yinsi, tv_yonghu;
    private TextView goTv, forget, tv_register;
    /**
     * Snapshots of the code-mode fields, refreshed at the start of every onClick;
     * doonLoginByPhoneMember reads these copies rather than the views.
     */
    private String phonestr, coadstr;
    ACache aCache;
    private ImageView iv_weixin;
    private CustomDialog dialoging;
    Member member;
    private CheckBox check_box;
    private LinearLayout ll_pwd, ll_code;
    private EditText et_phone02, et_pwd;
    /**
     * 0 is password mode, with ll_pwd shown; 1 is SMS-code mode, with ll_code shown. It starts at
     * 0, and the tv_login_type and iv_login_type taps flip it between the two.
     */
    int logintype = 0;
    private String phone02str, pwdstr;
    LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver mLocalReceiver;
    /**
     * Filled from the login response before jsonToPhoneLogin runs, because that method copies this
     * field into the Member.
     */
    String token;
    /**
     * Holds the latest timer so that onDestroy can cancel it; each valid code request replaces it
     * with a new one.
     */
    private CountDownTimerUtils countDownTimer;

    /**
     * Closes the login screen when another screen sends the local "registersuccess" broadcast, so
     * the user does not land back here after registering.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equalsIgnoreCase("registersuccess")) {
                finish();
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        phoneEt = (EditText) findViewById(R.id.et_phone);
        back = (FrameLayout) findViewById(R.id.back);
        check_box = (CheckBox) findViewById(R.id.check_box);
        tv_yonghu = (TextView) findViewById(R.id.tv_yonghu);
        tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
        iv_buslogin = (ImageView) findViewById(R.id.iv_buslogin);

        et_pwd = findViewById(R.id.et_pwd);
        et_phone02 = findViewById(R.id.et_phone02);
        tv_login_type = (TextView) findViewById(R.id.tv_login_type);
        iv_login_type = (ImageView) findViewById(R.id.iv_login_type);
        ll_code = (LinearLayout) findViewById(R.id.ll_code);
        forget = findViewById(R.id.forget);
        ll_pwd = (LinearLayout) findViewById(R.id.ll_pwd);
        goTv = (TextView) findViewById(R.id.tv_go);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        tv_register = (TextView) findViewById(R.id.tv_register);
        getcoadTv = (TextView) findViewById(R.id.tv_getcoad);
        coadEt = (EditText) findViewById(R.id.et_coad);
        iv_qq = (ImageView) findViewById(R.id.iv_qq);

        goTv.setOnClickListener(this);
        check_box.setOnClickListener(this);
        tv_login_type.setOnClickListener(this);
        iv_login_type.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
        iv_buslogin.setOnClickListener(this);
        forget.setOnClickListener(this);
        getcoadTv.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_yonghu.setOnClickListener(this);
        tv_yinsi.setOnClickListener(this);
        // Blocks space characters in the password field through the Utils helper.
        Utils.setEditTextInhibitInputSpace(et_pwd);
        // The fields are prefilled only when a phone number was saved and the remember flag is
        // set. et_pwd receives the stored value, which loginSucess wrote as an MD5 string;
        // doonLoginByPhonePwdMember therefore compares against that stored value before hashing.
        if (AppSpInfoUtils.getUserLoginPhone() != null) {
            if (AppSpInfoUtils.isUserLoginType()) {
                check_box.setChecked(true);
                et_phone02.setText(AppSpInfoUtils.getUserLoginPhone());
                et_pwd.setText(AppSpInfoUtils.getUserLoginPass());
            } else {
                check_box.setChecked(false);
            }
        }
        // Registered through the LocalBroadcastManager, so only broadcasts sent inside this app
        // reach LocalReceiver.
        IntentFilter intent = new IntentFilter();
        intent.addAction("registersuccess");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intent);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching getcoadTv after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clearing the reference after unregistering keeps a second pass through onDestroy from
        // unregistering again.
        if (mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
            mLocalReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        // The four field values are read here for every click, even taps that do not use them, so
        // the login methods below see the text as it was at click time.
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        Intent intent = new Intent();
        phonestr = phoneEt.getText().toString();
        coadstr = coadEt.getText().toString();//验证码

        pwdstr = et_pwd.getText().toString();//密码
        phone02str = et_phone02.getText().toString();//手机号码

        switch (view.getId()) {
            case R.id.iv_buslogin:
                intent.setClass(this, BusinessLoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_getcoad:
                // An empty number and a malformed number get different toasts. Both shake phoneEt
                // and send no request.
                if (phonestr.length() == 0) {
                    Utils.Toast(getApplicationContext(), "请输入手机号码");
                    phoneEt.startAnimation(shake);
                } else {
                    if (phonestr.length() == 11 && Utils.isMobileNO(phonestr)) {
                        // The timer starts before the request is sent, so the button locks at once
                        // and stays locked for 60000 ms even if sending fails. It ticks every 1000
                        // ms.
                        countDownTimer = new CountDownTimerUtils(60000, 1000);
                        countDownTimer.start();
                        OkHttpUtils
                                .post()
                                .url(BaseAPI.SmsGetCode)
                                .addParams("phone", phonestr)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        dialoging.dismiss();
                                        Log.e("9527", "获取验证码: " + request.toString());
                                        Toast.makeText(LoginActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                                    }
                                    @Override
                                    public void onResponse(String response) {
                                        dialoging.dismiss();
                                        Log.e("9527", "获取验证码: " + response);
                                        codeAndmsg cm = FastJsonUtils.CodeandMsg(response);
                                        // A code of 0 from FastJsonUtils.CodeandMsg means success;
                                        // any other code shows the server's message.
                                        if (cm.getCode() == 0) {
                                            Toast.makeText(LoginActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Utils.Toast(LoginActivity.this, cm.getMsg());
                                        }
                                    }
                                });
                    } else {
                        Utils.Toast(getApplicationContext(), "请输入正确手机号");
                        phoneEt.startAnimation(shake);
                    }
                }
                break;
            case R.id.iv_login_type:
            case R.id.tv_login_type:
                // Toggles the mode. The label is set to the name of the other mode, the one the
                // next tap would switch to.
                if (logintype == 0) {
                    logintype = 1;
                    tv_login_type.setText("账户密码登录");
                    ll_code.setVisibility(View.VISIBLE);
                    ll_pwd.setVisibility(View.GONE);
                } else if (logintype == 1) {
                    logintype = 0;
                    tv_login_type.setText("验证码登录");
                    ll_code.setVisibility(View.GONE);
                    ll_pwd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.forget:
                intent.setClass(this, UserForgetPwdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;

            case R.id.tv_go:

                // Code mode checks phoneEt and coadEt.
                if (logintype == 1) {
                    if (phonestr.length() == 0) {
                        Utils.Toast(getApplicationContext(), "请输入手机号码");
                        phoneEt.startAnimation(shake);
                    } else {
                        if (phonestr.length() == 11 && Utils.isMobileNO(phonestr)) {
                            if (coadstr.length() == 0) {
                                Utils.Toast(getApplicationContext(), "请输入验证码");
                                coadEt.startAnimation(shake);
                            } else {
                                dialoging.show();
                                doonLoginByPhoneMember();
                            }
                        } else {
                            Utils.Toast(getApplicationContext(), "请输入正确手机号");
                            phoneEt.startAnimation(shake);
                        }
                    }
                } else if (logintype == 0) {
                    // Password mode checks et_phone02 and et_pwd.
                    if (phone02str.length() == 0) {
                        Utils.Toast(getApplicationContext(), "请输入手机号码");
                        et_phone02.startAnimation(shake);
                    } else {
                        if (phone02str.length() == 11 && Utils.isMobileNO(phone02str)) {
                            if (pwdstr.length() == 0) {
                                Utils.Toast(getApplicationContext(), "请输入密码");
                                et_pwd.startAnimation(shake);
                            } else {
                                dialoging.show();
                                doonLoginByPhonePwdMember();
                            }
                        } else {
                            Utils.Toast(getApplicationContext(), "请输入正确手机号");
                            et_phone02.startAnimation(shake);
                        }
                    }
                }
                break;

            case R.id.tv_register:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_yonghu:
                intent.setClass(this, WebViewAct.class);
                intent.putExtra("url", "http://app-site.example/agreement.html");
                intent.putExtra("title", "用户使用许可协议");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_yinsi:
                intent.setClass(this, WebViewAct.class);
                intent.putExtra("url", "http://app-site.example/privacy.html");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }

    /**
     * Drives the countdown label on getcoadTv. While it runs the label is unclickable, which stops
     * repeated code requests.
     */
    public class CountDownTimerUtils extends CountDownTimer {

        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getcoadTv.setClickable(false);
            // Integer division truncates, so 59999 ms left shows as "59s" and 999 ms shows as
            // "0s".
            getcoadTv.setText(millisUntilFinished / 1000 + "s");

            SpannableString spannableString = new SpannableString(getcoadTv.getText().toString());

            getcoadTv.setText(spannableString);
            getcoadTv.setTextColor(Color.parseColor("#ffffff"));

        }

        @Override
        public void onFinish() {
            // The original label and clickability come back only when the full 60 seconds have run
            // out.
            getcoadTv.setText("获取验证码");
            getcoadTv.setTextColor(Color.parseColor("#ffffff"));
            getcoadTv.setClickable(true);
        }
    }

    /**
     * Posts phonestr and the code as "pcode". When the response code is 0, it reads the "data"
     * object through FastJsonUtils.jobBean.
     */
    private void doonLoginByPhoneMember() {
        dialoging.show();
        OkHttpUtils
                .post()
                .url(BaseAPI.SmsPlogin)
                .addParams("phone", phonestr)
                .addParams("pcode", coadstr)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Log.e("9527", "登陆: " + request.toString());
                        Toast.makeText(LoginActivity.this, request.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        // the response carries the session token, so its body is not logged
                        Log.e("9527", "登陆");
                        codeAndmsg cm = FastJsonUtils.CodeandMsg(response);
                        if (cm.getCode() == 0) {
                            try {
                                // The token is read before "info" is parsed because
                                // jsonToPhoneLogin copies the token field into the new Member. A
                                // JSONException here skips the remaining assignments.
                                JSONObject object = new JSONObject(FastJsonUtils.jobBean(response).optString("data"));
                                token = object.optString("token");
                                // jsonToPhoneLogin also writes the member field itself, and the
                                // return value is assigned to the same field.
                                member = jsonToPhoneLogin(object.getString("info"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            loginSucess(member);
                        } else {
                            Utils.Toast(LoginActivity.this, cm.getMsg());
                        }
                    }
                });
    }

    /**
     * Posts et_phone02's number as "tel" and the password as "password". It parses the response
     * the same way doonLoginByPhoneMember does.
     */
    private void doonLoginByPhonePwdMember() {
        dialoging.show();
        OkHttpUtils
                .post()
                .url(BaseAPI.SmsPwlogin)
                .addParams("tel", phone02str)
                .addParams("password", pwdstr.equals(AppSpInfoUtils.getUserLoginPass()) ? pwdstr : MD5Util.md5(pwdstr))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Log.e("9527", "登陆: " + request.toString());
                        Toast.makeText(LoginActivity.this, request.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        // the response carries the session token, so its body is not logged
                        Log.e("9527", "登陆");
                        codeAndmsg cm = FastJsonUtils.CodeandMsg(response);
                        if (cm.getCode() == 0) {
                            try {
                                JSONObject object = new JSONObject(FastJsonUtils.jobBean(response).optString("data"));
                                token = object.optString("token");
                                member = jsonToPhoneLogin(object.getString("info"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            loginSucess(member);
                        } else {
                            Utils.Toast(LoginActivity.this, cm.getMsg());
                        }
                    }
                });
    }

    private void loginSucess(Member member) {
        // The phone number saved is always et_phone02's text, whichever mode was used to log in.
        if (check_box.isChecked()) {
            AppSpInfoUtils.setUserLoginPhone(et_phone02.getText().toString());
            // the MD5 the password login sends (a refilled one as it is), never the password itself
            AppSpInfoUtils.setUserLoginPass(pwdstr.isEmpty() || pwdstr.equals(AppSpInfoUtils.getUserLoginPass()) ? pwdstr : MD5Util.md5(pwdstr));
            // Writes the flag value for remembered (1 here, 0 below); these are the values that
            // initData reads back through isUserLoginType.
            AppSpInfoUtils.setUserLoginType(1);
        } else {
            // Clearing the saved phone and password means the next launch finds no saved phone and
            // prefills nothing.
            AppSpInfoUtils.setUserLoginPhone(null);
            AppSpInfoUtils.setUserLoginPass(null);
            AppSpInfoUtils.setUserLoginType(0);
        }
        Toast.makeText(this, "欢迎回来", Toast.LENGTH_SHORT).show();
        // Appending "" turns the id into a String. A null nickname on the next line becomes the
        // text "null".
        AppSpInfoUtils.setId(member.getMemberid() + "");
        AppSpInfoUtils.setStudentName(member.getNickname() + "");
        AppSpInfoUtils.setStudentIcon(member.getAvatar());
        AppSpInfoUtils.setLogin(1);
        aCache.put("USERIDFORPRO", member.getId());
        Intent broad = new Intent();
        // Tells other parts of the app, through the same local broadcast manager, that a login has
        // happened.
        broad.setAction("loginin");
        mLocalBroadcastManager.sendBroadcast(broad);
        Intent intent01 = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent01);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        // Finishing removes login from the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }

    /**
     * Builds a Member from the "info" JSON: nickName, id as memberid, and avatar. It copies the
     * current token and sets isLogin to 1. Missing keys give "" from optString and 0 from optInt.
     * A malformed string leaves a blank Member that is still returned and stored in the member
     * field.
     */
    public Member jsonToPhoneLogin(String jsonStr) {
        member = new Member();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
            member.setNickname(jsonObject.optString("nickName"));
            member.setMemberid(jsonObject.optInt("id"));
            member.setAvatar(jsonObject.optString("avatar"));
            member.setIm_token(token);
            member.setIsLogin(1);
        } catch (JSONException e) {

        }
        return member;
    }


}
