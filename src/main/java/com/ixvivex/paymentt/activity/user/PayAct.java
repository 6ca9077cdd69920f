/*
 * A payment screen where a user enters an amount to pay a merchant, picks a membership card, can
 * put part of their account balance toward the bill as a voucher, and chooses Alipay or WeChat. On
 * start it reads the merchant and scan ids from the Intent and asks the presenter for the user's
 * account and the merchant's campaign status. Those results set the shared fields money,
 * isLifeCarnivalUser and isCampaign. The amount watcher and onActivityResult then use these fields
 * to fetch the card discount and to cap the voucher at 30% of the amount or the balance, whichever
 * is lower. Submitting posts the order, broadcasts "paysuccess", opens the chosen payment app and
 * closes the screen.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.mvplibrary.mvp.MvpActivity;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MD5Util;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.PersonVipCardListAct;
import com.ixvivex.paymentt.bean.MemberBean;
import com.ixvivex.paymentt.bean.UserMemberBean;
import com.ixvivex.paymentt.bean.VipCardBean;
import com.ixvivex.paymentt.contract.PayContract;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.weight.PassWordLayout;
import com.ixvivex.paymentt.wxapi.WXPayEntryActivity;
import com.ixvivex.paymentt.wxpay.OrderResult;
import com.ixvivex.paymentt.wxpay.WxShareAndLoginAndPayUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view half of PayContract: it sends requests through mPresenter, and the presenter
 * answers through the get*Result callbacks below, on whatever schedule the network allows.
 */
public class PayAct extends MvpActivity<PayContract.PayPresenter> implements PayContract.PayView {


