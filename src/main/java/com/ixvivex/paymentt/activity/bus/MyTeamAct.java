/*
 * Shows the teams listed by the BaseAPI.LeagueCreateList endpoint for the shop id from
 * AppSpInfoUtils.getBossId, ten per page, in a pull-to-refresh list. getList loads the first page
 * and builds a new adapter, while getmoreList fetches page current and appends it to the same
 * list. Both share current, hasmoredata, list and adapter, so load-more only runs after a first
 * load has created the adapter. A first-page reload comes from setup, pull-down, an
 * "updateteamname" local broadcast, or result code 3 from AddTeamAct. Tapping a row opens
 * TeamDetailActivity for that team's id.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.TeamAdapter;
import com.ixvivex.paymentt.data.TeamInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamAct extends BaseActivity {

    private ACache aCache;
    String userid;
    private RecyclerView recyclerView;
    private TeamAdapter adapter;
    /**
     * Request code for AddTeamAct; onActivityResult reloads only when this code comes back with
     * result code 3.
     */
    private static final int REQUESTCODE = 1;
    CustomDialog dialoging;
    private RelativeLayout backRl;
    ImageView tv_myteam;
    private RelativeLayout rl_add_team;
    private LinearLayout ll_null;
    LocalReceiver mLocalReceiver;
    LocalBroadcastManager mLocalBroadcastManager;
    private RefreshLayout mRefreshLayout;

    /**
     * True while the last response reported more pages than current; load-more sends no request
     * once it is false.
     */
    boolean hasmoredata = true;
    /**
     * Page number, starting at 1, used by load-more. Every first-page reload resets it to 1.
     * Load-more increments it, and a failed load-more request steps it back.
     */
    int current=1;         //当前页数
    int size=10;            //每页数量
    /**
     * Rows shown by the adapter. getList replaces this object and getmoreList appends pageList
     * into it, so the adapter built in getList sees the appended rows.
     */
    List<TeamInfo>  list=new ArrayList<>();
    List<TeamInfo>  pageList=new ArrayList<>();

    @Override
    protected int initLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
         userid= AppSpInfoUtils.getBossId();
        dialoging = new CustomDialog(MyTeamAct.this, R.style.CustomDialog,"数据加载中...");
        // The dialog stays up until the first getList callback dismisses it, whether it succeeds
        // or fails.
        dialoging.show();
        backRl= (RelativeLayout) findViewById(R.id.rl_back);
        tv_myteam= (ImageView) findViewById(R.id.tv_myteam);
        ll_null=findViewById(R.id.ll_null);
        mRefreshLayout=findViewById(R.id.refreshLayout);
        recyclerView= (RecyclerView) findViewById(R.id.recycleview);
        rl_add_team= (RelativeLayout) findViewById(R.id.rl_add_team);
        backRl.setOnClickListener(this);
        tv_myteam.setOnClickListener(this);
        rl_add_team.setOnClickListener(this);
        // The request is sent before the layout manager and listeners are set up. Its callback
        // arrives later and only then attaches the adapter.
        getList();

        LinearLayoutManager linearLayoutManager = new  LinearLayoutManager(this);
        linearLayoutManager.setOrientation( LinearLayoutManager.VERTICAL);  //设置为垂直
        recyclerView.setLayoutManager( linearLayoutManager);

        // Replaces the linear manager set just above; a one-span grid still lays the rows out in a
        // single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        mRefreshLayout.setEnableRefresh(true); //是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true); //是否启用上拉加载功能
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Waits one second, then reloads from page one. getList finishes the refresh
                // animation in its error and success callbacks.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current=1;
                        getList();
                    }
                },1000);
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Load-more needs an adapter from an earlier successful getList and a last
                        // response that reported further pages. Otherwise it only stops the footer
                        // animation.
                        if (hasmoredata && adapter != null){
                            current=current+1;
                            getmoreList();
                            // The footer animation is finished as soon as the request is queued,
                            // not when its response arrives.
                            mRefreshLayout.finishLoadMore();
                        }else {
                            mRefreshLayout.finishLoadMore();
                        }

                    }
                },1000);
            }
        });

        //注册广播
        //获取广播管理者
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        //创建广播接收者对象
        IntentFilter intentFilter = new IntentFilter();
        // Any local broadcast with this action makes the list reload from page one.
        intentFilter.addAction("updateteamname");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    /**
     * Receives the broadcast registered in initData and reloads the first page. The action test
     * ignores letter case.
     */
    class LocalReceiver extends BroadcastReceiver {
        //自定义广播接收者类
        //当接收到消息时，会触发的方法
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equalsIgnoreCase("updateteamname")) {
                    current=1;
                    getList();
                }
            }
        }
    }

    /**
     * Always asks for page 1 with size rows, whatever current holds. It then replaces list with
     * the response's records, recomputes hasmoredata and attaches a fresh TeamAdapter. On a
     * nonzero code only the server message is shown and the old rows stay.
     */
    private void getList(){
        OkHttpUtils
                .get()
                .url(BaseAPI.LeagueCreateList)
                .addParams("shopId",userid)
                .addParams("current","1")
                .addParams("size",String.valueOf(size))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","我的联盟: "+response);
                        codeAndmsg codeAndmsg=FastJsonUtils.CodeandMsg(response);
                        // Code 0 marks success. Paging reads data.pages, and rows come from the
                        // records array parsed by FastJsonUtils.beanlist02.
                        if (codeAndmsg.getCode()==0){
                            list.clear();
                            String total="";
                            //统计
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                total = jsonObject.optString("data");
                                JSONObject jsonObject2 = new JSONObject(total);
                                int pages=jsonObject2.getInt("pages");
                                // current is 1 here on every call path, so for example pages 3
                                // sets hasmoredata true, while pages 1 or 0 sets it false.
                                if (pages<=current){
                                    hasmoredata=false;
                                }else {
                                    hasmoredata=true;
                                }
                                // If parsing throws before this line, list stays the empty list
                                // cleared above and the empty view is shown.
                                list= com.ixvivex.paymentt.Utils.FastJsonUtils.beanlist02(response, "records", TeamInfo.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            if (list.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            }else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }
                            // The adapter keeps this same list object, which getmoreList later
                            // appends to before calling notifyDataSetChanged.
                            adapter = new TeamAdapter(MyTeamAct.this,list,"联盟");
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new TeamAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent=new Intent();
                                    intent.setClass(MyTeamAct.this,TeamDetailActivity.class);
                                    // position indexes list, the same object the adapter is
                                    // showing.
                                    intent.putExtra("teamId",String.valueOf(list.get(position).getId()));
                                    intent.putExtra("type","我是盟主");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });

                        }else {
                            Utils.Toast(MyTeamAct.this,codeAndmsg.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests page current and appends its records to list, keeping the existing adapter. On a
     * transport error current is stepped back, so the next load-more asks for the same page again.
     */
    private void getmoreList(){
        OkHttpUtils
                .get()
                .url(BaseAPI.LeagueCreateList)
                .addParams("shopId",userid)
                .addParams("current",String.valueOf(current))
                .addParams("size",String.valueOf(size))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        current=current-1;
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","我的联盟: "+response);
                        codeAndmsg codeAndmsg=FastJsonUtils.CodeandMsg(response);
                        if (codeAndmsg.getCode()==0){
                            String total="";
                            //统计
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                total = jsonObject.optString("data");
                                JSONObject jsonObject2 = new JSONObject(total);
                                int pages=jsonObject2.getInt("pages");
                                // Paging ends here only when pages equals current exactly. For
                                // example, pages 3 with current 3 sets false, and with current 2
                                // it stays true.
                                if (pages==current){
                                    hasmoredata=false;
                                }else {
                                    hasmoredata=true;
                                }
                                pageList= com.ixvivex.paymentt.Utils.FastJsonUtils.beanlist02(response, "records", TeamInfo.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // A null or empty page adds nothing and leaves the adapter untouched.
                            if (pageList!=null&&pageList.size()>0){
                                for (TeamInfo goodsInfo:pageList){
                                    list.add(goodsInfo);
                                }
                                adapter.notifyDataSetChanged();
                                }

                        }else {
                            Utils.Toast(MyTeamAct.this,codeAndmsg.getMsg());
                        }
                    }
                });

    }


    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        // Back closes the screen, tv_myteam opens MyMessageAct, and rl_add_team opens AddTeamAct
        // for a result so that an added team triggers a reload.
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_myteam:
                intent.setClass(MyTeamAct.this,MyMessageAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                break;
            case R.id.rl_add_team:
                intent.setClass(MyTeamAct.this,AddTeamAct.class);
                startActivityForResult(intent, REQUESTCODE);
                overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering drops LocalBroadcastManager's reference to this receiver. Without it the
        // finished activity would stay reachable and keep reacting to broadcasts.
        if (mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 together with REQUESTCODE resets to page one and reloads. Any other
        // result leaves the list as it is.
        if (resultCode==3){
            switch(requestCode) {
                case REQUESTCODE:
                    current=1;
                    getList();
                    break;
            }
        }
    }

}
