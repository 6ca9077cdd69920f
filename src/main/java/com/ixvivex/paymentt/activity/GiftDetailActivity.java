/*
 * Shows one gift's details to a merchant and offers actions on it: remove it, take it down, claim
 * a chosen quantity, call the shop, or list the league shops. initData reads the launch extras,
 * binds views, sets button visibility from isGet and status, then requests the detail by giftId.
 * That request's callback fills the fields list, member, phonelist and strs, which the later click
 * handlers read. Removal and take-down send a local "updategift" broadcast and close the screen,
 * while a successful claim sets result code 2 and closes. Banner rotation follows the lifecycle
 * but is only restarted once the detail has been bound.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MyAdapter;
import com.ixvivex.paymentt.data.BannerInfo;
import com.ixvivex.paymentt.data.Gift;
import com.ixvivex.paymentt.data.Member;
import com.ixvivex.paymentt.data.TeamInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.weight.MainBannerHolderView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftDetailActivity extends BaseActivity {


    private ConvenientBanner banner;//左右轮播
    /**
     * Launch extras and the stored boss id. giftId is sent with every request, isGet and status
     * choose which buttons show, and userid is sent as shopId.
     */
    private String giftId, isMe, isGet, loggingId, userid;
    /**
     * Counts come from the launch intent, not from the detail response. residueCount is parsed as
     * an int when the claim sheet computes its cap.
     */
    String allCount, residueCount;
    /**
     * Parsed gift detail, null until the first detail response with code 0 arrives. The claim
     * sheet only opens once it is set.
     */
    private Gift list;
    private TextView tv_phone, et_cardname, et_mun, tv_shopname, tv_shopcity, tv_type;
    private TextView tv_delete, tv_downoff, tv_seeteam, tv_get, tv_setExpirationDate;
    private Member member;
    String leixingname;
    /**
     * Photo entries from the detail's photoList, each holding an id and a photoUrl. They feed the
     * banner and the claim sheet's image.
     */
    ArrayList<Gift> phonelist;
    private CustomDialog dialoging;
    private TextView tv_price, et_rule;
    private RelativeLayout backRl, rl_seeteam;
    private ACache aCache;
    ListView listView;
    TextView title;
    View view;
    ButtomDialogView dialogView;
    MyAdapter adapter;
    /**
     * League shops parsed from the response. Their boss names are copied into strs, which is the
     * data source for the league list sheet.
     */
    List<TeamInfo> teamlist = new ArrayList<>();
    ArrayList<String> strs = new ArrayList<>();
    /**
     * Scratch value read from the claim stepper's text on each plus or minus click.
     */
    int mun;
    /**
     * Read from the intent only when isGet is "0".
     */
    String status;
    private ImageView iv_shopimg;
    TextView tv_xieyi;
    CommonDialog dialog;
    LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Set only after the banner has its pages, so onResume does not start turning before the
     * detail has loaded.
     */
    private boolean bannerReady;

    @Override
    protected int initLayoutId() {
        // Layout inflated by BaseActivity, which then calls initData.
        return R.layout.activity_vipgiftdetails;
    }

    @Override
    protected void initData() {
        // Sent as shopId by dodelete and by the claim request.
        userid = AppSpInfoUtils.getBossId();
        aCache = ACache.get(this);
        giftId = getIntent().getStringExtra("giftId");
        isMe = getIntent().getStringExtra("isMe");
        isGet = getIntent().getStringExtra("isGet");
        loggingId = getIntent().getStringExtra("loggingId");
        allCount = getIntent().getStringExtra("allCount");
        residueCount = getIntent().getStringExtra("residueCount");
        // Used to tell other screens in this process that the gift list changed.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        Log.e("9527","giftId: "+giftId);
        dialog = new CommonDialog(this);
        // Loading dialog shown around each request and dismissed in both onError and onResponse.
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        // These views are found before initView because initView attaches listeners to tv_get,
        // tv_seeteam and tv_phone and would otherwise get null.
        banner = findViewById(R.id.banner);
        tv_phone = findViewById(R.id.tv_phone);
        tv_shopname = findViewById(R.id.tv_shopname);
        tv_shopcity = findViewById(R.id.tv_shopcity);
        tv_seeteam = findViewById(R.id.tv_seeteam);
        tv_get = findViewById(R.id.tv_get);
        // initView runs before the request so every view the callback writes to is already bound.
        initView();
        doGetGiftNet();
    }

    /**
     * GETs the gift by giftId. On code 0 it parses the "data" object three ways: as the gift
     * itself, its "shops" object as the shop, and its "photoList" array as photos. The league
     * shops are read from "shopLeagueList" through beanlist02. It then fills the screen and the
     * banner. A non-zero code shows the server message; a network error only closes the loading
     * dialog.
     */
    private void doGetGiftNet() {
        dialoging.show();
        OkHttpUtils.get()
                .url(BaseAPI.GiftGetOne)
                .addParams("giftId", giftId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                    // Nothing is retried on error, so the fields stay empty and list stays null.
                    dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        Log.e("9527","商家端查看礼品详情: "+s);
                        // Code 0 means success here and in every other callback in this class.
                        codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(s);
                        if(codeAndmsg.getCode()==0) {
                            // The data object is kept as a string because jsonToGift parses it on
                            // its own and it is parsed again below for the nested shop and photo
                            // values.
                            String s1 = FastJsonUtils.jobBean(s).optString("data");
                            list = jsonToGift(s1);
                            try {
                                JSONObject jsonObject = new JSONObject(s1);
                                // A missing photoList gives "", which parses to an empty list.
                                member = jsonToshops(jsonObject.optString("shops"));
                                phonelist = jsonToMember(jsonObject.optString("photoList"));
                                // beanlist02 is given the full response s rather than the data
                                // string s1.
                                teamlist = FastJsonUtils.beanlist02(s, "shopLeagueList", TeamInfo.class);
                                if (teamlist != null && teamlist.size() > 0) {
                                    for (int i = 0; i < teamlist.size(); i++) {
                                        strs.add(teamlist.get(i).getBossName());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (list != null) {
                                // Each photo URL becomes one banner page, in the same order as
                                // photoList.
                                ArrayList<BannerInfo> arrayList = new ArrayList<>();
                                for (int i = 0; i < phonelist.size(); i++) {
                                    BannerInfo bannerInfo = new BannerInfo();
                                    bannerInfo.setImg(phonelist.get(i).getPhotoUrl());
                                    arrayList.add(bannerInfo);
                                }


                                tv_shopname.setText(member.getNickname());
                                tv_shopcity.setText(member.getCity());
                                et_cardname.setText(list.getName());
                                // Shows total and remaining stock from the launch extras, for
                                // example "数量：10 库存：4" when allCount is "10" and residueCount is
                                // "4".
                                et_mun.setText("数量：" + allCount + " 库存：" + residueCount);
                                // Keeps the first eleven characters of inDate and appends "前"
                                // ("before"), so the label reads as a deadline.
                                tv_type.setText(list.getInDate().substring(0, 11) + "前");
                                // optString returns the text "null" when the server sends a JSON
                                // null, and in that case the expiry label falls back to inDate.
                                if (list.getExpirationDate().equals("null")) {
                                    tv_setExpirationDate.setText(list.getInDate().substring(0, 11) + "前");
                                } else {
                                    tv_setExpirationDate.setText(list.getExpirationDate().substring(0, 11) + "前");
                                }
                                // The price is shown with a yuan sign in front.
                                tv_price.setText("￥" + list.getPrice());
                                et_rule.setText(list.getRule());
                                // The shop image is loaded through Glide without a fade animation.
                                if (member.getAvatar() != null) {
                                    Glide.with(GiftDetailActivity.this)
                                            .load(member.getAvatar())
                                            .dontAnimate()
                                            .into(iv_shopimg);
                                }
                                // Maps the type code to its display label: MYSELF gives private,
                                // LEAGUE gives league-open, and the remaining codes give mainland
                                // China, Hong Kong, Macao, Taiwan or global.
                                if (list.getType().equals("MYSELF")) {
                                    leixingname = "私有";
                                } else if (list.getType().equals("LEAGUE")) {
                                    leixingname = "联盟开放";
                                } else if (list.getType().equals("INLAND")) {
                                    leixingname = "中国大陆";
                                } else if (list.getType().equals("HK")) {
                                    leixingname = "中国香港";
                                } else if (list.getType().equals("MACAO")) {
                                    leixingname = "中国澳门";
                                } else if (list.getType().equals("TAIWAN")) {
                                    leixingname = "中国台湾";
                                } else if (list.getType().equals("GLOBAL")) {
                                    leixingname = "全球";
                                }
                                // The league shop row is only ever made visible here, for LEAGUE
                                // gifts, and is never hidden again. Its default visibility comes
                                // from the layout.
                                if (leixingname.equals("联盟开放")) {
                                    rl_seeteam.setVisibility(View.VISIBLE);
                                }

                                // Each page is drawn by MainBannerHolderView. The banner turns
                                // every 5000 ms, shows centred indicator dots and can be swiped by
                                // hand.
                                banner.setPages(new CBViewHolderCreator() {
                                    @Override
                                    public Object createHolder() {
                                        return new MainBannerHolderView();
                                    }
                                }, arrayList)
                                        .setPointViewVisible(true)
                                        .startTurning(5000)
                                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                        .setManualPageable(true);
                                // From now on onResume may restart the rotation.
                                bannerReady = true;

                            }
                        }else {
                            // A non-zero code shows the server's message and leaves the screen
                            // unfilled.
                            Utils.Toast(GiftDetailActivity.this,codeAndmsg.getMsg());
                        }


                    }
                });
    }

    /**
     * Binds the remaining views, routes their clicks to onClick, and chooses the action buttons.
     * With isGet "0", status "0" shows remove, "1" shows remove and take down, and "3" hides both.
     * With isGet "2", the claim button is shown. Any other value leaves the layout's default
     * visibility.
     */
    private void initView() {
        et_cardname = findViewById(R.id.et_cardname);
        et_mun = findViewById(R.id.et_mun);

        rl_seeteam = findViewById(R.id.rl_seeteam);//查看联盟商户
        tv_delete = findViewById(R.id.tv_delete);//移除
        tv_downoff = findViewById(R.id.tv_downoff);//下架
        tv_setExpirationDate = findViewById(R.id.tv_setExpirationDate);//有效期
        tv_type = findViewById(R.id.tv_type);
        et_rule = findViewById(R.id.et_rule);
        tv_price = findViewById(R.id.tv_price);//划线价
        iv_shopimg = findViewById(R.id.iv_shopimg);

        backRl = findViewById(R.id.rl_back);
        // The activity itself receives these clicks and onClick dispatches them by view id.
        backRl.setOnClickListener(this);

        tv_delete.setOnClickListener(this);
        tv_downoff.setOnClickListener(this);
        tv_get.setOnClickListener(this);
        tv_seeteam.setOnClickListener(this);
        tv_phone.setOnClickListener(this);

        if (isGet.equals("0")) {
            status = getIntent().getStringExtra("status");
            if (status.equals("0")) {
                tv_delete.setVisibility(View.VISIBLE);
            } else if (status.equals("1")) {
                tv_delete.setVisibility(View.VISIBLE);
                tv_downoff.setVisibility(View.VISIBLE);
            } else if (status.equals("3")) {
                tv_delete.setVisibility(View.GONE);
                tv_downoff.setVisibility(View.GONE);
            }
        } else if (isGet.equals("2")) {
            tv_get.setVisibility(View.VISIBLE);
            // onClick compares tv_get's text with this exact string to choose the claim action, so
            // both must match.
            tv_get.setText("领取到我的礼品仓库");
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_delete:
                // The positive button is the cancel choice ("点错了", "clicked by mistake") and only
                // closes the dialog. The negative button confirms and removes the gift with status
                // "2".
                dialog.setMessage("确定删除商品吗?")
                        .setTitle("注意")
                        .setPositive("点错了")
                        .setNegtive("忍心删除")
                        .setSingle(false)
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dodelete("2");
                            }
                        })
                        .show();
                break;
            case R.id.tv_downoff:
                // Same confirm pattern as remove, but a confirmed take-down calls dodelete with
                // status "0".
                dialog.setMessage("确定下架商品吗?")
                        .setTitle("注意")
                        .setPositive("点错了")
                        .setNegtive("忍心下架")
                        .setSingle(false)
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dodelete("0");
                            }
                        })
                        .show();
                break;
            case R.id.tv_get:
                // With the label "移除", tv_get takes the gift down through GiftUpdate. With the
                // claim label, it opens the claim sheet, but only after list has loaded.
                if (tv_get.getText().equals("移除")) {
                    dialog.setMessage("确定下架商品?")
                            .setTitle("注意")
                            .setPositive("点错了")
                            .setNegtive("忍心下架")
                            .setSingle(false)
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                    dialoging.show();
                                    // GiftUpdate is called with status "0" and, unlike dodelete,
                                    // sends no shopId.
                                    OkHttpUtils.get()
                                            .url(BaseAPI.GiftUpdate)
                                            .addParams("giftId", giftId)
                                            .addParams("status", "0")
                                            .build()
                                            .execute(new StringCallback() {

                                                @Override
                                                public void onError(Request request, Exception e) {
                                                dialoging.dismiss();
                                                }

                                                @Override
                                                public void onResponse(String s) {
                                                    dialoging.dismiss();
                                                    Log.e("9527","礼品下架: "+s);
                                                    codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(s);
                                                    if(codeAndmsg.getCode()==0) {
                                                        // On success it broadcasts "updategift" so listening
                                                        // screens can refresh, then closes this one.
                                                        Intent intent = new Intent();
                                                        intent.setAction("updategift");
                                                        mLocalBroadcastManager.sendBroadcast(intent);
                                                        finish();
                                                        Utils.Toast(GiftDetailActivity.this,"礼品下架成功");
                                                    }else {
                                                        Utils.Toast(GiftDetailActivity.this,codeAndmsg.getMsg());

                                                    }


                                                }
                                            });

                                }
                            })
                            .show();
                } else if (tv_get.getText().equals("领取到我的礼品仓库") && list != null) {
                    // A new claim sheet is inflated on each click, and the view and dialogView
                    // fields are replaced each time.
                    view = LayoutInflater.from(this).inflate(R.layout.dialog_get_gift, null);
                    dialogView = new ButtomDialogView(this, view, true, true);

                    ImageView iv_img = view.findViewById(R.id.iv_img);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    TextView tv_mun = view.findViewById(R.id.tv_mun);
                    TextView tv_residueCount = view.findViewById(R.id.tv_residueCount);
                    TextView item_chlid_num = view.findViewById(R.id.item_chlid_num);

                    TextView item_chlid_close = view.findViewById(R.id.item_chlid_close);
                    TextView item_chlid_add = view.findViewById(R.id.item_chlid_add);

                    // This local tv_get hides the field of the same name. It is the sheet's
                    // confirm button, not the screen's button.
                    TextView tv_get = view.findViewById(R.id.tv_get);

                    // The photo is shown only when the detail load gave at least one.
                    if (phonelist != null && !phonelist.isEmpty() && phonelist.get(0).getPhotoUrl() != null) {
                        Glide.with(this)
                                .load(phonelist.get(0).getPhotoUrl())
                                .dontAnimate()
                                .into(iv_img);
                    }
                    tv_name.setText(list.getName());
                    tv_mun.setText("数量：" + allCount + " 库存：" + residueCount);
                    //residueCount剩余库存  upperLimit单次领取上限
                    if (Integer.parseInt(residueCount) < Integer.parseInt(list.getUpperLimit())) {
                        tv_residueCount.setText(residueCount);//单次领取上限
                    } else {
                        tv_residueCount.setText(list.getUpperLimit());//单次领取上限
                    }


                    // Plus raises the count by one. With a cap of 3, it goes 1, 2, 3 and then
                    // stays at 3.
                    item_chlid_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mun = Integer.parseInt(item_chlid_num.getText().toString());
                            // The stepper never goes past the cap.
                            if (mun < Integer.parseInt(tv_residueCount.getText().toString())) {
                                item_chlid_num.setText(String.valueOf(mun + 1));
                            }
                        }
                    });

                    // Minus lowers the count by one but stops at 1. The starting count is whatever
                    // text the layout gives item_chlid_num.
                    item_chlid_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mun = Integer.parseInt(item_chlid_num.getText().toString());
                            if (mun != 1) {
                                item_chlid_num.setText(String.valueOf(mun - 1));
                            }
                        }
                    });

                    // POSTs GiftDraw with giftId, this merchant as shopId, and the stepper's
                    // current text as the quantity.
                    tv_get.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialoging.show();
                            OkHttpUtils.post()
                                    .url(BaseAPI.GiftDraw)
                                    .addParams("giftId", giftId)
                                    .addParams("shopId", userid)//商家ID
                                    .addParams("allCount", item_chlid_num.getText().toString())//领取礼品数量
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Request request, Exception e) {
                                            dialoging.dismiss();
                                        }

                                        @Override
                                        public void onResponse(String s) {
                                            dialoging.dismiss();
                                            Log.e("9527","领取礼品: "+s);
                                            codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(s);
                                            if(codeAndmsg.getCode()==0) {
                                                Utils.Toast(GiftDetailActivity.this,"领取礼品成功");
                                                Intent intent1 = new Intent();
                                                // Result code 2 tells the calling screen that a
                                                // claim succeeded. Unlike removal, no broadcast is
                                                // sent.
                                                setResult(2, intent1);
                                                finish();
                                            }else {
                                                Utils.Toast(GiftDetailActivity.this,codeAndmsg.getMsg());
                                            }

                                        }
                                    });
                        }
                    });

                    dialogView.show();

                }
                break;
            case R.id.tv_phone:
                // member comes from the detail load. The phone button does nothing until it has
                // loaded.
                if (member == null) {
                    break;
                }
                // The shop's phone number is the dialog message. The positive button opens the
                // dialer with it prefilled, because ACTION_DIAL does not place the call itself.
                dialog.setMessage(member.getPhone())
                        .setTitle("拨打商家电话")
                        .setPositive("立即联系")
                        .setNegtive("点错了")
                        .setSingle(false)
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                Intent intent2 = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + member.getPhone()));
                                // Starts the dialer in its own task.
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent2);
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;

            case R.id.tv_seeteam:
                // Lists the league shops' boss names in a bottom sheet. The list is empty before
                // the detail loads or when the gift has no league shops.
                view = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
                dialogView = new ButtomDialogView(this, view, true, true);

                listView = view.findViewById(R.id.listview);
                title = view.findViewById(R.id.tv_title);
                title.setText("联盟商户");

                // A new adapter over strs is built each time the sheet opens.
                adapter = new MyAdapter(this, strs);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                dialogView.show();
                break;
        }
    }

    /**
     * Removes or takes down the gift through GiftDelete. The remove button passes status "2" and
     * the take-down button passes "0". On code 0 it broadcasts "updategift", closes the screen and
     * shows the server message. Otherwise it only shows the message and the screen stays open.
     */
    private void dodelete(String status) {
        // The confirm dialog is closed first so that only the loading dialog shows during the
        // request.
        dialog.dismiss();
        dialoging.show();
        OkHttpUtils.get()
                .url(BaseAPI.GiftDelete)
                .addParams("giftId", giftId)
                .addParams("shopId", userid)
                .addParams("status", status)
                .build()
                //礼品移除/下架
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        Log.e("9527","礼品移除/下架: "+s);
                        codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(s);
                        if(codeAndmsg.getCode()==0) {
                            Intent intent = new Intent();
                            intent.setAction("updategift");
                            mLocalBroadcastManager.sendBroadcast(intent);
                            finish();
                            Utils.Toast(GiftDetailActivity.this,codeAndmsg.getMsg());
                        }else {
                            Utils.Toast(GiftDetailActivity.this,codeAndmsg.getMsg());
                        }
                    }
                });
    }

    /**
     * Copies the gift's fields by key with optString, so a missing key becomes "". If the string
     * cannot be parsed, an empty Gift is returned rather than null.
     */
    public Gift jsonToGift(String json) {
        Gift detail = new Gift();
        JSONObject object = null;
        try {
            object = new JSONObject(json);

            detail.setId(object.optString("id"));
            detail.setName(object.optString("name"));
            detail.setRule(object.optString("rule"));
            detail.setPrice(object.optString("price"));
            //剩余数量
            detail.setResidueCount(object.optString("residueCount"));
            //总数量
            detail.setAllCount(object.optString("allCount"));
            detail.setIsMail(object.optString("isMail"));
            detail.setCreateTime(object.optString("createTime"));

            detail.setInDate(object.optString("inDate"));
            detail.setType(object.optString("type"));
            //有效期
            detail.setExpirationDate(object.optString("expirationDate"));
            //单次领取上限
            detail.setUpperLimit(object.optString("upperLimit"));
        } catch (JSONException e) {
        }

        return detail;
    }


    /**
     * Maps the shop object's keys onto Member: name to nickname, img to avatar, mobile to phone
     * and address to city. Unparseable input gives an empty Member.
     */
    public Member jsonToshops(String json) {
        Member memg = new Member();
        try {
            JSONObject jsonObject = new JSONObject(json);
            memg.setNickname(jsonObject.optString("name"));
            memg.setAvatar(jsonObject.optString("img"));
            memg.setPhone(jsonObject.optString("mobile"));
            memg.setCity(jsonObject.optString("address"));
        } catch (JSONException e) {
        }

        return memg;
    }

    /**
     * Builds one Gift per array element, holding only id and photoUrl. If an element fails to
     * parse, the loop stops and the entries read before it are returned.
     */
    public ArrayList<Gift> jsonToMember(String json) {
        ArrayList<Gift> arrayList = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                Gift listBean = new Gift();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                listBean.setId(jsonObject.optString("id"));
                listBean.setPhotoUrl(jsonObject.optString("photoUrl"));

                arrayList.add(listBean);
            }
        } catch (JSONException e) {
        }
        return arrayList;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Rotation stops while the screen is not in the foreground.
        banner.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume usually comes before the detail response, when the banner has no pages
        // yet, so rotation restarts only after bannerReady is set.
        if (bannerReady) {
            banner.startTurning(5000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops rotation again when the screen is destroyed, for example after finish() when
        // onPause has not yet stopped it.
        banner.stopTurning();
    }

}
