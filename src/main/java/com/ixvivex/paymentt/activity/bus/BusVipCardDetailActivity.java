/*
 * Loads one membership card's details from the server and lets the user fetch its purchase-code
 * image, share its link, open AboutGiftListAct or publish the card. initData reads the card id and
 * status from the launching intent, binds the views in initView, then calls dovipCardNet, whose
 * callback fills the views and stores the server's card id in cardid. onClick drives every
 * follow-up action from the same set of views. The fields url, view, dialog and dialogView carry
 * state from the purchase-code response into its nested save listeners. After a successful
 * publish, a local "updatevipcard" broadcast is sent and the screen closes.
 */
package com.ixvivex.paymentt.activity.bus;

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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.BitmapUtil;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.CardDetails;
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

public class BusVipCardDetailActivity extends BaseActivity {
    /**
     * Loading dialog shared by every request on this screen; it is shown before a request and
     * dismissed in its callbacks.
     */
    private CustomDialog dialoging;

    private ImageView iv_img;
    private TextView tv_go;
    private TextView tv_cardname,tv_price,tv_neijifen,tv_waijifen,tv_date,tv_datedetail,tv_mun,tv_type,tv_typedate,ruleTv;
    private RelativeLayout rl_CDateType,rl_CDate,rl_guanlian,rl_typedate,rl_ma,backRl;
    private ImageView iv_share;

