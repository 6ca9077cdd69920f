/*
 * Runs a three-step wizard that sets or changes a payment password. Step 0 checks an SMS code for
 * the mobile number passed in the Intent, step 1 takes a six-digit password, and step 2 takes it
 * again and posts it. The int field index holds the current step. The submit button, the back
 * button and the hardware back key all branch on index and show exactly one of ll01, ll02 or ll03.
 * When the post succeeds, the activity sends a local broadcast with action setpaypwd and finishes
 * with result code 2.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MD5Util;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.weight.PassWordLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * The wizard state lives in index and in the two PassWordLayout fields, which keep their text
 * while their pages are hidden. BaseActivity delivers the clicks for the back, submit and captcha
 * views to onClick.
 */
public class PayPwdSetAct extends BaseActivity {
    private RelativeLayout backRl;
    private TextView txt_submit;
    /**
     * This Intent extra is compared with "0" to title the page as setting the password and with
     * "1" to title it as changing it. Any other value leaves the layout's own title.
     */
    String ispaypwd;
    String userid;
    /**
     * This Intent extra is shown masked and sent as the phone number in every request. It is never
     * read back from et_phone, so the user cannot change it on this screen.
     */
    String mobile;
    private TextView title;
    private LinearLayout ll01,ll02,ll03;
    LocalBroadcastManager mLocalBroadcastManager;

    PassWordLayout passWordLayout01;
    PassWordLayout passWordLayout02;

    private TextView et_phone;
    /**
     * This field is kept so that onDestroy can cancel the countdown that is running. Each captcha
     * tap replaces it.
     */
    private CountDownTimerUtils countDownTimer;
    private TextView captchaTextView;
    EditText edt_smscode;
    /**
     * This is the wizard step: 0 is the SMS check, 1 is the first password entry and 2 is the
     * confirmation. Only onClick and onKeyDown change it.
     */
    int index = 0;
    /**
     * This progress dialog is shown before the final password post and dismissed in every network
     * callback.
     */
    private CustomDialog dialoging;

    @Override
    protected void initData() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        userid = AppSpInfoUtils.getId();
        ispaypwd = getIntent().getStringExtra("ispaypwd");
        mobile = getIntent().getStringExtra("mobile");
        backRl = findViewById(R.id.rl_back);
        txt_submit=(TextView) findViewById(R.id.txt_submit);
        passWordLayout01 = findViewById(R.id.passLayout01);
        passWordLayout02 = findViewById(R.id.passLayout02);
        et_phone = findViewById(R.id.et_phone);
        captchaTextView = findViewById(R.id.txt_captcha);
        edt_smscode = findViewById(R.id.edt_smscode);
        ll01 = findViewById(R.id.ll01);
        ll02 = findViewById(R.id.ll02);
        ll03 = findViewById(R.id.ll03);
        title = findViewById(R.id.title);

        backRl.setOnClickListener(this);
        txt_submit.setOnClickListener(this);
        captchaTextView.setOnClickListener(this);

        if (ispaypwd.equals("0")) {
            title.setText("设置代金券支付密码");
        }else if (ispaypwd.equals("1")){
            title.setText("修改代金券支付密码");
        }

