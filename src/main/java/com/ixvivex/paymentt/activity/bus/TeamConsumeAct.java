/*
 * Lets a shop edit its consumption discount rules: a total discount and optional A, B and C
 * discounts, each tied to a chosen card group. On start it fetches the shop's current rules by
 * shop id, keeps the returned values in fields and fills the inputs. Choosing a group opens a list
 * screen whose result replaces that group's card ids and shown name. Submitting checks the inputs,
 * turns null or "null" values into empty strings and posts the edited discounts, along with the
 * loaded fields this screen does not edit, back to the server. The screen closes when the server
 * reports success.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamConsumeAct extends BaseActivity {

    /**
     * Rule values read from the fetch response as strings. Any of them may be null or the literal
     * text "null" until the submit path normalises them. The ones this screen has no input for are
     * only carried from the fetch to the post.
     */
    String id;
    String shopDiscount;
    String leagueDiscount;
    String oneComboCardIds;
    String twoComboCardIds;
    String definedComboCardIds;
    String definedDiscount;

    //A卡组列表 折扣 id
    String ACardIds;
    String ADiscount;

    //B卡组列表 折扣 id
    String BCardIds;
    String BDiscount;

    //C卡组列表 折扣 id
    String CCardIds;
    String CDiscount;

    /**
     * Profit fields are not shown on this screen; they are loaded only so the update request can
     * send them back.
     */
    String profitShopId;
    String profitMoney;
    String profitShopName;


    /**
     * Created in initData but not read anywhere in this class.
     */
    private ACache aCache;
    /**
     * Progress dialog shared by both requests; each callback dismisses it on both error and
     * response so it never stays up.
     */
    private CustomDialog dialoging;
    /**
     * Owner id from stored app info; both the fetch and the update requests are keyed on it.
     */
    String shopId;
    private RelativeLayout backRl, rl_choosecbean, rl_choosebbean, rl_chooseabean;
    private EditText et_minMoney, et_aminMoney, et_bminMoney, et_cminMoney;
    String minMoneya;
    String minMoneyb;
    String minMoneyc;
    TextView tv_datedetaila, tv_datedetailb, tv_datedetailc;
    String minMoney;
    TextView tv_go;
    List<bean> list = new ArrayList<bean>();

    /**
     * The request codes tell onActivityResult which group (1 = A, 2 = B, 3 = C) a chooser result
     * belongs to, since all three launch the same screen.
     */
    private static final int REQUESTCODE01 = 1;
    private static final int REQUESTCODE02 = 2;
    private static final int REQUESTCODE03 = 3;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_consume_team;
    }

    @Override
    protected void initData() {
        // Views must be bound and listeners set before doGetInfo runs, because its callback writes
        // straight into these fields.
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        aCache = ACache.get(this);
        shopId = AppSpInfoUtils.getBossId();
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        rl_choosecbean = (RelativeLayout) findViewById(R.id.rl_choosecbean);
        rl_choosebbean = (RelativeLayout) findViewById(R.id.rl_choosebbean);
        rl_chooseabean = (RelativeLayout) findViewById(R.id.rl_chooseabean);
        tv_datedetaila = (TextView) findViewById(R.id.tv_datedetaila);
        tv_datedetailb = (TextView) findViewById(R.id.tv_datedetailb);
        tv_datedetailc = (TextView) findViewById(R.id.tv_datedetailc);
        et_cminMoney = (EditText) findViewById(R.id.et_cminMoney);
        et_bminMoney = (EditText) findViewById(R.id.et_bminMoney);
        et_aminMoney = (EditText) findViewById(R.id.et_aminMoney);
        et_minMoney = (EditText) findViewById(R.id.et_minMoney);
        tv_go = (TextView) findViewById(R.id.tv_go);

        backRl.setOnClickListener(this);
        rl_choosecbean.setOnClickListener(this);
        rl_choosebbean.setOnClickListener(this);
        rl_chooseabean.setOnClickListener(this);
        tv_go.setOnClickListener(this);

        doGetInfo();
    }

    /**
     * Fetches the saved rules and fills fields and inputs. Values are applied only when the code
     * is 0 and DateIsNull returns true. Any other code shows the server message, and a failed
     * request just closes the dialog with no feedback.
     */
    private void doGetInfo() {
        dialoging.show();
        OkHttpUtils.get().url(BaseAPI.ShopGetDiscounts)
                .addParams("shopId", shopId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "参数信息: " + response);
                codeAndmsg cm = FastJsonUtils.CodeandMsg(response);
                if (cm.getCode() == 0) {
                    boolean dateisnull = FastJsonUtils.DateIsNull(response);
                    Log.e("9527", "是否有数据: " + dateisnull);
                    if (dateisnull) {
                        id = FastJsonUtils.singleBean(response, "id");
                        shopDiscount = FastJsonUtils.singleBean(response, "shopDiscount");
                        leagueDiscount = FastJsonUtils.singleBean(response, "leagueDiscount");
                        oneComboCardIds = FastJsonUtils.singleBean(response, "oneIds");
                        twoComboCardIds = FastJsonUtils.singleBean(response, "twoIds");
                        definedComboCardIds = FastJsonUtils.singleBean(response, "definedComboCardIds");
                        definedDiscount = FastJsonUtils.singleBean(response, "definedDiscount");

                        ACardIds = FastJsonUtils.singleBean(response, "aids");
                        ADiscount = FastJsonUtils.singleBean(response, "adiscount");

                        BCardIds = FastJsonUtils.singleBean(response, "bids");
                        BDiscount = FastJsonUtils.singleBean(response, "bdiscount");

                        CCardIds = FastJsonUtils.singleBean(response, "cids");
                        CDiscount = FastJsonUtils.singleBean(response, "cdiscount");


                        profitShopId = FastJsonUtils.singleBean(response, "profitShopId");
                        profitMoney = FastJsonUtils.singleBean(response, "profitMoney");
                        profitShopName = FastJsonUtils.singleBean(response, "profitShopName");


                        // The total discount input shows the league discount; a value that reads
                        // as "null" becomes an empty field instead.
                        et_minMoney.setText("null".equals(leagueDiscount) ? "" : leagueDiscount);

                        // Keeps id non-null so it can be sent as a parameter later. An empty id is
                        // what gets posted when nothing was loaded.
                        if (id == null){ id=""; }

                        JSONObject jsonObject2 = null;
                        try {
                            // Group names are read from the nested "data" object directly, not
                            // through FastJsonUtils.
                            String data2 = new JSONObject(response).optString("data");
                            jsonObject2 = new JSONObject(data2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //A卡组
                        et_aminMoney.setText("null".equals(ADiscount) ? "" : ADiscount);
                        // optString gives an empty string for a missing key. The check below
                        // treats that and the text "null" the same way.
                        String anames = jsonObject2.optString("anames");
                        tv_datedetaila.setText(anames);
                        // With no group name, the placeholder text is shown and the discount is
                        // cleared. Each group's discount and selection thus start out both set or
                        // both empty, which is the pairing the submit check demands.
                        if (tv_datedetaila.getText().toString().equals("null")||tv_datedetaila.getText().toString().equals("")){
                            tv_datedetaila.setText("请选择") ;
                            et_aminMoney.setText(null);
                        }

                        //B卡组
                        et_bminMoney.setText("null".equals(BDiscount) ? "" : BDiscount);
                        String bnames = jsonObject2.optString("bnames");
                        tv_datedetailb.setText(bnames);
                        if (tv_datedetailb.getText().toString().equals("null")||tv_datedetailb.getText().toString().equals("")){
                            tv_datedetailb.setText("请选择") ;
                            et_bminMoney.setText(null);
                        }

                        //C卡组
                        et_cminMoney.setText("null".equals(CDiscount) ? "" : CDiscount);
                        String cnames = jsonObject2.optString("cnames");
                        tv_datedetailc.setText(cnames);
                        if (tv_datedetailc.getText().toString().equals("null")||tv_datedetailc.getText().toString().equals("")){
                            tv_datedetailc.setText("请选择") ;
                            et_cminMoney.setText(null);
                        }
                    }
                } else {
                    Utils.Toast(TeamConsumeAct.this, cm.getMsg());
                }
            }
        });
    }

    /**
     * Handles back, the three group choosers and submit. The shake animation is loaded on every
     * click but only played on the input whose check fails.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            // Each chooser row opens the same list screen with the same extra; only the request
            // code differs. That code decides which group the result fills.
            case R.id.rl_chooseabean:
                intent.setClass(this, MyChooseTeamCardListAct.class);
                intent.putExtra("nouse", "1");
                startActivityForResult(intent, REQUESTCODE01);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_choosebbean:
                intent.setClass(this, MyChooseTeamCardListAct.class);
                intent.putExtra("nouse", "1");
                startActivityForResult(intent, REQUESTCODE02);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_choosecbean:
                intent.setClass(this, MyChooseTeamCardListAct.class);
                intent.putExtra("nouse", "1");
                startActivityForResult(intent, REQUESTCODE03);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_go://提交
                // Inputs are read fresh on each submit, overwriting values left from an earlier
                // attempt.
                minMoney = et_minMoney.getText().toString();
                minMoneya = et_aminMoney.getText().toString();
                minMoneyb = et_bminMoney.getText().toString();
                minMoneyc = et_cminMoney.getText().toString();
                // Checks run in order and stop at the first failure, showing one message: an empty
                // total first, then A, B and C pairing, then ranges.
                if (minMoney.length() == 0) {
                    Utils.Toast(getApplicationContext(), "请输入总折扣优惠");
                    et_minMoney.startAnimation(animation);
                }else if
                        ((minMoneya.length() > 0 && tv_datedetaila.getText().toString().equals("请选择")) || (
                        minMoneya.length() == 0 && !tv_datedetaila.getText().toString().equals("请选择"))) {
                    Utils.Toast(getApplicationContext(), "请检查A级优惠是否输入完整");
                }else if
                        ((minMoneyb.length() > 0 && tv_datedetailb.getText().toString().equals("请选择")) || (
                        minMoneyb.length() == 0 && !tv_datedetailb.getText().toString().equals("请选择"))) {
                    Utils.Toast(getApplicationContext(), "请检查B级优惠是否输入完整");
                }else  if
                        ((minMoneyc.length() > 0 && tv_datedetailc.getText().toString().equals("请选择")) || (
                        minMoneyc.length() == 0 && !tv_datedetailc.getText().toString().equals("请选择"))) {
                    Utils.Toast(getApplicationContext(), "请检查C级优惠是否输入完整");
                }else {
                    // Bounds are inclusive. A total of 2 or 30 passes, while 1 or 31 shows the
                    // range message and shakes the total field.
                    if (Integer.parseInt(minMoney) < 2 || Integer.parseInt(minMoney) > 30) {
                        Utils.Toast(getApplicationContext(), "总折扣优惠不能低于2%且不能高于30%");
                        et_minMoney.startAnimation(animation);
                    }else {
                        // Group discounts get the same 2 to 30 check only when filled in. An empty
                        // group discount is skipped because the pairing check already proved its
                        // group is unset.
                        if (minMoneya.length() > 0 && ((Integer.parseInt(minMoneya) < 2 || (Integer.parseInt(minMoneya) > 30)))) {
                            Utils.Toast(getApplicationContext(), "A级优惠总折扣优惠不能低于2%且不能高于30%");
                            et_aminMoney.startAnimation(animation);
                        }else if (minMoneyb.length() > 0 && ((Integer.parseInt(minMoneyb) < 2 || (Integer.parseInt(minMoneyb) > 30)))) {
                            Utils.Toast(getApplicationContext(), "B级优惠总折扣优惠不能低于2%且不能高于30%");
                            et_bminMoney.startAnimation(animation);
                        }else if (minMoneyc.length() > 0 && ((Integer.parseInt(minMoneyc) < 2 || (Integer.parseInt(minMoneyc) > 30)))) {
                            Utils.Toast(getApplicationContext(), "C级优惠总折扣优惠不能低于2%且不能高于30%");
                            et_cminMoney.startAnimation(animation);
                        }else {
                            // Shown before the normalisation below so the dialog covers the whole
                            // post; the post callbacks dismiss it.
                            dialoging.show();
                            // Input text can never be null, so only the literal "null" is checked
                            // for the typed values. Loaded fields are checked for both null and
                            // "null".
                            if (minMoney.equals("null")){
                                minMoney = "";
                            }
                            // A loaded value that is null or reads as the text "null" is posted as
                            // an empty string instead.
                            if (id == null){ id=""; }
                            if (shopDiscount == null || shopDiscount.equals("null")){
                                shopDiscount = "";
                            }

                            if (minMoneya.equals("null")){
                                minMoneya = "";
                            }
                            if (ACardIds == null || ACardIds.equals("null")){
                                ACardIds = "";
                            }

                            if (minMoneyb.equals("null")){
                                minMoneyb = "";
                            }
                            if (BCardIds == null || BCardIds.equals("null")){
                                BCardIds = "";
                            }

                            if (minMoneyc.equals("null")){
                                minMoneyc = "";
                            }
                            if (CCardIds == null || CCardIds.equals("null")){
                                CCardIds = "";
                            }


                            // Combo card ids, the defined discount and profit fields have no input
                            // here. After normalisation they are posted back as they were loaded,
                            // or as empty strings.
                            if (oneComboCardIds == null || oneComboCardIds.equals("null")){
                                oneComboCardIds = "";
                            }
                            if (twoComboCardIds == null || twoComboCardIds.equals("null")){
                                twoComboCardIds = "";
                            }
                            if (definedComboCardIds == null || definedComboCardIds.equals("null")){
                                definedComboCardIds = "";
                            }
                            if (definedDiscount == null || definedDiscount.equals("null")){
                                definedDiscount = "";
                            }

                            if (profitShopId == null || profitShopId.equals("null")){
                                profitShopId = "";
                            }
                            if (profitMoney == null || profitMoney.equals("null")){
                                profitMoney = "";
                            }
                            if (profitShopName == null || profitShopName.equals("null")){
                                profitShopName = "";
                            }
                            // Every rule field is posted in one request, so leaving one out would
                            // send the server no value for it. The typed totals go as
                            // leagueDiscount and the A/B/C discounts, and the card ids come from
                            // the fetch or the chooser.
                            OkHttpUtils.post().url(BaseAPI.ShopUpdateConsRules)
                                    .addParams("shopId", shopId)
                                    .addParams("id", id)
                                    .addParams("leagueDiscount", minMoney)
                                    .addParams("shopDiscount", shopDiscount)
                                    .addParams("aDiscount", minMoneya)
                                    .addParams("aCardIds", ACardIds)
                                    .addParams("bDiscount", minMoneyb)
                                    .addParams("bCardIds", BCardIds)
                                    .addParams("cDiscount", minMoneyc)
                                    .addParams("cCardIds", CCardIds)
                                    .addParams("oneComboCardIds", oneComboCardIds)
                                    .addParams("twoComboCardIds", twoComboCardIds)
                                    .addParams("definedComboCardIds", definedComboCardIds)
                                    .addParams("definedDiscount", definedDiscount)
                                    .addParams("profitShopId", profitShopId)
                                    .addParams("profitMoney", profitMoney)
                                    .addParams("profitShopName", profitShopName)
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    dialoging.dismiss();
                                }

                                @Override
                                public void onResponse(String response) {
                                    dialoging.dismiss();
                                    Log.e("9527", "提交活动数据: " + response);
                                    codeAndmsg cm = FastJsonUtils.CodeandMsg(response);
                                    // On code 0 the screen finishes and a success toast is shown.
                                    // Any other code keeps the screen open with the server
                                    // message, so the user can fix and resubmit.
                                    if (cm.getCode() == 0) {
                                        finish();
                                        Utils.Toast(TeamConsumeAct.this, "消费规则修改成功");
                                    } else {
                                        Utils.Toast(TeamConsumeAct.this, cm.getMsg());
                                    }
                                }
                            });
                        }
                    }
                }


                break;
        }
    }

    /**
     * Only result code 1 is applied. Cancelling the chooser or any other code leaves the group's
     * ids and name untouched. A chosen group's name replaces the placeholder, so the pairing check
     * then requires a discount for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE01 && resultCode == 1) {
            // teamId replaces the group's card ids wholesale; it is posted as that group's card
            // ids on submit.
            ACardIds = data.getStringExtra("teamId");
            Log.e("9527", "styleaId: " + data.getStringExtra("teamId"));
            tv_datedetaila.setText(data.getStringExtra("teamName"));
        } else if (requestCode == REQUESTCODE02 && resultCode == 1) {
            BCardIds = data.getStringExtra("teamId");
            tv_datedetailb.setText(data.getStringExtra("teamName"));
        } else if (requestCode == REQUESTCODE03 && resultCode == 1) {
            CCardIds = data.getStringExtra("teamId");
            tv_datedetailc.setText(data.getStringExtra("teamName"));
        }

    }

    /**
     * Turns a JSON array of objects into beans with id, name, type and money. A missing key
     * becomes an empty string through optString. On a JSONException the list built so far is
     * returned, so a bad element or bad input yields a shorter or empty list, not an error.
     */
    public ArrayList<bean> jsonToGiftList(String jsonData) {
        ArrayList<bean> carrieds = new ArrayList<bean>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                bean giftbaen = new bean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                giftbaen.setId(jsonObject.optString("id"));
                giftbaen.setName(jsonObject.optString("name"));
                giftbaen.setType(jsonObject.optString("type"));
                giftbaen.setMoney(jsonObject.optString("money"));
                carrieds.add(giftbaen);
            }
        } catch (JSONException e) {

        }
        return carrieds;
    }

    /**
     * Plain holder for one parsed array entry. Every field is a string exactly as optString
     * returned it.
     */
    class bean {
        String id;
        String name;
        String type;
        String money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
