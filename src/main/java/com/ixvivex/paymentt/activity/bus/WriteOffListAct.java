/*
 * Redeems a gift from a scanned code. initData reads the "userid" and "content" extras, binds the
 * views and calls getList, which fetches the gift's details. A successful load fills the labels
 * and copies the gift's ids into fields. The plus and minus buttons move the quantity between 1
 * and the gift's count. Confirming in the dialog posts those ids with the quantity to a second
 * endpoint, and success closes the screen. The submit depends on getList having loaded first,
 * since gifts and the id fields stay unset until then.
 */
package com.ixvivex.paymentt.activity.bus;

import android.text.TextUtils;
import android.util.Log;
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
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.WriteoffBean;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteOffListAct extends BaseActivity {

    ACache mache ;
    RelativeLayout backRl;
    TextView tv_go,tv_noMsg;
    WriteoffBean  gifts;
    private ImageView iv_img;
    private LinearLayout has;
    CommonDialog dialog;
    CustomDialog dialoging;
    TextView tv_name,tv_mun,tv_residueCount,item_chlid_add,item_chlid_num,item_chlid_close;

    /**
     * These ids are copied from the loaded gift and sent back unchanged in the redeem request.
     * They stay null until getList succeeds.
     */
    String shopId ;
    String cardId ;
    String giftId ;
    String issueShopId ;
    String userId ;



    String userid;
    String content;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_scan_write_off ;
    }

    @Override
    protected void initData() {
        mache = ACache.get(this);
        dialog = new CommonDialog(this);

        userid = getIntent().getStringExtra("userid");
        content = getIntent().getStringExtra("content");


         dialoging = new CustomDialog(this, R.style.CustomDialog,"数据加载中...");
        backRl = (RelativeLayout)findViewById(R.id.rl_back);
        tv_go = (TextView)findViewById(R.id.tv_go);
        iv_img = findViewById(R.id.iv_img);
        tv_noMsg = findViewById(R.id.tv_noMsg);
        has = findViewById(R.id.has);
        tv_mun = findViewById(R.id.tv_mun);
        tv_name = findViewById(R.id.tv_name);
        tv_residueCount = findViewById(R.id.tv_residueCount);
        item_chlid_add = findViewById(R.id.item_chlid_add);
        item_chlid_num = findViewById(R.id.item_chlid_num);
        item_chlid_close = findViewById(R.id.item_chlid_close);

        backRl.setOnClickListener(this);
        item_chlid_add.setOnClickListener(this);
        item_chlid_close.setOnClickListener(this);
        tv_go.setOnClickListener(this);

        dialoging.show();
        getList();
    }


    /**
     * Fetches the gift for the scanned content and either fills the detail view or hides it and
     * shows a message in tv_noMsg.
     */
    private void getList() {
        dialoging.show();
        // The shop id parameter is the "userid" extra, and content is the scanned payload.
        OkHttpUtils.get()
                .url(BaseAPI.GiftScanCancel)
                .addParams("shopId",userid)
                .addParams("content", content)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Request request, Exception e)
                    {
                        dialoging.dismiss();
                        // On a network failure the detail block and confirm button are hidden, so
                        // nothing can be redeemed.
                        has.setVisibility(View.GONE);
                        tv_go.setVisibility(View.GONE);
                        tv_noMsg.setText("网络请求失败");
                    }

                    @Override
                    public void onResponse(String response)
                    {
                        dialoging.dismiss();
                        Log.e("9527", "扫码核销产品详情: " + response);
                        codeAndmsg cm = FastJsonUtils.CodeandMsg(response);
                        if (cm.getCode() == 0){
                            try {
                                // The "data" member is pulled out as a string and parsed again by
                                // jsonToGifts.
                                JSONObject jsonObject = new JSONObject(response);
                                String data = jsonObject.optString("data");
                                gifts = jsonToGifts(data);
                                   if ((gifts.getPhotoUrl())!=null){
                                       Glide.with(getApplicationContext())
                                               .load(gifts.getPhotoUrl())
                                               .dontAnimate()
                                               .into(iv_img);
                                   }

                                tv_name.setText(gifts.getName());
                                // The quantity label and the remaining-count label both show the
                                // same count value.
                                tv_mun.setText("数量："+gifts.getCount());
                                tv_residueCount.setText("当前客户剩余可领取数量："+gifts.getCount());

                                // These copies feed the redeem POST in onClick.
                                shopId = gifts.getShopId();
                                cardId = gifts.getCardId();
                                giftId = gifts.getGiftId();
                                issueShopId = gifts.getIssueShopId();
                                userId = gifts.getUserId();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{
                            // A non-zero code hides the detail and confirm button and shows the
                            // server's message instead.
                            has.setVisibility(View.GONE);
                            tv_go.setVisibility(View.GONE);
                            tv_noMsg.setText(cm.getMsg());
                        }
                    }

                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_go:
                // The quantity is read from item_chlid_num only when the user confirms, so the
                // last plus or minus counts.
                dialog.setMessage("确认进行核销操作？")
                        .setTitle("提示")
                        .setPositive("确定")
                        .setNegtive("取消")
                        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        dialoging.show();
                        // Posts the five ids from getList plus the chosen quantity.
                        OkHttpUtils
                                .post()
                                .url(BaseAPI.GiftShopCancel)
                                .addParams("shopId", shopId)
                                .addParams("cardId", cardId)
                                .addParams("count",item_chlid_num.getText().toString())
                                .addParams("giftId", giftId)
                                .addParams("issueShopId", issueShopId)
                                .addParams("userId", userId)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        // A network error leaves the outcome unknown, so the toast
                                        // asks the user to check whether the redemption went
                                        // through.
                                        dialoging.dismiss();
                                        Utils.Toast(WriteOffListAct.this,"网络请求失败，请确认核销结果");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        dialoging.dismiss();
                                        Log.e("9527", "核销提交: " + response);
                                        codeAndmsg cm = FastJsonUtils.CodeandMsg(response);
                                        if (cm.getCode() == 0){
                                            Utils.Toast(WriteOffListAct.this,"商品核销完成");
                                            // The screen closes only on success. On a server error
                                            // it stays open so the user can retry.
                                            finish();
                                        }else{
                                            Utils.Toast(WriteOffListAct.this,cm.getMsg());
                                        }
                                    }

                                });


                    }
                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                        // Cancelling closes the whole screen, not just the dialog.
                        finish();
                    }
                });
                dialog.show();

            break;

            case R.id.item_chlid_add:
                // Both buttons parse the label text, so item_chlid_num must hold an integer. It
                // only goes up while below count, so with count "3", 2 becomes 3 and 3 stays.
                int num = Integer.parseInt(item_chlid_num.getText().toString());
                      if(gifts!=null && !TextUtils.isEmpty(gifts.getCount()) && num<Integer.parseInt(gifts.getCount())){
                          item_chlid_num.setText(String.valueOf(num+1)+"");
                      }
                      break;
            case R.id.item_chlid_close:
                int num01 = Integer.parseInt(item_chlid_num.getText().toString());
                      // Going down stops at 1, so 2 becomes 1 and 1 stays.
                      if(num01!=1){
                          item_chlid_num.setText(String.valueOf(num01-1)+"");
                      }
            break;
        }
    }

    /**
     * Builds a WriteoffBean from the data JSON using optString for each field. If the string isn't
     * valid JSON, the bean comes back with no fields set, because the exception is caught here.
     */
    public  WriteoffBean jsonToGifts(String s){
        WriteoffBean  gifts = new WriteoffBean();
        try {
            JSONObject jsonObject = new JSONObject(s);
            gifts.setUserId(jsonObject.optString("userId"));
            gifts.setGiftId(jsonObject.optString("giftId"));
            gifts.setCount(jsonObject.optString("count"));
            gifts.setShopId(jsonObject.optString("shopId"));
            gifts.setIssueShopId(jsonObject.optString("issueShopId"));
            gifts.setCardId(jsonObject.optString("cardId"));
            gifts.setPhotoUrl(jsonObject.optString("photoUrl"));
            gifts.setName(jsonObject.optString("name"));
        } catch (JSONException e) {

        }
        return gifts;
    }
}
