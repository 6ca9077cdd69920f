/*
 * Shows the details of a member card reached by scanning a code. initData reads the card id, the
 * claimed flag and the user card id from the launching intent, shows a loading dialog and calls
 * doVipCardNet. That call parses one response into a CardDetails for display and into a Member for
 * the card's shop; the gift list and purchase actions in onClick need that shop. The bottom
 * button's label acts as its state: it either claims the card with a POST and returns result 2 to
 * the caller, or, for a priced card, fetches a purchase image the user can save. Other buttons
 * open bottom sheets for navigating to the shop address and for sharing the card link.
 */
package com.ixvivex.paymentt.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.BitmapUtil;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MapUtil;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.CardDetails;
import com.ixvivex.paymentt.data.Member;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.wxpay.QqShareUtils;
import com.ixvivex.paymentt.wxpay.WxShareAndLoginAndPayUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码进来的会员卡详情
 */

public class ScanVipCardDetailActivity extends BaseActivity {

    private RelativeLayout backRl;

    private TextView nameTv01;
    private TextView nameTv02;
    private TextView cardidTv;
    private RelativeLayout rl_navigation;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_jifen;
    private TextView tv_date;
    private RelativeLayout rl_CDateType;
    private RelativeLayout rl_CDate;
    private TextView tv_datedetail;
    private TextView tv_gift;
    private TextView tv_go;

    private TextView timeTv01;
    private TextView timeTv02;
    private TextView priceTv;
    private TextView countTv01;
    private TextView ruleTv;
    private ImageView imgIv01;
    private ImageView imgIv02;
    private ImageView iv_share;
    /**
     * Card parsed from the last successful detail response. It stays null until that response
     * arrives.
     */
    private CardDetails list;
    /**
     * Shop of the card, filled by jsonToShop. It is null until the detail request succeeds, which
     * is why the gift entry checks it before use.
     */
    Member shops;

    private String vipId;

    /**
     * Claimed flag from the intent. "1" makes the button grey and inert, "0" lets doVipCardNet
     * offer a purchase, and it is also sent as a request parameter and forwarded to the gift list.
     */
    String isHave;
    String userCardById;

    String userId;

    /**
     * Destination text passed to the map helpers. It stays empty until the detail response sets
     * it.
     */
    String mAddress = "";//门店地址
    String mresponse = "";
    /**
     * Forwarded to the gift list screen; null until the details load.
     */
    String cardNum;//会员卡号
    /**
     * One confirmation dialog, created in initData and reconfigured each time the save button is
     * tapped.
     */
    CommonDialog dialog;
    String message;
    /**
     * Shared by the navigation, share and purchase sheets. Each opening replaces it, so the inner
     * listeners dismiss whichever sheet was built last.
     */
    ButtomDialogView dialogView;
    View view;
    /**
     * Image address returned by the purchase code request. The save thread reads it when it runs.
     */
    String url = "";//购买会员的二维码

    private CustomDialog dialoging;//加载动画

    @Override
    protected int initLayoutId() {
        return R.layout.activity_scan_vipcarddetails;
    }

    @Override
    protected void initData() {
        // All three extras are sent as-is as query parameters by doVipCardNet.
        vipId = getIntent().getStringExtra("vipId");
        isHave = getIntent().getStringExtra("isHave");
        userCardById = getIntent().getStringExtra("userCardById");//用户会员卡ID
        dialog = new CommonDialog(this);
        // Logged-in user id, sent with the claim request.
        userId = AppSpInfoUtils.getId();
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        dialoging.show();
        // Must run before doVipCardNet and before tv_go is used below, because every view field is
        // null until findViewById assigns it.
        initView();
        doVipCardNet();
        // Expects the intent to carry isHave. setClickable(false) only takes effect because it
        // runs after initView, where setOnClickListener made tv_go clickable.
        if (isHave.equals("1")) {
            tv_go.setText("已领取");
            tv_go.setBackgroundResource(R.drawable.round_50dp_grey_bg);
            tv_go.setClickable(false);
        } else {
            // Unclaimed cards start as a claim button. doVipCardNet may relabel it as a purchase
            // button once it knows the price is above zero.
            tv_go.setText("立即领取");
        }

    }

