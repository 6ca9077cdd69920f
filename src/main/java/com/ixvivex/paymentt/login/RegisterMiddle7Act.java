/*
 * The last step of a merchant sign-up. The screen collects a phone number, a password, an SMS
 * code, an invite code, a region and consent to the agreement, then registers the merchant.
 * Tapping the captcha view sends a request for an SMS code and starts a 60-second countdown.
 * Tapping tv_go validates the inputs and saves them into AppSpInfoUtils, then calls
 * doRegisterForBus. That method checks the SMS code first and posts the full merchant map only if
 * the check succeeds; on success it opens RegisterActFinish and closes this screen. The region ids
 * arrive from ChooseAddressOnLineActivity through onActivityResult, and a local "register_finish"
 * broadcast also closes the screen while the receiver is registered between initData and
 * onDestroy.
 */
package com.ixvivex.paymentt.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.mvplibrary.base.BaseActivity;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MD5Util;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.ChooseAddressOnLineActivity;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterMiddle7Act extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_invitcode)
    EditText et_invitcode;
    @BindView(R.id.et_coad)
    EditText et_coad;
    @BindView(R.id.txt_captcha)
    TextView getcoadTv;
    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.iv_aggress)
    ImageView aggressIv;
    /**
     * Passed to openActForResult, but onActivityResult never checks it and reacts only to the
     * result code 3.
     */
    private static final int REQUESTCODE = 1;
    /**
     * Replaced by a new timer each time an SMS code is requested, and cancelled in onDestroy.
     */
    private CountDownTimerUtils timer;


    /**
     * One handler serves all six views and dispatches on the id of the clicked view; the listeners
     * are attached by RegisterMiddle7Act_ViewBinding.
     */
    @OnClick({R.id.tv_back, R.id.tv_go, R.id.fl_aggress, R.id.txt_captcha,
            R.id.tv_address, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_go:
                // The checks run in a fixed order and stop at the first failure, each showing a
                // toast and shaking the field. Here the phone is only checked for being empty; its
                // format is checked only in the captcha branch.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请输入手机号码");
                    Utils.shake(et_phone);
                    return;
                }
                // Emptiness is tested on trimmed text, but the 6 to 12 length is measured on the
                // raw text, so spaces count: "  abc  " has length 7 and passes.
                if (TextUtils.isEmpty(et_pwd.getText().toString().trim()) || et_pwd.getText().toString().length() < 6 ||
                        et_pwd.getText().toString().length() > 12) {
                    Utils.Toast(getApplicationContext(), "请输入6-12位密码");
                    Utils.shake(et_pwd);
                    return;
                }
                if (TextUtils.isEmpty(et_coad.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请输入验证码");
                    Utils.shake(et_coad);
                    return;
                }
                if (TextUtils.isEmpty(et_invitcode.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请输入邀请码");
                    Utils.shake(et_invitcode);
                    return;
                }
                if (TextUtils.isEmpty(addressTv.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请选择店铺所属区域");
                    Utils.shake(addressTv);
                    return;
                }
                // isaggress becomes 1 only by tapping fl_aggress, so submission is blocked until
                // the user has ticked the agreement.
                if (isaggress == 0) {
                    Utils.Toast(getApplicationContext(), "请同意商户使用协议");
                    return;
                }
                // doRegisterForBus reads these values back from AppSpInfoUtils when it builds the
                // registration map, so they must be stored before that call. The phone number is
                // stored as both mobile and serviceTel.
                AppSpInfoUtils.setmobile(et_phone.getText().toString());
                AppSpInfoUtils.setserviceTel(et_phone.getText().toString());
                AppSpInfoUtils.setemail("merchant@shop.example");
                // The invite code is stored under "code" and later sent as the registration's
                // "code" parameter; the typed SMS code goes only to the verification request.
                AppSpInfoUtils.setcode(et_invitcode.getText().toString());
                // Only the value returned by MD5Util.md5 is stored, and that same stored value is
                // later passed to RegisterActFinish as "pwd".
                AppSpInfoUtils.setpassword(MD5Util.md5(et_pwd.getText().toString()));
                AppSpInfoUtils.setimg(AppSpInfoUtils.getstoreHallPhoto());
                AppSpInfoUtils.setappAddress(addressTv.getText().toString());//省市区县
                // These ids are set only in onActivityResult, the same place that fills addressTv,
                // which the check above requires to be non-empty.
                AppSpInfoUtils.setprovinceId(provinceId);
                AppSpInfoUtils.setcityId(cityId);
                AppSpInfoUtils.setdistrictId(districtId);
                AppSpInfoUtils.setregionId(regionId);
                MyLogUtils.e("" + AppSpInfoUtils.getstoreHallPhoto());
                doRegisterForBus();
                break;
            case R.id.fl_aggress:
                // Toggles isaggress between 0 and 1 and swaps the checkbox icon so it matches.
                if (isaggress == 0) {
                    isaggress = 1;
                    aggressIv.setImageResource(R.mipmap.checkbox_two_icon_yx);
                } else if (isaggress == 1) {
                    isaggress = 0;
                    aggressIv.setImageResource(R.mipmap.checkbox_one_icon_yx);
                }
                break;
            case R.id.txt_captcha:
                // This text is not trimmed, so surrounding spaces count toward the required length
                // of 11.
                String userPhone = et_phone.getText().toString();
                //检验空值
                if (userPhone.length() == 0) {
                    Utils.Toast(getApplicationContext(), "请输入手机号码");
                    Utils.shake(et_phone);
                    return;
                }
                if (userPhone.length() != 11 || !Utils.isMobileNO(userPhone)) {
                    Utils.Toast(getApplicationContext(), "请输入正确手机号");
                    Utils.shake(et_phone);
                    return;
                } else {
                    //1.构造倒计时对象，两个参数分别表示总时间和计时间隔，单位是毫秒
                    timer = new CountDownTimerUtils(1000 * 60, 1000);
                    timer.start();
                    // Posts the phone to SmsGetCode. A response code of 0 means the SMS was sent;
                    // any other code shows the server's message.
                    OkHttpUtils
                            .post()
                            .url(BaseAPI.SmsGetCode)
                            .addParams("phone", userPhone)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    // A network failure only logs and shows a toast, and the
                                    // countdown keeps running.
                                    Log.e("9527", "获取验证码: " + request.toString());
                                    Toast.makeText(context, "短信发送失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String response) {
                                    Log.e("9527", "获取验证码: " + response);
                                    codeAndmsg cam = FastJsonUtils.CodeandMsg(response);
                                    if (cam.getCode() == 0) {
                                        Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Utils.Toast(getApplication(), cam.getMsg());
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_address:
                // The chosen region comes back through onActivityResult.
                openActForResult(ChooseAddressOnLineActivity.class, REQUESTCODE);
                break;
            case R.id.tv_xieyi:
                // Opens the agreement page in WebViewAct, passing the page address and the title
                // as the "url" and "title" extras.
                Intent intent = new Intent();
                intent.setClass(this, WebViewAct.class);
                intent.putExtra("url", "https://www.payservice.example/agreement/shanghushiyongxieyi.html");
                intent.putExtra("title", "商户使用协议");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mid_7;
    }

    /**
     * Agreement state: 0 means not agreed and 1 means agreed. It starts at 0, so each new instance
     * of the screen requires consent again.
     */
    int isaggress = 0;

    @Override
    public void initData(final Bundle savedInstanceState) {

        // Pairs with the unregister call in onDestroy. While registered, a "register_finish"
        // broadcast from another screen finishes this one.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("register_finish");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from writing to the views of a destroyed
        // screen. Unregistering stops the receiver from holding on to this activity.
        if (timer != null) {
            timer.cancel();
        }
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
        super.onDestroy();
    }

    /*计时器*/
    public class CountDownTimerUtils extends CountDownTimer {
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Makes the view unclickable while the countdown runs. The seconds shown use integer
            // division, so 59400 ms remaining displays as "59s".
            getcoadTv.setClickable(false); //设置不可点击
            getcoadTv.setText(millisUntilFinished / 1000 + "s");  //设置倒计时时间
            SpannableString spannableString = new SpannableString(getcoadTv.getText().toString());  //获取按钮上的文字
            getcoadTv.setText(spannableString);
            getcoadTv.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability so that a new code can be requested.
            getcoadTv.setText("点击获取");
            getcoadTv.setTextColor(Color.parseColor("#ffffff"));
            getcoadTv.setClickable(true);
        }
    }

    /**
     * Region ids returned by the chooser; they stay null until a region is picked.
     */
    private String cityId;
    private String districtId;
    private String provinceId;
    private String regionId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code 3 is accepted, whatever the request code was. Any other result
        // leaves the previous selection and the address text unchanged.
        if (3 == resultCode && resultCode == 3) {
            provinceId = data.getStringExtra("provinceId");
            cityId = data.getStringExtra("cityId");
            districtId = data.getStringExtra("districtId");
            regionId = data.getStringExtra("regionId");
            addressTv.setText(data.getStringExtra("name"));
        }
    }

    /**
     * Two chained requests: the SMS code is verified first, and only a response code of 0 triggers
     * the merchant registration post.
     */
    private void doRegisterForBus() {
        // Sends the phone and the typed SMS code as query parameters. Both are read from the
        // fields again, not from AppSpInfoUtils.
        OkHttpUtils
                .get()
                .url(BaseAPI.ShopGetEqCodeOfShop)
                .addParams("mobile", et_phone.getText().toString())
                .addParams("code", et_coad.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e("9527", "校验验证码: " + request.toString());
                        Toast.makeText(context, request.toString(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("9527", "校验验证码: " + response);
                        codeAndmsg cam = FastJsonUtils.CodeandMsg(response);
                        if (cam.getCode() == 0) {

                            // Every value is read from AppSpInfoUtils. Values not set on this
                            // screen are sent as whatever AppSpInfoUtils currently holds.
                            Map<String, String> liRun = new HashMap<>();
                            liRun.put("id", AppSpInfoUtils.getId());//登陆用户id
                            liRun.put("merchantType", AppSpInfoUtils.getmerchantType());
                            liRun.put("code", AppSpInfoUtils.getcode());
                            liRun.put("name", AppSpInfoUtils.getname());
                            liRun.put("merchantName", AppSpInfoUtils.getmerchantName());
                            liRun.put("shortName", AppSpInfoUtils.getshortName());
                            liRun.put("industrId", AppSpInfoUtils.getindustrId());
                            liRun.put("industrName", AppSpInfoUtils.getindustrName());
                            liRun.put("licenseNo", AppSpInfoUtils.getlicenseNo());
                            liRun.put("businessLicenseFrom", AppSpInfoUtils.getbusinessLicenseFrom());
                            liRun.put("businessLicenseTo", AppSpInfoUtils.getbusinessLicenseTo());
                            liRun.put("address", AppSpInfoUtils.getaddress());
                            liRun.put("BusinessAddress", AppSpInfoUtils.getBusinessAddress());
                            liRun.put("province", AppSpInfoUtils.getprovince());
                            liRun.put("city", AppSpInfoUtils.getcity());
                            liRun.put("county", AppSpInfoUtils.getcounty());
                            liRun.put("mobile", AppSpInfoUtils.getmobile());
                            liRun.put("serviceTel", AppSpInfoUtils.getserviceTel());
                            liRun.put("email", AppSpInfoUtils.getemail());
                            liRun.put("contactsIdCodeType", AppSpInfoUtils.getcontactsIdCodeType());
                            liRun.put("contactPerson", AppSpInfoUtils.getcontactPerson());
                            liRun.put("userName", AppSpInfoUtils.getuserName());
                            liRun.put("lawyerCertType", AppSpInfoUtils.getlawyerCertType());
                            liRun.put("linkmanNumber", AppSpInfoUtils.getlinkmanNumber());
                            liRun.put("legalIdcard", AppSpInfoUtils.getlegalIdcard());
                            liRun.put("certificateTo", AppSpInfoUtils.getcertificateTo());
                            liRun.put("linkmanTo", AppSpInfoUtils.getlinkmanTo());
                            liRun.put("certificateFrom", AppSpInfoUtils.getcertificateFrom());
                            liRun.put("linkmanPeriod", AppSpInfoUtils.getlinkmanPeriod());
                            // An accountType of "1" adds the opening licence photo. "2" adds a
                            // fixed idCardType of "1", the id card number and four photos. Any
                            // other value adds none of these, while accountType itself is always
                            // sent further down.
                            if (AppSpInfoUtils.getaccountType().equals("1")) {
                                liRun.put("openingLicenseAccountPhoto", AppSpInfoUtils.getopeningLicenseAccountPhoto());
                            } else if (AppSpInfoUtils.getaccountType().equals("2")) {
                                liRun.put("idCardType", "1");
                                liRun.put("idCard", AppSpInfoUtils.getidCard());
                                liRun.put("thirdAuthPhoto", AppSpInfoUtils.getthirdAuthPhoto());
                                liRun.put("bankCardPhotoFront", AppSpInfoUtils.getbankCardPhotoFront());
                                liRun.put("bankCardPhotoBack", AppSpInfoUtils.getbankCardPhotoBack());
                                liRun.put("transferPhoto", AppSpInfoUtils.gettransferPhoto());
                            }
                            liRun.put("companyProve", AppSpInfoUtils.getcompanyProve());
                            liRun.put("tel", AppSpInfoUtils.gettel());
                            liRun.put("accountType", AppSpInfoUtils.getaccountType());
                            liRun.put("licenceAccount", AppSpInfoUtils.getlicenceAccount());
                            liRun.put("licenceAccountNo", AppSpInfoUtils.getlicenceAccountNo());
                            liRun.put("licenceOpenBank", AppSpInfoUtils.getlicenceOpenBank());
                            liRun.put("licenceOpenBankName", AppSpInfoUtils.getlicenceOpenBankName());
                            liRun.put("openSubBank", AppSpInfoUtils.getopenSubBank());
                            liRun.put("openBankCode", AppSpInfoUtils.getopenBankCode());
                            liRun.put("provinceLinkman", AppSpInfoUtils.getprovinceLinkman());
                            liRun.put("cityLinkman", AppSpInfoUtils.getcityLinkman());
                            liRun.put("indentityPhoto", AppSpInfoUtils.getindentityPhoto());
                            liRun.put("license", AppSpInfoUtils.getlicense());
                            liRun.put("shopsDoorImg", AppSpInfoUtils.getshopsDoorImg());
                            liRun.put("storeCashierPhoto", AppSpInfoUtils.getstoreCashierPhoto());
                            liRun.put("storeHallPhoto", AppSpInfoUtils.getstoreHallPhoto());
                            liRun.put("appAddress", AppSpInfoUtils.getappAddress());
                            liRun.put("provinceId", AppSpInfoUtils.getprovinceId());
                            liRun.put("cityId", AppSpInfoUtils.getcityId());
                            liRun.put("districtId", AppSpInfoUtils.getdistrictId());
                            liRun.put("regionId", AppSpInfoUtils.getregionId());
                            liRun.put("password", AppSpInfoUtils.getpassword());
                            liRun.put("img", AppSpInfoUtils.getimg());

                            // Posts the whole map as form parameters to ShopEnter.
                            OkHttpUtils
                                    .post()
                                    .url(BaseAPI.ShopEnter)
                                    .params(liRun)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Request request, Exception e) {
                                            Log.e("9527", "入驻商家: " + request.toString());
                                            Utils.Toast(context, request.toString());
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            Log.e("9527", "入驻商家: " + response);
                                            codeAndmsg cam = FastJsonUtils.CodeandMsg(response);
                                            if (cam.getCode() == 0) {
                                                // jb starts as an empty object, so if "data" cannot
                                                // be parsed, optString returns an empty string for
                                                // time and num instead of throwing.
                                                JSONObject jb = new JSONObject();
                                                try {
                                                    jb = new JSONObject(FastJsonUtils.jobBean(response).optString("data"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                String time = jb.optString("time");
                                                String num = jb.optString("num");

                                                // Hands the stored mobile, the stored password
                                                // value, time and num to RegisterActFinish, then
                                                // finishes so that Back does not return to this
                                                // form.
                                                Intent intent = new Intent();
                                                intent.setClass(context, RegisterActFinish.class);
                                                intent.putExtra("mobile", AppSpInfoUtils.getmobile());
                                                intent.putExtra("pwd", AppSpInfoUtils.getpassword());
                                                intent.putExtra("time", time);
                                                intent.putExtra("num", num);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                                finish();

                                            } else {
                                                Utils.Toast(getApplication(), cam.getMsg());
                                            }

                                        }
                                    });

                        } else {
                            // If verification fails, the server's message is shown and the
                            // registration request is never sent.
                            Utils.Toast(context, cam.getMsg());
                        }

                    }
                });
    }

    /**
     * Created in initData and released in onDestroy.
     */
    private LocalBroadcastManager mLocalBroadcastManager;  // 广播管理器
    private LocalReceiver mLocalReceiver; // 本地广播接收器


    /**
     * 本地广播接收器
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;


            // The action is compared ignoring case. A match finishes the outer activity, not the
            // receiver.
            if (intent.getAction().equalsIgnoreCase("register_finish")) {
                RegisterMiddle7Act.this.finish();
            }
        }
    }

}
