/*
 * Shows one league's details and lets the viewer act on it according to the role passed in the
 * "type" extra. initData reads the extras and builds the dialogs, initView binds the views and
 * fills the popup menu for that role, and doDetailNet fetches the league and fills the header. For
 * the owner and ally roles, doDetailNet also builds the member list. The detail response sets
 * leagueId and Rule, which the join, remove, quit, edit, card and gift actions read later. The
 * edit screen's result returns through onActivityResult and updates the name and rule in place.
 * Joining or quitting closes the screen after a successful reply.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MyAdapter;
import com.ixvivex.paymentt.adapter.TeamAdapter;
import com.ixvivex.paymentt.data.MessageInfo;
import com.ixvivex.paymentt.data.TeamInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is held in fields shared by the request callbacks: leagueId, Rule and listInfo are
 * filled by the detail response and read later by the menu, click and request handlers.
 */
public class TeamDetailActivity extends BaseActivity {
    private RelativeLayout backRl;
    TextView title;
    private TextView tv_go;
    TextView tv_xieyi;
    ListView listView;
    /**
     * type is the role extra, where "申请", "我是盟主" and "我是盟友" select the layout branches; leagueId
     * is not read from the intent but copied from the detail response.
     */
    String leagueId, type;
    private TextView tv_type;
    private RelativeLayout rl_teamcard;
    LocalBroadcastManager mLocalBroadcastManager;
    private RelativeLayout rl_isapp;
    private ImageView iv_more;
    private TextView tv_much;
    MyAdapter topadapter;
    private CustomDialog dialoging;
    /**
     * Menu entries for the popup list, filled once in initView according to the role, so the "申请"
     * role gets an empty menu.
     */
    ArrayList<String> strs = new ArrayList<>();
    ButtomDialogView dialogView;
    CommonDialog dialog;
    /**
     * Menu toggle state: 0 means hidden and 1 means shown. It is flipped by the iv_more click and
     * reset to 0 when a menu entry is picked.
     */
    int more = 0;
    private TextView tv_name;
    private TextView tv_teamname;
    private LinearLayout ll_myteam;
    private TextView tv_rule;
    /**
     * Rule text shown by the tv_rule dialog; it is set from the detail response and overwritten by
     * the edit screen's result.
     */
    String Rule;
    String userid;
    View view;
    private TeamInfo listInfo = new TeamInfo();
    private ACache aCache;
    private ImageView iv_img;
    List<TeamInfo> list = new ArrayList<>();
    /**
     * Raw membership records parsed from leagueLoggingList; index i here matches row i of lis,
     * which lets a row click find the record to send in the removal request.
     */
    List<MessageInfo> shops = new ArrayList<>();
    /**
     * Display rows derived from shops and handed to TeamAdapter.
     */
    List<TeamInfo> lis = new ArrayList<>();
    private TeamAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout ll_null;
    private RefreshLayout mRefreshLayout;
    boolean hasmoredata = true;
    int current = 1;
    int size = 10;
    /**
     * League id received as the "teamId" extra and sent as the leagueId parameter of the detail
     * request.
     */
    private String teamId;
    private TextView tv_gift;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_team_details;
    }

    @Override
    protected void initData() {
        // The boss id doubles as the shop id when joining or quitting, and is passed on to the
        // gift market.
        userid = AppSpInfoUtils.getBossId();
        aCache = ACache.get(TeamDetailActivity.this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(TeamDetailActivity.this);
        teamId=getIntent().getStringExtra("teamId");
        type=getIntent().getStringExtra("type");
        Log.e("9527","teamId: "+teamId+"    type："+type);
        dialoging = new CustomDialog(TeamDetailActivity.this, R.style.CustomDialog,"数据加载中...");
        dialog = new CommonDialog(this);
        // initView must run after type is read, because it branches on type, and before
        // doDetailNet so the response callback finds its views already bound.
        initView();
        doDetailNet();
    }

    /**
     * 联盟详情
     */
    private void doDetailNet() {
        // The loading dialog is dismissed in both onError and onResponse; on error nothing else
        // changes and the screen keeps its empty views.
        dialoging.show();
        OkHttpUtils
                .get()
                .url(BaseAPI.LeagueGet)
                .addParams("leagueId", teamId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "联盟详情: " + response);
                        codeAndmsg ca = FastJsonUtils.CodeandMsg(response);
                        // A code of 0 marks success; any other code shows the server message and
                        // leaves the screen as it was.
                        if (ca.getCode() == 0) {
                            listInfo = FastJsonUtils.jobBean(response, TeamInfo.class);
                            if (listInfo != null) {
                                // The id is kept for every later request and navigation, since the
                                // intent only carries teamId.
                                leagueId = listInfo.getId();
                                Rule = listInfo.getRule();
                                tv_teamname.setText(listInfo.getName());
                                // Type codes map to labels: "0" to 商家, "1" to 物业, "2" to 团体; any
                                // other value leaves tv_type unchanged.
                                if (listInfo.getType().equals("0")){
                                    tv_type.setText("商家");
                                }else if (listInfo.getType().equals("1")){
                                    tv_type.setText("物业");
                                }else if (listInfo.getType().equals("2")){
                                    tv_type.setText("团体");
                                }
                                tv_name.setText(listInfo.getBossName());
                                // The image loads only when the response has one, into iv_img
                                // through Glide tied to the application context.
                                if (listInfo.getImg() != null) {
                                    Glide.with(getApplicationContext())
                                            .load(listInfo.getImg())
                                            .dontAnimate()
                                            .into(iv_img);
                                }

                                // lis is cleared and rebuilt on every load, including the reload
                                // after a removal, so rows never pile up; shops is replaced by the
                                // newly parsed list.
                                shops.clear();
                                lis.clear();
                                shops = FastJsonUtils.beanlist02(response, "leagueLoggingList", MessageInfo.class);
                                // Only the owner and ally roles get a member list; the "申请" role
                                // sees the header alone.
                                if (type.equals("我是盟主")||type.equals("我是盟友")){
                                    tv_much.setText("联盟商家("+shops.size()+")");
                                    if (shops.size()>0){
                                        for (int i=0;i<shops.size();i++){
                                            // Each record becomes a row with name, image and an
                                            // action label, "移除" for the owner and "成员" for an
                                            // ally. For example, three records give three rows and
                                            // the header 联盟商家(3).
                                            TeamInfo ti = new TeamInfo();
                                            ti.setName(shops.get(i).getShopName());
                                            ti.setImg(shops.get(i).getImg());
                                            if (type.equals("我是盟主")){
                                                ti.setTypename("移除");
                                            }else if (type.equals("我是盟友")){
                                                ti.setTypename("成员");
                                            }
                                            lis.add(ti);
                                        }
                                        // The list and the empty placeholder are shown one at a
                                        // time, depending on whether any record came back.
                                        recyclerView.setVisibility(View.VISIBLE);
                                        ll_null.setVisibility(View.GONE);
                                    }else {
                                        recyclerView.setVisibility(View.GONE);
                                        ll_null.setVisibility(View.VISIBLE);
                                    }
                                    // A fresh adapter is created on each load, and the row click
                                    // listener is attached to that new adapter each time.
                                    adapter = new TeamAdapter(TeamDetailActivity.this,lis,"商户");
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    adapter.setOnItemClickListener(new TeamAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Only owner rows carry "移除", so only the owner can
                                            // open the removal dialog; clicks on ally rows do
                                            // nothing.
                                            if (lis.get(position).getTypename().equals("移除")) {
                                                dialog.setMessage("是否将该成员移除出联盟")
                                                        .setTitle("提示")
                                                        .setPositive("确定")
                                                        .setNegtive("取消")
                                                        .setSingle(false)
                                                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                                            @Override
                                                            public void onPositiveClick() {
                                                                dialoging.show();
                                                                // The removal request resends the selected record's
                                                                // own fields with status "4"; position indexes
                                                                // shops, relying on the row-to-record alignment
                                                                // built above.
                                                                OkHttpUtils
                                                                        .post()
                                                                        .url(BaseAPI.LeagueLoggingDispose)
                                                                        .addParams("leagueId", leagueId)
                                                                        .addParams("shopId", shops.get(position).getShopId())
                                                                        .addParams("shopName", shops.get(position).getShopName())
                                                                        .addParams("img", shops.get(position).getImg())
                                                                        .addParams("type", shops.get(position).getType())
                                                                        .addParams("superId", shops.get(position).getSuperId())
                                                                        .addParams("superName", shops.get(position).getSuperName())
                                                                        .addParams("status", "4")
                                                                        .addParams("id", shops.get(position).getId())
                                                                        .build()
                                                                        .execute(new StringCallback() {

                                                                            @Override
                                                                            public void onError(Request request, Exception e) {
                                                                                dialoging.dismiss();
                                                                            }

                                                                            @Override
                                                                            public void onResponse(String response) {
                                                                                dialoging.dismiss();
                                                                                Log.e("9527", "移除联盟: " + response);
                                                                                codeAndmsg ca = FastJsonUtils.CodeandMsg(response);
                                                                                if (ca.getCode() == 0) {
                                                                                    // Success reloads the details, which rebuilds the
                                                                                    // rows, the count and the empty state.
                                                                                    doDetailNet();
                                                                                    Utils.Toast(TeamDetailActivity.this,"移除成功");
                                                                                }else {
                                                                                    Utils.Toast(TeamDetailActivity.this,ca.getMsg());
                                                                                }
                                                                            }
                                                                        });
                                                                // The confirm dialog closes as soon as the request
                                                                // is queued; the loading dialog covers the wait for
                                                                // the reply.
                                                                dialog.dismiss();
                                                            }

                                                            @Override
                                                            public void onNegtiveClick() {
                                                                dialog.dismiss();
                                                            }
                                                        }).show();
                                            }
                                        }

                                        @Override
                                        public void onItemLongClick(View view, int position) {

                                        }
                                    });
                                }
                            }

                        } else {
                            Utils.Toast(TeamDetailActivity.this,ca.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the edit launch in the menu handler. Result code 3 carries the
        // new name and rule, which update the title and the Rule used by the rule dialog without
        // fetching again.
        if (requestCode==2&&resultCode==3){
            tv_teamname.setText(data.getStringExtra("updatename"));
            Rule = data.getStringExtra("updaterule");
        }
    }

    /**
     * 加入联盟
     */
    private void doAddNet() {
        // Joins with the current user as both shop and super entry, name and avatar read from the
        // ACache keys User_name and User_url, type "0" and status "0". leagueId comes from the
        // detail response, so it is set only after doDetailNet has succeeded.
        dialoging.show();
        OkHttpUtils
                .post()
                .url(BaseAPI.LeagueLoggingSave)
                .addParams("leagueId", leagueId)
                .addParams("shopId", userid)
                .addParams("shopName",aCache.getAsString("User_name"))
                .addParams("img",aCache.getAsString("User_url"))
                .addParams("type","0")
                .addParams("superId",userid)
                .addParams("superName",aCache.getAsString("User_name"))
                .addParams("status", "0")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "申请加入联盟: " + response);
                        codeAndmsg ca = FastJsonUtils.CodeandMsg(response);
                        // On success, result code 2 is handed back to the caller before the screen
                        // closes.
                        if (ca.getCode() == 0) {
                            Intent intent = new Intent();
                            setResult(2,intent);
                            finish();
                            Utils.Toast(TeamDetailActivity.this,"申请成功");
                        } else {
                            Utils.Toast(TeamDetailActivity.this,ca.getMsg());
                        }
                    }
                });
    }


    private void initView() {
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        tv_go = (TextView) findViewById(R.id.tv_go);
        listView=(ListView) findViewById(R.id.listview);
        tv_type=(TextView) findViewById(R.id.tv_type);
        rl_teamcard = (RelativeLayout) findViewById(R.id.rl_teamcard);
        tv_gift = (TextView) findViewById(R.id.tv_gift);
        rl_isapp = (RelativeLayout) findViewById(R.id.rl_isapp);
        tv_much = (TextView) findViewById(R.id.tv_much);
        tv_name = (TextView) findViewById(R.id.tv_name);
        ll_myteam = (LinearLayout) findViewById(R.id.ll_myteam);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        tv_teamname = (TextView) findViewById(R.id.tv_teamname);
        iv_img = (ImageView) findViewById(R.id.iv_img);

        // The clicks of all six views go to onClick, which switches on the view id.
        backRl.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        rl_teamcard.setOnClickListener(this);
        tv_gift.setOnClickListener(this);

        // The role decides which controls appear: "申请" shows the join button, the owner gets the
        // invite and edit entries, and an ally gets the quit entry. Any other type shows none of
        // these.
        if (type.equals("申请")){
            tv_go.setVisibility(View.VISIBLE);
        }else if (type.equals("我是盟主")){
            iv_more.setVisibility(View.VISIBLE);
            ll_myteam.setVisibility(View.VISIBLE);
            strs.add("邀请商家");
            strs.add("修改联盟");
        }else if (type.equals("我是盟友")){
            iv_more.setVisibility(View.VISIBLE);
            ll_myteam.setVisibility(View.VISIBLE);
            strs.add("退出联盟");
        }

        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Pull-to-refresh stays off in every role; load-more is switched on only for roles other
        // than "申请".
        if (type.equals("申请")) {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
        }else {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(true);//启用加载更多
        }

        // The popup menu list shows strs; it is toggled by iv_more through the more flag.
        topadapter = new MyAdapter(TeamDetailActivity.this, strs);
        listView.setAdapter(topadapter);
        topadapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Picking any entry hides the menu first and resets the more flag to hidden.
                more = 0;
                listView.setVisibility(View.GONE);
                // Entries are matched by their text, so these labels must equal the strings added
                // to strs above.
                if (strs.get(position).equals("邀请商家")) {
                    Intent intent = new Intent();
                    intent.setClass(TeamDetailActivity.this,BusSearchListAct.class);
                    intent.putExtra("leagueId", leagueId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }else if (strs.get(position).equals("修改联盟")) {
                    Intent intent = new Intent();
                    // Passes the displayed type label and name, the start date from listInfo, the
                    // current Rule and leagueId; request code 2 routes the reply to
                    // onActivityResult.
                    intent.setClass(TeamDetailActivity.this,UpDateMyTeamAct.class);
                    intent.putExtra("leagueType", tv_type.getText().toString());
                    intent.putExtra("leagueName", tv_teamname.getText().toString());
                    intent.putExtra("leagueTime", listInfo.getStartDate());
                    intent.putExtra("leagueRule", Rule);
                    intent.putExtra("leagueId", leagueId);
                    startActivityForResult(intent,2);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }else if (strs.get(position).equals("解散联盟")) {
                    // 解散联盟不做处理
                }else if (strs.get(position).equals("退出联盟")) {
                    // Quitting sends the user's id as shopId with status "3". On success it sends
                    // a local broadcast with action updatamessage, so receivers registered for it
                    // in this process can refresh, and then the screen closes.
                    dialog.setMessage("确定退出该联盟？退出之后将无法享受该联盟提供的礼品服务")
                            .setTitle("提示")
                            .setPositive("确定")
                            .setNegtive("取消")
                            .setSingle(false)
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialoging.show();
                                    OkHttpUtils
                                            .post()
                                            .url(BaseAPI.LeagueLoggingQuit)
                                            .addParams("leagueId", leagueId)
                                            .addParams("shopId", userid)
                                            .addParams("status", "3")
                                            .build()
                                            .execute(new StringCallback() {

                                                @Override
                                                public void onError(Request request, Exception e) {
                                                    dialoging.dismiss();
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    dialoging.dismiss();
                                                    Log.e("9527", "退出联盟: " + response);
                                                    codeAndmsg ca = FastJsonUtils.CodeandMsg(response);
                                                    if (ca.getCode() == 0) {
                                                        Intent intent = new Intent();
                                                        intent.setAction("updatamessage");
                                                        mLocalBroadcastManager.sendBroadcast(intent);
                                                        finish();
                                                        Utils.Toast(TeamDetailActivity.this,"成功退出联盟");
                                                    } else {
                                                        Utils.Toast(TeamDetailActivity.this,ca.getMsg());
                                                    }
                                                }
                                            });
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegtiveClick() {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent serves the team card and gift cases; the other cases leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_go:
                doAddNet();
                break;
            case R.id.tv_rule:
                // Shows Rule in a single-button dialog whose callbacks only close it; Rule holds
                // the latest value from the detail response or the edit result.
                dialog.setMessage(Rule)
                        .setTitle("消费规则")
                        .setPositive("确定")
                        .setNegtive(null)
                        .setSingle(true)
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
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
            case R.id.iv_more:
                // more must stay in step with the list's visibility; the menu item handler also
                // resets it to 0 when it hides the list.
                if (more == 0) {
                    more = 1;
                    listView.setVisibility(View.VISIBLE);
                }else if (more == 1) {
                    more = 0;
                    listView.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_teamcard:
                // Opens the league's card list, keyed by leagueId.
                intent.setClass(TeamDetailActivity.this, TeamCardListAct.class);
                intent.putExtra("leagueId", leagueId);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_gift:
                if (type.equals("申请")){
                    intent.setClass(TeamDetailActivity.this, TeamGiftMarketListAct.class);
                }else {
                    intent.setClass(TeamDetailActivity.this, TeamGiftMarketListAct.class);
                }
                // The gift market receives the role, league, user and current title, so it sees a
                // name changed through the edit result.
                intent.putExtra("type", type);
                intent.putExtra("leagueId", leagueId);
                intent.putExtra("userid", userid);
                intent.putExtra("teamname",tv_teamname.getText().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }
}
