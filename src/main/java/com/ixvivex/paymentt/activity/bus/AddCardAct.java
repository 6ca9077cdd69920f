/*
 * Builds the screen for creating a membership card: it gathers the card's fields, checks them, and
 * posts them to the server. On start it fetches a list of point values from
 * BaseAPI.VipCardIntegral into a three-column grid; tapping a value fills both point text views.
 * The template image comes back through a local broadcast with action "chooseviptype", and gift
 * data comes back through onActivityResult. Day, weekday and expiry choices are picked from bottom
 * list dialogs that share one string list. The submit button runs an ordered validation chain,
 * asks for confirmation, then calls doNet with status "2", which maps the displayed labels to
 * codes before posting.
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

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能描述：会员卡添加
 */

public class AddCardAct extends BaseActivity{
    @Override
    protected int initLayoutId() {
        return R.layout.activity_add_card;
    }
    private EditText cardnameEt,ruleEt;
    private TextView datedetailTv;
    private RecyclerView recyclerView;
    private RelativeLayout CDateTypeRl,rl_add_gift,backRl,expireTypeRl,CDateRl,expireTimeRl;
    private EditText priceEt,munEt;
    private TextView neijifenEt,waijifenEt,tv_click,tv_gifts;
    private CustomDatePicker mDatePicker;
    private TextView goTv,typeTv,typedetailTv,dateTv;
    /**
     * Both gift values start empty and are replaced only by a result from the gift screen; doNet
     * sends whatever they hold, so a card can be saved with no gifts.
     */
    String giftLoggingType = "";
    String strGiftList = "";
    private ImageView imgIv;
    LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver mLocalReceiver;
    MyAdapter adapter;
    ACache aCache;
    ButtomDialogView dialogView;
    View view;
    TextView title;
    ListView listView;
    String userid;
    /**
     * Set to 1 only when the template broadcast carries an image URL; the submit check treats 0 as
     * "no template chosen yet".
     */
    int hasimg=0;

    @Override
    protected void initData() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        userid = AppSpInfoUtils.getBossId();
        aCache = ACache.get(AddCardAct.this);

        // The progress dialog must exist before doNeijifenNet runs below, because that method
        // shows it right away.
        dialoging=new CustomDialog(AddCardAct.this, R.style.CustomDialog,"数据提交中...");
        dialog = new CommonDialog(this);

        // The picker is built before any click listener is attached, so tapping the expiry-time
        // view always finds mDatePicker ready.
        initDatePicker();

        backRl = (RelativeLayout)findViewById(R.id.rl_back);
        cardnameEt = (EditText)findViewById(R.id.et_cardname);
        recyclerView = (RecyclerView)findViewById(R.id.recycleview);
        rl_add_gift = (RelativeLayout) findViewById(R.id.rl_add_gift);
        priceEt = (EditText)findViewById(R.id.et_price);
        tv_click = (TextView)findViewById(R.id.tv_click);
        neijifenEt = (TextView)findViewById(R.id.et_neijifen);
        waijifenEt = (TextView)findViewById(R.id.et_waijifen);
        CDateTypeRl = (RelativeLayout)findViewById(R.id.rl_CDateType);
        imgIv = (ImageView)findViewById(R.id.iv_img);
        tv_gifts = (TextView)findViewById(R.id.tv_gifts);
        CDateRl = (RelativeLayout)findViewById(R.id.rl_CDate);
        datedetailTv = (TextView)findViewById(R.id.tv_datedetail);
        expireTypeRl = (RelativeLayout)findViewById(R.id.rl_expireType);
        expireTimeRl = (RelativeLayout)findViewById(R.id.rl_expireTime);
        typedetailTv = (TextView)findViewById(R.id.tv_typedetail);
        ruleEt = (EditText)findViewById(R.id.et_rule);
        munEt = (EditText)findViewById(R.id.et_mun);
        goTv = (TextView)findViewById(R.id.tv_go);
        dateTv = (TextView)findViewById(R.id.tv_date);
        typeTv = (TextView)findViewById(R.id.tv_type);


