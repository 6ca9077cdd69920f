/*
 * Shows one membership card to the current user, lets them claim or pay for it, and lists the
 * card's gifts. initData reads the card id and a display mode from the launching Intent, binds the
 * views, then calls dovipCardNet. That request's success handler parses the card and its shop,
 * fills the screen, and then chains getGift to load the gift grid. onClick handles every tap:
 * claiming, paying, sharing, map navigation, the points dialog and the allied-shop list. Fields
 * such as ishave, shops, mAddress and mresponse are written by the card fetch and read later by
 * click handlers, so those handlers rely on that fetch having succeeded.
 */
package com.ixvivex.paymentt.activity;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MapUtil;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.user.MoreShopsActivity;
import com.ixvivex.paymentt.activity.user.UserGiftDetailActivity;
import com.ixvivex.paymentt.adapter.ShopGiftsAdapter;
import com.ixvivex.paymentt.data.CardDetails;
import com.ixvivex.paymentt.data.Gift;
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
 * 会员卡详情
 */
public class VipCardDetailActivity extends BaseActivity {
    private RelativeLayout backRl, tv_message;
    private RelativeLayout rlBottom;
    /**
     * Loading dialog. It is shown before the card fetch and before the claim post, and dismissed
     * in each of their callbacks. getGift's callbacks also dismiss it.
     */
    private CustomDialog dialoging;
    private String shopId;
    /**
     * Card id from the Intent extra "vipId". It is sent as cardId when fetching, claiming and
     * paying, as id in the gift query, and it is appended to the share link.
     */
    private String vipId;
    private RecyclerView rv;
    private ShopGiftsAdapter adapter;

    private TextView nameTv01, nameTv02, timeTv01, countTv01, ruleTv, priceTv, tv_phone, tv_address, tv_jifen, tv_date, tv_datedetail, tv_go, tv_moreshop;
    private LinearLayout llBottomBg;
    private LinearLayout ll_hasshops;
    private RelativeLayout rl_CDateType;

    private RelativeLayout rl_navigation;
    CommonDialog dialog;
    private ImageView imgIv01, imgIv02, imgIv03;

    private LinearLayout ll_null;
    private ImageView iv_share;

