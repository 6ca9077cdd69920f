/*
 * Collects the fields of a new league member card, checks them and posts them to the card-save
 * endpoint. On start it fetches preset included-point values into a three-column grid, and tapping
 * one fills both point fields. The card style arrives through a local "chooseviptype" broadcast.
 * Gift and league choices come back through onActivityResult, told apart by result codes 1 and 2.
 * Member-day and expiry choices use bottom-sheet lists that share the strs list. Submitting runs
 * an ordered validation chain, then doNet turns the shown labels into server codes and, on
 * success, finishes with result 3.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.CardTypeAct;
import com.ixvivex.paymentt.adapter.JinfenAdapter;
import com.ixvivex.paymentt.adapter.MyAdapter;
import com.ixvivex.paymentt.data.CardDetails;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.datepicker.CustomDatePicker;
import com.ixvivex.paymentt.datepicker.DateFormatUtils;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

//新建联盟会员卡
public class AddTeamCardAct extends BaseActivity {

    /**
     * Adapter of whichever bottom dialog is open; each dialog case replaces it with a new one
     * built on strs.
     */
    MyAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Registered at the end of initData for the "chooseviptype" action and unregistered in
     * onDestroy.
     */
    LocalReceiver mLocalReceiver;
    /**
     * Latest bottom dialog created; every list click listener dismisses through this field, so it
     * must belong to the dialog whose list was tapped.
     */
    ButtomDialogView dialogView;
    View view;
    private TextView typedetailTv, dateTv, typeTv;
    private TextView datedetailTv;
    private RelativeLayout CDateTypeRl, CDateRl, expireTypeRl,expireTimeRl;
    private RelativeLayout backRl;
    private EditText cardnameEt;
    private TextView  priceEt;
    private ImageView imgIv;
    private JinfenAdapter jifenadapter;
    private TextView neijifenEt;
    private TextView waijifenEt;
    TextView tv_click;
    private EditText munEt;
    private EditText ruleEt;
    private TextView goTv;
    CommonDialog dialog;
    /**
     * Shared backing list for every bottom dialog. Each case clears and refills it before building
     * its adapter, and click handlers read strs.get(position), so opening a dialog replaces what
     * the previous one showed.
     */
    ArrayList<String> strs = new ArrayList<String>();
    /**
     * Built in initDatePicker and opened from tv_typedetail; the chosen date is written into
     * typedetailTv.
     */
    private CustomDatePicker mDatePicker;
    LocalBroadcastManager mLocalBroadcastManager;
    String userid;
    ACache aCache;
    /**
     * Single request code for the template, gift and league screens; onActivityResult separates
     * their answers only by resultCode.
     */
    private static final int REQUESTCODE = 1;
    private RelativeLayout rl_add_gift;
    private TextView tv_gifts;
    /**
     * Form values start empty; the submit branch and doNet overwrite them from the views just
     * before the save request is built.
     */
    private String cardname = "", price = "", neijifen = "", waijifen = "", mun = "",
            cardType = "",
            vipDateType = "", expireType = "", rule = "", styleId = "", datedetail = "", expireTime = "";
    private CustomDialog dialoging;
    /**
     * Gift data returned with result code 1 and passed unchanged to the save request; both stay
     * empty when no gift was chosen.
     */
    String giftLoggingType = "";
    String strGiftList = "";
    private TextView tv_teamname;
    /**
     * Set only by a result with code 2; submit checks that tv_teamname no longer shows the
     * placeholder before this is sent.
     */
    String leagueId;
    String leagueName;

    /**
     * Only the broadcast receiver sets it, and nothing resets it, so one received image URL
     * unlocks submission for the rest of this screen.
     */
    int hasimg = 0;//0无  1有
    TextView title;
    /**
     * Rebound to the list and title inside each newly inflated dialog layout.
     */
    ListView listView;

    @Override
    protected void initData() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        aCache = ACache.get(this);
        userid = AppSpInfoUtils.getBossId();
        // Progress dialog shown by both network requests and dismissed in each of their callbacks.
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        dialog = new CommonDialog(this);
        // The picker is built before typedetailTv is bound; its callback only reads the field once
        // a date is chosen, after binding.
        initDatePicker();
        backRl = (RelativeLayout) findViewById(R.id.rl_back);

        cardnameEt = (EditText) findViewById(R.id.et_cardname);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        priceEt = (TextView) findViewById(R.id.et_price);

        tv_click = findViewById(R.id.tv_click);
        rl_add_gift = findViewById(R.id.rl_add_gift);
        tv_teamname = findViewById(R.id.tv_teamname);
        neijifenEt = (TextView) findViewById(R.id.et_neijifen);
        tv_gifts = (TextView) findViewById(R.id.tv_gifts);
        waijifenEt = (TextView) findViewById(R.id.et_waijifen);
        CDateTypeRl = (RelativeLayout) findViewById(R.id.rl_CDateType);
        imgIv = (ImageView) findViewById(R.id.iv_img);


        CDateRl = (RelativeLayout) findViewById(R.id.rl_CDate);
        datedetailTv = (TextView) findViewById(R.id.tv_datedetail);
        expireTypeRl = (RelativeLayout) findViewById(R.id.rl_expireType);
        expireTimeRl=(RelativeLayout)findViewById(R.id.rl_expireTime);
        typedetailTv = (TextView) findViewById(R.id.tv_typedetail);
        ruleEt = (EditText) findViewById(R.id.et_rule);

        munEt = (EditText) findViewById(R.id.et_mun);
        goTv = (TextView) findViewById(R.id.tv_go);
        dateTv = (TextView) findViewById(R.id.tv_date);
        typeTv = (TextView) findViewById(R.id.tv_type);

        // The grid adapter is not set here; it is attached only inside the request's success
        // callback.
        doNeijifenNet();

        // Fixed size plus disabled nested scrolling let the grid scroll together with the
        // surrounding form.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        backRl.setOnClickListener(this);
        tv_teamname.setOnClickListener(this);
        typeTv.setOnClickListener(this);
        typedetailTv.setOnClickListener(this);

        datedetailTv.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        imgIv.setOnClickListener(this);
        rl_add_gift.setOnClickListener(this);
        CDateRl.setOnClickListener(this);

        CDateTypeRl.setOnClickListener(this);
        expireTypeRl.setOnClickListener(this);
        goTv.setOnClickListener(this);
        expireTimeRl.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Replaces the vertical manager set just above, so only the three-column grid layout takes
        // effect.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        cardnameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns on every edit once the text passes 13 characters, e.g. at the 14th; the
                // text is not cut and submit does not check length.
                if (s.length() > 13) {
                    Utils.Toast(AddTeamCardAct.this, "会员卡名称不超过14字符");
                }
            }
        });

        // Only this action is listened for; the receiver stays registered until onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chooseviptype");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    //获取内含积分
    private void doNeijifenNet() {
        // Shown before the GET and dismissed in both the error and response paths.
        dialoging.show();
        OkHttpUtils.get()
                .url(BaseAPI.VipCardIntegral)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                Utils.Toast(AddTeamCardAct.this, "获取内含积分失败");
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "行业选择: " + response);
                codeAndmsg codeandMsg = FastJsonUtils.CodeandMsg(response);
                // Code 0 means success; any other code toasts the server message and leaves the
                // grid without an adapter.
                if (codeandMsg.getCode() == 0) {
                    // The "data" field is parsed as a JSON array by jsonToMember; the click
                    // handler below reads cardDetailList by position.
                    String data = FastJsonUtils.jobBean(response).optString("data");
                    cardDetailList = jsonToMember(data);
                    jifenadapter = new JinfenAdapter(AddTeamCardAct.this, cardDetailList);
                    recyclerView.setAdapter(jifenadapter);
                    jifenadapter.notifyDataSetChanged();
                    jifenadapter.setOnItemClickListener(new JinfenAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Marks the tapped cell, then shows its number as included points and
                            // half of it, by integer division, as the other field: "25" gives "25"
                            // and "12".
                            jifenadapter.setItemChecked(position);
                            neijifenEt.setText(cardDetailList.get(position).getCardNum());
                            waijifenEt.setText(String.valueOf(Integer.parseInt(cardDetailList.get(position).getCardNum()) / 2));
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                } else {
                    Utils.Toast(AddTeamCardAct.this, codeandMsg.getMsg());
                }
            }
        });
    }

    /**
     * Receives the chosen card template; styleId is replaced on every matching broadcast, even one
     * without an image URL.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equalsIgnoreCase("chooseviptype")) {

                    styleId = intent.getStringExtra("styleId");
                    // Only a broadcast with imgUrl counts as a chosen template: it loads the image
                    // into imgIv and hides the tap hint.
                    if (intent.getStringExtra("imgUrl") != null) {
                        hasimg = 1;
                        Glide.with(getApplicationContext()).load(intent.getStringExtra("imgUrl")).dontAnimate().into(imgIv);
                        tv_click.setVisibility(View.GONE);
                    }

                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake); //加载动画资源文件
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_img:
                intent.setClass(this, CardTypeAct.class);
                startActivityForResult(intent, REQUESTCODE);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            // Offers week or month; choosing one clears the detail, since a weekday label does not
            // fit a monthly day and vice versa.
            case R.id.tv_date:

                strs.clear();
                strs.add("周");
                strs.add("月");
                view = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
                dialogView = new ButtomDialogView(this, view, true, true);
                listView = (ListView) view.findViewById(R.id.listview);
                title = (TextView) view.findViewById(R.id.tv_title);
                title.setText("会员日类型");
                adapter = new MyAdapter(this, strs);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialogView.dismiss();
                        dateTv.setText(strs.get(position));
                        datedetailTv.setText(null);
                    }
                });
                dialogView.show();
                break;
            case R.id.tv_datedetail:
                strs.clear();
                // With no type chosen it only toasts and shakes; strs has still been cleared
                // above.
                if (dateTv.getText().toString().length() == 0) {
                    Utils.Toast(this, "请先设置会员日类型");
                    dateTv.startAnimation(shake);
                } else {

                    if (dateTv.getText().toString().equals("周")) {
                        strs.add("周一");
                        strs.add("周二");
                        strs.add("周三");
                        strs.add("周四");
                        strs.add("周五");
                        strs.add("周六");
                        strs.add("周日");

                    } else if (dateTv.getText().toString().equals("月")) {
                        for (int i = 1; i < 29; i++) {
                            strs.add(i + "日");
                        }

                    }
                    view = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
                    dialogView = new ButtomDialogView(this, view, true, true);
                    listView = (ListView) view.findViewById(R.id.listview);
                    title = (TextView) view.findViewById(R.id.tv_title);
                    title.setText("会员日类型");
                    adapter = new MyAdapter(this, strs);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialogView.dismiss();
                            datedetailTv.setText(strs.get(position));
                        }
                    });
                    dialogView.show();
                }
                break;
            // Three expiry modes; only "失效时间" shows the expiry-date row, and the other two hide it
            // again.
            case R.id.tv_type:

                strs.clear();
                //领完服务，失效时间，永不
                strs.add("领完服务");
                strs.add("失效时间");
                strs.add("永不");
                view = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
                dialogView = new ButtomDialogView(this, view, true, true);
                listView = (ListView) view.findViewById(R.id.listview);
                title = (TextView) view.findViewById(R.id.tv_title);
                title.setText("过期方式");
                adapter = new MyAdapter(this, strs);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialogView.dismiss();
                        typeTv.setText(strs.get(position));
                        // List clicks already arrive on the UI thread, so runOnUiThread runs this
                        // right away.
                        AddTeamCardAct.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (typeTv.getText().toString().equals("失效时间")) {
                                    expireTimeRl.setVisibility(View.VISIBLE);
                                } else {
                                    expireTimeRl.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                });
                dialogView.show();
                break;
            case R.id.tv_go:
                // Takes the inputs, then checks in a fixed order: template, name, points,
                // member-day type and detail, quantity, league, expiry mode, rule. The first
                // failure toasts and shakes that view and stops.
                cardname = cardnameEt.getText().toString();
                price = priceEt.getText().toString();
                neijifen = neijifenEt.getText().toString();
                waijifen = waijifenEt.getText().toString();
                mun = munEt.getText().toString();
                rule = ruleEt.getText().toString();
                datedetail = datedetailTv.getText().toString();

                if (hasimg == 0) {
                    Utils.Toast(getApplicationContext(), "请选择会员卡模板");
                    imgIv.startAnimation(shake);
                } else if (cardname.length() == 0) {
                    Utils.Toast(getApplicationContext(), "请输入会员卡名称");
                    cardnameEt.startAnimation(shake);
                } else if (cardname.contains(" ")) {
                    Utils.Toast(getApplicationContext(), "请输入会员卡名称");
                    cardnameEt.startAnimation(shake);
                } else if (neijifen.equals("请设置")) {
                    Utils.Toast(getApplicationContext(), "请选择内含积分");
                    neijifenEt.startAnimation(shake);
                } else if (dateTv.getText().toString().length() == 0) {
                    Utils.Toast(getApplicationContext(), "请选择会员日类型");
                    dateTv.startAnimation(shake);
                } else if (datedetailTv.getText().toString().length() == 0) {
                    Utils.Toast(getApplicationContext(), "请选择会员日具体时间");
                    datedetailTv.startAnimation(shake);
                } else if (mun.length() == 0) {
                    Utils.Toast(getApplicationContext(), "请设置发行数量");
                    munEt.startAnimation(shake);
                } else if (mun.contains(" ")) {
                    Utils.Toast(getApplicationContext(), "请设置发行数量");
                    munEt.startAnimation(shake);
                } else if (tv_teamname.getText().toString().equals("请设置")) {
                    Utils.Toast(getApplicationContext(), "请选择发行联盟");
                    tv_teamname.startAnimation(shake);
                } else if (typeTv.getText().toString().equals("请设置")) {
                    Utils.Toast(getApplicationContext(), "请选择过期方式");
                    typeTv.startAnimation(shake);
                } else if (typeTv.getText().toString().equals("失效时间")) {
                    if (typedetailTv.getText().toString().equals("请设置")) {
                        Utils.Toast(getApplicationContext(), "请选择到期时间");
                        typedetailTv.startAnimation(shake);
                    } else {
                        if (ruleEt.getText().length() != 0) {
                            if (ruleEt.getText().toString().contains(" ")) {
                                Utils.Toast(getApplicationContext(), "请输入领取规则");
                                ruleEt.startAnimation(shake);
                            } else {
                                // Both submit paths call doNet with status "2".
                                doNet("2");
                            }
                        } else {
                            Utils.Toast(getApplicationContext(), "请输入领取规则");
                            ruleEt.startAnimation(shake);
                        }
                    }
                } else if (ruleEt.getText().length() == 0) {
                    Utils.Toast(getApplicationContext(), "请输入领取规则");
                    ruleEt.startAnimation(shake);
                } else {
                    doNet("2");
                }
                break;

            case R.id.tv_typedetail:
                // Opens at the current time; the earliest selectable time was fixed when
                // initDatePicker ran.
                mDatePicker.show(System.currentTimeMillis());
                break;
            case R.id.rl_add_gift:
                intent.setClass(this, AddGiftToCardActivity.class);
                intent.putExtra("gifttype", "联盟礼品");
                intent.putExtra("userid", userid);
                // Started with REQUESTCODE too, so this result arrives in the same
                // branch as the template and league results.
                startActivityForResult(intent, REQUESTCODE);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            // A result with code 2 carries teamId and teamName.
            case R.id.tv_teamname:
                intent.setClass(this, ChooseTeamAct.class);
                startActivityForResult(intent, REQUESTCODE);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }

    /**
     * Turns displayed labels into the codes the server expects and posts the card; status comes
     * from the caller.
     */
    private void doNet(String status) {
        dialoging.show();

        // Only the exact text "0" gives cardType 0. Any other text, including "" or "0.00", gives
        // 1.
        if (price.equals("0")) {
            cardType = "0";
        } else {
            cardType = "1";
        }

        // Week maps to 0, month to 1, the placeholder to empty; any other text keeps the value
        // from a previous call.
        if (dateTv.getText().toString().equals("周")) {
            vipDateType = "0";
        } else if (dateTv.getText().toString().equals("月")) {
            vipDateType = "1";
        }else if (dateTv.getText().toString().equals("请设置")) {
            vipDateType = "";
        }

        // A detail still showing the placeholder is sent as empty instead of the label.
        if (datedetailTv.getText().toString().equals("请设置")) {
            datedetail = "";
        }

        // The expiry date is sent only when chosen; otherwise it is empty, whatever the mode.
        if (typedetailTv.getText().toString().equals("请设置")) {
            expireTime = "";
        }else {
            expireTime=typedetailTv.getText().toString();
        }

        // Mode labels map to 0, 1 and 2; unmatched text keeps the previous expireType.
        if (typeTv.getText().toString().equals("领完服务")) {
            expireType = "0";
        } else if (typeTv.getText().toString().equals("失效时间")) {
            expireType = "1";
        } else if (typeTv.getText().toString().equals("永不")) {
            expireType = "2";
        }
        OkHttpUtils.post().addParams("name", cardname)  //名字
                .url(BaseAPI.VipCardSave)
                .addParams("cardType", cardType)  //类型
                .addParams("price", price)   //价格
                .addParams("consumeIntegral", String.valueOf(Integer.parseInt(neijifenEt.getText().toString()) / 2))   //消费积分
                .addParams("generalIntegral", waijifen)   //普通积分
                .addParams("vipDateType", vipDateType)   //会员日类型
                .addParams("vipDate", datedetail)   //具体时间
                .addParams("allCount", mun)  //发行数量
                .addParams("expireType", expireType)  // 过期时间类型
                .addParams("endTime", expireTime)  //过期时间
                .addParams("status", status)       //状态
                .addParams("rule", rule)  //领取规则
                .addParams("shopId", userid)  //shopId
                .addParams("styleId", styleId)  //会员卡样式
                .addParams("type", "0")
                .addParams("leagueId", leagueId)
                .addParams("giftLoggingType", giftLoggingType)
                .addParams("strGiftList", strGiftList)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Log.e("9527", "添加会员卡: " + request.toString());

                        Utils.Toast(AddTeamCardAct.this, "添加联盟卡失败");
                    }
                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();

                        Log.e("9527", "添加会员卡: " + response);
                        dialoging.dismiss();
                        codeAndmsg codeandMsg = FastJsonUtils.CodeandMsg(response);
                        // On success sets result 3 with an empty intent and closes; on failure the
                        // form stays filled for another try.
                        if (codeandMsg.getCode() == 0) {
                            Intent intent = new Intent();
                            setResult(3, intent);
                            Utils.Toast(AddTeamCardAct.this, "添加联盟卡成功");
                            finish();
                        } else {
                            Utils.Toast(AddTeamCardAct.this, codeandMsg.getMsg());
                        }
                    }
                });
    }

    //新增会员卡内含积分
    ArrayList<CardDetails> cardDetailList = new ArrayList<>();

    /**
     * Makes one CardDetails per array element holding its "number" as text, empty when absent.
     * Malformed JSON is caught, so only the elements read before the error are returned.
     */
    public ArrayList<CardDetails> jsonToMember(String jsonString) {
        ArrayList<CardDetails> list = new ArrayList<>();
        try {
            JSONArray mapJsonArray = new JSONArray(jsonString);
            for (int i = 0; i < mapJsonArray.length(); i++) {
                CardDetails cardBean = new CardDetails();
                cardBean.setCardNum(mapJsonArray.getJSONObject(i).optString("number"));
                list.add(cardBean);
            }
        } catch (JSONException e) {
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        // Null checks cover a screen destroyed before initData registered the receiver;
        // unregistering happens before super.onDestroy.
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_add_team_card;
    }

    /**
     * The lower bound is this call's time, so past dates cannot be picked; the chosen date text in
     * typedetailTv is later sent by doNet as endTime.
     */
    private void initDatePicker() {
        long beginTimestamp = System.currentTimeMillis();
        long endTimestamp = DateFormatUtils.str2Long("2999-12-30", false);
        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                typedetailTv.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * All child screens share REQUESTCODE. Result 1 brings gift data and a display name, and
     * result 2 brings the league id and name. Other codes are ignored; the template arrives by
     * broadcast instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE) {

            if (resultCode == 1) {
                this.giftLoggingType = data.getStringExtra("giftLoggingType");
                this.strGiftList = data.getStringExtra("strGiftList");
                tv_gifts.setText(data.getStringExtra("name"));
            } else if (resultCode == 2) {
                leagueId = data.getStringExtra("teamId");
                leagueName = data.getStringExtra("teamName");
                tv_teamname.setText(leagueName);
            }

        }
    }

}
