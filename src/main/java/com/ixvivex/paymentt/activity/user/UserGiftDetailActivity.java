/*
 * Shows one gift of a member card and lets the user claim it, open an in-store redemption code, or
 * call the shop. Intent extras supply the ids and counts. initData wires the views, then fetches
 * the details from GiftGetOne, and the three jsonTo methods turn that response into a Gift, a list
 * of photo entries and a Member that later handlers reuse. The action button's label carries
 * state: the response sets it from userGiftStatus, and onClick compares that text to choose the
 * claim or the redemption request. The phone and redemption dialogs read member, list and
 * phonelist, so they only work once the detail response has been parsed.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.BannerInfo;
import com.ixvivex.paymentt.data.Gift;
import com.ixvivex.paymentt.data.Member;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.weight.MainBannerHolderView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGiftDetailActivity extends BaseActivity {
    /**
     * Status code from the detail response; the values "0" to "4" are mapped to button labels in
     * doGetGiftNet.
     */
    String userGiftStatus;
    private Member member;
    private ImageView iv_shopimg;
    private TextView tv_shopname;
    private TextView tv_shopcity;
    private ConvenientBanner banner;
    private TextView tv_get;
    private TextView et_cardname;
    private TextView et_mun;
    private TextView tv_type;
    private TextView et_rule;
    private TextView tv_setExpirationDate;
    private RelativeLayout backRl;
    private TextView tv_phone;
    /**
     * Photo entries parsed from photoList, each a Gift holding only id and photoUrl; they feed the
     * banner and the redemption dialog's gift image.
     */
    ArrayList<Gift> phonelist;
    String giftId;
    private String userid;
    String cardid ;
    String type;
    /**
     * Gift parsed from the detail response; its name and dates are read again when the redemption
     * dialog opens.
     */
    private Gift list;
    private CustomDialog dialoging;
    CommonDialog dialog;
    String shopId;
    /**
     * Raw strings from the intent extras; residueCount is also parsed as an int in initView.
     */
    private String allCount;
    private String residueCount;
    LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Image address returned by the redemption request and loaded into the redemption dialog.
     */
    String  url;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_scan_vipgiftdetails;
    }
    @Override
    protected void initData() {
        // May be null, in which case doGetGiftNet leaves userId out of the detail request.
        userid = AppSpInfoUtils.getId();
        giftId=getIntent().getStringExtra("giftId");
        type=getIntent().getStringExtra("type");
        cardid=getIntent().getStringExtra("cardid");
        shopId=getIntent().getStringExtra("shopsid");
        allCount=getIntent().getStringExtra("allCount");
        residueCount=getIntent().getStringExtra("residueCount");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        dialog=new CommonDialog(this);
        // Loading dialog shown while the detail and claim requests run and dismissed in their
        // callbacks.
        dialoging=new CustomDialog(this,R.style.CustomDialog,"数据加载中...");
        banner = findViewById(R.id.banner);
        tv_get = findViewById(R.id.tv_get);
        tv_shopname = findViewById(R.id.tv_shopname);
        tv_shopcity = findViewById(R.id.tv_shopcity);
        tv_setExpirationDate = findViewById(R.id.tv_setExpirationDate);
        // initView must run before doGetGiftNet: its label is shown until the response arrives,
        // and the response's status then overwrites it. For any status other than "0" to "4", the
        // initView label stays.
        initView();
        doGetGiftNet();
    }
    private void initView() {
        et_cardname = findViewById(R.id.et_cardname);

        et_mun = findViewById(R.id.et_mun);
        tv_type = findViewById(R.id.tv_type);
        et_rule = findViewById(R.id.et_rule);
        iv_shopimg = findViewById(R.id.iv_shopimg);
        backRl = findViewById(R.id.rl_back);
        tv_phone = findViewById(R.id.tv_phone);
        // With allCount "10" and residueCount "3", this shows "总数：10 | 库存：3".
        String all= "总数："+allCount;
        String residue=" | 库存："+residueCount;
        et_mun.setText(all+residue);
        backRl.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_get.setOnClickListener(this);
        // Runs only while the button still reads "我要领取". Type "0" replaces that text, so onClick
        // ignores taps until the detail response sets a claimable label again.
        if(tv_get.getText().toString().equals("我要领取")) {
            if (type.equals("0")) {
                tv_get.setText("你还未拥有此礼品会员卡,请先领取");
                tv_get.setBackgroundResource(R.drawable.round_50dp_grey_bg);
            } else {
                // residueCount must be a decimal integer string here, because parseInt throws
                // NumberFormatException otherwise. Only a value of exactly 0 marks the gift as
                // fully claimed.
                if(Integer.parseInt(residueCount)==0){
                    tv_get.setText("已领完");
                    tv_get.setBackgroundResource(R.drawable.round_50dp_grey_bg);

                }
            }
        }
    }
    /**
     * Loads the gift detail for giftId and cardId, then fills the header, the banner, the dates
     * and the action button from the response.
     */
    private void doGetGiftNet() {
        dialoging.show();
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("giftId", giftId);
        infoMap.put("cardId", cardid);
        if(userid!=null){
            infoMap.put("userId",userid);
        }
        OkHttpUtils.get().url(BaseAPI.GiftGetOne).params(infoMap).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure only closes the loading dialog, so the screen keeps the state
                // initView gave it.
                dialoging.dismiss();
            }
            @Override
            public void onResponse(String response) {
                dialoging.dismiss();

                Log.e("9527","用户端查看礼品详情: "+response);
                codeAndmsg codeAndmsgBean= FastJsonUtils.CodeandMsg(response);
                // Code 0 means success; any other code shows the server's message and leaves the
                // screen unchanged.
                if(codeAndmsgBean.getCode()==0){

                    // The data object holds the gift fields alongside photoList and shops.
                    // jsonToGift reads the gift fields, and the same text is parsed again below
                    // for the two nested parts.
                    String products=FastJsonUtils.jobBean(response).optString("data");
                     list=jsonToGift(products);
                    JSONObject productsDateJson = null;
                    try {
                        productsDateJson = new JSONObject(products);


                        // An absent "photoList" gives an empty photo list, and the shops parse
                        // below still runs.
                        phonelist =jsonToMember(productsDateJson.optString("photoList"));
                        // The shops object becomes member, which the header, the phone dialog and
                        // the redemption dialog all read.
                        member=jsonToshops(productsDateJson.optString("shops"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(list!=null){
                        ArrayList<BannerInfo> localImages=new ArrayList<>();
                        // Adds one BannerInfo per photo, in response order, so an empty photo list
                        // gives the banner no pages.
                        for (int i = 0; i < phonelist.size(); i++) {
                            BannerInfo info=new BannerInfo();
                            info.setImg(phonelist.get(i).getPhotoUrl());
                            localImages.add(info);
                        }
                        tv_shopname.setText(member.getNickname());
                        tv_shopcity.setText(member.getCity());
                        et_cardname.setText(list.getName());
                        // Keeps the first 11 characters of inDate and appends "前". For a value
                        // shaped like yyyy-MM-dd HH:mm:ss, that is the date plus one space. inDate
                        // needs at least 11 characters, or substring throws
                        // StringIndexOutOfBoundsException.
                        String indate=list.getInDate().substring(0,11)+"前";
                        tv_type.setText(indate);
                        et_rule.setText(list.getRule());
                        // Android's optString returns the text "null" for a JSON null, so an
                        // explicit null expiry falls back to inDate. A missing key gives ""
                        // instead and falls back the same way.
                        if(list.getExpirationDate().equals("null") || list.getExpirationDate().isEmpty()){
                            tv_setExpirationDate.setText(list.getInDate().substring(0,11)+"前");
                        }else {
                            tv_setExpirationDate.setText(list.getExpirationDate().substring(0,11)+"前");
                        }

                        // The banner turns pages every 5000 ms, shows dot indicators, and can also
                        // be swiped by hand.
                        banner.setPages(
                                new CBViewHolderCreator() {
                                    @Override
                                    public Object createHolder() {
                                        return new MainBannerHolderView();
                                    }
                                }, localImages).setPointViewVisible(true)
                                .startTurning(5000)
                                .setPageIndicator(new  int[]{ R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                                // 指示器居中
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                // 允许手动翻页
                                .setManualPageable(true);
                    }
                    // Loads the shop avatar into the header image without a fade animation.
                    if(member.getAvatar()!=null){
                        Glide.with(UserGiftDetailActivity.this).load(member.getAvatar()).
                                dontAnimate().into(
                                iv_shopimg);
                    }
                    // onClick dispatches on these exact label texts, so any change here must match
                    // the strings there. Only "0" (claim) and "3" (redeem in store) lead to
                    // requests; "1" redeemed, "2" expired and "4" fully claimed are display only.
                    userGiftStatus=list.getUserGiftStatus();
                    if(userGiftStatus.equals("0")){
                        tv_get.setText("我要领取");
                        tv_get.setBackgroundResource(R.drawable.but_goto);
                    }else if(userGiftStatus.equals("1")){
                        tv_get.setText("已核销");
                        tv_get.setBackgroundResource(R.drawable.round_50dp_green_bg);
                    }else if(userGiftStatus.equals("2")){
                        tv_get.setText("已过期");
                        tv_get.setBackgroundResource(R.drawable.round_50dp_grey_bg);
                    }
                    else if(userGiftStatus.equals("3")){
                        tv_get.setText("到店核销礼品");
                        tv_get.setBackgroundResource(R.drawable.but_goto_yellow);
                    }
                    else if(userGiftStatus.equals("4")){
                        tv_get.setText("已领完");
                        tv_get.setBackgroundResource(R.drawable.round_50dp_grey_bg);
                    }
                }else{
                    Utils.Toast(UserGiftDetailActivity.this,codeAndmsgBean.getMsg());
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int i = v.getId();
        if (i == R.id.rl_back) {
            finish();
        } else if (i == R.id.tv_get) {
            // The current button text picks the action; any other label makes a tap do nothing.
            if (tv_get.getText().toString().equals("我要领取")) {
                dialoging.show();
                // The claim request sends the gift, shop, user and card ids as query parameters.
                OkHttpUtils.get().url(BaseAPI.VipUserGiftGet)
                        .addParams("giftId", giftId)   //  礼物ID
                        .addParams("shopId", shopId)           //   商家ID
                        .addParams("userId", userid)
                        .addParams("cardId", cardid)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();

                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();

                        Log.e("9527","领取成功: "+response);
                        codeAndmsg codeAndmsgBean= FastJsonUtils.CodeandMsg(response);
                        if(codeAndmsgBean.getCode()==0){
                            Intent intent1=new Intent();
                            // Result code 2 tells the starting activity that the claim succeeded,
                            // before this screen closes.
                            setResult(2, intent1);
                            finish();
                            Utils.Toast(UserGiftDetailActivity.this,"礼品领取成功");
                        }else{
                            Utils.Toast(UserGiftDetailActivity.this,codeAndmsgBean.getMsg());
                        }
                    }
                });

            } else  if (tv_get.getText().toString().equals("到店核销礼品")) {            //  到店核销礼品
                    // The redemption request sends the gift, user and card ids, and no shop id.
                    OkHttpUtils.get().url(BaseAPI.GiftCodeDownloadUrl)
                            .addParams("giftId", giftId)   //  礼物ID
                            .addParams("userId", userid)
                            .addParams("cardId", cardid)
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dialoging.dismiss();

                        }

                        @Override
                        public void onResponse(String response) {
                            dialoging.dismiss();

                            Log.e("9527", "礼品核销二维码: " + response);
                            codeAndmsg codeAndmsgBean = FastJsonUtils.CodeandMsg(response);
                            if (codeAndmsgBean.getCode() == 0) {
                            // url and count are read from the response: url is the image shown in
                            // iv_img, and count fills the remaining-quantity line.
                            url=FastJsonUtils.singleBean(response,"url");
                            String count=FastJsonUtils.singleBean(response,"count");
                            LayoutInflater inflater = LayoutInflater.from(UserGiftDetailActivity.this);
                            View dialogView = inflater.inflate(R.layout.dialog_writeoff, null);
                            ButtomDialogView buttomDialog = new ButtomDialogView(UserGiftDetailActivity.this, dialogView, true, true);

                                ImageView giftImage = dialogView.findViewById(R.id.iv_giftimg);
                                TextView tv_giftname = dialogView.findViewById(R.id.tv_name);
                                TextView tv_time = dialogView.findViewById(R.id.tv_time);
                                TextView tv_mun = dialogView.findViewById(R.id.tv_mun);
                                ImageView hexiaoimg = dialogView.findViewById(R.id.iv_shopimg);
                                // These locals shadow the header fields of the same name, so the
                                // writes below go to the dialog's views, not the activity's.
                                TextView tv_shopname = dialogView.findViewById(R.id.tv_shopname);
                                TextView tv_shopcity = dialogView.findViewById(R.id.tv_shopcity);
                                ImageView iv_img = dialogView.findViewById(R.id.iv_img);
                                Glide.with(UserGiftDetailActivity.this).load(url).into(iv_img);
                                // The first photo is shown; an empty photoList loads no image
                                // here.
                                Glide.with(UserGiftDetailActivity.this).load(phonelist.isEmpty() ? null : phonelist.get(0).getPhotoUrl()).into(giftImage);
                                Glide.with(UserGiftDetailActivity.this).load(member.getAvatar()).into(hexiaoimg);
                                tv_giftname.setText(list.getName());
                                tv_shopname.setText(member.getNickname());
                                tv_shopcity.setText(member.getCity());
                                String expt = null;
                                // 无过期时间时使用有效期
                                if(list.getExpirationDate().equals("null") || list.getExpirationDate().isEmpty()){
                                    // The same 11-character cut as in the header applies, so the
                                    // chosen date must be at least that long.
                                    expt = list.getInDate().substring(0,11)+"前";
                                }else {
                                    expt = list.getExpirationDate().substring(0,11)+"前";
                                }
                                // A count of "2" gives "剩余可核销数量：2".
                                String mun = "剩余可核销数量：" + count;
                                String exptime = "核销时间：" + expt;
                                tv_mun.setText( mun);
                                tv_time.setText( exptime);
                                buttomDialog.show();
                                } else {
                                    Utils.Toast(UserGiftDetailActivity.this, codeAndmsgBean.getMsg());
                                }
                        }
                    });
            }
        } else if (i == R.id.tv_phone) {               //  拨打商家电话
            // member is assigned only after the detail response has been parsed, so this dialog
            // opens only once it has loaded.
            if (member == null) {
                return;
            }
            // Shows the shop phone as the message; the positive button opens the dialer and the
            // negative one only closes the dialog.
            dialog.setMessage(member.getPhone()).setTitle("拨打商家电话").setPositive("立即联系").setNegtive("点错了").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    // ACTION_DIAL opens the dialer with the number filled in but places no call,
                    // so the user still confirms the call there.
                    Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + member.getPhone()));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            }).show();

        }
    }
    /**
     * 解析礼品详情
     *
     * @param json
     * @return
     */
    public Gift jsonToGift(String json) {
        // Copies each field with optString, so a missing key becomes "". If json is not an object,
        // the constructor throws, the catch swallows it, and a Gift with no fields set is
        // returned.
        Gift gift = new Gift();
        JSONObject examRecord = null;
        try {
            examRecord = new JSONObject(json);
            gift.setId(examRecord.optString("id"));
            gift.setName(examRecord.optString("name"));
            gift.setRule(examRecord.optString("rule"));
            gift.setPrice(examRecord.optString("price"));
            gift.setResidueCount(examRecord.optString("residueCount"));
            gift.setAllCount(examRecord.optString("allCount"));
            gift.setIsMail(examRecord.optString("isMail"));
            gift.setCreateTime(examRecord.optString("createTime"));
            gift.setInDate(examRecord.optString("inDate"));
            gift.setType(examRecord.optString("type"));
            gift.setExpirationDate(examRecord.optString("expirationDate"));
            gift.setUserGiftStatus(examRecord.optString("userGiftStatus"));
            gift.setDestroyCount(examRecord.optString("destroyCount"));
        } catch (JSONException e) {

        }
        return gift;
    }

    /**
     * Parses a JSON array of photo objects into Gift entries that carry only id and photoUrl.
     * Empty or non-array input yields an empty list. An element that is not an object ends the
     * loop, and the entries read so far are returned.
     */
    public ArrayList<Gift> jsonToMember(String json) {
        ArrayList<Gift> three=new ArrayList<>() ;

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);

                for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                    Gift gift1 = new Gift();
                    JSONObject threejson = jsonArray.getJSONObject(i1);
                    gift1.setId(threejson.optString("id"));
                    gift1.setPhotoUrl(threejson.optString("photoUrl"));
                    three.add(gift1);

                }

        } catch (JSONException e) {

        }
        return three;
    }
    public Member jsonToshops(String json) {
        // Maps the shop's name, img, mobile and address onto the Member's nickname, avatar, phone
        // and city. Input that is not an object returns a Member with nothing set.
        Member member = new Member();

        JSONObject jsonArray = null;
        try {
            jsonArray = new JSONObject(json);
                member.setNickname(jsonArray.optString("name"));
                member.setAvatar(jsonArray.optString("img"));
                member.setPhone(jsonArray.optString("mobile"));
                member.setCity(jsonArray.optString("address"));
                // The id must parse as a long. A NumberFormatException from Long.valueOf, which a
                // missing id also causes, is not a JSONException, so it passes on to the caller.
                member.setId(Long.valueOf(jsonArray.optString("id")));

        } catch (JSONException e) {

        }
        return member;
    }
}