    private String url;
    LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Shop data parsed by jsonToShop from the same data object as the card. Its id is forwarded to
     * the gift detail screen.
     */
    Member shops;
    String userId;
    /**
     * Display mode from the Intent: "0" hides the action button and bottom bar, and "1" shows
     * them. A gift tap overwrites it with "0" when ishave is the text "null", and the field stays
     * changed afterwards.
     */
    String type;
    /**
     * Raw text of the response's isHave field. "1" marks the card as already claimed, and "null"
     * is checked before opening a gift.
     */
    String ishave;
    private CardDetails list;
    /**
     * Starts empty and is replaced only when shopsMsg is present. Its size is shown in
     * tv_moreshop's label, which onClick checks before opening the shop list.
     */
    List<ShopsInfo> moreshops = new ArrayList<>();
    /**
     * Shop address copied from shops.getCity(). It is the only destination information given to
     * the map launchers, which get zero coordinates.
     */
    String mAddress = "";
    ButtomDialogView dialogView;
    /**
     * The whole raw card response, forwarded unchanged to MoreShopsActivity.
     */
    String mresponse = "";
    View view;
    List<Gift> giftlist = new ArrayList<>();
    /**
     * Paging state for getGift. It always asks for page 1 with a size of 100000, so hasmoredata
     * becomes false when the server reports pages equal to current, e.g. pages 1 and current 1.
     */
    boolean hasmoredata = true;
    int current = 1;
    int size = 10;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_vipcarddetails;
    }

    @Override
    protected void initData() {
        // Order matters: initView must bind the views before dovipCardNet's callback and the
        // visibility toggles below use them.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        dialog = new CommonDialog(this);
        vipId = getIntent().getStringExtra("vipId");
        type = getIntent().getStringExtra("type");
        userId = AppSpInfoUtils.getId();
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        initView();
        // The request is asynchronous, so the type-based visibility below is applied before the
        // response arrives.
        dovipCardNet();
        // Any type other than "0" or "1" leaves the button and the bottom bar at their layout
        // defaults.
        if (type.equals("0")) {
            tv_go.setVisibility(View.GONE);
            rlBottom.setVisibility(View.GONE);
        } else if (type.equals("1")) {
            tv_go.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Sends a GET with the card id, user id and stored latitude/longitude. On code 0 it fills
     * every card and shop view, then calls getGift. On any other code it toasts the server
     * message. On a network error it only dismisses the loader, so the screen stays unfilled and
     * no gifts load.
     */
    private void dovipCardNet() {
        dialoging.show();
        OkHttpUtils.get()
                .url(BaseAPI.VipCardGet)
                .addParams("cardId", vipId)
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
                        Log.e("9527", "用户会员卡详情: " + response);
                        // Code 0 means success. Any other code shows the server's msg.
                        codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(response);
                        if (codeAndmsg.getCode() == 0) {
                            ishave = FastJsonUtils.singleBean(response, "isHave");
                            // The card and the shop are both parsed from the same data object's
                            // text.
                            list = jsonToCard(FastJsonUtils.jobBean(response).optString("data"));
                            shops = jsonToShop(FastJsonUtils.jobBean(response).optString("data"));
                            // A shopsMsg that reads as the text "null" keeps the previous list,
                            // which starts empty.
                            if (!(FastJsonUtils.singleBean(response, "shopsMsg").equals("null"))) {
                                moreshops = FastJsonUtils.beanlist02(response, "shopsMsg", ShopsInfo.class);
                            }
                            mresponse = response;
                            // jsonToCard always returns an object, so this block runs whenever the
                            // code is 0. A malformed data string only leaves the card fields
                            // unset.
                            if (list != null) {
                                list = list;
                                nameTv01.setText(list.getName());
                                nameTv02.setText(shops.getNickname());
                                if (moreshops != null){
                                    // With three allied shops the label ends in "（3）". onClick
                                    // compares against the "（0）" form to decide whether to open
                                    // the list.
                                    tv_moreshop.setText("查看更多商户（" + moreshops.size() + "）");
                                }
                                // optString turns a JSON null address into the text "null", which
                                // hides the shop block.
                                if (shops.getCity().equals("null")) {
                                    ll_hasshops.setVisibility(View.GONE);
                                }
                                mAddress = shops.getCity();

                                // The displayed points are the integer sum of the two integral
                                // fields, e.g. "30" and "20" show 50.
                                tv_jifen.setText(String.valueOf(Integer.parseInt(list.getConsumeIntegral()) + Integer.parseInt(list.getGeneralIntegral())));
                                // vipDateType "0" labels the member day as weekly and "1" as
                                // monthly, and tv_datedetail shows vipDate as sent. The text
                                // "null" hides the whole row.
                                if (!list.getVipDateType().equals("null")) {
                                    rl_CDateType.setVisibility(View.VISIBLE);
                                    if (list.getVipDateType().equals("0")) {
                                        tv_date.setText("周");
                                    } else if (list.getVipDateType().equals("1")) {
                                        tv_date.setText("月");
                                    }
                                    tv_datedetail.setText(list.getVipDate());
                                } else {
                                    rl_CDateType.setVisibility(View.GONE);
                                }
                                Log.e("9527", "会员日: " + list.getVipDateType() + "会员周期：" + list.getVipDate());
                                tv_phone.setText("商家电话：" + shops.getPhone());
                                tv_address.setText("地址：" + shops.getCity());
                                // expireType "1" shows the first ten characters of the create and
                                // expire timestamps, the yyyy-MM-dd part. "2" shows a permanent
                                // card, and "0" shows that it lasts until the services are used
                                // up.
                                if (list.getExpireType().equals("1")) {
                                    timeTv01.setText("· 卡片有效期：" + (list.getCreateTime()).substring(0, 10) + " 至 " + (list.getExpireTime()).substring(0, 10));
                                } else if (list.getExpireType().equals("2")) {
                                    timeTv01.setText("· 卡片有效期：永久");
                                } else if (list.getExpireType().equals("0")) {
                                    timeTv01.setText("· 卡片有效期：领完服务");
                                }
                                // The price arrives in hundredths. Dividing by 100 always
                                // terminates exactly, e.g. "1990" gives "19.9" and "0" gives "0".
                                String newPrice = new BigDecimal(list.getPrice()).divide(new BigDecimal("100")).toString();
                                // The share icon appears only when Utils.compare of the price
                                // against zero returns "3".
                                if (Utils.compare(new BigDecimal(newPrice), new BigDecimal("0")).equals("3")) {
                                    iv_share.setVisibility(View.VISIBLE);
                                } else {
                                    iv_share.setVisibility(View.GONE);
                                }
                                countTv01.setText("· 剩余：" + list.getResidueCount() + "份");
                                ruleTv.setText(list.getRule());
                                if (list.getPhotoUrl() != null) {
                                    Glide.with(getApplicationContext())
                                            .load(list.getPhotoUrl()).dontAnimate().into(imgIv01);

                                }
                                if (shops.getAvatar() != null) {
                                    Glide.with(getApplicationContext())
                                            .load(shops.getAvatar()).dontAnimate().into(imgIv02);
                                    Glide.with(getApplicationContext())
                                            .load(shops.getAvatar()).dontAnimate().into(imgIv03);
                                }
                                // Multiplying back by 100 tests for a price of at least one
                                // hundredth, e.g. 19.9 becomes 1990. A paid card shows the price
                                // and switches tv_go to the pay label. Otherwise tv_go keeps its
                                // existing text, which onClick matches against the claim label.
                                if (new BigDecimal(newPrice).multiply(new BigDecimal("100")).intValue() > 0) {
                                    priceTv.setText("￥ " + newPrice + " ");
                                    tv_go.setText("支付宝支付");
                                } else {
                                    priceTv.setVisibility(View.GONE);
                                }
                                // These two checks run after the pay label is set, so they
                                // override it. The sold-out check runs last, so its text wins when
                                // both apply. With either label, neither branch in onClick's tv_go
                                // case matches.
                                if (ishave.equals("1")) {
                                    tv_go.setText("已经领取");
                                    tv_go.setClickable(false);
                                    llBottomBg.setBackgroundResource(R.drawable.round_50dp_grey_bg);
                                }
                                if (Integer.parseInt(list.getResidueCount()) == 0) {
                                    tv_go.setText("已经领完");
                                    llBottomBg.setBackgroundResource(R.drawable.round_50dp_grey_bg);
                                    tv_go.setClickable(false);
                                }
                            }

                            // Gifts load only after a successful card fetch, because their click
                            // handler reads shops, ishave and type.
                            getGift();

                        } else {
                            Utils.Toast(VipCardDetailActivity.this, codeAndmsg.getMsg());
                        }

                    }

                });
    }

    /**
     * Fetches the gift list for this card in a single request: page 1, size 100000, with empty
     * isHave and cardNum. Each success rebuilds the adapter and click listener from scratch, and
     * opening a gift forwards the card and shop ids and the gift's counts.
     */
    private void getGift() {
        OkHttpUtils.get()
                .url(BaseAPI.VipUserGiftList)
                .addParams("current", "1")
                .addParams("size", "100000")
                .addParams("isHave", "")
                .addParams("id", vipId)
                .addParams("cardNum", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "扫码会员卡礼品商城: " + response);
                        codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(response);
                        if (codeAndmsg.getCode() == 0) {
                            // The list is cleared first. If parsing below fails, the empty list
                            // sends the screen to the empty placeholder.
                            giftlist.clear();
                            JSONObject json = null;
                            try {
                                json = new JSONObject(response);
                                String stringlist = json.optString("data");
                                // pages is read from the data object. A missing data or pages
                                // field throws JSONException, which skips parsing the records.
                                int pages = new JSONObject(stringlist).getInt("pages");
                                if (pages == current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                                // The records are pulled out of the whole response by their key,
                                // replacing the cleared list object.
                                giftlist = FastJsonUtils.beanlist02(response, "records", Gift.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // An empty result hides the grid and shows ll_null. A non-empty result
                            // does the reverse.
                            if (giftlist.size() <= 0) {
                                rv.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            } else {
                                rv.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                                // A new adapter is created on every load, bound to the current
                                // giftlist object, which the click handler also indexes by
                                // position.
                                adapter = new ShopGiftsAdapter(R.layout.shop_gifts_item, giftlist, "用户");
                                rv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // 点击事件
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        Intent intent = new Intent();
                                        intent.setClass(VipCardDetailActivity.this, UserGiftDetailActivity.class);
                                        intent.putExtra("couponNum", String.valueOf(giftlist.get(position).getCouponNum()));
                                        intent.putExtra("giftId", String.valueOf(giftlist.get(position).getId()));
                                        intent.putExtra("cardid", vipId);
                                        // A card the user has no isHave value for is opened in
                                        // mode "0" on the gift screen.
                                        if (ishave.equals("null")) {
                                            type = "0";
                                        }
                                        intent.putExtra("type", type);
                                        intent.putExtra("shopsid", String.valueOf(shops.getId()));
                                        intent.putExtra("allCount", giftlist.get(position).getAllCount());
                                        intent.putExtra("residueCount", giftlist.get(position).getResidueCount());
                                        // Opened for a result with request code 5.
                                        startActivityForResult(intent, 5);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                    }
                                });
                            }
                        } else {
                            Utils.Toast(VipCardDetailActivity.this, codeAndmsg.getMsg());
                        }
                    }
                });
    }


    /**
     * Binds every view field and routes all clickable views to onClick. It must run before any
     * code that sets text or visibility, and it puts the gift grid in two columns.
     */
    private void initView() {
        nameTv01 = findViewById(R.id.tv_name01);
        nameTv02 = findViewById(R.id.tv_name02);
        iv_share = findViewById(R.id.iv_share);
        ll_hasshops = findViewById(R.id.ll_hasshops);
        tv_message = findViewById(R.id.tv_message);
        rl_CDateType = findViewById(R.id.rl_CDateType);
        tv_moreshop = findViewById(R.id.tv_moreshop);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_jifen = findViewById(R.id.tv_jifen);
        tv_date = findViewById(R.id.tv_date);
        tv_datedetail = findViewById(R.id.tv_datedetail);
        tv_go = findViewById(R.id.tv_go);
        timeTv01 = findViewById(R.id.tv_time01);
        priceTv = findViewById(R.id.tv_price);
        countTv01 = findViewById(R.id.tv_count01);
        ruleTv = findViewById(R.id.tv_rule);
        imgIv01 = findViewById(R.id.iv_img01);
        imgIv02 = findViewById(R.id.iv_img02);
        imgIv03 = findViewById(R.id.iv_img03);
        backRl = findViewById(R.id.rl_back);
        rv = findViewById(R.id.rv);
        rl_navigation = findViewById(R.id.rl_navigation);
        ll_null = findViewById(R.id.ll_null);
        rlBottom = findViewById(R.id.rl_bottom);
        llBottomBg = findViewById(R.id.ll_bottom_bg);
        backRl.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_moreshop.setOnClickListener(this);
        rl_navigation.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        rv.setLayoutManager(new GridLayoutManager(VipCardDetailActivity.this, 2));
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_message:
                // Informational dialog. setSingle(true) is set, and both button callbacks just
                // dismiss it.
                dialog.setMessage("在有啦啦啦聚合码的商家消费时，每一笔消费都会消耗一定数量的会员卡积分，消耗掉的积分会自动转换为代金券。下一次消费时，可以使用代金券抵扣掉一部分消费金额。")
                        .setTitle("积分可以做什么")
                        .setPositive("知道了")
                        .setNegtive("点错了")
                        .setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.rl_navigation:
                // The navigation sheet is inflated fresh on each tap. dialogView is shared with
                // the share sheet, and each option dismisses whichever sheet is current.
                view = LayoutInflater.from(VipCardDetailActivity.this).inflate(R.layout.dialog_navigation, null);
                dialogView = new ButtomDialogView(VipCardDetailActivity.this, view, true, true);
                LinearLayout tencentMap = view.findViewById(R.id.ll_tencent_map);
                LinearLayout baiduMap = view.findViewById(R.id.ll_baidu_map);
                LinearLayout gaodeMap = view.findViewById(R.id.ll_gaode_map);
                TextView tv_diss = view.findViewById(R.id.tv_diss);

                gaodeMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MapUtil.isGdMapInstalled()) {
                            dialogView.dismiss();
                            // Coordinates are passed as zero with mAddress as the destination
                            // text.
                            MapUtil.openGaoDeNavi(VipCardDetailActivity.this, 0, 0, null, mAddress);
                        } else {
                            Utils.Toast(VipCardDetailActivity.this, "尚未安装高德地图");
                        }
                    }
                });

                baiduMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MapUtil.isBaiduMapInstalled()) {
                            dialogView.dismiss();
                            MapUtil.openBaiDuNavi(VipCardDetailActivity.this, 0, 0, null, mAddress);
                        } else {
                            Utils.Toast(VipCardDetailActivity.this, "尚未安装百度地图");
                        }
                    }
                });

                tencentMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (MapUtil.isGdMapInstalled()) {
                            dialogView.dismiss();
                            MapUtil.openTencentMap(VipCardDetailActivity.this, 0, 0, null, 0, 0, mAddress);
                        } else {
                            Utils.Toast(VipCardDetailActivity.this, "尚未安装腾讯地图");
                        }
                    }
                });
                tv_diss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogView.dismiss();
                    }
                });
                dialogView.show();
                break;
            case R.id.tv_go:

                // Logged-out users go to LoginActivity instead.
                if (AppSpInfoUtils.isLogin()) {
                    // The action is chosen by the button's current text, which dovipCardNet sets.
                    // Text other than the claim or pay label does nothing.
                    if (tv_go.getText().toString().equals("立即领卡")) {
                        dialoging.show();
                        OkHttpUtils.post()
                                .url(BaseAPI.VipUserGet)
                                .addParams("cardId", vipId)
                                .addParams("userId", String.valueOf(userId))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        dialoging.dismiss();
                                        Log.e("9527", "用户会员卡领取: " + request.toString());
                                        Utils.Toast(VipCardDetailActivity.this, "会员卡领取失败");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        dialoging.dismiss();
                                        codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(response);
                                        if (codeAndmsg.getCode() == 0) {
                                            // After a successful claim the card is fetched again.
                                            // That refreshes ishave and the button label, and
                                            // reloads the gifts.
                                            dovipCardNet();
                                            Utils.Toast(VipCardDetailActivity.this, "领取成功");
                                        } else {
                                            Utils.Toast(VipCardDetailActivity.this, codeAndmsg.getMsg());
                                        }
                                    }
                                });

                    } else if (tv_go.getText().toString().equals("支付宝支付")) {
                        // The pay request uses payType "1" and shows no loading dialog.
                        OkHttpUtils.post()
                                .url(BaseAPI.vipUserPayGet)
                                .addParams("cardId", vipId)
                                .addParams("userId", String.valueOf(userId))
                                .addParams("payType", "1")
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        // A network error on the pay request closes the screen.
                                        finish();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        Log.e("9527", "支付结果: " + response);
                                        codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(response);
                                        if (codeAndmsg.getCode() == 0) {
                                            // The returned code_url is handed to getZhifuApi, and
                                            // the screen closes right after the launch attempt.
                                            getZhifuApi(FastJsonUtils.singleBean(response, "code_url"));
                                            finish();
                                        } else {
                                            Utils.Toast(VipCardDetailActivity.this, codeAndmsg.getMsg());
                                        }

                                    }
                                });
                    }
                } else {
                    intent.setClass(VipCardDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
            case R.id.iv_share:


                // The share sheet sends the card name and the VIPCARDSHARE link plus vipId. The
                // two options in each pair differ only in the final boolean argument.
                View view = LayoutInflater.from(VipCardDetailActivity.this).inflate(R.layout.dialog_share_wx, null);
                dialogView = new ButtomDialogView(VipCardDetailActivity.this, view, true, true);
                LinearLayout llWechatfriend = view.findViewById(R.id.ll_wechatfriend);
                LinearLayout llWechatcircle = view.findViewById(R.id.ll_wechatcircle);
                LinearLayout llQq = view.findViewById(R.id.ll_qq);
                LinearLayout llQqkongjian = view.findViewById(R.id.ll_qqkongjian);
                LinearLayout llCopy = view.findViewById(R.id.ll_copy);
                TextView cancalButton = view.findViewById(R.id.btn_cancelshare);
                llWechatfriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WxShareAndLoginAndPayUtils.WXshare(VipCardDetailActivity.this, "YOUR_WX_APP_ID", "啦啦啦", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + vipId, "https://images.example/img/share_logo.png", false);
                        dialogView.dismiss();
                    }
                });
                llWechatcircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WxShareAndLoginAndPayUtils.WXshare(VipCardDetailActivity.this, "YOUR_WX_APP_ID", "啦啦啦", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + vipId, "https://images.example/img/share_logo.png", true);
                        dialogView.dismiss();
                    }
                });
                llQq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QqShareUtils.Qqshare(VipCardDetailActivity.this, "YOUR_QQ_APP_ID", "啦啦啦", "啦啦啦", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + vipId, "https://images.example/img/share_logo.png", false);
                        dialogView.dismiss();
                    }
                });
                llQqkongjian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QqShareUtils.Qqshare(VipCardDetailActivity.this, "YOUR_QQ_APP_ID", "啦啦啦", "啦啦啦", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + vipId, "https://images.example/img/share_logo.png", true);
                        dialogView.dismiss();
                    }
                });
                llCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The name and link are joined with no separator.
                        manager.setText(nameTv01.getText().toString() + BaseAPI.VIPCARDSHARE + vipId);
                        Utils.Toast(VipCardDetailActivity.this, "复制成功，可以发给朋友们了。");
                        dialogView.dismiss();
                    }
                });
                cancalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                });
                dialogView.show();
                break;
            case R.id.tv_moreshop:
                // The zero-count label blocks opening the list and shows a toast instead.
                if (!tv_moreshop.getText().equals("查看更多商户（0）")) {
                    intent.setClass(getApplication(), MoreShopsActivity.class);
                    // The raw card response is passed rather than the parsed moreshops list.
                    intent.putExtra("response", mresponse);
                    intent.putExtra("title", "联盟商户");
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else {
                    Utils.Toast(this, "该商家没有关联更多联盟商户");
                }
                break;
            default:
                break;
        }

    }

    private void getZhifuApi(String url) {
        String alipays = "alipays://platformapi/startapp?appId=20000067&url=" + url;

        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(alipays)));
        } catch (Exception e) {
            Toast.makeText(this, "打开失败，请检查是否安装了支付宝",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies each card key into CardDetails as a string via optString. A missing key gives an
     * empty string and a JSON null gives "null", which is why callers compare with "null". Text
     * that is not a JSON object leaves every field unset, and an object is still returned.
     */
    public CardDetails jsonToCard(String jsons) {
        CardDetails detail = new CardDetails();
        try {
            JSONObject json = new JSONObject(jsons);
            detail.setId(json.optString("id"));
            detail.setName(json.optString("name"));
            detail.setExpireTime(json.optString("expireTime"));
            detail.setCreateTime(json.optString("createTime"));
            detail.setRule(json.optString("rule"));
            detail.setPrice(json.optString("price"));
            detail.setResidueCount(json.optString("residueCount"));
            detail.setAllCount(json.optString("allCount"));
            detail.setGetCount(json.optString("getCount"));
            detail.setPhotoUrl(json.optString("photoUrl"));
            detail.setVipDateType(json.optString("vipDateType"));
            detail.setVipDate(json.optString("vipDate"));
            detail.setExpireType(json.optString("expireType"));
            detail.setConsumeIntegral(json.optString("consumeIntegral"));
            detail.setGeneralIntegral(json.optString("generalIntegral"));
            detail.setCardNum(json.optString("cardNum"));
        } catch (JSONException e) {
        }
        return detail;
    }

    //json解析转商户数据
    public Member jsonToShop(String jsons) {
        // Maps the shop keys onto Member the same way: shopMobile to phone, shopName to nickname,
        // shopAddress to city, and shopImg to avatar.
        Member detail = new Member();
        try {
            JSONObject json = new JSONObject(jsons);
            detail.setPhone(json.optString("shopMobile"));
            detail.setNickname(json.optString("shopName"));
            detail.setCity(json.optString("shopAddress"));
            detail.setAvatar(json.optString("shopImg"));
            Log.e("9527", "shopId: " + json.optString("shopId"));
            // The id is set only for a shopId that is neither empty nor the text "null". Otherwise
            // Member keeps its default id, which the gift click forwards as text.
            if (!json.optString("shopId").equals("null") && !json.optString("shopId").isEmpty()) {
                detail.setId(Long.parseLong(json.optString("shopId")));
            }
        } catch (JSONException e) {
        }
        return detail;
    }
}
