/*
 * Shows one membership card's details and lets the user claim it, share it, navigate to the
 * issuing shop and browse its gifts. initData reads the card id and a mode flag from the intent,
 * binds the views, then sends the card request. On success that callback fills the screen and then
 * calls getGift, so the shop fields are set before any gift is listed. Card and shop are both read
 * from the same "data" object through jsonToCard and jsonToShop, and the raw response is kept for
 * the more-shops screen. All clicks go through one onClick switch; the share and navigation cases
 * build a fresh bottom sheet into the shared dialogView field each time.
 */
package com.ixvivex.paymentt.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class userVipCardDetailActivity extends BaseActivity {
    /**
     * Card number copied from the card response; the gift request does not use it and sends an
     * empty cardNum instead.
     */
    String cardNum;
    /**
     * Loading dialog shown around the card and claim requests; their callbacks dismiss it on both
     * success and error.
     */
    private CustomDialog dialoging;
    private ImageView imgIv01, imgIv02, imgIv03, iv_share;
    private TextView nameTv01, nameTv02, tv_jifen, priceTv, timeTv01, ruleTv, tv_moreshop, tv_address, tv_phone, tv_go, tv_date, tv_datedetail;
    private RelativeLayout backRl, tv_message, rlBottom, rl_navigation,rl_CDateType;
    /**
     * Card parsed from the last successful card response; it stays null until that response
     * arrives.
     */
    private CardDetails list;
    /**
     * Card id from the launching intent; it is sent as cardId, used as the gift query id and
     * appended to the share link.
     */
    private String vipId;
    CommonDialog dialog;
    private RecyclerView rv;
    private LinearLayout ll_null, ll_hasshops;
    private ShopGiftsAdapter adapter;
    /**
     * Allied shops read from shopsMsg; it keeps its earlier value, the empty initial list at
     * first, when that entry is reported as "null", which gives a count of zero in the label.
     */
    List<ShopsInfo> moreshops = new ArrayList<>();
    String userId;
    /**
     * Shop behind the card, rebuilt by jsonToShop; gift clicks pass its id on.
     */
    Member shops;
    /**
     * Shop address handed to the map apps; it stays empty until the card response arrives.
     */
    String mAddress = "";
    /**
     * Raw card response, kept whole so the more-shops screen can parse the shop list itself.
     */
    String mresponse = "";
    List<Gift> giftlist = new ArrayList<>();
    /**
     * Set from the gift response by comparing its page count with current; with current fixed at
     * 1, a one-page result sets it false.
     */
    boolean hasmoredata = true;
    int current = 1, size = 10;
    String type;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_vipcarddetails;
    }

    @Override
    protected void initData() {
        vipId = getIntent().getStringExtra("vipId");
        type = getIntent().getStringExtra("type");
        dialog = new CommonDialog(this);
        Log.e("9527", "vipId: " + vipId);
        userId = AppSpInfoUtils.getId();
        dialoging = new CustomDialog(this, R.style.CustomDialog,
                "数据加载中...");
        // Views must be bound before the request starts and before the mode check below, because
        // both write to them.
        initView();
        dovipCardNet();
        // Mode "0" hides the claim button and bottom bar, "1" shows them, and any other value
        // leaves the layout defaults.
        if (type.equals("0")) {
            tv_go.setVisibility(View.GONE);
            rlBottom.setVisibility(View.GONE);
        } else if (type.equals("1")) {
            tv_go.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view the callbacks write to, registers the activity as the click handler for six
     * views, and lays out gifts two per row.
     */
    private void initView() {
        nameTv01 = findViewById(R.id.tv_name01);
        iv_share = findViewById(R.id.iv_share);
        ll_hasshops=findViewById(R.id.ll_hasshops);
        rl_CDateType=findViewById(R.id.rl_CDateType);
        tv_jifen = findViewById(R.id.tv_jifen);
        nameTv02 = findViewById(R.id.tv_name02);
        tv_moreshop = findViewById(R.id.tv_moreshop);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_go = findViewById(R.id.tv_go);
        tv_date = findViewById(R.id.tv_date);
        tv_datedetail = findViewById(R.id.tv_datedetail);
        timeTv01 = findViewById(R.id.tv_time01);
        priceTv = findViewById(R.id.tv_price);
        tv_message = findViewById(R.id.tv_message);
        ruleTv = findViewById(R.id.tv_rule);
        imgIv01 = findViewById(R.id.iv_img01);
        imgIv02 = findViewById(R.id.iv_img02);
        imgIv03 = findViewById(R.id.iv_img03);
        backRl = findViewById(R.id.rl_back);
        rlBottom = findViewById(R.id.rl_bottom);
        rv = findViewById(R.id.rv);
        rl_navigation = findViewById(R.id.rl_navigation);
        ll_null = findViewById(R.id.ll_null);
        backRl.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        rl_navigation.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        tv_moreshop.setOnClickListener(this);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * Bottom sheet shared by the share and navigation cases; each open replaces it, and the inner
     * listeners dismiss whichever sheet was built last.
     */
    ButtomDialogView dialogView;
    View view;

    /**
     * Requests the card for vipId with the user id and the stored latitude and longitude, then
     * fills the screen from the reply. A non-zero code only shows the server message, and the gift
     * list is not requested.
     */
    private void dovipCardNet() {
        dialoging.show();
        OkHttpUtils.get().url(BaseAPI.VipCardGet)
                .addParams("cardId", vipId)
                .addParams("userId", String.valueOf(userId))
                .addParams("latitude", AppSpInfoUtils.getLatitude())
                .addParams("longitude", AppSpInfoUtils.getLongitude())
                .build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // A failed request only hides the loader, so the screen keeps its layout texts.
                dialoging.dismiss();
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "领取会员卡详情: " + response);
                codeAndmsg cd = FastJsonUtils.CodeandMsg(response);
                // Code 0 is success; the card and the shop are both parsed from the same data
                // object.
                if (cd.getCode() == 0) {
                    JSONObject jo = FastJsonUtils.jobBean(response);
                    list = jsonToCard(jo.optString("data"));
                    // jsonToShop also assigns the shops field itself, so this assignment stores
                    // the same object.
                    shops = jsonToShop(jo.optString("data"));
                    // The shop list is replaced only when singleBean does not give the text "null"
                    // for shopsMsg.
                    if (!FastJsonUtils.singleBean(response, "shopsMsg").equals("null")) {
                        moreshops = FastJsonUtils.beanlist02(response, "shopsMsg", ShopsInfo.class);
                    }
                    mresponse = response;
                    if (!(list == null)) {
                        nameTv01.setText(list.getName());
                        nameTv02.setText(shops.getNickname());
                        // The count in this label is what the more-shops click later compares
                        // against the zero label.
                        tv_moreshop.setText("查看更多商户（" + moreshops.size() + "）");
                        cardNum = list.getCardNum();
                        mAddress = shops.getCity();
                        // optString turns a JSON null into the text "null", so a null shop address
                        // hides the shop block, while a missing key gives an empty string and
                        // keeps it.
                        if (shops.getCity().equals("null")) {
                            ll_hasshops.setVisibility(View.GONE);
                        }
                        // The shown points are consumption plus general points: "120" and "30"
                        // give 150. Both values must be integer text for parseInt.
                        tv_jifen.setText(String.valueOf(Integer.parseInt(list.getConsumeIntegral()) + Integer.parseInt(list.getGeneralIntegral())));
                        // A JSON null type hides the member-day row; "0" labels the period weekly,
                        // "1" monthly, and vipDate is shown beside it.
                        if(list.getVipDateType().equals("null")) {
                            rl_CDateType.setVisibility(View.GONE);
                        }else {
                            rl_CDateType.setVisibility(View.VISIBLE);
                            if (list.getVipDateType().equals("0")) {
                                tv_date.setText("周");
                            } else if (list.getVipDateType().equals("1")) {
                                tv_date.setText("月");
                            }
                            tv_datedetail.setText(list.getVipDate());
                        }

                        Log.e("9527", "会员日: " + list.getVipDateType() + "会员周期：" + list.getVipDate());
                        tv_phone.setText("商家电话：" + shops.getPhone());
                        tv_address.setText("地址：" + shops.getCity());
                        // Type "1" shows a from-to range from the first ten characters of the
                        // creation and expiry times, for example the date part of a yyyy-MM-dd
                        // timestamp, so both need at least ten characters. Types "2" and "0" show
                        // fixed labels, and any other type leaves the layout text.
                        if (list.getExpireType().equals("1")) {
                            timeTv01.setText("· 有效期：" + list.getCreateTime().substring(0, 10) + " 至 " + list.getExpireTime().substring(0, 10));
                        } else if (list.getExpireType().equals("2")) {
                            timeTv01.setText("· 有效期：：永久");
                        } else if (list.getExpireType().equals("0")) {
                            timeTv01.setText("· 有效期：：领完服务");
                        }
                        // The price arrives in hundredths: "1990" divides to 19.9 and "2000" to
                        // 20, and the division is exact because dividing by 100 always terminates.
                        // Multiplying back by 100 restores the original count, so any positive
                        // price is shown with the currency sign and a zero price hides the label.
                        String p = new BigDecimal(list.getPrice()).divide(new BigDecimal("100")).toString();
                        if (new BigDecimal(p).multiply(new BigDecimal("100")).intValue() > 0) {
                            priceTv.setText("￥ " + p + " ");
                        } else {
                            priceTv.setVisibility(View.GONE);
                        }
                        // The share icon is shown only when Utils.compare of the price against
                        // zero returns "3".
                        if (Utils.compare(new BigDecimal(p), new BigDecimal("0")).equals("3")) {
                            iv_share.setVisibility(View.VISIBLE);
                        } else {
                            iv_share.setVisibility(View.GONE);
                        }
                        ruleTv.setText(list.getRule());
                        // The card photo goes to the first image; the shop image is loaded twice,
                        // into the second and third image views.
                        if (list.getPhotoUrl() != null) {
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
                            Glide.with(getApplicationContext())
                                    .load(shops.getAvatar())
                                    .dontAnimate()
                                    .into(imgIv03);

                        }
                    }
                    // Gifts are fetched only after a successful card parse, so shops is set before
                    // any gift click reads its id.
                    getGift();
                } else {
                    Utils.Toast(userVipCardDetailActivity.this, cd.getMsg());
                }
            }
        });
    }

    /**
     * Fetches the card's whole gift list in one call by asking for page 1 with a page size of
     * 100000. It is keyed by vipId with empty isHave and cardNum filters, and the grid is rebuilt
     * from the result.
     */
    private void getGift() {

        OkHttpUtils.get().url(BaseAPI.VipUserGiftList)
                .addParams("current", "1")
                .addParams("size", "100000")
                .addParams("isHave", "")
                .addParams("id", vipId)
                .addParams("cardNum", "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "扫码会员卡礼品商城: " + response);
                codeAndmsg cd = FastJsonUtils.CodeandMsg(response);
                if (cd.getCode() == 0) {
                    // The old list is cleared first, so if parsing fails below, the list stays
                    // empty and the empty-state view is shown.
                    giftlist.clear();
                    try {
                        JSONObject job = new JSONObject(response);
                        String data = job.optString("data");
                        JSONObject j = new JSONObject(data);
                        int pages = j.getInt("pages");
                        if (pages == current) {
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
                        // FastJsonUtils reads records from the whole response text, not from the
                        // data object parsed above.
                        giftlist = FastJsonUtils.beanlist02(response, "records", Gift.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty list shows the placeholder and returns before any adapter is
                    // created.
                    if (giftlist.size() > 0) {
                        rv.setVisibility(View.VISIBLE);
                        ll_null.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.GONE);
                        ll_null.setVisibility(View.VISIBLE);
                        return;
                    }
                    // A new adapter over giftlist is built on each load, and the click listener
                    // indexes the same list by position.
                    adapter = new ShopGiftsAdapter(R.layout.shop_gifts_item, giftlist, "用户");
                    rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Opens the gift detail with the coupon number, gift id, card id, shop
                            // id and both counts, and waits for a result under request code 5, the
                            // same code the gift-market case uses.
                            Intent intent = new Intent();
                            intent.setClass(userVipCardDetailActivity.this, UserGiftDetailActivity.class);
                            intent.putExtra("couponNum", String.valueOf(giftlist.get(position).getCouponNum()));
                            intent.putExtra("giftId", String.valueOf(giftlist.get(position).getId()));
                            intent.putExtra("cardid", vipId);
                            intent.putExtra("type", "0");
                            intent.putExtra("shopsid", String.valueOf(shops.getId()));
                            intent.putExtra("allCount", giftlist.get(position).getAllCount());
                            intent.putExtra("residueCount", giftlist.get(position).getResidueCount());
                            startActivityForResult(intent, 5);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });
                } else {
                    Utils.Toast(userVipCardDetailActivity.this, cd.getMsg());

                }
            }
        });

    }


    /**
     * One handler for every registered view, switched on the view id; only the gift-market and
     * more-shops cases use the intent built here.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Opens the gift market list for this card with type "1" and the shop id, and waits
            // for a result under request code 5.
            case R.id.tv_gift:
                intent.setClass(getApplication(), ScanGiftMarketListAct.class);
                intent.putExtra("vipId", vipId);
                intent.putExtra("isHave", "");
                intent.putExtra("cardNum", "");
                intent.putExtra("type", "1");
                intent.putExtra("shops", String.valueOf(shops.getId()));
                startActivityForResult(intent, 5);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_go:
                // The button is disabled while the claim request runs, so repeated taps do not
                // send it again; only the error path enables it again.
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

                                Utils.Toast(userVipCardDetailActivity.this, "会员卡领取失败");
                            }

                            @Override
                            public void onResponse(String response) {
                                dialoging.dismiss();
                                Log.e("9527", "会员卡领取: " + response);
                                codeAndmsg cd = FastJsonUtils.CodeandMsg(response);
                                // On success the screen returns result code 2 to its caller and
                                // closes.
                                if (cd.getCode() == 0) {
                                    String msg = FastJsonUtils.jobBean(response).optString("msg");
                                    Intent intent = new Intent();
                                    setResult(2, intent);
                                    finish();
                                    Utils.Toast(userVipCardDetailActivity.this, msg);

                                } else {
                                    Utils.Toast(userVipCardDetailActivity.this, cd.getMsg());
                                }
                            }
                        });
                break;
            case R.id.iv_share:
                // Builds the share sheet. The two WeChat targets differ only in the last flag, as
                // do the two QQ targets, and each shares the card name with a link ending in
                // vipId.
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share_wx, null);
                dialogView = new ButtomDialogView(this, inflate, true, true);
                LinearLayout WechatFriends = inflate.findViewById(R.id.ll_wechatfriend);
                LinearLayout WechatCircle = inflate.findViewById(R.id.ll_wechatcircle);
                LinearLayout Qq = inflate.findViewById(R.id.ll_qq);
                LinearLayout Qqzone = inflate.findViewById(R.id.ll_qqkongjian);
                LinearLayout Copy = inflate.findViewById(R.id.ll_copy);
                TextView Cancel = inflate.findViewById(R.id.btn_cancelshare);
                WechatFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title is read from the name label at tap time, so the layout text is
                        // used if the card has not loaded yet.
                        WxShareAndLoginAndPayUtils.WXshare(userVipCardDetailActivity.this, "YOUR_WECHAT_APP_ID", "呐啦呐啦", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + vipId, "https://img.example/share/logo.png", false);
                        dialogView.dismiss();
                    }
                });
                WechatCircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WxShareAndLoginAndPayUtils.WXshare(userVipCardDetailActivity.this, "YOUR_WECHAT_APP_ID", "呐啦呐啦", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + vipId, "https://img.example/share/logo.png", true);
                        dialogView.dismiss();
                    }
                });
                Qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QqShareUtils.Qqshare(userVipCardDetailActivity.this, "YOUR_QQ_APP_ID", "呐啦呐啦", "呐啦呐啦", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + vipId, "https://img.example/share/logo.png", false);
                        dialogView.dismiss();
                    }
                });
                Qqzone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QqShareUtils.Qqshare(userVipCardDetailActivity.this, "YOUR_QQ_APP_ID", "呐啦呐啦", "呐啦呐啦", nameTv01.getText().toString(), BaseAPI.VIPCARDSHARE + vipId, "https://img.example/share/logo.png", true);
                        dialogView.dismiss();
                    }
                });
                Copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) userVipCardDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copied text is the card name followed directly by the share link,
                        // with no separator.
                        cmb.setText(nameTv01.getText().toString() + BaseAPI.VIPCARDSHARE + vipId);
                        Utils.Toast(userVipCardDetailActivity.this, "复制成功，可以发给朋友们了。");
                        dialogView.dismiss();
                    }
                });
                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                });
                dialogView.show();
                break;
            case R.id.rl_navigation:
                // Builds the navigation sheet. Each map choice first checks for an installed app,
                // then navigates to the address text in mAddress with zero coordinates, and shows
                // a toast if the check fails.
                view = LayoutInflater.from(this).inflate(R.layout.dialog_navigation, null);
                dialogView = new ButtomDialogView(this, view, true, true);
                LinearLayout QQmap = view.findViewById(R.id.ll_tencent_map);
                LinearLayout BDmap = view.findViewById(R.id.ll_baidu_map);
                LinearLayout Gdmap = view.findViewById(R.id.ll_gaode_map);
                TextView cancel = view.findViewById(R.id.tv_diss);
                Gdmap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MapUtil.isGdMapInstalled()) {
                            dialogView.dismiss();
                            MapUtil.openGaoDeNavi(userVipCardDetailActivity.this, 0, 0, null, mAddress);
                        } else {
                            Utils.Toast(userVipCardDetailActivity.this, "尚未安装高德地图");
                        }
                    }
                });
                BDmap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (MapUtil.isBaiduMapInstalled()) {
                            dialogView.dismiss();
                            MapUtil.openBaiDuNavi(userVipCardDetailActivity.this, 0, 0, null, mAddress);
                        } else {
                            Utils.Toast(userVipCardDetailActivity.this, "尚未安装百度地图");
                        }
                    }
                });
                QQmap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (MapUtil.isGdMapInstalled()) {
                            dialogView.dismiss();
                            MapUtil.openTencentMap(userVipCardDetailActivity.this, 0, 0, null, 0, 0, mAddress);
                        } else {
                            Utils.Toast(userVipCardDetailActivity.this, "尚未安装腾讯地图");
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                });
                dialogView.show();
                break;
            case R.id.tv_message:
                // Explains in a dialog what the points are for; both buttons only dismiss it.
                dialog.setMessage("在有呐啦呐啦聚合码的商家消费时，每一笔消费都会消耗一定数量的会员卡积分，消耗掉的积分会自动转换为代金券。下一次消费时，可以使用代金券抵扣掉一部分消费金额。")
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
            case R.id.tv_moreshop:
                // The zero-count label set by the card callback means there are no allied shops,
                // so a toast is shown instead of opening the list.
                if (tv_moreshop.getText().equals("查看更多商户（0）")) {
                    Utils.Toast(this, "该商家没有关联更多联盟商户");
                } else {
                    intent.setClass(getApplication(), MoreShopsActivity.class);
                    // The more-shops screen gets the raw card response and reads the shop list
                    // from it.
                    intent.putExtra("response", mresponse);
                    intent.putExtra("title", "联盟商户");
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;

        }
    }

    /**
     * Copies the card fields from the data object with optString, so a missing key becomes an
     * empty string and a JSON null becomes the text "null", which the callers test for. Malformed
     * data is swallowed, and the card object is returned with no fields set.
     */
    public CardDetails jsonToCard(String jsonData) {
        CardDetails cardsDetails = new CardDetails();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            cardsDetails.setId(jsonObject.optString("id"));
            cardsDetails.setName(jsonObject.optString("name"));
            cardsDetails.setExpireTime(jsonObject.optString("expireTime"));
            cardsDetails.setCreateTime(jsonObject.optString("createTime"));
            cardsDetails.setRule(jsonObject.optString("rule"));
            cardsDetails.setPrice(jsonObject.optString("price"));
            cardsDetails.setResidueCount(jsonObject.optString("residueCount"));
            cardsDetails.setAllCount(jsonObject.optString("allCount"));
            cardsDetails.setGetCount(jsonObject.optString("getCount"));

            cardsDetails.setPhotoUrl(jsonObject.optString("photoUrl"));
            cardsDetails.setVipDateType(jsonObject.optString("vipDateType"));
            cardsDetails.setVipDate(jsonObject.optString("vipDate"));
            cardsDetails.setExpireType(jsonObject.optString("expireType"));
            cardsDetails.setConsumeIntegral(jsonObject.optString("consumeIntegral"));
            cardsDetails.setGeneralIntegral(jsonObject.optString("generalIntegral"));
            cardsDetails.setCardNum(jsonObject.optString("cardNum"));

        } catch (JSONException e) {
        }
        return cardsDetails;
    }

    /**
     * Maps shopMobile, shopName, shopAddress and shopImg to the phone, nickname, city and avatar
     * of a new Member, which is stored in the shops field as well as returned. Malformed data
     * leaves that fresh Member empty.
     */
    public Member jsonToShop(String jsonData) {
        shops = new Member();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            shops.setPhone(jsonObject.optString("shopMobile"));
            shops.setNickname(jsonObject.optString("shopName"));
            shops.setCity(jsonObject.optString("shopAddress"));
            shops.setAvatar(jsonObject.optString("shopImg"));
            // Skips the id when the key holds a JSON null or is missing; any other value must be
            // long-integer text or parseLong throws.
            if (!jsonObject.optString("shopId").equals("null") && !jsonObject.optString("shopId").isEmpty()) {
                shops.setId(Long.parseLong(jsonObject.optString("shopId")));
            }
        } catch (JSONException e) {
        }
        return shops;
    }

}