    /*
   * 卡包详情
   * */
    private void doVipCardNet() {
        dialoging.show();
        // GET for one card. The response fills every detail view, so the screen shows layout
        // defaults until it returns.
        OkHttpUtils
                .get().url(BaseAPI.VipUserCodeOne)
                .addParams("isHave", isHave)
                .addParams("id", vipId)
                .addParams("userCardById", userCardById)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure only the loader closes, so shops stays null and the gift
                        // entry does nothing.
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        Log.e("9527", "扫码礼品详情: " + s);
                        codeAndmsg andmsg = FastJsonUtils.CodeandMsg(s);
                        // Code 0 means success. Any other code shows the server's message and
                        // leaves the views untouched.
                        if (andmsg.getCode() == 0) {
                            // The same data object feeds both parsers: card fields for display,
                            // and shop fields for the gift list and purchase requests.
                            list = jsonToCard(FastJsonUtils.jobBean(s).optString("data"));
                            shops = jsonToShop(FastJsonUtils.jobBean(s).optString("data"));
                            // jsonToCard returns a bean even when the JSON cannot be parsed, so
                            // this check passes after any code 0 response.
                            if (list != null) {
                                nameTv01.setText(list.getName());
                                nameTv02.setText(list.getShopName());
                                cardidTv.setText(list.getId());
                                cardNum = list.getCardNum();
                                // Points are consume plus general integral, for example "120" and
                                // "30" show 150. Both must be integer strings, since
                                // Integer.parseInt throws on "" or on decimals.
                                tv_jifen.setText(String.valueOf(Integer.parseInt(list.getConsumeIntegral())
                                        + Integer.parseInt(list.getGeneralIntegral())));
                                // optString gives the text "null" for a JSON null and "" for a
                                // missing key. Only JSON null hides the two member-day rows.
                                if (!list.getVipDateType().equals("null")) {
                                    rl_CDateType.setVisibility(View.VISIBLE);
                                    rl_CDate.setVisibility(View.VISIBLE);
                                    // "0" labels the cycle weekly and "1" monthly. Any other value
                                    // leaves tv_date at its layout text while still showing the
                                    // rows.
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
                                Log.e("9527","会员日: "+list.getVipDateType()+"会员周期："+list.getVipDate());
                                tv_phone.setText(list.getShopMobile());
                                mAddress = list.getShopAddress();
                                tv_address.setText(list.getShopAddress());
                                // Type "1" is a fixed range: the first ten characters of the
                                // create and expire times, the date part of a yyyy-MM-dd
                                // timestamp. substring throws if either time is shorter than ten
                                // characters.
                                if (list.getExpireType().equals("1")){
                                    timeTv01.setText("有效期：" + list.getCreateTime().substring(0, 10) + " 至 "
                                            + list.getExpireTime().substring(0, 10));
                                    timeTv02.setText("活动时间：" + list.getCreateTime().substring(0, 10) + " 至 "
                                            + list.getExpireTime().substring(0, 10));
                                }else if (list.getExpireType().equals("2")){
                                    timeTv01.setText("有效期：" + "永久");
                                    timeTv02.setText("有效期：" + "永久");
                                }else if (list.getExpireType().equals("0")){
                                    timeTv01.setText("有效期：" + "领完服务");
                                    timeTv02.setText("有效期：" + "领完服务");
                                }
                                // The price arrives in hundredths and is shown in whole units:
                                // "1990" becomes "19.9" and "500" becomes "5". Dividing by 100
                                // always terminates, but an empty or non-numeric price throws
                                // NumberFormatException.
                                String monetary = new BigDecimal(list.getPrice()).divide(new BigDecimal("100")).toString();
                                priceTv.setText(monetary);
                                // The share icon is visible only when Utils.compare returns "3"
                                // for the price against zero.
                                if (Utils.compare(new BigDecimal(monetary), new BigDecimal("0")).equals("3")) {
                                    iv_share.setVisibility(View.VISIBLE);
                                } else {
                                    iv_share.setVisibility(View.GONE);
                                }
                                countTv01.setVisibility(View.GONE);
                                ruleTv.setText(list.getRule());
                                if (list.getPhotoUrl() != null) {
                                    Glide.with(getApplicationContext()).load(list.getPhotoUrl()).dontAnimate().into(imgIv01);
                                }
                                if (AppSpInfoUtils.getStudentIcon() != null) {
                                    Glide.with(getApplicationContext()).load(list.getShopImg()).dontAnimate().into(imgIv02);
                                }
                                // The amount is recomputed from the displayed text: "19.9" times
                                // 100 gives 1990, which is above 0, so the button becomes a
                                // purchase button. A zero price keeps the claim label, and onClick
                                // chooses its action from that label.
                                if (isHave.equals("0") || isHave == null) {//没领过且价格大于0显示立即购买
                                    BigDecimal multiply = new BigDecimal(priceTv.getText().toString()).multiply(new BigDecimal("100"));
                                    if (multiply.intValue() > 0) {
                                        tv_go.setText("立即购买");
                                        tv_go.setBackgroundResource(R.drawable.round_50dp_pink_bg);
                                    }
                                }
                            }
                        } else {
                            Utils.Toast(ScanVipCardDetailActivity.this, andmsg.getMsg());
                        }
                    }
                });
    }

    /**
     * Binds the views and routes clicks on five of them to this activity's onClick. Each id must
     * exist in the layout or the cast fields stay null.
     */
    private void initView() {
        nameTv01 = (TextView) findViewById(R.id.tv_name01);
        nameTv02 = (TextView) findViewById(R.id.tv_name02);
        cardidTv = (TextView) findViewById(R.id.tv_id);
        rl_navigation = (RelativeLayout) findViewById(R.id.rl_navigation);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        tv_date = (TextView) findViewById(R.id.tv_date);
        rl_CDateType = (RelativeLayout) findViewById(R.id.rl_CDateType);
        rl_CDate = (RelativeLayout) findViewById(R.id.rl_CDate);
        tv_datedetail = (TextView) findViewById(R.id.tv_datedetail);
        tv_gift = (TextView) findViewById(R.id.tv_gift);
        tv_go = (TextView) findViewById(R.id.tv_go);

        timeTv01 = (TextView) findViewById(R.id.tv_time01);
        timeTv02 = (TextView) findViewById(R.id.tv_time02);
        priceTv = (TextView) findViewById(R.id.tv_price);
        countTv01 = (TextView) findViewById(R.id.tv_count01);
        ruleTv = (TextView) findViewById(R.id.tv_rule);
        imgIv01 = (ImageView) findViewById(R.id.iv_img01);
        imgIv02 = (ImageView) findViewById(R.id.iv_img02);
        iv_share = (ImageView) findViewById(R.id.iv_share);

        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        backRl.setOnClickListener(this);
        tv_gift.setOnClickListener(this);
        rl_navigation.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the gift case fills this intent. The other cases ignore it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_gift:
                // A tap before the detail response has set shops is ignored.
                if (shops == null) {
                    break;
                }
                intent.setClass(getApplication(), ScanGiftMarketListAct.class);
                intent.putExtra("vipId", vipId);
                intent.putExtra("isHave", isHave);
                intent.putExtra("cardNum", cardNum);
                // "type" carries the same value as "isHave".
                intent.putExtra("type", isHave);
                intent.putExtra("shops", String.valueOf(shops.getId()));
                // Opens the gift list with request code 5 and a custom slide animation.
                startActivityForResult(intent, 5);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;

            case R.id.rl_navigation:
                // The sheet is inflated fresh on every tap, replacing the shared view and
                // dialogView fields.
                view = LayoutInflater.from(this).inflate(R.layout.dialog_navigation, null);
                dialogView = new ButtomDialogView(this, view, true, true);
                LinearLayout ll_tencent_map = (LinearLayout) view.findViewById(R.id.ll_tencent_map);
                LinearLayout ll_baidu_map = (LinearLayout) view.findViewById(R.id.ll_baidu_map);
                LinearLayout ll_gaode_map = (LinearLayout) view.findViewById(R.id.ll_gaode_map);
                TextView tv_diss = (TextView) view.findViewById(R.id.tv_diss);
                ll_gaode_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet closes only when an app is launched. Otherwise a toast shows
                        // and the sheet stays open so another map can be chosen.
                        if (MapUtil.isGdMapInstalled()) {
                            dialogView.dismiss();
                            // Coordinates are passed as 0, 0 with a null name, so navigation
                            // depends only on the address text in mAddress.
                            MapUtil.openGaoDeNavi(ScanVipCardDetailActivity.this, 0, 0, null, mAddress);
                        } else {
                            Utils.Toast(ScanVipCardDetailActivity.this, "尚未安装高德地图");
                        }
                    }
                });
                ll_baidu_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MapUtil.isBaiduMapInstalled()) {
                            dialogView.dismiss();
                            MapUtil.openBaiDuNavi(ScanVipCardDetailActivity.this, 0, 0, null, mAddress);
                        } else {
                            Utils.Toast(ScanVipCardDetailActivity.this, "尚未安装百度地图");
                        }
                    }
                });
                tv_diss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                });
                dialogView.show();
                break;

            // Every share target sends the same link, VIPCARDSHARE plus vipId, titled with the
            // card name currently shown in nameTv01.
            case R.id.iv_share://分享
                LayoutInflater mInflater = LayoutInflater.from(this);
                View mView1 = mInflater.inflate(R.layout.dialog_share_wx, null);
                dialogView = new ButtomDialogView(this, mView1, true, true);
                LinearLayout ll_wechatfriend = (LinearLayout) mView1.findViewById(R.id.ll_wechatfriend);
                LinearLayout ll_wechatcircle = (LinearLayout) mView1.findViewById(R.id.ll_wechatcircle);
                LinearLayout ll_qq = (LinearLayout) mView1.findViewById(R.id.ll_qq);
                LinearLayout ll_qqkongjian = (LinearLayout) mView1.findViewById(R.id.ll_qqkongjian);
                LinearLayout ll_copy = (LinearLayout) mView1.findViewById(R.id.ll_copy);
                TextView btn_cancelshare = (TextView) mView1.findViewById(R.id.btn_cancelshare);

                //朋友
                ll_wechatfriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two WXshare calls differ only in the last flag: false here for a
                        // friend, true below for the timeline.
                        WxShareAndLoginAndPayUtils.WXshare(ScanVipCardDetailActivity.this, "YOUR_WECHAT_APP_ID", "呱唧呱唧", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + vipId, "https://images.example/share/logo.png", false);
                        dialogView.dismiss();
                    }
                });
                //朋友圈
                ll_wechatcircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WxShareAndLoginAndPayUtils.WXshare(ScanVipCardDetailActivity.this, "YOUR_WECHAT_APP_ID", "呱唧呱唧", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + vipId, "https://images.example/share/logo.png", true);
                        dialogView.dismiss();
                    }
                });
                //QQ
                ll_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two Qqshare calls also differ only in the last flag: false here for
                        // QQ, true below for QQ Zone.
                        QqShareUtils.Qqshare(ScanVipCardDetailActivity.this, "YOUR_QQ_APP_ID", "呱唧呱唧", "呱唧呱唧", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + vipId, "https://images.example/share/logo.png", false);
                        dialogView.dismiss();
                    }
                });
                //QQ空间
                ll_qqkongjian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QqShareUtils.Qqshare(ScanVipCardDetailActivity.this, "YOUR_QQ_APP_ID", "呱唧呱唧", "呱唧呱唧",nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + vipId, "https://images.example/share/logo.png", true);
                        dialogView.dismiss();
                    }
                });
                //复制链接
                ll_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The card name is copied directly followed by the link with no separator,
                        // for example a card named "Gold" yields "Gold" then the link.
                        cmb.setText(nameTv01.getText().toString() + BaseAPI.VIPCARDSHARE + vipId);
                        Utils.Toast(ScanVipCardDetailActivity.this, "复制成功，可以发给朋友们了。");
                        dialogView.dismiss();
                    }
                });
                //取消
                btn_cancelshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                });
                dialogView.show();
                break;

            case R.id.tv_go:
                // Dispatch uses the exact button text set in initData or doVipCardNet. The "已领取"
                // label matches neither branch, so it does nothing.
                if (tv_go.getText().toString().equals("立即领取")) {
                    // The button is disabled while the claim is in flight so a second tap cannot
                    // send a duplicate. Only onError turns it back on, so after a non-zero server
                    // code it stays disabled.
                    tv_go.setClickable(false);
                    dialoging.show();
                    OkHttpUtils.post().url(BaseAPI.VipUserGet)
                            .addParams("cardId", String.valueOf(Integer.parseInt(vipId)))
                            .addParams("userId", String.valueOf(userId))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    dialoging.dismiss();
                                    Log.e("9527", "onResponse: " + request.toString());
                                    tv_go.setClickable(true);
                                    Utils.Toast(ScanVipCardDetailActivity.this, "会员卡领取失败");
                                }

                                @Override
                                public void onResponse(String s) {
                                    dialoging.dismiss();
                                    Log.e("9527", "领取礼品: " + s);
                                    codeAndmsg andmsg = FastJsonUtils.CodeandMsg(s);
                                    if (andmsg.getCode() == 0) {
                                        message = FastJsonUtils.jobBean(s).optString("msg");
                                        Intent intent = new Intent();
                                        // Result code 2 tells the launching screen that the card
                                        // was claimed. This screen then closes and the server's
                                        // msg is shown as a toast.
                                        setResult(2, intent);
                                        finish();
                                        Utils.Toast(ScanVipCardDetailActivity.this, message);
                                    } else {
                                        Utils.Toast(ScanVipCardDetailActivity.this, andmsg.getMsg());
                                    }
                                }
                            });
                } else if (tv_go.getText().toString().equals("立即购买")) {
                    // This label is set only inside a successful detail response, after jsonToShop
                    // has run, so shops is not null here.
                    dialoging.show();
                    OkHttpUtils
                            .get().url(BaseAPI.VipCardPayCodeDownload)
                            .addParams("shopId", String.valueOf(shops.getId()))
                            .addParams("cardId", vipId)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    dialoging.dismiss();
                                }

                                @Override
                                public void onResponse(String s) {
                                    dialoging.dismiss();
                                    Log.e("9527", "购买码: " + s);
                                    codeAndmsg andmsg = FastJsonUtils.CodeandMsg(s);
                                    if (andmsg.getCode() == 0) {
                                        // On success, data holds the purchase image address. It is
                                        // kept in url for the save step.
                                        url = FastJsonUtils.jobBean(s).optString("data");
                                        view = LayoutInflater.from(ScanVipCardDetailActivity.this).inflate(R.layout.dialog_vipcard, null);
                                        dialogView = new ButtomDialogView(ScanVipCardDetailActivity.this, view, true, true);

                                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                                        TextView tv_save = (TextView) view.findViewById(R.id.tv_save);

                                        // An empty address skips loading, so the sheet opens with
                                        // a blank image.
                                        if (!url.equals("")) {
                                            Glide.with(getApplicationContext()).load(url).dontAnimate().into(imageView);
                                        }
                                        Log.e("9527", "url: " + url);
                                        tv_save.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The shared confirmation dialog gets two buttons
                                                // (setSingle(false)). The positive button closes
                                                // both dialogs before starting the download.
                                                dialog.setMessage("是否需要下载图片?")
                                                        .setTitle("提醒").setPositive("马上下载").setNegtive("点错了").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                                    @Override
                                                    public void onPositiveClick() {
                                                        dialog.dismiss();
                                                        dialogView.dismiss();
                                                        // The image is fetched and saved on a separate
                                                        // thread to keep network work off the main thread.
                                                        // The toast is shown once the save has finished.
                                                        // The file is named after the current time in
                                                        // milliseconds.
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // url is read when the thread runs, so it uses the
                                                                // most recently fetched purchase code.
                                                                Bitmap bitmap = Utils.getBitMBitmap(url);
                                                                final boolean saved = BitmapUtil.saveBitmap2(bitmap, String.valueOf(System.currentTimeMillis()));
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Utils.Toast(ScanVipCardDetailActivity.this, saved ? "图片已保存，可前往相册查看" : "图片保存失败");
                                                                    }
                                                                });
                                                            }
                                                        }).start();
                                                    }

                                                    @Override
                                                    public void onNegtiveClick() {
                                                        // Declining closes only the confirmation and leaves
                                                        // the purchase sheet open.
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                                            }
                                        });

                                        dialogView.show();

                                    } else {
                                        Utils.Toast(ScanVipCardDetailActivity.this, andmsg.getMsg());
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies each listed key into a new CardDetails with optString, so a missing key becomes ""
     * and JSON null becomes "null". Only the JSONObject constructor can throw; in that case a bean
     * with no fields set is returned instead of null.
     */
    public CardDetails jsonToCard(String testStr) {
        CardDetails bean = new CardDetails();
        try {
            JSONObject jsonObject = new JSONObject(testStr);
            bean.setId(jsonObject.optString("id"));
            bean.setName(jsonObject.optString("name"));
            bean.setExpireTime(jsonObject.optString("expireTime"));
            bean.setCreateTime(jsonObject.optString("createTime"));
            bean.setRule(jsonObject.optString("rule"));
            bean.setPrice(jsonObject.optString("price"));
            bean.setResidueCount(jsonObject.optString("residueCount"));
            bean.setAllCount(jsonObject.optString("allCount"));
            bean.setGetCount(jsonObject.optString("getCount"));
            bean.setPhotoUrl(jsonObject.optString("photoUrl"));
            bean.setVipDateType(jsonObject.optString("vipDateType"));
            bean.setVipDate(jsonObject.optString("vipDate"));
            bean.setExpireType(jsonObject.optString("expireType"));
            bean.setConsumeIntegral(jsonObject.optString("consumeIntegral"));
            bean.setGeneralIntegral(jsonObject.optString("generalIntegral"));
            bean.setCardNum(jsonObject.optString("cardNum"));
            bean.setShopMobile(jsonObject.optString("shopMobile"));
            bean.setShopAddress(jsonObject.optString("shopAddress"));
            bean.setShopImg(jsonObject.optString("shopImg"));
            bean.setShopName(jsonObject.optString("shopName"));
            bean.setIsHave(jsonObject.optString("isHave"));

        } catch (JSONException e) {
        }
        return bean;
    }

    /**
     * This also assigns the shops field itself, not just the return value. The id is set only when
     * shopId is neither JSON null nor missing. Any other value must parse as a long, because only
     * JSONException is caught here.
     */
    public Member jsonToShop(String testStr) {
        shops = new Member();
        try {
            JSONObject jsonObject = new JSONObject(testStr);
            // Shop data is stored in Member's own fields: the shop name goes into nickname, the
            // address into city and the image into avatar.
            shops.setPhone(jsonObject.optString("shopMobile"));
            shops.setNickname(jsonObject.optString("shopName"));
            shops.setCity(jsonObject.optString("shopAddress"));
            shops.setAvatar(jsonObject.optString("shopImg"));
            if (!jsonObject.optString("shopId").equals("null") && !jsonObject.optString("shopId").isEmpty()) {
                shops.setId(Long.parseLong(jsonObject.optString("shopId")));
            }
        } catch (JSONException e) {
        }
        return shops;
    }

}
