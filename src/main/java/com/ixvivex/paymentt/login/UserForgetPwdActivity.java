/*
 * Lets a user reset a forgotten password using a phone number, an SMS code and a new password
 * typed twice. initData binds the views and sends all three clickable views to onClick. onClick
 * either checks the form and posts the reset request, or asks the server to send an SMS code. The
 * SMS button is locked by a 60-second CountDownTimerUtils, which onDestroy cancels. Both server
 * replies are parsed into a code and message, and code 0 means success.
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

/**
 * 找回密码
 */
public class UserForgetPwdActivity extends BaseActivity {
private FrameLayout rl_back;
ImageView quitImageView;
TextView submitTextView;
EditText phoneEditText,smscodeEditText,pwdEditText,surepwdEditText;
    /**
     * Never read in this class.
     */
    int invitecode;
    TextView captchaTextView;
    /**
     * Created anew each time a valid SMS request is sent. It stays null until then, so onDestroy
     * checks it for null before cancelling.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Progress dialog for the password reset request; the submit branch shows it and both of its
     * callbacks dismiss it.
     */
    private CustomDialog dialoging;
    /**
     * These four fields hold the last values read from the inputs. The submit branch fills all
     * four, and the SMS branch updates only phone.
     */
    String phone="";
    String captcha="";
    String pwd="";
    String surepwd="";

