/*
 * Sets or changes the user's login password, using the "ispwd" intent extra to choose the mode.
 * "0" hides the old-password row and sends an empty oldPw. "1" shows it and requires it. onClick
 * validates the fields in a fixed order, shaking and toasting on the first failure, then posts the
 * request. On success it returns result code 2 and closes.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class PwdSetAct extends BaseActivity {

    /**
     * "0" means no password exists yet and one is being set; "1" means an existing password is
     * being changed. Any other value leaves the title and row visibility as laid out, and submit
     * does nothing.
     */
    String ispwd;
    String userid;
    String oldpwd;
    String newpwd01;
    String newpwd02;

    private CustomDialog dialoging;
    private RelativeLayout backRl;
    private TextView title;
    private EditText et_oldpwd;
    private EditText et_newpwd01;
    private EditText et_newpwd02;
    private LinearLayout ll_oldpwd;
    private TextView txt_submit;

    @Override
    protected void initData() {
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");

        userid = AppSpInfoUtils.getId();
        // Logs the stored user id, which is later sent as the userId parameter.
        Log.e("9527","用户id: "+userid);
        Intent intent = getIntent();
        ispwd = intent.getStringExtra("ispwd");

        backRl = (RelativeLayout)findViewById(R.id.rl_back);
        et_oldpwd = (EditText)findViewById(R.id.et_oldpwd);
        et_newpwd01 = (EditText)findViewById(R.id.et_newpwd01);
        et_newpwd02 = (EditText)findViewById(R.id.et_newpwd02);
        ll_oldpwd = (LinearLayout)findViewById(R.id.ll_oldpwd);
        txt_submit = (TextView)findViewById(R.id.txt_submit);
        title = (TextView)findViewById(R.id.title);

        backRl.setOnClickListener(this);
        txt_submit.setOnClickListener(this);

        if (ispwd.equals("0")){
            title.setText("设置登录密码");
            ll_oldpwd.setVisibility(View.GONE);
        }else if (ispwd.equals("1")){
            title.setText("修改登录密码");
            ll_oldpwd.setVisibility(View.VISIBLE);
        }
        // Applied to all three fields so none of the passwords can contain spaces.
        Utils.setEditTextInhibitInputSpace(et_oldpwd);
        Utils.setEditTextInhibitInputSpace(et_newpwd01);
        Utils.setEditTextInhibitInputSpace(et_newpwd02);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    public void onClick(View view) {

        // An empty intent passed back with result code 2; the caller gets only the code.
        Intent intent = new Intent();
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        // All three fields are read on every click, including back, so the submit branches see the
        // current text.
        oldpwd = et_oldpwd.getText().toString();
        newpwd01 = et_newpwd01.getText().toString();
        newpwd02 = et_newpwd02.getText().toString();

        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_submit:
                if (ispwd.equals("1")){
                    // Checks stop at the first failure: old password present, new one at least 6
                    // characters, confirmation present, then both entries equal. For example
                    // "abc12" (5 characters) stops at the second check.
                    if (oldpwd.length() == 0) {
                        Utils.Toast(getApplicationContext(), "请输入原密码");
                        et_oldpwd.startAnimation(shake);

                        return;
                    } else if (newpwd01.length() == 0 || newpwd01.length() < 6) {
                        Utils.Toast(getApplicationContext(), "请输入6-12位密码");
                        et_newpwd01.startAnimation(shake);
                        return;
                    } else if (newpwd02.length() == 0) {
                        Utils.Toast(getApplicationContext(), "请再次输入密码");
                        et_newpwd02.startAnimation(shake);
                        return;
                    } else if (!newpwd01.equals(newpwd02)) {
                        Utils.Toast(getApplicationContext(), "两次输入密码不正确，请重新输入");
                        et_newpwd02.startAnimation(shake);
                        return;
                    }else {
                        dialoging.show();
                        // Both passwords pass through MD5Util.md5 before sending, so the raw text
                        // never goes out as a parameter.
                        OkHttpUtils.post()
                                .url(BaseAPI.MemberSetPassword)
                                .addParams("userId",userid)
                                .addParams("oldPw",MD5Util.md5(oldpwd))
                                .addParams("newPw",MD5Util.md5(newpwd01))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        dialoging.dismiss();
                                        Log.e("9527","登录密码修改: "+request.toString());
                                        // On failure the request's string form is shown to the
                                        // user, and the screen stays open for another try.
                                        Toast.makeText(PwdSetAct.this,request.toString(),Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        dialoging.dismiss();
                                        Log.e("9527","登录密码修改: "+response);
                                        codeAndmsg data = FastJsonUtils.CodeandMsg(response);
                                        if (data.getCode() == 0) {
                                            // The result is set before finish so the calling
                                            // activity receives code 2. A nonzero server code
                                            // keeps the screen open and shows the server's
                                            // message.
                                            setResult(2,intent);
                                            finish();
                                            Utils.Toast(PwdSetAct.this, "密码设置成功");
                                        } else {
                                            Utils.Toast(PwdSetAct.this,data.getMsg());
                                        }

                                    }
                                });
                    }

                }else if (ispwd.equals("0")){
                    // Set mode skips the old-password check; the remaining checks and their order
                    // match the change branch.
                    if (newpwd01.length() == 0 || newpwd01.length() < 6) {
                        Utils.Toast(getApplicationContext(), "请输入6-12位密码");
                        et_newpwd01.startAnimation(shake);
                        return;
                    } else if (newpwd02.length() == 0) {
                        Utils.Toast(getApplicationContext(), "请再次输入密码");
                        et_newpwd02.startAnimation(shake);
                        return;
                    } else if (!newpwd01.equals(newpwd02)) {
                        Utils.Toast(getApplicationContext(), "两次输入密码不正确，请重新输入");
                        et_newpwd02.startAnimation(shake);
                        return;
                    }else {
                        dialoging.show();
                        // Same endpoint as the change branch, but oldPw is sent empty, so the
                        // server gets no old password in set mode.
                        OkHttpUtils.post()
                                .url(BaseAPI.MemberSetPassword)
                                .addParams("userId",userid)
                                .addParams("oldPw","")
                                .addParams("newPw",MD5Util.md5(newpwd01))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        dialoging.dismiss();
                                        Log.e("9527","登录密码修改: "+request.toString());
                                        Toast.makeText(PwdSetAct.this,request.toString(),Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        dialoging.dismiss();
                                        Log.e("9527","登录密码修改: "+response);
                                        codeAndmsg data = FastJsonUtils.CodeandMsg(response);
                                        if (data.getCode() == 0) {
                                            setResult(2,intent);
                                            finish();
                                            Utils.Toast(PwdSetAct.this, "密码设置成功");
                                        } else {
                                            Utils.Toast(PwdSetAct.this,data.getMsg());
                                        }

                                    }
                                });
                    }
                }
                break;
            default:
                break;
        }
    }
}
