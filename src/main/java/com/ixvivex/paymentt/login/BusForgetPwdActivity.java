/*
 * Password reset screen for a shop account: the user asks for an SMS code for a phone number, then
 * submits the phone, the code and a new password entered twice. A valid code request starts a
 * 60-second countdown on the code button, which keeps it unclickable until the countdown finishes;
 * onDestroy cancels it. Submitting checks the fields in order and shakes the first bad one. It
 * then posts the mobile, the code and an MD5 hash of the password, and closes the screen when the
 * server returns code 0.
 */
package com.ixvivex.paymentt.login;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MD5Util;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class BusForgetPwdActivity extends BaseActivity {

    EditText phoneEditText, smscodeEditText, pwdEditText,surepwdEditText;
    TextView captchaTextView,submitTextView;
    ImageView quitImageView;

    private FrameLayout rl_back;
    private CustomDialog dialoging;
    /**
     * Created anew for each valid code request; onDestroy cancels only the one this field
     * currently refers to.
     */
    private CountDownTimerUtils countDownTimer;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public void initData() {
        // Shown only before the reset request; the callbacks of both requests dismiss it.
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        rl_back=(FrameLayout)findViewById(R.id.back);
        submitTextView=(TextView)findViewById(R.id.txt_submit);
        phoneEditText =(EditText)findViewById(R.id.et_phone);
        smscodeEditText =(EditText)findViewById(R.id.edt_smscode);
        pwdEditText =(EditText)findViewById(R.id.et_pwd);
        surepwdEditText =(EditText)findViewById(R.id.et_surepwd);
        captchaTextView =(TextView)findViewById(R.id.txt_captcha);

        rl_back.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
        captchaTextView.setOnClickListener(this);

        //密码输入框禁止输入空格
        Utils.setEditTextInhibitInputSpace(pwdEditText);
        Utils.setEditTextInhibitInputSpace(surepwdEditText);
    }


    int invitecode;
    /**
     * Refreshed from the input fields on each click, so they always hold the values of the latest
     * attempt.
     */
    String phone="", captcha="", pwd="", surepwd="";
    @Override
    public void onClick(View view) {
        // Loaded on every click and played on whichever field fails validation.
        Animation shakeAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.txt_captcha) {
            phone=phoneEditText.getText().toString();
            if(phone.length()==0){
                Utils.Toast(getApplicationContext(), "请输入手机号码");
                phoneEditText.startAnimation(shakeAnimation);
            }else if(!(phone.length()==11&& Utils.isMobileNO(phone))){
                Utils.Toast(getApplicationContext(), "请输入正确手机号");
                phoneEditText.startAnimation(shakeAnimation);
            }else{
                // 60000 ms with a 1000 ms interval gives one tick per second; the countdown starts
                // before the request, so it runs whether or not the SMS is sent.
                countDownTimer = new CountDownTimerUtils(60000, 1000);
                countDownTimer.start();
                OkHttpUtils
                        .post()
                        .url(BaseAPI.SmsGetCode)
                        .addParams("phone",phone)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                dialoging.dismiss();
                                Log.e("9527","获取验证码: " +request.toString());
                                Toast.makeText(BusForgetPwdActivity.this, "短信发送失败",Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onResponse(String s) {
                                dialoging.dismiss();
                                Log.e("9527","获取验证码: " +s);
                                codeAndmsg cam= FastJsonUtils.CodeandMsg(s);
                                if (cam.getCode()==0){
                                    Toast.makeText(BusForgetPwdActivity.this, "短信发送成功",Toast.LENGTH_SHORT).show();
                                }else{
                                    Utils.Toast(BusForgetPwdActivity.this, cam.getMsg());
                                }
                            }
                        });
            }
        } else if (id == R.id.txt_submit) {
            phone=phoneEditText.getText().toString();
            captcha=smscodeEditText.getText().toString();
            pwd=pwdEditText.getText().toString();
            surepwd=surepwdEditText.getText().toString();
            // Any length other than 11, including empty, stops here, so the next branch only
            // rejects 11-character values that fail Utils.isMobileNO; for example "138" stops at
            // this first check.
            if(phone.length()!=11){
                Toast.makeText(this, "请输入手机号",Toast.LENGTH_SHORT).show();
                phoneEditText.startAnimation(shakeAnimation);
            }else if (phone.length()!=11||!Utils.isMobileNO(phone)) {
                Toast.makeText(this, "请输入正确手机号",Toast.LENGTH_SHORT).show();
                phoneEditText.startAnimation(shakeAnimation);
            }else if(captcha.length()==0){
                Toast.makeText(this, "请输入验证码",Toast.LENGTH_SHORT).show();
                smscodeEditText.startAnimation(shakeAnimation);
            }else if(pwd.length()==0||pwd.length()<=5){
                Toast.makeText(this, "请输入6位以上字符新密码",Toast.LENGTH_SHORT).show();
                pwdEditText.startAnimation(shakeAnimation);
            }else if(surepwd.length()==0){
                Toast.makeText(this, "请输入确认密码",Toast.LENGTH_SHORT).show();
                surepwdEditText.startAnimation(shakeAnimation);
            }else if(!pwdEditText.getText().toString().equals(surepwdEditText.getText().toString())){
                Toast.makeText(this, "两次输入密码不正确，请重新输入",Toast.LENGTH_SHORT).show();
                surepwdEditText.startAnimation(shakeAnimation);
            }else{
                dialoging.show();
                OkHttpUtils
                        .post()
                        .url(BaseAPI.ShopGetPwd)
                        .addParams("mobile",phone)
                        .addParams("code",captcha)
                        .addParams("pwd", MD5Util.md5(pwd))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                dialoging.dismiss();
                                Log.e("9527","找回密码: " +request.toString());
                                Toast.makeText(BusForgetPwdActivity.this,request.toString(),Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String s) {
                                dialoging.dismiss();
                                Log.e("9527","找回密码: " +s);
                                codeAndmsg cam= FastJsonUtils.CodeandMsg(s);
                                if (cam.getCode()==0){
                                    // On success the screen closes and the toast confirms the
                                    // reset.
                                    finish();
                                    Utils.Toast(BusForgetPwdActivity.this, "密码重置成功");
                                }else{
                                    Utils.Toast(BusForgetPwdActivity.this, cam.getMsg());
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from updating the button once the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取验证码倒计时，倒计时期间按钮不可点击
     */
    public class CountDownTimerUtils extends CountDownTimer {
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onTick(long million) {
            captchaTextView.setClickable(false);
            captchaTextView.setText(million/1000+"s");//设置倒计时时间
            SpannableString mSpannableString1 = new SpannableString(captchaTextView.getText().toString());
            captchaTextView.setText(mSpannableString1);
            captchaTextView.setTextColor(Color.parseColor("#ffffff"));
        }
        @Override
        public void onFinish() {
            captchaTextView.setText("点击获取");
            captchaTextView.setTextColor(Color.parseColor("#ffffff"));
            captchaTextView.setClickable(true);
        }
    }
}
