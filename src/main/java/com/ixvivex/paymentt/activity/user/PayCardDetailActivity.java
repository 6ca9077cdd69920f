/*
 * Shows the details of one membership card that the user can buy, and lets the user pay for it,
 * share it, navigate to the issuing shop, or open the gift and partner-shop screens. initData
 * reads cardId and userId from the launching Intent, binds the views and sends one GET request.
 * Its callback parses the card and the shop from the response's data object and fills the views.
 * The parsed card, the shop, the partner list, the raw response and the address are kept in fields
 * that the click handlers read later. onClick dispatches by view id to back, a navigation sheet, a
 * share sheet, a payment request, and two screens that require login.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MapUtil;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.activity.ScanGiftMarketListAct;
import com.ixvivex.paymentt.data.CardDetails;
import com.ixvivex.paymentt.data.Member;
import com.ixvivex.paymentt.data.ShopsInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.wxpay.QqShareUtils;
import com.ixvivex.paymentt.wxpay.WxShareAndLoginAndPayUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setOnClickListener(this) in initView compiles only because this activity is itself a
 * View.OnClickListener, so every bound view routes to onClick below.
 */
public class PayCardDetailActivity extends BaseActivity {

    LocalBroadcastManager mLocalBroadcastManager;
    private ImageView iv_zhifubao, imgIv01, imgIv02;
    private TextView priceTv, timeTv01, timeTv02, countTv01, ruleTv, nameTv01, nameTv02, cardidTv, tv_jifen, tv_gift, tv_ishave, tv_date, tv_datedetail, tv_moreshop, tv_phone, tv_address;
    private RelativeLayout backRl, rl_navigation, rl_CDateType, rl_CDate;
    private ImageView iv_share;
    private LinearLayout ll_hasshops;

    /**
     * ishave comes from the top-level isHave of the card response and is forwarded as the type
     * extra when the gift list opens.
     */
    String userId, cardId, ishave, type;
    /**
     * The parsed card; it and shops stay null until the first successful card response arrives.
     */
    private CardDetails list;
    private CustomDialog dialoging;

    /**
     * Member is reused to carry shop data: jsonToShop stores the shop address in city, the shop
     * image in avatar, the shop name in nickname and the shop mobile in phone.
     */
    Member shops;
    /**
     * Starts as an empty list, so the partner count reads zero when shopsMsg comes back as the
     * text null and this list is never replaced.
     */
    List<ShopsInfo> moreshops = new ArrayList<ShopsInfo>();

    ButtomDialogView dialogView;
    View view;

    CommonDialog dialog; // 弹出提示框

    /**
     * mAddress feeds every navigation call, and mresponse holds the raw card response that is
     * handed whole to the partner-shop screen; both stay empty until the card loads.
     */
    String mAddress = "", mresponse = "";


    @Override
    protected int initLayoutId() {
        return R.layout.activity_paycarddetails;
    }

