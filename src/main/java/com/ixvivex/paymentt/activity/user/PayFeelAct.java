package com.ixvivex.paymentt.activity.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.ChooseAddressOnLineActivity;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.datepicker.CustomDatePicker;
import com.ixvivex.paymentt.datepicker.DateFormatUtils;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayFeelAct extends BaseActivity {

    private RelativeLayout backRl;

    private ImageView iv_img;

    private LinearLayout ll_say;

    private TextView tv_name;
    private TextView tv_time;

    private TextView tv_price;
    private TextView tv_name01;
    private TextView tv_address;
    private TextView tv_rule;
    private TextView tv_go;


    private EditText et_address;

    private EditText et_phone;

    private EditText et_username;
    /**
     * Filled from Intent extras in initData; any of them is null if the caller left it out, and
     * price is displayed with a ￥ prefix.
     */
    String name01, name, price, userId, carnivalId;
    private CustomDatePicker mDatePicker;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_payfeel;
    }

    /**
     * Progress dialog shown only during the POST of the second payment path; both the error and
     * the response callbacks dismiss it.
     */
    private CustomDialog dialoging;
    String img;
    String rule;

    @Override
    protected void initData() {
        dialoging = new CustomDialog(PayFeelAct.this, R.style.CustomDialog, "数据提交中...");
        name01 = getIntent().getStringExtra("name01");
        name = getIntent().getStringExtra("name");
        price = getIntent().getStringExtra("price");
        rule = getIntent().getStringExtra("rule");
        img = getIntent().getStringExtra("img");
        userId = getIntent().getStringExtra("User_id");
        carnivalId = getIntent().getStringExtra("carnivalId");
        initDatePicker();
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        ll_say = (LinearLayout) findViewById(R.id.ll_say);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_name01 = (TextView) findViewById(R.id.tv_name01);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        tv_go = (TextView) findViewById(R.id.tv_go);
        et_address = (EditText) findViewById(R.id.et_address);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_username = (EditText) findViewById(R.id.et_username);

        tv_name01.setText(name01);
        tv_name.setText(name);
        tv_price.setText("￥" + price);
        tv_rule.setText(rule);
        // The default install time is the current minute in "yyyy-MM-dd HH:mm" form. Both submit
        // paths append ":00", so a shown time ending 14:05 is sent as 14:05:00.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        tv_time.setText(str);
        // Glide is used only when an image extra was passed; otherwise the view keeps its layout
        // default.
        if (img != null) {
            Glide.with(getApplicationContext()).load(img).dontAnimate().into(iv_img);
        }
        // The activity itself is the listener, and onClick dispatches on the view id.
        backRl.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        ll_say.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_address.setOnClickListener(this);
    }

    /**
     * Held in a field so the dialog's inner icon listeners can dismiss it.
     */
    ButtomDialogView dialogView;

    @Override
    public void onClick(View v) {
        // One Intent is built per click and used only by the cases that start another screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_go:
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

                // The name is rejected only when it is empty or exactly one space. For example, "
                // " (two spaces) passes the check. Each failed check shakes the field, opens the
                // keyboard and returns before any later check runs.
                if (et_username.getText().toString().length() == 0 || et_username.getText().toString().equals(" ")) {
                    Utils.Toast(this, "请输入领取人姓名");
                    et_username.startAnimation(shake);
                    Utils.showSoftInputFromWindow(et_username);
                    return;
                }
                // The phone must be exactly 11 characters and also pass Utils.isMobileNO; failing
                // either check lands in the else branch.
                if (et_phone.getText().toString().length() == 11 && Utils.isMobileNO(et_phone.getText().toString())) {

                } else {
                    Utils.Toast(getApplicationContext(), "请输入正确手机号");
                    et_phone.startAnimation(shake);
                    Utils.showSoftInputFromWindow(et_phone);
                    return;
                }
                // If the region label still shows its placeholder text, no region came back from
                // the chooser, so site has not been set by onActivityResult.
                if (tv_address.getText().toString().equals("选择安装地区")) {
                    Utils.Toast(this, "请选择安装地区");
                    tv_address.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tv_address);
                    return;
                }
                if (et_address.getText().toString().length() == 0 || et_address.getText().toString().equals(" ")) {
                    Utils.Toast(this, "请输入详细地址");
                    et_address.startAnimation(shake);
                    Utils.showSoftInputFromWindow(et_address);
                    return;
                }
                // A new dialog and new icon listeners are built on every valid tap. The listeners
                // read the form fields only when an icon is pressed, so they send the values shown
                // at that moment.
                View view = LayoutInflater.from(PayFeelAct.this).inflate(R.layout.dialog_share, null);
                dialogView = new ButtomDialogView(PayFeelAct.this, view, true, true);
                ImageView iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
                ImageView iv_zhifubao = (ImageView) view.findViewById(R.id.iv_zhifubao);

                //微信小程序
                iv_weixin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        try {
                            IWXAPI api = WXAPIFactory.createWXAPI(PayFeelAct.this, "YOUR_WECHAT_APP_ID");
                            // The dialog is already dismissed, so when WeChat is missing the user
                            // just sees the toast and stays on the form.
                            if (!api.isWXAppInstalled()) {
                                Utils.Toast(PayFeelAct.this, "检查到您手机没有安装微信，请安装后使用该功能");
                                return;
                            }

                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINIPROGRAM_ID";//小程序的userName
                            // The path sends the detailed address and site as separate parameters.
                            // It also sends payType=0, an empty openid, model=app, and the install
                            // time with ":00" seconds.
                            req.path = "pages/user/activity/receive?address=" + et_address.getText().toString() + "&model=app" + "&openid=" + "" + "&userId=" + userId + "&tel=" + et_phone.getText().toString() + "&payType=0" + "&nickname=" + et_username.getText().toString() + "&installTime=" + tv_time.getText().toString() + ":00&carnivalId=" + carnivalId + "&site=" + site;
                            req.miniprogramType = BaseAPI.WXminiprogramType;//代表用户小程序版本状态
                            api.sendReq(req);
                        } catch (ActivityNotFoundException e) {
                            Utils.Toast(PayFeelAct.this, "检查到您手机没有安装微信，请安装后使用该功能");
                        }

                    }
                });
                //支付宝
                iv_zhifubao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        dialoging.show();
                        // payType 1 marks this path. Unlike the mini program path, the address
                        // sent here is site and the detailed address joined into one string.
                        OkHttpUtils.post()
                                .url(BaseAPI.LifeUserGet)
                                .addParams("address", site + et_address.getText().toString())
                                .addParams("carnivalId", carnivalId)
                                .addParams("installTime", tv_time.getText().toString() + ":00")
                                .addParams("nickname", et_username.getText().toString())
                                .addParams("openid", "")
                                .addParams("payType", "1")//支付宝
                                .addParams("tel", et_phone.getText().toString())
                                .addParams("userId", userId)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        dialoging.dismiss();
                                        Utils.Toast(PayFeelAct.this, "提交失败，请检查网络后重试");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        dialoging.dismiss();
                                        Log.e("9527", "产品领取结果: " + response);
                                        // Code 0 means success: the code_url value from the
                                        // response is passed to getZhifuApi. Any other code shows
                                        // the server's msg as a toast.
                                        codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(response);
                                        if (codeAndmsg.getCode() == 0) {
                                            String code_url = FastJsonUtils.singleBean(response, "code_url");
                                            getZhifuApi(code_url);
                                        } else {
                                            Utils.Toast(PayFeelAct.this, codeAndmsg.getMsg());
                                        }
                                    }
                                });
                    }
                });

                dialogView.show();
                break;
            case R.id.tv_time:
                // The picker opens at the current time, which is also its earliest selectable
                // moment.
                mDatePicker.show(System.currentTimeMillis());
                break;

            case R.id.tv_fuwu:
                // WebViewAct receives the page to load and its title through the "url" and "title"
                // extras.
                intent.setClass(PayFeelAct.this, WebViewAct.class);
                intent.putExtra("url", "https://images.example/h5/UserServiceAgreement.html");
                intent.putExtra("title", "用户使用许可协议");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.ll_say:
                intent.setClass(PayFeelAct.this, WebViewAct.class);
                intent.putExtra("url", "https://images.example/h5/Market/html/Provision.html");
                intent.putExtra("title", "签约消费领礼品活动用户条款");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_address:
                intent.setClass(PayFeelAct.this, ChooseAddressOnLineActivity.class);
                // The result comes back in onActivityResult under REQUESTCODE, where the chosen
                // region is stored.
                startActivityForResult(intent, REQUESTCODE);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }

    private void getZhifuApi(String zhifuApi) {

        try {
            String alipayqr_head = "alipays://platformapi/startapp?appId=20000067&url=";
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(alipayqr_head + zhifuApi));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "打开失败，请检查是否安装了支付宝", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private static final int REQUESTCODE = 1;
    String site;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断结果码和请求码和匹配
        if (resultCode == 3 && requestCode == REQUESTCODE) {
            String stringExtra = data.getStringExtra("name");
            site = stringExtra;
            tv_address.setText(stringExtra);
        }
    }

    private void initDatePicker() {
        long beginTimestamp = System.currentTimeMillis();
        // The range runs from now to 2999-12-30, so any future time can be picked but none in the
        // past.
        long endTimestamp = DateFormatUtils.str2Long("2999-12-30", false);

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The picked time goes into tv_time in the same format initData used, and both
                // submit paths read it from there.
                tv_time.setText(DateFormatUtils.long2Str(timestamp, "yyyy-MM-dd HH:mm"));
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 显示时和分
        mDatePicker.setCanShowPreciseTime(true);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不显示滚动动画
        mDatePicker.setCanShowAnim(false);
    }

}
