/*
 * Final screen of registration: it shows the time and num values passed in the intent and waits
 * for the user to tap go. The tap sends a local "register_finish" broadcast and closes the screen.
 * doLogin posts the passed-in mobile and an MD5 hash of the password to the shop login endpoint.
 * It then reads the account review status from the response, showing a reminder dialog for pending
 * or rejected accounts.
 */
package com.ixvivex.paymentt.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MD5Util;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActFinish extends BaseActivity {
    TextView goTv;
    private TextView timeTv,numTv;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Both come from the launching intent's "mobile" and "pwd" extras and are used only by
     * doLogin.
     */
    String mobile,pwd;
    private CommonDialog dialog;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_save_finish;
    }

    @Override
    protected void initData() {
        dialog=new CommonDialog(this);
        mobile=getIntent().getStringExtra("mobile");
        pwd=getIntent().getStringExtra("pwd");

        goTv = (TextView)findViewById(R.id.tv_go);
        timeTv = (TextView)findViewById(R.id.tv_time);
        numTv = (TextView)findViewById(R.id.tv_num);

        timeTv.setText(getIntent().getStringExtra("time"));
        numTv.setText(getIntent().getStringExtra("num"));

        goTv.setOnClickListener(this);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_go) {
            Intent intent = new Intent();
            intent.setAction("register_finish");
            // Sent in-process before finishing, so receivers registered for "register_finish" can
            // react once this screen closes.
            mLocalBroadcastManager.sendBroadcast(intent);
            finish();
        }
    }

    /**
     * Logs in with the stored credentials and reacts to the review status inside the response's
     * data object; any non-zero code only shows the server message.
     */
    private void doLogin() {
        OkHttpUtils
                .post()
                .url(BaseAPI.ShopLogin)
                .addParams("mobile",mobile)
                .addParams("password", MD5Util.md5(pwd))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("9527","登陆: " +request.toString());
                        Toast.makeText(RegisterActFinish.this, request.toString(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s) {
                        Log.e("9527","登陆: " +s);
                        codeAndmsg cam= FastJsonUtils.CodeandMsg(s);
                        if (cam.getCode()==0){
                            JSONObject jsonObj = null;
                            try {
                                // The data field is itself parsed as a JSON object; a parse
                                // failure only prints its stack trace.
                                String dataJson=FastJsonUtils.jobBean(s).optString("data");
                                jsonObj = new JSONObject(dataJson);
                            } catch (JSONException e) {e.printStackTrace();}
                            int  status= jsonObj.optInt("status");//状态 0待审核 1正常 2失败
                            int  id= jsonObj.optInt("id");//商家
                            String  cause= jsonObj.optString("cause");//审核不通过原因
                            // Status 1 and any value other than 0 or 2 show nothing.
                            if (status==1){

                            }else if (status==0){
                                // Pending review: both dialog buttons only close the dialog.
                                dialog.setMessage("你的账户正在审核中，请耐心等待")
                                        .setTitle("提醒").setPositive("知道了").setNegtive("离开")
                                        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {dialog.dismiss();}
                                    @Override
                                    public void onNegtiveClick() {dialog.dismiss();}
                                }).show();
                            }else if (status==2){
                                // Rejected: the server-supplied cause is appended to the message,
                                // and both buttons only close the dialog.
                                dialog.setMessage("很抱歉，你的账户审核不通过，被拒原因"+cause)
                                        .setTitle("提醒").setPositive("知道了").setNegtive("离开")
                                        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {dialog.dismiss();}
                                    @Override
                                    public void onNegtiveClick() {dialog.dismiss();}
                                }).show();
                            }
                        }else{
                            Utils.Toast(RegisterActFinish.this, cam.getMsg());
                        }
                    }
                });
    }
}