        if (mobile!=null){
            // The mask keeps characters 0-2 and 7-10, so 13812345678 is shown as 138****5678. The
            // value must therefore have at least 11 characters.
            et_phone.setText(mobile.substring(0,3)+"****"+mobile.substring(7,11));
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        // phone is always the Intent's mobile value, so the step-0 checks validate that value
        // rather than anything the user typed.
        String phone = mobile;
        // The code is read on every click. The step-2 post therefore sends whatever edt_smscode
        // holds at that moment.
        String verifyCode = edt_smscode.getText().toString();
        switch (view.getId()){
            case R.id.rl_back:
                // The back button steps the wizard back one page and restores the "下一步" label, the
                // same way onKeyDown does. Only at step 0 does it close the activity.
                if (index==0){
                    finish();
                }else if (index==1){
                    index = 0;
                    txt_submit.setText("下一步");
                    ll01.setVisibility(View.VISIBLE);
                    ll02.setVisibility(View.GONE);
                }else if (index==2){
                    index=1;
                    txt_submit.setText("下一步");
                    ll02.setVisibility(View.VISIBLE);
                    ll03.setVisibility(View.GONE);
                }
                break;

            case R.id.txt_submit:
                // Step 0 checks the length, then the format through Utils.isMobileNO, then that a
                // code was entered. Each failure toasts and shakes the view at fault, and only
                // when all three pass is the code checked on the server.
                if (index==0){
                    if (phone.length() != 11) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        et_phone.startAnimation(shake);
                    } else if (!(phone.length() == 11 && Utils.isMobileNO(phone))) {
                        Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                        et_phone.startAnimation(shake);
                    } else if (verifyCode.length() == 0) {
                        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        edt_smscode.startAnimation(shake);
                    } else {
                        // This is a GET with phone and code. The wizard moves to step 1 only in
                        // onResponse and only when the parsed code is 0, so on an error or a
                        // rejected code the user stays on step 0.
                        OkHttpUtils
                                .get()
                                .url(BaseAPI.SmsGetEqCode)
                                .addParams("phone", mobile)
                                .addParams("code", verifyCode)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        dialoging.dismiss();
                                        Log.e("9527", "校验验证码: " + request.toString());
                                        Toast.makeText(PayPwdSetAct.this, request.toString(), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        dialoging.dismiss();
                                        Log.e("9527", "校验验证码: " + response);
                                        // FastJsonUtils.CodeandMsg turns the body into a code/msg
                                        // pair. A code other than 0 shows the server's msg as a
                                        // toast.
                                        codeAndmsg materiallibraryBean = FastJsonUtils.CodeandMsg(response);
                                        if (materiallibraryBean.getCode()==0){
                                            index=1;
                                            txt_submit.setText("下一步");
                                            ll01.setVisibility(View.GONE);
                                            ll02.setVisibility(View.VISIBLE);
                                        }else {
                                            Utils.Toast(PayPwdSetAct.this,materiallibraryBean.getMsg());
                                        }
                                    }
                                });
                    }
                }else if (index ==1){
                    // The first password must be exactly 6 characters before the confirmation page
                    // opens. The value stays in passWordLayout01 so that step 2 can compare
                    // against it.
                    if (passWordLayout01.getPassString().length() != 6) {
                        Utils.Toast(this, "请输入6位支付密码");
                        passWordLayout01.startAnimation(shake);
                    } else {
                        index = 2;
                        txt_submit.setText("提交");
                        ll02.setVisibility(View.GONE);
                        ll03.setVisibility(View.VISIBLE);
                    }
                }else if (index==2){
                    // The mismatch test runs before the length test, so the "请再次输入支付密码" prompt
                    // only appears when both entries are equal.
                    if (!passWordLayout02.getPassString().equals(passWordLayout01.getPassString())) {
                        Utils.Toast(getApplicationContext(), "两次输入密码不正确，请重新输入");
                        passWordLayout02.startAnimation(shake);
                    } else if (passWordLayout02.getPassString().length() != 6) {
                        Utils.Toast(this, "请再次输入支付密码");
                        passWordLayout02.startAnimation(shake);
                    } else {
                        // The dialog is shown before the post. The password is sent through
                        // MD5Util.md5, together with userId, tel and the current SMS code.
                        dialoging.show();
                        OkHttpUtils
                                .post()
                                .url(BaseAPI.MemberSetPayPassword)
                                .addParams("userId", userid)
                                .addParams("tel", phone)
                                .addParams("code", verifyCode)
                                .addParams("password", MD5Util.md5(passWordLayout02.getPassString().toString()))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        dialoging.dismiss();
                                        Log.e("9527", "修改支付密码: " + request.toString());
                                        Toast.makeText(PayPwdSetAct.this, request.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                    @Override
                                    public void onResponse(String response) {
                                        dialoging.dismiss();
                                        Log.e("9527", "修改支付密码: " + response);
                                        codeAndmsg materiallibraryBean = FastJsonUtils.CodeandMsg(response);
                                        if (materiallibraryBean.getCode()==0){
                                            // A single Intent with action setpaypwd serves as both
                                            // the local broadcast and the result data returned to
                                            // the caller with result code 2.
                                            Intent intent = new Intent();
                                            intent.setAction("setpaypwd");
                                            mLocalBroadcastManager.sendBroadcast(intent);
                                            setResult(2,intent);
                                            finish();
                                            Utils.Toast(PayPwdSetAct.this,"密码设置成功");
                                        }else {
                                            Utils.Toast(PayPwdSetAct.this,materiallibraryBean.getMsg());
                                        }
                                    }
                                });
                    }
                }
                break;

            case R.id.txt_captcha:
                // Each tap creates and starts a new 60-second timer that ticks once a second. The
                // ticks make the label unclickable until onFinish. The countdown starts before the
                // SMS request is sent.
                countDownTimer = new CountDownTimerUtils(60000, 1000);
                countDownTimer.start();
                // This POST asks the server to send an SMS to phone. The countdown keeps running
                // whether the request fails or the server returns a non-zero code.
                OkHttpUtils
                        .post()
                        .url(BaseAPI.SmsGetCode)
                        .addParams("phone", phone)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                dialoging.dismiss();
                                Log.e("9527", "获取验证码: " + request.toString());
                                Toast.makeText(PayPwdSetAct.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                dialoging.dismiss();
                                Log.e("9527", "获取验证码: " + response);
                                codeAndmsg materiallibraryBean = FastJsonUtils.CodeandMsg(response);
                                if (materiallibraryBean.getCode()==0){
                                    Toast.makeText(PayPwdSetAct.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                                }else {
                                    Utils.Toast(PayPwdSetAct.this,materiallibraryBean.getMsg());
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops the ticks from updating captchaTextView after the activity has
        // been destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 定义一个倒计时的内部类
     */
    public class CountDownTimerUtils extends CountDownTimer {
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the label and shows the remaining whole seconds; for example,
            // 59999 ms left displays as 59s.
            captchaTextView.setClickable(false);
            captchaTextView.setText(millisUntilFinished / 1000 + "s");
            SpannableString spannableString = new SpannableString(captchaTextView.getText().toString());
            captchaTextView.setText(spannableString);
            captchaTextView.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onFinish() {
            // When the 60 seconds run out, the label is restored and clicks are enabled again, so
            // another code can be requested.
            captchaTextView.setText("点击获取");
            captchaTextView.setTextColor(Color.parseColor("#ffffff"));
            captchaTextView.setClickable(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // only the back key steps the wizard back; other keys (volume...) act as usual
        if (keyCode != KeyEvent.KEYCODE_BACK){
            return super.onKeyDown(keyCode, event);
        }
        // This uses the same step-back logic as the rl_back click. Returning true consumes the
        // back key at every step, so at step 0 the activity closes only through the explicit
        // finish call.
        if (index==0){
            finish();
        }else if (index==1){
            index = 0;
            txt_submit.setText("下一步");
            ll01.setVisibility(View.VISIBLE);
            ll02.setVisibility(View.GONE);
        }else if (index==2){
            index=1;
            txt_submit.setText("下一步");
            ll02.setVisibility(View.VISIBLE);
            ll03.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_set_paypwd;
    }
}