    /**
     * vipId comes from the launching intent and is used for loading, purchase codes and share
     * links; cardid is the id returned by the server and stays null until a detail response with
     * code 0 arrives.
     */
    private String vipId,cardid;
    /**
     * Last card parsed from the detail response; it is only assigned when the response code is 0.
     */
    private CardDetails list;
    /**
     * Used to tell other screens in this process that a card was published.
     */
    LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Intent extra that decides in initView whether the publish button is visible.
     */
    String status;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_bus_vip_card_detail;
    }

    @Override
    protected void initData() {
        // The stored id is sent as shopId for the purchase code and passed on to AboutGiftListAct.
        userid = AppSpInfoUtils.getBossId();
        vipId = getIntent().getStringExtra("vipId");
        status=getIntent().getStringExtra("status");
        // Views must be bound before the request starts, because the response callback writes
        // straight into them; dialoging must exist before dovipCardNet shows it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        dialoging = new CustomDialog(BusVipCardDetailActivity.this, R.style.CustomDialog, "数据加载中...");

        initView();
        dovipCardNet();

    }

    /**
     * Requests the card by vipId, with an empty userId and the stored coordinates, then maps the
     * response onto the views. A network error only dismisses the dialog and shows a toast, so the
     * views keep their layout defaults.
     */
    private void dovipCardNet(){
        dialoging.show();
        OkHttpUtils
                .get()
                .url(BaseAPI.VipCardGet)
                .addParams("cardId",vipId)//卡ID
                .addParams("userId","")//用户ID
                .addParams("latitude", AppSpInfoUtils.getLatitude())
                .addParams("longitude",AppSpInfoUtils.getLongitude())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Utils.Toast(BusVipCardDetailActivity.this, "数据加载失败，请检查网络后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "商家端会员卡详情: " +response );
                        // Only code and msg are read first; any code other than 0 shows the
                        // server's msg and leaves the views untouched.
                        codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(response);
                        if (codeAndmsg.getCode() == 0) {
                            list= FastJsonUtils.jobBean(response, CardDetails.class);
                            if (list != null){
                                cardid=list.getId();
                                tv_cardname.setText(list.getName());
                                // The price arrives in cents and is divided by 100 without
                                // rounding. For example, "1500" becomes 15, "150" becomes 1.5 and
                                // "0" becomes 0, shown as "￥0". Dividing by 100 always terminates,
                                // so the plain divide cannot throw for a valid number.
                                BigDecimal price= new BigDecimal(list.getPrice()).divide(new BigDecimal("100"));
                                String prices=price.toString();
                                tv_price.setText("￥"+prices);
                                // Compares the price with zero. When Utils.compare returns "3",
                                // the share icon is shown and the purchase-code row is hidden; any
                                // other result shows the row and hides the icon.
                                String comparePrice=Utils.compare(new BigDecimal(prices),new BigDecimal("0")); //比较卡的金额是否为0
                                if(comparePrice.equals("3")){
                                    iv_share.setVisibility(View.VISIBLE);
                                    rl_ma.setVisibility(View.GONE);
                                }else {
                                    iv_share.setVisibility(View.GONE);
                                    rl_ma.setVisibility(View.VISIBLE);
                                }
                                tv_neijifen.setText(list.getConsumeIntegral());
                                tv_waijifen.setText(list.getGeneralIntegral());
                                // A null date type hides both date rows. The value "0" or "1" sets
                                // the unit text; any other value leaves the unit text as it is,
                                // but the detail text is still set.
                                if (list.getVipDateType() == null){
                                    rl_CDateType.setVisibility(View.GONE);
                                    rl_CDate.setVisibility(View.GONE);
                                }else if (list.getVipDateType() != null){
                                    if (list.getVipDateType().equals("0")){
                                        tv_date.setText("周");
                                    }else if (list.getVipDateType().equals("1")){
                                        tv_date.setText("月");
                                    }
                                    tv_datedetail.setText(list.getVipDate());
                                }
                                tv_mun.setText(list.getAllCount());
                                // The expire type picks the label and whether the date row is
                                // visible. Only "1" shows the row, filled with the first eleven
                                // characters of the expire time; an unlisted value changes neither
                                // the label nor the row.
                                if (list.getExpireType().equals("0")){
                                    tv_type.setText("领完服务");
                                    rl_typedate.setVisibility(View.GONE);
                                }else if(list.getExpireType().equals("1")){
                                    tv_type.setText("失效时间");
                                    rl_typedate.setVisibility(View.VISIBLE);
                                    tv_typedate.setText(list.getExpireTime().substring(0,11));
                                }else if(list.getExpireType().equals("2")){
                                    tv_type.setText("永不");
                                    rl_typedate.setVisibility(View.GONE);
                                }
                                ruleTv.setText(list.getRule());
                                // The image is loaded only when a photo URL is present; Glide is
                                // bound to the application context rather than to this activity.
                                if (list.getPhotoUrl() != null){
                                    Glide.with(getApplicationContext())
                                            .load(list.getPhotoUrl())
                                            .dontAnimate()
                                            .into(iv_img);
                                }
                            }
                        }else {
                            Utils.Toast(BusVipCardDetailActivity.this,codeAndmsg.getMsg());
                        }
                    }
                });
    }
    private void initView() {
        // This confirmation dialog is reused by every save click in the purchase-code sheet.
        dialog = new CommonDialog(this);

        iv_img=findViewById(R.id.iv_img);
        tv_go=findViewById(R.id.tv_go);
        tv_cardname=findViewById(R.id.tv_cardname);
        tv_price=findViewById(R.id.tv_price);
        rl_CDateType=findViewById(R.id.rl_CDateType);
        rl_CDate=findViewById(R.id.rl_CDate);
        rl_typedate=findViewById(R.id.rl_typedate);
        tv_typedate=findViewById(R.id.tv_typedate);
        iv_share=findViewById(R.id.iv_share);
        tv_neijifen=findViewById(R.id.tv_neijifen);
        tv_waijifen=findViewById(R.id.tv_waijifen);
        tv_date=findViewById(R.id.tv_date);
        rl_guanlian=findViewById(R.id.rl_guanlian);
        tv_datedetail=findViewById(R.id.tv_datedetail);
        tv_mun=findViewById(R.id.tv_mun);
        ruleTv=findViewById(R.id.tv_rule);
        tv_type=findViewById(R.id.tv_type);
        backRl=findViewById(R.id.rl_back);
        rl_ma=findViewById(R.id.rl_ma);

        backRl.setOnClickListener(this);
        rl_ma.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        rl_guanlian.setOnClickListener(this);
        // The publish button is shown only when the intent's status equals "1".
        if (status.equals("1")){
            tv_go.setVisibility(View.VISIBLE);
        }else {
            tv_go.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the rl_guanlian case uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_ma:
                // The request is skipped when the displayed price is exactly "￥0", the text the
                // detail load writes for a zero price. Before the load completes, the text is
                // whatever the layout holds.
                if(!tv_price.getText().toString().equals("￥0")){
                    dialoging.show();
                    OkHttpUtils
                            .get()
                            .url(BaseAPI.VipCardPayCodeDownload)
                            .addParams("shopId", userid)
                            .addParams("cardId",vipId)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    dialoging.dismiss();
                                }

                                @Override
                                public void onResponse(String response) {
                                    dialoging.dismiss();
                                    Log.e("9527", "购买码: " +response );
                                    codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(response);
                                    if (codeAndmsg.getCode() == 0) {
                                        // The image URL is read from the "data" field and kept in
                                        // url, because the background save thread reads it later.
                                        JSONObject jsonObject = FastJsonUtils.jobBean(response);
                                        url=jsonObject.optString("data");
                                        // A new sheet is inflated on each successful response, and
                                        // view and dialogView are overwritten, so the save
                                        // listener always acts on the newest sheet.
                                        BusVipCardDetailActivity.this.view = LayoutInflater.from(BusVipCardDetailActivity.this).inflate(R.layout.dialog_vipcard, null);
                                        dialogView = new ButtomDialogView(BusVipCardDetailActivity.this, BusVipCardDetailActivity.this.view, true, true);
                                        ImageView iv_img=BusVipCardDetailActivity.this.view.findViewById(R.id.iv_img);
                                        TextView tv_save=BusVipCardDetailActivity.this.view.findViewById(R.id.tv_save);
                                        // An empty URL leaves the sheet's image unloaded, but the
                                        // sheet still opens.
                                        if (!url.equals("")){
                                            Glide.with(getApplicationContext())
                                                    .load(url)
                                                    .dontAnimate()
                                                    .into(iv_img);
                                        }
                                        Log.e("9527", "url: " +url );
                                        tv_save.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.setMessage("是否需要下载图片?")
                                                        .setTitle("提醒")
                                                        .setPositive("马上下载")
                                                        .setNegtive("点错了").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                                    @Override
                                                    public void onPositiveClick() {
                                                        // Both the confirmation and the sheet close before
                                                        // the download starts, so the user sees only the
                                                        // final toast.
                                                        dialog.dismiss();
                                                        dialogView.dismiss();
                                                        // Fetching and saving the bitmap runs off the main
                                                        // thread. The toast appears once the save has
                                                        // finished.
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Bitmap bitmap = Utils.getBitMBitmap(url);
                                                                // The file name is the current time in milliseconds,
                                                                // so repeated saves get different names.
                                                                final boolean saved = BitmapUtil.saveBitmap2(bitmap,String.valueOf(System.currentTimeMillis()));
                                                                // Toasts are posted back through runOnUiThread
                                                                // because the save runs on a plain background
                                                                // thread.
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Utils.Toast(BusVipCardDetailActivity.this, saved ? "图片已保存，可前往相册查看" : "图片保存失败");
                                                                    }
                                                                });
                                                            }
                                                        }).start();
                                                    }

                                                    @Override
                                                    public void onNegtiveClick() {
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                                            }
                                        });
                                        dialogView.show();
                                    }else {
                                        Utils.Toast(BusVipCardDetailActivity.this,codeAndmsg.getMsg());
                                    }
                                }
                            });
                }
                break;
            // The braces give this case its own scope, so the local dialogView shadows the field
            // of the same name. Each option dismisses only this sheet.
            case R.id.iv_share: {
                View shareView = LayoutInflater.from(BusVipCardDetailActivity.this).inflate(R.layout.dialog_share_wx, null);
                ButtomDialogView dialogView = new ButtomDialogView(BusVipCardDetailActivity.this, shareView, true, true);
                LinearLayout ll_wechatfriend = (LinearLayout) shareView.findViewById(R.id.ll_wechatfriend);
                LinearLayout ll_wechatcircle = (LinearLayout) shareView.findViewById(R.id.ll_wechatcircle);
                LinearLayout ll_qq = (LinearLayout) shareView.findViewById(R.id.ll_qq);
                LinearLayout ll_qqkongjian = (LinearLayout) shareView.findViewById(R.id.ll_qqkongjian);
                LinearLayout ll_copy = (LinearLayout) shareView.findViewById(R.id.ll_copy);
                TextView btn_cancelshare = (TextView) shareView.findViewById(R.id.btn_cancelshare);
                ll_wechatfriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The WeChat options share the link BaseAPI.VIPCARDSHARE plus vipId with
                        // the card name as text. The friend option passes false as the last
                        // argument, and the moments option passes true.
                        WxShareAndLoginAndPayUtils.WXshare(BusVipCardDetailActivity.this,"YOUR_WX_APP_ID",
                                "呱唧呱唧", tv_cardname.getText().toString(),BaseAPI.VIPCARDSHARE+vipId,
                                "https://images.example/share/logo.png",false);
                        dialogView.dismiss();
                    }
                });
                ll_wechatcircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WxShareAndLoginAndPayUtils.WXshare(BusVipCardDetailActivity.this,"YOUR_WX_APP_ID",
                                "呱唧呱唧", tv_cardname.getText().toString(),BaseAPI.VIPCARDSHARE+vipId,
                                "https://images.example/share/logo.png",true);
                        dialogView.dismiss();
                    }
                });
                ll_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The QQ options share a fixed page link instead of the card link. The QQ
                        // option passes false as the last argument, and the QQ space option passes
                        // true.
                        QqShareUtils.Qqshare(BusVipCardDetailActivity.this,"YOUR_QQ_APP_ID",
                                "呱唧呱唧","呱唧呱唧", tv_cardname.getText().toString(),
                                "https://share.example/index.html","https://images.example/share/logo.png",false);
                        dialogView.dismiss();
                    }
                });
                ll_qqkongjian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QqShareUtils.Qqshare(BusVipCardDetailActivity.this,"YOUR_QQ_APP_ID",
                                "呱唧呱唧","呱唧呱唧", tv_cardname.getText().toString(),
                                "https://share.example/index.html","https://images.example/share/logo.png",true);
                        dialogView.dismiss();
                    }
                });
                ll_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The name and link are joined with no separator. For example, the name
                        // "Gold" and vipId "42" give "Gold" followed directly by VIPCARDSHARE and
                        // "42".
                        cm.setText(tv_cardname.getText().toString()+BaseAPI.VIPCARDSHARE+vipId);
                        Utils.Toast(BusVipCardDetailActivity.this,"复制成功，可以发给朋友们了。");
                        dialogView.dismiss();
                    }
                });
                btn_cancelshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                });
                dialogView.show();
                break;
            }
            // Passes userid and cardid; cardid is still null if the card details have not loaded
            // successfully.
            case R.id.rl_guanlian:
                intent.setClass(BusVipCardDetailActivity.this, AboutGiftListAct.class);
                intent.putExtra("userid", userid);
                intent.putExtra("cardid", cardid);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_go:
                // Publishes the card by sending status "2" with the server id in cardid. On code
                // 0, the local broadcast lets registered receivers refresh, and then this screen
                // finishes; otherwise the server's msg is shown.
                OkHttpUtils
                        .post()
                        .url(BaseAPI.VipCardUpdate)
                        .addParams("id", cardid)//会员卡Id
                        .addParams("status","2")//发布 2
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                dialoging.dismiss();
                            }

                            @Override
                            public void onResponse(String response) {
                                dialoging.dismiss();
                                Log.e("9527", "发布成功: " +response );
                                dialoging.dismiss();
                                codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(response);
                                if (codeAndmsg.getCode() == 0) {
                                    Intent intent = new Intent();
                                    // Receivers must register for exactly this action string to
                                    // hear about the publish.
                                    intent.setAction("updatevipcard");
                                    mLocalBroadcastManager.sendBroadcast(intent);
                                    Utils.Toast(BusVipCardDetailActivity.this,"会员卡发布成功");
                                    finish();

                                }else {
                                    Utils.Toast(BusVipCardDetailActivity.this,codeAndmsg.getMsg());
                                }
                            }
                        });
                break;
        }
    }
    /**
     * Holds the purchase-code sheet's layout; it is replaced on each successful purchase-code
     * response.
     */
    View view;
    /**
     * Purchase-code image URL, written by the response callback and read by both the image load
     * and the save thread.
     */
    String url;
    CommonDialog dialog;
    ButtomDialogView dialogView;

    /**
     * Set in initData from AppSpInfoUtils before any request is sent.
     */
    String userid;

    /**
     * Builds a card from a flat JSON object. optString turns missing keys into empty strings
     * rather than null. If parsing fails, the exception is swallowed and a card with no fields set
     * is returned, because the JSONObject constructor is the step that throws.
     */
    public CardDetails jsonToCard(String json){
        CardDetails card = new CardDetails();
        try {
            JSONObject jsonObject = new JSONObject(json);
            card.setId(jsonObject.optString("id"));
            card.setName(jsonObject.optString("name"));
            card.setExpireTime(jsonObject.optString("expireTime"));
            card.setCreateTime(jsonObject.optString("createTime"));
            card.setRule(jsonObject.optString("rule"));
            card.setPrice(jsonObject.optString("price"));
            card.setResidueCount(jsonObject.optString("residueCount"));
            card.setAllCount(jsonObject.optString("allCount"));
            card.setGetCount(jsonObject.optString("getCount"));
            card.setPhotoUrl(jsonObject.optString("photoUrl"));
            card.setVipDateType(jsonObject.optString("vipDateType"));
            card.setVipDate(jsonObject.optString("vipDate"));
            card.setExpireType(jsonObject.optString("expireType"));
            card.setConsumeIntegral(jsonObject.optString("consumeIntegral"));
            card.setGeneralIntegral(jsonObject.optString("generalIntegral"));
            card.setCardNum(jsonObject.optString("cardNum"));
        } catch (JSONException e) {
        }
        return card;
    }
}