    @Override
    public void initData() {
        // The dialog is built once here and reused for every submission.
        dialoging = new CustomDialog(UserForgetPwdActivity.this, R.style.CustomDialog, "数据提交中...");
        rl_back = findViewById(R.id.back);
        submitTextView = findViewById(R.id.txt_submit);
        phoneEditText = findViewById(R.id.et_phone);
        smscodeEditText = findViewById(R.id.edt_smscode);
        pwdEditText = findViewById(R.id.et_pwd);
        surepwdEditText = findViewById(R.id.et_surepwd);
        captchaTextView = findViewById(R.id.txt_captcha);
        // The activity is the click listener, so each of these views is dispatched by its id in
        // onClick.
        rl_back.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
        captchaTextView.setOnClickListener(this);
        //限制输入空格
        Utils.setEditTextInhibitInputSpace(pwdEditText);
        Utils.setEditTextInhibitInputSpace(surepwdEditText);
    }
    @Override
    public void onClick(View v) {
        // The shake animation is loaded on every click and played on whichever input fails its
        // check.
        Animation shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);//添加抖动效果
        int id = v.getId();
        if (id == R.id.back) {
           finish();
        } else if (id == R.id.txt_submit) {
            phone = phoneEditText.getText().toString();
            captcha = smscodeEditText.getText().toString();
            pwd = pwdEditText.getText().toString();
            surepwd = surepwdEditText.getText().toString();
            // The checks run in a fixed order and stop at the first failure: phone length, phone
            // format, code present, password length, confirmation present, then the two passwords
            // matching.
            if (phone.length() != 11) {
                Toast.makeText(UserForgetPwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                phoneEditText.startAnimation(shakeAnimation);
            } else if (phone.length() == 11 && Utils.isMobileNO(phone)!=true) {
                Toast.makeText(UserForgetPwdActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                phoneEditText.startAnimation(shakeAnimation);
            } else if (phone.length() == 11 && Utils.isMobileNO(phone)==true) {
                if (captcha.length() == 0) {
                    Toast.makeText(UserForgetPwdActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    smscodeEditText.startAnimation(shakeAnimation);
                } else if (pwd.length() == 0 || pwd.length() <= 5) {
                    Toast.makeText(UserForgetPwdActivity.this, "请输入6位以上字符新密码", Toast.LENGTH_SHORT).show();
                    pwdEditText.startAnimation(shakeAnimation);
                }else if (surepwd.length() == 0) {
                    Toast.makeText(UserForgetPwdActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
                    surepwdEditText.startAnimation(shakeAnimation);
                }else if (pwdEditText.getText().toString().equals(surepwdEditText.getText().toString())!=true) {
                    Toast.makeText(UserForgetPwdActivity.this,"两次输入密码不正确，请重新输入",Toast.LENGTH_SHORT).show();
                    surepwdEditText.startAnimation(shakeAnimation);
                } else {
                    // The new password goes to the server only as its MD5 hash, together with the
                    // plain mobile number and SMS code.
                    dialoging.show();
                    //提交忘记登录密码数据
                    OkHttpUtils.post()
                            .url(BaseAPI.MemberGetPwd)
                            .addParams("mobile", phone)
                            .addParams("code", captcha)
                            .addParams("pwd", MD5Util.md5(pwd))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    dialoging.dismiss();
                                    Log.e("9527","找回密码: "+request.toString() );
                                    // The toast shows the request's string form, not the exception
                                    // text.
                                    Toast.makeText(UserForgetPwdActivity.this, request.toString(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response) {
                                    dialoging.dismiss();
                                    Log.e("9527","找回密码: "+response );
                                    codeAndmsg codeAndmsg= FastJsonUtils.CodeandMsg(response);
                                    // Code 0 closes the screen and confirms the reset. Any other
                                    // code leaves the form as it is and shows the server's
                                    // message.
                                    if (codeAndmsg.getCode()==0){
                                       finish();
                                        Utils.Toast(UserForgetPwdActivity.this,"密码重置成功");

                                } else {
                                        Utils.Toast(UserForgetPwdActivity.this,codeAndmsg.getMsg());
                                }
                          }
                      });
                }

            }

        } else if(id ==R.id.txt_captcha){
            //获取短信验证码
            phone = phoneEditText.getText().toString();
            // An empty number asks for input, and a valid 11-digit number sends the request. Any
            // other input, such as the 7-digit "1380013", falls to the final else branch.
            if (phone.length() == 0) {
                Utils.Toast(getApplicationContext(),"请输入手机号码");
                phoneEditText.startAnimation(shakeAnimation);
            } else if (phone.length() == 11 && Utils.isMobileNO(phone)==true) {
              //启动计时器
                mCountDownTimerUtils = new CountDownTimerUtils(60000, 1000);
                mCountDownTimerUtils.start();
                OkHttpUtils.post()
                        .url(BaseAPI.SmsGetCode)
                        .addParams("phone", phone)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                dialoging.dismiss();
                                Log.e("9527","获取验证码: "+request.toString() );
                                Toast.makeText(UserForgetPwdActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                dialoging.dismiss();
                                Log.e("9527","获取验证码: "+response );
                                codeAndmsg codeAndmsg= FastJsonUtils.CodeandMsg(response);
                                // On success only a toast is shown, and the countdown keeps
                                // running.
                                if (codeAndmsg.getCode()==0){
                                    Toast.makeText(UserForgetPwdActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Utils.Toast(UserForgetPwdActivity.this,codeAndmsg.getMsg());
                                }
                            }
                        });
            } else  {
            Utils.Toast(getApplicationContext(),"请输入正确手机号");
            phoneEditText.startAnimation(shakeAnimation);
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
        // Cancelling stops onTick and onFinish from updating captchaTextView after the activity is
        // gone.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    /**
     * Inner (non-static) timer, so its callbacks can reach captchaTextView through the enclosing
     * activity.
     */
    public class CountDownTimerUtils extends CountDownTimer {

        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the SMS button unclickable on every tick, so no second request can start until
            // onFinish.
            captchaTextView.setClickable(false);
            // Integer division shows whole seconds left: 59400 ms becomes "59s".
            captchaTextView.setText(millisUntilFinished / 1000 + "s");
            // Wraps the text just set and sets it back, so the visible text is unchanged.
            SpannableString spannableString = new SpannableString(captchaTextView.getText().toString());  //富文本
            //设置专门存贮富文本的的textview，例如：60s
            captchaTextView.setText(spannableString);
            captchaTextView.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onFinish() {
            captchaTextView.setText("点击获取");
            captchaTextView.setTextColor(Color.parseColor("#ffffff"));
            // Lets the user request a new code once the minute ends.
            captchaTextView.setClickable(true);
        }
    }
}