        // Runs only after every view lookup above, because its response callback writes to
        // recyclerView and the two point text views.
        doNeijifenNet();
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        backRl.setOnClickListener(this);
        rl_add_gift.setOnClickListener(this);
        typeTv.setOnClickListener(this);
        typedetailTv.setOnClickListener(this);
        datedetailTv.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        imgIv.setOnClickListener(this);
        CDateRl.setOnClickListener(this);
        CDateTypeRl.setOnClickListener(this);
        expireTypeRl.setOnClickListener(this);
        goTv.setOnClickListener(this);
        expireTimeRl.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置布局管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // This grid manager replaces the vertical linear manager set just above, so the point
        // values are shown three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        cardnameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The warning appears once the name reaches 14 characters and on every later edit,
                // but typing is not blocked and submit does not check the length.
                if(s.length()>13){
                    Utils.Toast(AddCardAct.this, "会员卡名称不超过14字符");
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("chooseviptype");
        mLocalReceiver = new LocalReceiver();
        // Registered on the local manager with the activity as owner of the receiver; onDestroy
        // unregisters it.
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }
    /**
     * Receives the template choice: it stores styleId for doNet and, when an image URL is present,
     * loads it into the preview and marks the template as chosen.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is matched case-insensitively, so only the template-choice broadcast is
            // handled even if the filter is later widened.
            if (intent != null && intent.getAction().equalsIgnoreCase("chooseviptype")) {
                styleId = intent.getStringExtra("styleId");
                // styleId is taken before this check, so a broadcast without an image URL still
                // updates styleId but leaves hasimg at 0 and the submit check fails.
                if (intent.getStringExtra("imgUrl")!=null){
                    hasimg=1;

                    Glide.with(getApplicationContext())
                            .load(intent.getStringExtra("imgUrl"))
                            .dontAnimate()
                            .into(imgIv);
                    // The hint over the image is hidden only once a real template image is loaded.
                    tv_click.setVisibility(View.GONE);
                }

            }
        }
    }
    private JinfenAdapter jifenadapter;
    /**
     * Holds the point options from the server; item clicks index into it by adapter position, so
     * it must stay the list the adapter was built with.
     */
    ArrayList<CardDetails> cardList=new ArrayList<>();
    /**
     * Fetches the selectable point values with a GET request, showing the progress dialog until
     * either callback dismisses it.
     */
    private void doNeijifenNet() {
        dialoging.show();
        OkHttpUtils
                .get()
                .url(BaseAPI.VipCardIntegral)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Utils.Toast(AddCardAct.this, "获取内含积分失败");
                    }
                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "行业选择: "+response);
                        codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(response);
                        // A code of 0 means success; any other code shows the server's message and
                        // leaves the grid empty.
                        if (codeAndmsg.getCode()==0){
                            // The "data" field is expected to be a JSON array whose items carry a
                            // "number" field, one CardDetails per item.
                            cardList = jsonToMember(FastJsonUtils.jobBean(response).optString("data"));
                            jifenadapter = new JinfenAdapter(AddCardAct.this, cardList);
                            recyclerView.setAdapter(jifenadapter);
                            jifenadapter.notifyDataSetChanged();
                            jifenadapter.setOnItemClickListener(new JinfenAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, final int position) {
                                    // Marks the tapped cell as checked in the adapter, then copies
                                    // its value into the two point text views.
                                    jifenadapter.setItemChecked(position);
                                    neijifenEt.setText(cardList.get(position).getCardNum());
                                    // The second view gets half the chosen value with integer
                                    // division, e.g. "15" gives 7 and "100" gives 50; a value that
                                    // is not an integer makes parseInt throw here.
                                    waijifenEt.setText(""+Integer.parseInt(cardList.get(position).getCardNum())/2);

                                }
                                @Override
                                public void onItemLongClick(View view, int position) {
                                }
                            });
                        }else {
                            Utils.Toast(AddCardAct.this, codeAndmsg.getMsg());
                        }
                    }
                });
    }

    Animation shake;
    CommonDialog dialog;
    /**
     * One list is reused by all three choice dialogs; each case clears and refills it before
     * showing, and the item listeners read it by position when tapped.
     */
    ArrayList<String> strs=new ArrayList<>();
    @Override
    public void onClick(View v) {

        // A fresh intent and shake animation are created on every click, whichever view was
        // tapped.
        Intent intent = new Intent();
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.iv_img:
                intent.setClass(this, CardTypeAct.class);
                // The template screen is started for a result, but its choice is handled by the
                // "chooseviptype" receiver; onActivityResult only acts when the result code is
                // also REQUESTCODE.
                startActivityForResult(intent, REQUESTCODE);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_add_gift:
                intent.setClass(this, AddGiftToCardActivity.class);
                intent.putExtra("gifttype", "普通礼品");
                intent.putExtra("userid", userid);
                // Passes the gift type label and the shop id; the chosen gifts come back through
                // onActivityResult.
                startActivityForResult(intent, REQUESTCODE);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_date:
                strs.clear();
                strs.add("周");
                strs.add("月");
                view= LayoutInflater.from(this).inflate(R.layout.dialog_list,null);
                dialogView=new ButtomDialogView(this,view,true,true);
                listView=(ListView) view.findViewById(R.id.listview);
                title=(TextView)view.findViewById(R.id.tv_title);
                title.setText("会员日类型");
                adapter=new MyAdapter(this,strs);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialogView.dismiss();
                        dateTv.setText(strs.get(position));
                        // Clearing the detail here stops a weekday from staying selected after
                        // switching to month, or a day number after switching to week.
                        datedetailTv.setText(null);
                    }
                });
                dialogView.show();
            break;
            case R.id.tv_datedetail:
                strs.clear();
                // The detail choices depend on the period type, so an empty type blocks the dialog
                // and shakes the type view instead.
                if(dateTv.getText().toString().length()==0){
                    Utils.Toast(AddCardAct.this,"请先设置会员日类型");
                    dateTv.startAnimation(shake);
                }else {
                    if(dateTv.getText().toString().equals("周")){
                        strs.add("周一");
                        strs.add("周二");
                        strs.add("周三");
                        strs.add("周四");
                        strs.add("周五");
                        strs.add("周六");
                        strs.add("周日");

                    }else if(dateTv.getText().toString().equals("月")){
                        // Months offer days 1 to 28 only, giving 28 entries such as "1日" and
                        // "28日".
                        for (int i=1;i<29;i++){
                            strs.add(i+"日");
                        }
                    }
                    view= LayoutInflater.from(this).inflate(R.layout.dialog_list,null);
                    dialogView=new ButtomDialogView(this,view,true,true);
                    listView=(ListView) view.findViewById(R.id.listview);
                    title=(TextView)view.findViewById(R.id.tv_title);
                    title.setText("会员日类型");
                    adapter=new MyAdapter(this,strs);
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
            case R.id.tv_typedetail:
                // Opens the date picker at the current time; its callback writes the chosen day
                // into typedetailTv.
                mDatePicker.show(System.currentTimeMillis());
                break;
            case R.id.tv_type:
                strs.clear();
                strs.add("领完服务");
                strs.add("失效时间");
                strs.add("永不");
                view= LayoutInflater.from(this).inflate(R.layout.dialog_list,null);
                dialogView=new ButtomDialogView(this,view,true,true);
                listView=(ListView) view.findViewById(R.id.listview);
                title=(TextView)view.findViewById(R.id.tv_title);
                title.setText("过期方式");
                adapter=new MyAdapter(this,strs);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialogView.dismiss();
                        typeTv.setText(strs.get(position));
                        // Shows the expiry-time row only for the "失效时间" option and hides it for
                        // the other two, so the date field is visible exactly when it is required.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(typeTv.getText().toString().equals("失效时间")){
                                    expireTimeRl.setVisibility(View.VISIBLE);
                                }else{
                                    expireTimeRl.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                });
                dialogView.show();
                break;
            case R.id.tv_go:
                // The form values are copied into fields here because doNet reads them later;
                // doNet must only be called after this block has run.
                cardname = cardnameEt.getText().toString();
                price = priceEt.getText().toString();
                neijifen = neijifenEt.getText().toString();
                waijifen = waijifenEt.getText().toString();
                mun = munEt.getText().toString();
                rule = ruleEt.getText().toString();
                datedetail = datedetailTv.getText().toString();

                // Checks run in screen order and stop at the first failure, which shows a toast
                // and shakes that field; nothing is sent until every check passes.
                if (hasimg==0){
                    Utils.Toast(getApplicationContext(), "请选择会员卡模板");
                    imgIv.startAnimation(shake);
                }else if (cardname.length()==0||cardname.contains(" ")){
                    Utils.Toast(getApplicationContext(), "请输入会员卡名称");
                    cardnameEt.startAnimation(shake);
                }else if(price.length()==0||price.contains(" ")){
                    Utils.Toast(getApplicationContext(), "请输入购买价");
                    priceEt.startAnimation(shake);
                }else if(neijifen.equals("请设置")){
                    Utils.Toast(getApplicationContext(), "请选择内含积分");
                    neijifenEt.startAnimation(shake);
                }else if(dateTv.getText().toString().length()==0){
                    Utils.Toast(getApplicationContext(), "请选择会员日类型");
                    dateTv.startAnimation(shake);
                }else if(datedetailTv.getText().toString().length()==0){
                    Utils.Toast(getApplicationContext(), "请选择会员日具体时间");
                    datedetailTv.startAnimation(shake);
                }else if(mun.length()==0||mun.contains(" ")){
                    Utils.Toast(getApplicationContext(), "请设置发行数量");
                    munEt.startAnimation(shake);
                }else if(typeTv.getText().toString().equals("请设置")){
                    Utils.Toast(getApplicationContext(), "请选择过期方式");
                    typeTv.startAnimation(shake);
                }else if(typeTv.getText().toString().equals("失效时间")){
                    if(typedetailTv.getText().toString().equals("请设置")){
                        Utils.Toast(getApplicationContext(), "请选择到期时间");
                        typedetailTv.startAnimation(shake);
                    }else {
                        if(ruleEt.getText().length()==0||ruleEt.getText().toString().contains(" ")){
                            Utils.Toast(getApplicationContext(), "请输入领取规则");
                            ruleEt.startAnimation(shake);
                        }else {
                            dialog.setMessage("是否立即发行?")
                                    .setTitle("注意")
                                    .setPositive("发行")
                                    .setNegtive("取消")
                                    .setSingle(false)
                                    .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            dialog.dismiss();
                                            // Status "2" is the only status this screen sends.
                                            doNet("2");
                                        }

                                        @Override
                                        public void onNegtiveClick() {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }
                }else {
                    // For the other expiry options the rule only has to be non-empty; spaces are
                    // allowed here.
                    if(ruleEt.getText().length()==0){
                        Utils.Toast(getApplicationContext(), "请输入领取规则");
                        ruleEt.startAnimation(shake);
                    }else {
                        dialog.setMessage("是否立即发行?")
                                .setTitle("注意")
                                .setPositive("发行")
                                .setNegtive("取消")
                                .setSingle(false)
                                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        dialog.dismiss();
                                        doNet("2");
                                    }

                                    @Override
                                    public void onNegtiveClick() {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * One request code serves both the template screen and the gift screen; onActivityResult also
     * requires a result code equal to it.
     */
    private final static int REQUESTCODE = 1;
    /**
     * Submission values: some are copied from the views in onClick, the codes are derived in
     * doNet, and all are sent as request parameters.
     */
    private String cardname ="", price="",
            neijifen="",
            waijifen="",
            mun="",
                    cardType="",
            vipDateType="",
            expireType="",
            rule="",
            styleId="",
            datedetail="",
            expireTime="";
    /**
     * Turns the displayed labels into the codes the save request uses, converts the price to an
     * integer, and posts the card with the given status.
     */
    private void doNet(String status) {
        dialoging.show();
        // The check is on the raw text, so only exactly "0" gives cardType "0"; "0.00" or "00"
        // give "1".
        if (price.equals("0")){
            cardType="0";
        }else{
            cardType="1";
        }
        // Week maps to "0" and month to "1"; any other text leaves vipDateType at its last value,
        // which starts as "".
        if (dateTv.getText().toString().equals("周")){
            vipDateType="0";
        }else if(dateTv.getText().toString().equals("月")){
            vipDateType="1";
        }else if(dateTv.getText().toString().equals("请设置")){
            vipDateType="";
        }

        // datedetail was copied in onClick; only the placeholder is cleared, so a real choice
        // passes through unchanged.
        if (datedetailTv.getText().toString().equals("请设置")){
            datedetail="";
        }

        if (typedetailTv.getText().toString().equals("请设置")){
            expireTime="";
        }else {
            expireTime=typedetailTv.getText().toString();
        }


        // Expiry codes: "领完服务" gives "0", "失效时间" gives "1", "永不" gives "2"; other text keeps the
        // previous value.
        if (typeTv.getText().toString().equals("领完服务")){
            expireType="0";
        }else if(typeTv.getText().toString().equals("失效时间")){
            expireType="1";
        }else if(typeTv.getText().toString().equals("永不")){
            expireType="2";
        }
        // Price is sent in hundredths as an integer: "12.34" × 100 gives 1234, while "12.345"
        // gives 1234.5 and intValue drops the fraction to 1234; text that is not a number makes
        // the BigDecimal constructor throw.
        BigDecimal money = new BigDecimal(price);
        BigDecimal MF = new BigDecimal("100");
        Integer real = money.multiply(MF).intValue();
        OkHttpUtils
                .post()
                .url(BaseAPI.VipCardSave)
                .addParams("name",cardname)
                .addParams("cardType",cardType)
                .addParams("price",String.valueOf(real))
                .addParams("consumeIntegral",String.valueOf(Integer.parseInt(neijifenEt.getText().toString())/2))
                .addParams("generalIntegral",waijifen)
                .addParams("vipDateType",vipDateType)
                .addParams("vipDate",datedetail)
                .addParams("allCount",mun)
                .addParams("expireType",expireType)
                .addParams("endTime",expireTime)
                .addParams("status",status)
                .addParams("rule",rule)
                .addParams("shopId",userid)
                .addParams("styleId",styleId)
                .addParams("type","0")
                .addParams("giftLoggingType", giftLoggingType)
                .addParams("strGiftList", strGiftList)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // On failure the request is logged rather than the response, and the form
                        // stays open so the user can retry.
                        Log.e("9527", "添加会员卡: "+request.toString());
                        Utils.Toast(AddCardAct.this, "添加会员卡失败");
                    }
                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "添加会员卡: "+response);
                        dialoging.dismiss();
                        codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(response);
                        // On success the "updatevipcard" broadcast is sent before finish, so any
                        // screen listening for that action can refresh its card list.
                        if(codeAndmsg.getCode() == 0){
                            Intent intent = new Intent();
                            intent.setAction("updatevipcard");
                            mLocalBroadcastManager.sendBroadcast(intent); // 发送本地广播
                            Utils.Toast(AddCardAct.this, "添加会员卡成功");
                            AddCardAct.this.finish();
                        }else {
                            Utils.Toast(AddCardAct.this, codeAndmsg.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds one CardDetails per array element, setting only its card number from "number"; a
     * missing field becomes an empty string.
     */
    public ArrayList<CardDetails> jsonToMember(String json) {
        ArrayList<CardDetails> tasks = new ArrayList<CardDetails>();
        CardDetails task;
        JSONArray obj;
        try {
            obj = new JSONArray(json);
            for (int i = 0; i < obj.length(); i++) {
                task = new CardDetails();
                task.setCardNum(obj.getJSONObject(i).optString("number"));
                tasks.add(task);
            }
        } catch (JSONException e) {
        }
        return tasks;
    }


    private void initDatePicker() {
        // The picker runs from now to a far-future date, so past days cannot be chosen as an
        // expiry.
        long beginTimestamp = System.currentTimeMillis();
        long endTimestamp = DateFormatUtils.str2Long("2999-12-30", false);

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The chosen day is written as text; doNet sends it as endTime unless the view
                // still shows the "请设置" placeholder.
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
     * Progress dialog shared by the point fetch and the save request; each callback dismisses it.
     */
    private CustomDialog dialoging;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the gift screen with result code 1 is used; it supplies the gift
        // type, the gift list string sent by doNet, and the name shown in tv_gifts.
        if (requestCode == REQUESTCODE && resultCode == REQUESTCODE) {
            giftLoggingType = data.getStringExtra("giftLoggingType");
            strGiftList = data.getStringExtra("strGiftList");
            tv_gifts.setText(data.getStringExtra("name"));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in initData; the null checks cover the case where
        // initData did not reach registration.
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
        super.onDestroy();
    }

}