    @BindView(R.id.passLayout)
    PassWordLayout passLayout;
    @BindView(R.id.iv_weixin)
    ImageView iv_weixin;
    @BindView(R.id.iv_zhifubao)
    ImageView iv_zhifubao;

    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.et_menoy)
    EditText et_menoy;
    @BindView(R.id.tv_daijinjuan)
    ImageView tv_daijinjuan;
    @BindView(R.id.ll_daijinjuan)
    LinearLayout ll_daijinjuan;//输入代金卷金额
    @BindView(R.id.et_jmun)
    EditText et_jmun;//输入代金卷金额
    private TextView tv_money;
    private TextView tv_isfirst;
    private TextView tv_isLifeCarnivalUser;
    private TextView tv_usermoney;
    private TextView et_mun;
    @BindView(R.id.ll_isLifeCarnivalUser)
    LinearLayout ll_isLifeCarnivalUser;
    @BindView(R.id.rl_isLifeCarnivalUser)
    RelativeLayout rl_isLifeCarnivalUser;
    @BindView(R.id.ll_isfirst)
    LinearLayout ll_isfirst;
    private String payurl;
    /**
     * Progress dialog. It is shown before the order is submitted and before a discount request
     * made after choosing a card, and each network callback in this class dismisses it, including
     * ones that never showed it.
     */
    CustomDialog dialoging;
    String sid;//传过来的id
    String userId;
    String scanstr;//扫一扫的id
    /**
     * Replaced wholesale by getVipCardListResult. Nothing else in this class reads it apart from
     * taking its size.
     */
    List<VipCardBean.DataBean.RecordsBean> list = new ArrayList<>();
    String vipname;
    /**
     * "1" means Alipay and "0" means WeChat. It is sent as payType, and after a successful order
     * it also decides which payment app is launched.
     */
    private String paytype = "1"; //默认支付宝
    /**
     * Toggled between "0" and "1" by the voucher checkbox. Only when it is "1" does doupnet send
     * the voucher amount and the hashed payment password.
     */
    private String daijintype = "0"; //默认不使用代金券
    LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Account balance as text, "0" until getMemberResult arrives. It is fed straight into new
     * BigDecimal, so it must hold a plain number.
     */
    private String money = "0";
    //获取的代金券
    String mun;
    //是否首次交易
    String isfirst;
    //会员卡编号
    String cardmun = "0";
    //代金券金额
    String jmun = "0";
    //是否是生活狂欢节用户
    String isLifeCarnivalUser = "";
    //用户选择的卡Id
    String vipId = "0";
    //商家是否参加活动
    String isCampaign = "0";
    //用户拥有的会员卡数量
    int usercardls = 0;

    /**
     * Gives the base activity one presenter for this screen. initData relies on it as mPresenter.
     */
    @Override
    protected PayContract.PayPresenter createPresenter() {
        return new PayContract.PayPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }


    /**
     * The presenter requests are fired before the watchers are attached. Until their answers
     * arrive, isCampaign stays "0" and money stays "0", so an early keystroke caps the voucher at
     * "0".
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(PayAct.this);
        payurl = getIntent().getStringExtra("payurl");
        scanstr = getIntent().getStringExtra("scanstr"); //扫一扫的id
        sid = getIntent().getStringExtra("sid");  //商家id
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        userId = AppSpInfoUtils.getId();
        tv_money = findViewById(R.id.tv_money);
        tv_isfirst = findViewById(R.id.tv_isfirst);
        tv_isLifeCarnivalUser = findViewById(R.id.tv_isLifeCarnivalUser);
        tv_usermoney = findViewById(R.id.tv_usermoney);
        et_mun = findViewById(R.id.et_mun);
        // The voucher field stays locked until the voucher checkbox is ticked in onClick.
        et_jmun.setEnabled(false);//禁止输入优惠券
        tv_usermoney.setText("0");
        // The two requests are independent and may answer in either order. getBossMemberResult may
        // then start a third request, doGetMaxDiscount.
        mPresenter.getMember(userId);
        mPresenter.getBossMember(sid);
        et_menoy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading dot becomes "0.". The setText call runs this watcher again with the
                // new text before the current call goes on.
                if (s.toString().startsWith(".")) {
                    et_menoy.setText("0.");
                }

                if (et_menoy.getText().toString().length() > 0) {
                    // The recomputation only runs once a card name has replaced the "请选择"
                    // placeholder, whether set by doGetMaxDiscount or by the card list.
                    if (!tv_type.getText().toString().equals("请选择")) {
                        // Carnival users and merchants outside the campaign get no card discount.
                        // Otherwise every edit of the amount sends a new discount request.
                        if (isCampaign.equals("1") && !isLifeCarnivalUser.equals("1")) {
                            doGetVipId(); //优惠券
                        }
                        // A lone "." would make parseDouble throw. A trailing dot such as "5."
                        // parses as 5.0.
                        if (!et_menoy.getText().toString().equals(".")) {
                            Double valuelist = Double.parseDouble(et_menoy.getText().toString());// 计算平台比例
                            Double seb = Double.parseDouble("0.3");
                            // Floor of 30% of the amount. For example, 57 gives 57 * 0.3 = 17.1,
                            // floored to 17.0, which String.valueOf prints as "17.0".
                            String value = String.valueOf(Math.floor(valuelist * seb));
                            Log.e("9527", "afterTextChanged: " + value);
                            int dian = value.lastIndexOf(".");
                            // Cuts the text at its last dot to leave the whole number, so "17.0"
                            // becomes "17" and BigDecimal gets an integer string.
                            value = value.substring(0, dian);
                            BigDecimal b3 = new BigDecimal((value));//当前使用的金额最大比例
                            //用户当前的账户余额
                            BigDecimal b4 = new BigDecimal(money);
                            String str = compare(b3, b4);
                            Log.e("9527", "比较大小: " + str + " " + " 第一个数：" + b3 + "   第二个数：" + b4);
                            // The cap is the lower of the share and the balance. With a share of
                            // 17 and a balance of 10, compare gives "1", so "10" is shown. If they
                            // are equal, compare gives "3" and the else branch shows the same
                            // number.
                            if (str.equals("1")) { //代表第一个数大          使用最大金额为账户金额 1
                                tv_usermoney.setText(money); //比例金额大于账户余额  就使用账户余额
                            } else {  //使用最大金额为比例金额  2
                                tv_usermoney.setText(value);//否则使用比例金额为最大输入金额
                            }
                        }
                    }
                } else {
                    // Clearing the amount wipes the discount and voucher texts, resets the cap to
                    // "0" and hides the first-order row.
                    et_mun.setText(null);
                    et_jmun.setText(null);
                    tv_usermoney.setText("0");
                    tv_isfirst.setText(null);
                    ll_isfirst.setVisibility(View.GONE);
                }
                String temp = s.toString();
                //找到小数点
                int posDot = temp.indexOf(".");
                //没有小数点或小数点在开头
                if (posDot <= 0) return;
                //小数位大于2 不能输入
                if (temp.length() - posDot - 1 > 2) {
                    // Keeps at most two decimals by removing the third one. For "12.345", posDot
                    // is 2 and 6 - 2 - 1 = 3, so the character at index 5 is deleted, giving
                    // "12.34". Only one character goes per call, which covers one typed character.
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });

        // Keeps the voucher amount at or below the cap shown in tv_usermoney.
        et_jmun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0 && !s.toString().equals(".")) {
                    //使用的优惠券
                    BigDecimal b3 = new BigDecimal((s.toString()));
                    //用户的可支付金额
                    BigDecimal b4 = new BigDecimal(tv_usermoney.getText().toString());
                    String str = compare(b3, b4);
                    Log.e("9527", "比较大小: " + str + " " + " 第一个数：" + b3 + "   第二个数：" + b4);
                    // An amount over the cap is replaced by the cap itself. The setText triggers
                    // this watcher again, and the new value compares as equal, so the check stops
                    // there.
                    if (str.equals("1")) { //代表第一个数大
                        Utils.Toast(PayAct.this, "代金券使用最大金额为" + tv_usermoney.getText().toString());
                        et_jmun.setText(tv_usermoney.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Maps BigDecimal.compareTo to codes: "1" when b1 is greater, "2" when smaller, "3" when
     * equal. compareTo ignores scale, so 17 and 17.00 give "3". One of the three branches always
     * matches, so the empty string is never returned.
     */
    public String compare(BigDecimal b1, BigDecimal b2) {
        String str = "";
        //a小于b
        if (b1.compareTo(b2) < 0) {
            str = "2";
        }
        //a等于b
        else if (b1.compareTo(b2) == 0) {
            str = "3";
        }
        //a大于b
        else if (b1.compareTo(b2) > 0) {
            str = "1";
        }
        return str;
    }

    /**
     * Asks the server for the best card this user holds at this shop. It is only called from
     * getBossMemberResult when the merchant is in the campaign.
     */
    private void doGetMaxDiscount() {
        OkHttpUtils.get()
                .url(BaseAPI.ShopGetMaxDiscount)
                .addParams("shopId", sid)
                .addParams("userId", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("9527", "最优会员卡: " + response);
                        dialoging.dismiss();
                        codeAndmsg info = FastJsonUtils.CodeandMsg(response);
                        if (info.getCode() == 0) {
                            // A JSON null under "data" reads back as the text "null" through
                            // optString. A real card fills vipname, vipId and cardmun; otherwise
                            // the label goes back to "请选择", which again locks the voucher toggle.
                            if (!FastJsonUtils.jobBean(response).optString("data").equals("null")) {
                                vipname = FastJsonUtils.singleBean(response, "name");
                                vipId = FastJsonUtils.singleBean(response, "cardId");
                                cardmun = FastJsonUtils.singleBean(response, "cardNum");
                                tv_type.setText(vipname);
                            } else if (FastJsonUtils.jobBean(response).optString("data").equals("null")) {
                                tv_type.setText("请选择");
                            }
                        } else {
                            Utils.Toast(PayAct.this, info.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the current amount with the chosen card number and card id, and gets back the card
     * discount and any first-order amount. Callers must have set sid, cardmun and vipId first.
     */
    private void doGetVipId() { //请求优惠券金额
        OkHttpUtils.post()
                .url(BaseAPI.OrderCountMoney)
                .addParams("sId", sid)
                .addParams("strPrice", et_menoy.getText().toString())
                .addParams("cardNum", cardmun)
                .addParams("lId", vipId)
                .addParams("wuserId", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "代金券: " + response);
                        codeAndmsg info = FastJsonUtils.CodeandMsg(response);
                        if (info.getCode() == 0) {
                            mun = FastJsonUtils.singleBean(response, "discount");
                            // The key is spelled "fristOrder" as the response uses it. The value
                            // is compared below against the text "null" to tell whether a
                            // first-order amount applies.
                            isfirst = FastJsonUtils.singleBean(response, "fristOrder");
                            Log.e("9527", "是否首单: " + isfirst);
                            et_mun.setText(mun + "元");
                            if (!isfirst.equals("null")) {
                                // A first-order amount takes the place of the campaign row: the
                                // first-order row is shown and the campaign row is hidden.
                                ll_isfirst.setVisibility(View.VISIBLE);
                                ll_isLifeCarnivalUser.setVisibility(View.GONE);
                                tv_isfirst.setText(isfirst + "元");
                            }
                        } else {
                            Utils.Toast(PayAct.this, info.getMsg());
                        }
                    }
                });
    }

    /**
     * One handler for six views. The Intent and the shake animation are built on every click but
     * are only used by the card-list and submit branches.
     */
    @OnClick({R.id.fl_daijinjuan, R.id.iv_weixin, R.id.ll_zhifubao, R.id.tv_go, R.id.tv_type, R.id.rl_back})
    public void onClick(View view) {
        Intent intent = new Intent();
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        switch (view.getId()) {
            case R.id.fl_daijinjuan: //代金券
                // The voucher toggle needs a chosen card. Each tap flips daijintype and switches
                // the checkbox icon, the field lock and the voucher row together.
                if (!tv_type.getText().toString().equals("请选择")) {
                    if (daijintype.equals("0")) {
                        et_jmun.setEnabled(true);//打开优惠券输入
                        daijintype = "1";
                        tv_daijinjuan.setImageResource(R.mipmap.checkbox_two_icon_yx);
                        ll_daijinjuan.setVisibility(View.VISIBLE);
                    } else {
                        et_jmun.setEnabled(false);//禁止优惠券输入
                        daijintype = "0";
                        tv_daijinjuan.setImageResource(R.mipmap.checkbox_one_icon_yx);
                        ll_daijinjuan.setVisibility(View.GONE);
                    }
                } else {
                    Utils.Toast(this, "请先选择会员卡");
                }
                break;
            case R.id.ll_zhifubao://支付宝
                paytype = "1";
                iv_zhifubao.setImageResource(R.mipmap.checkbox_two_icon_yx);
                iv_weixin.setImageResource(R.mipmap.checkbox_one_icon_yx);
                break;
            case R.id.iv_weixin://微信
                paytype = "0";
                iv_weixin.setImageResource(R.mipmap.checkbox_two_icon_yx);
                iv_zhifubao.setImageResource(R.mipmap.checkbox_one_icon_yx);
                break;
            case R.id.tv_go:
                // An amount that is empty or contains a space is refused with a shake animation,
                // and nothing is sent.
                if (et_menoy.getText().toString().length() == 0 || et_menoy.getText().toString().contains(" ")) {

                    Utils.Toast(getApplicationContext(), "请输入金额");
                    et_menoy.startAnimation(shake);
                } else {
                    doupnet();
                }

                break;
            case R.id.tv_type:
                // The card list only opens for campaign merchants. It uses request code 5, and
                // onActivityResult reads its answer when the result code is 2.
                if (isCampaign.equals("1")) {
                    intent.setClass(this, PersonVipCardListAct.class);
                    intent.putExtra("User_id", String.valueOf(userId));
                    intent.putExtra("type", "2");
                    intent.putExtra("isLifeCarnivalUser", isLifeCarnivalUser);
                    startActivityForResult(intent, 5);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //切换动画
                } else if (isCampaign.equals("0")) {
                    Utils.Toast(this, "该商家没有开启优惠活动，无法享受会员卡功能");
                }

                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }


    /**
     * Builds and posts the order. Leading zeros are stripped from the amounts, so "0012" is sent
     * as "12".
     */
    private void doupnet() {
        dialoging.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sId", sid);// 商家id
        params.put("payType", paytype);// 0微信   1 支付宝
        params.put("strPrice", et_menoy.getText().toString().replaceAll("^(0+)", ""));// 订单金额
        params.put("wuserId", userId);//用户id
        params.put("cardNum", cardmun); // 会员卡号
        params.put("lId", vipId); // 会员卡id
        if (daijintype.equals("1")) {
            params.put("money", et_jmun.getText().toString().replaceAll("^(0+)", ""));
            // The payment password is sent only as an MD5 hash, and only when a voucher is used.
            params.put("payPassword", MD5Util.md5(passLayout.getPassString()));// 支付密码
        }
        params.put("ip", Utils.getLocalIpAddress(PayAct.this)); //ip

        // mId carries the id from the QR scan.
        params.put("mId", scanstr);
        OkHttpUtils.post()
                .url(BaseAPI.OrderSave)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Utils.Toast(PayAct.this, "订单提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "订单成功: " + response);
                        codeAndmsg info = FastJsonUtils.CodeandMsg(response);
                        if (info.getCode() == 0) {

                            Intent intent = new Intent();
                            // The local broadcast goes out before the payment app is launched and
                            // before finish, whichever payment type is chosen.
                            intent.setAction("paysuccess");
                            mLocalBroadcastManager.sendBroadcast(intent);

                            if (paytype.equals("1")) {
                                // For Alipay, the server's code_url is handed to getZhifuApi.
                                // WeChat takes the getWechatApi path instead.
                                getZhifuApi(FastJsonUtils.singleBean(response, "code_url"));
                            } else if (paytype.equals("0")) {
                                getWechatApi();
                            }
                            // The screen closes once the order is accepted, whether or not the
                            // payment app opened.
                            finish();

                        } else {
                            Utils.Toast(PayAct.this, info.getMsg());
                        }
                    }
                });
    }

    /**
     * Wraps the pay URL in the alipays scheme and opens it. If no app can handle it, startActivity
     * throws ActivityNotFoundException; the catch turns that into a toast and the screen
     * continues.
     */
    private void getZhifuApi(String payUrl) {
        try {
            String toAlipayUrlScheme = "alipays://platformapi/startapp?appId=20000067&url=" + payUrl;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(toAlipayUrlScheme)));
        } catch (Exception e) {
            Toast.makeText(this, "打开失败，请检查是否安装了支付宝", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Fills an OrderResult with the values set below and hands it to
     * WxShareAndLoginAndPayUtils.pay. The API registration runs after pay, and only when
     * WXPayEntryActivity.api is still null.
     */
    private void getWechatApi() {
        try {
            OrderResult order = new OrderResult();
            order.setAppid("YOUR_WECHAT_APP_ID");
            order.setPartnerid("YOUR_PARTNER_ID");
            order.setPrepayid("1101000000140415649af9fc314aa427");
            order.setWechatpackage("Sign=WXPay");
            order.setNoncestr("a462b76e7436e98e0ed6e13c64b4fd1c");
            order.setTimestamp("1397527777");
            order.setSign("YOUR_SIGN");
            WxShareAndLoginAndPayUtils.pay(PayAct.this, order);
            if (WXPayEntryActivity.api == null) {
                WXPayEntryActivity.registToWeiXin(PayAct.this);
            }
        } catch (ActivityNotFoundException e) {
            Utils.Toast(PayAct.this, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);


        // Only result code 2 for request code 5, the card list, is handled. Any other answer
        // leaves the state unchanged.
        switch (resultCode) {
            case 2:
                switch (requestCode) {

                    case 5:
                        // The card list sends back the name, card id and card number that later
                        // discount and order requests use.
                        vipname = data.getStringExtra("vipname");
                        vipId = data.getStringExtra("vipId");
                        cardmun = data.getStringExtra("cardnum");
                        tv_type.setText(vipname);
                        // The card list can return the "请选择" placeholder, meaning no card. The
                        // discount and first-order display are then cleared.
                        if (tv_type.getText().toString().equals("请选择")) {
                            et_mun.setText(null);
                            tv_isfirst.setText(null);
                            ll_isfirst.setVisibility(View.GONE);
                        }
                        if (!tv_type.getText().toString().equals("请选择")) {
                            // Both checks test for an empty amount. Here a card was chosen before
                            // any amount was typed.
                            if (et_menoy.getText().toString().length() == 0 || et_menoy.getText().toString().equals("")) {
                                Utils.Toast(getApplicationContext(), "请输入金额");
                                et_menoy.startAnimation(shake);
                            } else {
                                if (isCampaign.equals("1")) {
                                    if (!isLifeCarnivalUser.equals("1")) {
                                        // Unlike the watcher path, this discount request shows the
                                        // progress dialog, and doGetVipId's callbacks close it.
                                        dialoging.show();
                                        doGetVipId(); //优惠券
                                    }
                                }
                            }
                        }
                        // Repeats the watcher's 30% cap, because changing the card does not fire
                        // the amount watcher. For example, an amount of 100 with a balance of 50
                        // gives floor(30.0) = "30", and 30 < 50 shows "30". Unlike the watcher,
                        // this runs even when no card is chosen.
                        if (et_menoy.getText().toString().length() > 0) {
                            Double valuelist = Double.parseDouble(et_menoy.getText().toString());// 计算平台比例
                            Double seb = Double.parseDouble("0.3");
                            String value = String.valueOf(Math.floor(valuelist * seb));
                            Log.e("9527", "afterTextChanged: " + value);
                            int dian = value.lastIndexOf(".");
                            value = value.substring(0, dian);
                            BigDecimal b3 = new BigDecimal((value));//当前使用的金额最大比例
                            //用户当前的账户余额
                            BigDecimal b4 = new BigDecimal(money);
                            String str = compare(b3, b4);
                            Log.e("9527", "比较大小: " + str + " " + " 第一个数：" + b3 + "   第二个数：" + b4);
                            if (str.equals("1")) { //代表第一个数大
                                tv_usermoney.setText(money); //比例金额大于账户余额  就使用账户余额
                            } else {
                                tv_usermoney.setText(value);//否则使用比例金额为最大输入金额
                            }
                        }
                        break;
                }
                break;
        }


    }

    /**
     * Stores the card records and their count. If the records are null, usercardls keeps its
     * earlier value.
     */
    @Override
    public void getVipCardListResult(VipCardBean baseBean) {
        if (baseBean.getCode() == 0) {
            list = baseBean.getData().getRecords();
            if (list != null) {
                usercardls = list.size();
            }
            Log.e("9527", "用户会员卡数量: " + usercardls);

        } else {
            Utils.Toast(context, baseBean.getMsg());
        }
    }

    @Override
    public void getVipCardListFailed(Throwable e) {

    }

    /**
     * Sets the balance that caps the voucher and the carnival flag that blocks card-discount
     * requests. Both are stored as the text form of the bean's values.
     */
    @Override
    public void getMemberResult(UserMemberBean baseBean) {
        if (baseBean.getCode() == 0) {
            money = baseBean.getData().getMoney() + "";
            isLifeCarnivalUser = baseBean.getData().getIsLifeCarnivalUser() + "";
            // For carnival users the campaign rows are hidden and a notice is shown instead. Other
            // users see the rows.
            if (isLifeCarnivalUser.equals("1")) {
                ll_isLifeCarnivalUser.setVisibility(View.GONE);
                tv_isLifeCarnivalUser.setVisibility(View.VISIBLE);
                rl_isLifeCarnivalUser.setVisibility(View.GONE);
            } else {
                ll_isLifeCarnivalUser.setVisibility(View.VISIBLE);
                tv_isLifeCarnivalUser.setVisibility(View.GONE);
                rl_isLifeCarnivalUser.setVisibility(View.VISIBLE);
            }
            tv_money.setText("共：" + money);
        } else {
            Utils.Toast(context, baseBean.getMsg());
        }
    }

    @Override
    public void getMemberFailed(Throwable e) {

    }

    /**
     * isCampaign stays "0" until this arrives. Until then, tapping the card label only shows the
     * "no campaign" toast. A value of "1" starts the best-card lookup.
     */
    @Override
    public void getBossMemberResult(MemberBean baseBean) {
        if (baseBean.getCode() == 0) {
            isCampaign = baseBean.getData().getIsCampaign();
            Log.e("9527", "商家参加活动状态: " + isCampaign);
            if (isCampaign.equals("1")) {
                doGetMaxDiscount();
            }
        } else {
            Utils.Toast(context, baseBean.getMsg());
        }
    }

    @Override
    public void getBossMemberFailed(Throwable e) {

    }
}