    @Override
    protected void initData() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        dialog = new CommonDialog(this);
        cardId = getIntent().getStringExtra("cardId");
        userId = getIntent().getStringExtra("userId");
        dialoging = new CustomDialog(PayCardDetailActivity.this, R.style.CustomDialog, "数据加载中...");
        // Views must be bound before the request goes out, because the response callback writes
        // straight into them.
        initView();
        dovipCardNet();
    }

    /**
     * Loads the card detail using the stored card and user ids plus the saved latitude and
     * longitude. The loading dialog is dismissed on both paths, and a network error leaves every
     * view as the layout defines it.
     */
    private void dovipCardNet() {
        dialoging.show();
        OkHttpUtils
                .get()
                .url(BaseAPI.VipCardGet)
                .addParams("cardId", cardId)
                .addParams("userId", String.valueOf(userId))
                .addParams("latitude", AppSpInfoUtils.getLatitude())
                .addParams("longitude", AppSpInfoUtils.getLongitude())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "购买会员卡详情: " + response);
                        codeAndmsg andmsg = FastJsonUtils.CodeandMsg(response);
                        // Code 0 is success; any other code only shows the server's message in a
                        // toast.
                        if (andmsg.getCode() == 0) {
                            ishave = FastJsonUtils.singleBean(response, "isHave");
                            // Card and shop are both parsed from the same data object; they differ
                            // only in which keys each parser reads.
                            list = jsonToCard(FastJsonUtils.jobBean(response).optString("data"));
                            shops = jsonToShop(FastJsonUtils.jobBean(response).optString("data"));
                            // When shopsMsg is the literal text null, the empty starting list is
                            // kept.
                            if (!FastJsonUtils.singleBean(response, "shopsMsg").equals("null")) {
                                moreshops = FastJsonUtils.beanlist02(response, "shopsMsg", ShopsInfo.class);
                            }
                            // Only a successful response is stored, so the partner screen always
                            // gets a response whose code was 0.
                            mresponse = response;
                            if (list != null) {
                                list = list;
                                nameTv01.setText(list.getName());
                                nameTv02.setText(shops.getNickname());
                                // The label embeds the list size, e.g. three partner shops give
                                // 查看更多商户（3）; the tv_moreshop click handler compares against this
                                // exact text.
                                if(moreshops!=null){
                                    tv_moreshop.setText("查看更多商户（" + moreshops.size() + "）");
                                }
                                cardidTv.setText(list.getId());
                                // City holds shopAddress. When that value is JSON null it reads as
                                // the text null and the shop block is hidden, but mAddress is
                                // still set to that text on the next line.
                                if (shops.getCity().equals("null")) {
                                    ll_hasshops.setVisibility(View.GONE);
                                }
                                mAddress = shops.getCity();
                                // The points shown are the sum of the two integral fields, which
                                // must both parse as int; e.g. 30 and 20 show 50.
                                tv_jifen.setText(String.valueOf(Integer.parseInt(list.getConsumeIntegral()) + Integer.parseInt(list.getGeneralIntegral())));
                                // A vipDateType of null hides both member-day rows. Otherwise both
                                // rows show: 0 labels the period as week, 1 as month, and any
                                // other value leaves the label as the layout sets it.
                                if (!list.getVipDateType().equals("null")) {
                                    rl_CDateType.setVisibility(View.VISIBLE);
                                    rl_CDate.setVisibility(View.VISIBLE);
                                    if (list.getVipDateType().equals("0")) {
                                        tv_date.setText("周");
                                    } else if (list.getVipDateType().equals("1")) {
                                        tv_date.setText("月");
                                    }
                                    tv_datedetail.setText(list.getVipDate());
                                } else {
                                    rl_CDateType.setVisibility(View.GONE);
                                    rl_CDate.setVisibility(View.GONE);
                                }
                                Log.e("9527", "会员日: " + list.getVipDateType() + "会员周期：" + list.getVipDate());
                                tv_phone.setText("商家电话：" + shops.getPhone());
                                tv_address.setText(shops.getCity());
                                // expireType 1 shows the created and expiry times cut to their
                                // first ten characters, so both strings need at least ten. Type 2
                                // shows permanent, type 0 shows until claimed, and any other value
                                // leaves both lines unchanged.
                                if (list.getExpireType().equals("1")) {
                                    timeTv01.setText("有效期：" + list.getCreateTime().substring(0, 10) + " 至 " + list.getExpireTime().substring(0, 10));
                                    timeTv02.setText("活动时间：" + list.getCreateTime().substring(0, 10) + " 至 " + list.getExpireTime().substring(0, 10));
                                } else if (list.getExpireType().equals("2")) {
                                    timeTv01.setText("有效期：" + "永久");
                                    timeTv02.setText("有效期：" + "永久");
                                } else if (list.getExpireType().equals("0")) {
                                    timeTv01.setText("有效期：" + "领完服务");
                                    timeTv02.setText("有效期：" + "领完服务");
                                }
                                // The price arrives in hundredths, and dividing by 100 always
                                // terminates, so the exact divide is fine: 1250 becomes 12.5, 1200
                                // becomes 12 and 1 becomes 0.01.
                                BigDecimal big = new BigDecimal(list.getPrice()).divide(new BigDecimal("100"));
                                String s = big.toString();
                                priceTv.setText(s);
                                // The share icon shows only when Utils.compare of the price
                                // against zero returns "3"; any other result hides it.
                                if (Utils.compare(new BigDecimal(s), new BigDecimal("0")).equals("3")) {
                                    iv_share.setVisibility(View.VISIBLE);
                                } else {
                                    iv_share.setVisibility(View.GONE);
                                }
                                // The remaining count is shown as received, without parsing, e.g.
                                // 8 shows 剩余8份.
                                countTv01.setText("剩余" + list.getResidueCount() + "份");
                                ruleTv.setText(list.getRule());

                                if (list.getPhotoUrl() != null) {
                                    // Glide is given the application context, so these image loads
                                    // are not bound to this activity's lifecycle.
                                    Glide.with(getApplicationContext())
                                            .load(list.getPhotoUrl())
                                            .dontAnimate()
                                            .into(imgIv01);
                                }
                                if (shops.getAvatar() != null) {
                                    Glide.with(getApplicationContext())
                                            .load(shops.getAvatar())
                                            .dontAnimate()
                                            .into(imgIv02);
                                }
                                // isHave 1 hides the pay button and shows the owned label; 0 does
                                // the reverse; any other value leaves both as the layout has them.
                                if (list.getIsHave().equals("1")) {
                                    iv_zhifubao.setVisibility(View.GONE);
                                    tv_ishave.setVisibility(View.VISIBLE);
                                } else if (list.getIsHave().equals("0")) {
                                    iv_zhifubao.setVisibility(View.VISIBLE);
                                    tv_ishave.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Utils.Toast(PayCardDetailActivity.this, andmsg.getMsg());
                        }
                    }
                });
    }

    /**
     * Binds every view by id and registers the six clickable ones with this activity, so all their
     * taps reach onClick.
     */
    private void initView() {
        nameTv01 = findViewById(R.id.tv_name01);
        nameTv02 = findViewById(R.id.tv_name02);

        iv_share = findViewById(R.id.iv_share);
        ll_hasshops = findViewById(R.id.ll_hasshops);
        tv_gift = findViewById(R.id.tv_gift);
        rl_CDateType = findViewById(R.id.rl_CDateType);
        rl_CDate = findViewById(R.id.rl_CDate);
        cardidTv = findViewById(R.id.tv_id);
        tv_moreshop = findViewById(R.id.tv_moreshop);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_jifen = findViewById(R.id.tv_jifen);
        tv_date = findViewById(R.id.tv_date);
        tv_datedetail = findViewById(R.id.tv_datedetail);
        tv_ishave = findViewById(R.id.tv_ishave);
        iv_zhifubao = findViewById(R.id.iv_zhifubao);
        timeTv01 = findViewById(R.id.tv_time01);
        timeTv02 = findViewById(R.id.tv_time02);
        priceTv = findViewById(R.id.tv_price);
        countTv01 = findViewById(R.id.tv_count01);
        ruleTv = findViewById(R.id.tv_rule);
        imgIv01 = findViewById(R.id.iv_img01);
        imgIv02 = findViewById(R.id.iv_img02);
        backRl = findViewById(R.id.rl_back);
        rl_navigation = findViewById(R.id.rl_navigation);
        backRl.setOnClickListener(this);
        iv_zhifubao.setOnClickListener(this);
        tv_gift.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_moreshop.setOnClickListener(this);
        rl_navigation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by the branches that launch another screen; each branch sets its
        // own target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_navigation:
                // Builds a bottom sheet of map choices. Each choice first checks that its map app
                // is installed and toasts if not. Otherwise it navigates using the address text in
                // mAddress, with zero coordinates and no name.
                view = LayoutInflater.from(PayCardDetailActivity.this).inflate(R.layout.dialog_navigation, null);    //选择导航创建dialog
                // dialogView is a single field shared by the navigation and share sheets, so each
                // handler dismisses whichever sheet was built most recently.
                dialogView = new ButtomDialogView(PayCardDetailActivity.this, view, true, true);
                LinearLayout ll_tencent = (LinearLayout) view.findViewById(R.id.ll_tencent_map);
                LinearLayout ll_baidu = (LinearLayout) view.findViewById(R.id.ll_baidu_map);
                LinearLayout ll_amap = (LinearLayout) view.findViewById(R.id.ll_gaode_map);
                TextView tv_cancel = (TextView) view.findViewById(R.id.tv_diss);

                ll_amap.setOnClickListener(new View.OnClickListener() {//调用高德地图
                    @Override
                    public void onClick(View v) {
                        if (MapUtil.isGdMapInstalled()) {
                            dialogView.dismiss();
                            MapUtil.openGaoDeNavi(PayCardDetailActivity.this, 0.0, 0.0, null, mAddress);
                        } else {
                            Utils.Toast(PayCardDetailActivity.this, "尚未安装高德地图");
                        }
                    }
                });
                ll_baidu.setOnClickListener(new View.OnClickListener() {//调用百度地图
                    @Override
                    public void onClick(View v) {
                        if (MapUtil.isBaiduMapInstalled()) {
                            dialogView.dismiss();
                            MapUtil.openBaiDuNavi(PayCardDetailActivity.this, 0.0, 0.0, null, mAddress);
                        } else {
                            Utils.Toast(PayCardDetailActivity.this, "尚未安装百度地图");
                        }
                    }

                });
                ll_tencent.setOnClickListener(new View.OnClickListener() {//调用腾讯地图
                    @Override
                    public void onClick(View v) {
                        if (MapUtil.isTencentMapInstalled()) {
                            dialogView.dismiss();
                            // This call takes a second pair of coordinates; both pairs are zero,
                            // so the address text alone identifies the destination.
                            MapUtil.openTencentMap(PayCardDetailActivity.this, 0.0, 0.0, null, 0.0, 0.0, mAddress);
                        } else {
                            Utils.Toast(PayCardDetailActivity.this, "尚未安装腾讯地图");
                        }
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                });
                dialogView.show();
                break;
            case R.id.iv_share://分享
                // Builds the share sheet. Every share target sends the card name shown in nameTv01
                // as the description, the share base URL followed by cardId as the link, and the
                // same image.
                View viewshare = LayoutInflater.from(PayCardDetailActivity.this).inflate(R.layout.dialog_share_wx, null);
                dialogView = new ButtomDialogView(PayCardDetailActivity.this, viewshare, true, true);
                LinearLayout llfriend = viewshare.findViewById(R.id.ll_wechatfriend);//分享给微信好友
                LinearLayout llcircle = viewshare.findViewById(R.id.ll_wechatcircle);//分享到微信朋友圈
                LinearLayout llqq = viewshare.findViewById(R.id.ll_qq);//分享给QQ好友
                LinearLayout llkongjian = viewshare.findViewById(R.id.ll_qqkongjian);//分享给QQ空间
                LinearLayout llcopy = viewshare.findViewById(R.id.ll_copy);//复制分享链接
                TextView tvcancle = viewshare.findViewById(R.id.btn_cancelshare);

                llfriend.setOnClickListener(new View.OnClickListener() {//微信
                    @Override
                    public void onClick(View v) {
                        WxShareAndLoginAndPayUtils.WXshare(PayCardDetailActivity.this, "YOUR_WX_APP_ID", "呱唧呱唧", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + cardId, "https://img.example/share/logo.png", false);
                        dialogView.dismiss();
                    }
                });
                llcircle.setOnClickListener(new View.OnClickListener() {//微信朋友圈
                    @Override
                    public void onClick(View v) {
                        // Same call as the friend share above; the only difference is that the
                        // final flag is true.
                        WxShareAndLoginAndPayUtils.WXshare(PayCardDetailActivity.this, "YOUR_WX_APP_ID", "呱唧呱唧", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + cardId, "https://img.example/share/logo.png", true);
                        dialogView.dismiss();
                    }
                });

                llqq.setOnClickListener(new View.OnClickListener() {//QQ
                    @Override
                    public void onClick(View v) {
                        QqShareUtils.Qqshare(PayCardDetailActivity.this, "YOUR_QQ_APP_ID", "呱唧呱唧", "呱唧呱唧",
                                nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + cardId, "https://img.example/share/logo.png", false);
                        dialogView.dismiss();
                    }
                });
                llkongjian.setOnClickListener(new View.OnClickListener() {//QQ空间
                    @Override
                    public void onClick(View v) {
                        // Same call as the QQ friend share above; the only difference is that the
                        // final flag is true.
                        QqShareUtils.Qqshare(PayCardDetailActivity.this, "YOUR_QQ_APP_ID", "呱唧呱唧", "呱唧呱唧",
                                nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + cardId, "https://img.example/share/logo.png", true);
                        dialogView.dismiss();
                    }
                });
                llcopy.setOnClickListener(new View.OnClickListener() {//复制分享链接
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Name and link are joined with no separator, e.g. a card named Gold gives
                        // Gold followed directly by the share URL.
                        cm.setText(nameTv01.getText().toString() + BaseAPI.VIPCARDSHARE + cardId);
                        Utils.Toast(PayCardDetailActivity.this, "复制成功，可以发给朋友们了。");
                        dialogView.dismiss();
                    }
                });
                tvcancle.setOnClickListener(new View.OnClickListener() {//取消
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                });
                dialogView.show();
                break;

            case R.id.iv_zhifubao:
                // Requests payment for this card with payType 1. On code 0 the returned code_url
                // opens in the external payment app and this screen closes. A network error also
                // closes the screen, while a non-zero code keeps it open and shows the message.
                OkHttpUtils
                        .post()
                        .url(BaseAPI.vipUserPayGet)
                        .addParams("cardId", cardId)
                        .addParams("userId", String.valueOf(userId))
                        .addParams("payType", "1")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                finish();
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e("9527", "支付结果: " + response);
                                codeAndmsg andmsg = FastJsonUtils.CodeandMsg(response);
                                if (andmsg.getCode() == 0) {
                                    String code_url = FastJsonUtils.singleBean(response, "code_url");
                                    getZhifuApi(code_url);
                                    finish();
                                } else {
                                    Utils.Toast(PayCardDetailActivity.this, andmsg.getMsg());
                                }
                            }
                        });
                break;
            case R.id.tv_gift:
                if (shops == null) {
                    break;
                }
                // Logged-in users open the gift list with the card id, empty isHave and cardNum
                // extras, ishave as type and the shop id. Users who are not logged in are sent to
                // login instead, without a request code.
                if (AppSpInfoUtils.isLogin()) {
                    intent.setClass(getApplication(), ScanGiftMarketListAct.class);
                    intent.putExtra("vipId", cardId);
                    intent.putExtra("isHave", "");
                    intent.putExtra("cardNum", "");
                    intent.putExtra("type", ishave);
                    // shops is assigned only inside the card response, so the tap does nothing
                    // until that response has arrived.
                    intent.putExtra("shops", String.valueOf(shops.getId()));
                    startActivityForResult(intent, 5);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else {
                    intent.setClass(PayCardDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
            case R.id.tv_moreshop:
                if (AppSpInfoUtils.isLogin()) {
                    // The label text doubles as the emptiness flag: exactly 查看更多商户（0） means no
                    // partner shops. Changing how the label is formatted in the card callback
                    // would change this branch.
                    if (!tv_moreshop.getText().equals("查看更多商户（0）")) {
                        intent.setClass(getApplication(), MoreShopsActivity.class);
                        // The partner screen receives the whole raw response rather than the
                        // parsed list, together with a fixed title.
                        intent.putExtra("response", mresponse);
                        intent.putExtra("title", "联盟商户");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    } else {
                        Utils.Toast(PayCardDetailActivity.this, "该商家没有关联更多联盟商户");
                    }
                } else {
                    intent.setClass(PayCardDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
        }
    }

    /**
     * Opens code_url inside the payment app through its custom URL scheme, appending it as-is. If
     * no app handles the scheme, startActivity throws and the catch shows a toast asking the user
     * to install the app.
     */
    private void getZhifuApi(String code_url) {
        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri
                    .parse("alipays://platformapi/startapp?appId=20000067&url=" + code_url)));
        } catch (Exception e) {
            Toast.makeText(PayCardDetailActivity.this, "打开失败，请检查是否安装了支付宝", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies card fields from a JSON object string into a new CardDetails. It never returns null:
     * if info is not valid JSON, the exception is swallowed before any setter runs and every field
     * keeps its default. optString turns a missing key into an empty string and a JSON null into
     * the text null, which the callback's "null" checks rely on.
     */
    public CardDetails jsonToCard(String info) {
        CardDetails details = new CardDetails();
        try {
            JSONObject jsonObject = new JSONObject(info);
            details.setId(jsonObject.optString("id"));
            details.setName(jsonObject.optString("name"));
            details.setExpireTime(jsonObject.optString("expireTime"));
            details.setCreateTime(jsonObject.optString("createTime"));
            details.setRule(jsonObject.optString("rule"));
            details.setPrice(jsonObject.optString("price"));
            details.setResidueCount(jsonObject.optString("residueCount"));
            details.setAllCount(jsonObject.optString("allCount"));
            details.setGetCount(jsonObject.optString("getCount"));
            details.setPhotoUrl(jsonObject.optString("photoUrl"));
            details.setVipDateType(jsonObject.optString("vipDateType"));
            details.setVipDate(jsonObject.optString("vipDate"));
            details.setExpireType(jsonObject.optString("expireType"));
            details.setConsumeIntegral(jsonObject.optString("consumeIntegral"));
            details.setGeneralIntegral(jsonObject.optString("generalIntegral"));
            details.setCardNum(jsonObject.optString("cardNum"));
            details.setIsHave(jsonObject.optString("isHave"));
        } catch (JSONException e) {
        }
        return details;
    }

    /**
     * Builds the shop from the same data object as jsonToCard and, like it, always returns an
     * object; invalid JSON leaves every field at its default.
     */
    public Member jsonToShop(String info) {
        Member member = new Member();
        try {
            JSONObject jsonObject = new JSONObject(info);
            member.setPhone(jsonObject.optString("shopMobile"));
            member.setNickname(jsonObject.optString("shopName"));
            member.setCity(jsonObject.optString("shopAddress"));
            member.setAvatar(jsonObject.optString("shopImg"));
            // A JSON null here reads as "null" and a missing key reads as "". Both leave the id at
            // its default.
            if (!jsonObject.optString("shopId").equals("null") && !jsonObject.optString("shopId").isEmpty()) {
                // shopId must be a decimal long here, e.g. 1024.
                member.setId(Long.parseLong(jsonObject.optString("shopId")));
            }
        } catch (JSONException e) {
        }
        return member;
    }

}
