/*
 * Lists the alliances the shop has joined, fetched page by page, with pull-to-refresh, load-more
 * and a local broadcast that reloads from the first page. getList always requests page 1 and
 * builds a new adapter over list. getmoreList requests page current and appends that page to list.
 * After each response, hasmoredata compares the server's page count with current, and that decides
 * whether a later load-more sends a request. Until the owner accepts the team terms, an agreement
 * panel is shown and the search and my-team entries ignore taps. Tapping iv_agree stores the
 * acceptance and enables them.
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
import android.widget.TextView;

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

//设置
public class SetTeamAct extends BaseActivity {
    private RelativeLayout backRl,rl_agree,rl_search;
    private TextView tv_myteam;
    private ImageView iv_agree;
    private ACache aCache;
    private RefreshLayout mRefreshLayout;//当前刷新布局
    /**
     * Set from each response by comparing the server's "pages" with current. It gates the
     * load-more handler.
     */
    boolean hasmoredata = true;
    /**
     * 1-based page number of the latest request. Refresh and the broadcast reset it to 1;
     * load-more raises it before requesting.
     */
    int current = 1;
    /**
     * Page size sent with every request, so each page holds at most 10 items.
     */
    int size = 10;
    private RecyclerView recyclerView;
    private LinearLayout ll_null;
    private TeamAdapter adapter;
    CustomDialog dialoging;
    String userid;
    /**
     * Backs the adapter and the item-click lookup. getList replaces it, and getmoreList appends to
     * it.
     */
    List<TeamInfo> list = new ArrayList<>();
    List<TeamInfo> moreList = new ArrayList<>();
    LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver mLocalReceiver;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_set_team;
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The shop id here is read from the ACache key "User_id".
        userid = aCache.getAsString("User_id");
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        // Stays visible until the first getList callback dismisses it.
        dialoging.show();
        backRl = findViewById(R.id.rl_back);
        rl_agree = findViewById(R.id.rl_agree);
        iv_agree = findViewById(R.id.iv_agree);
        tv_myteam = findViewById(R.id.tv_myteam);
        ll_null = findViewById(R.id.ll_null);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycleview);
        rl_search = findViewById(R.id.rl_search);
        backRl.setOnClickListener(this);
        iv_agree.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        tv_myteam.setOnClickListener(this);
        if(!AppSpInfoUtils.isBossTeamType()){
            rl_agree.setVisibility(View.VISIBLE);
            // setOnClickListener makes a view clickable, so these calls must come after the
            // listeners are attached above, or they would be undone.
            rl_search.setClickable(false);
            tv_myteam.setClickable(false);
        }else {
            rl_agree.setVisibility(View.GONE);
        }
        getList();

        //创建线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置垂直方向
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //将布局管理器设置给recyclerView
        recyclerView.setLayoutManager(manager);
        //设置网格布局管理器，单列显示
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        //是否可以刷新
        mRefreshLayout.setEnableRefresh(true);
        //是否可以加载更多
        mRefreshLayout.setEnableLoadMore(true);
        //刷新回调
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current = 1;
                        getList();
                    }
                }, 1000);
            }
        });
        //加载更多回调
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载更多
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // adapter != null means a first page has loaded, which getmoreList needs
                        // because it calls adapter.notifyDataSetChanged().
                        if (hasmoredata && adapter != null) {
                            current += 1;
                            getmoreList();
                            // The load-more spinner is closed as soon as the request is sent,
                            // without waiting for the response.
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });
        // Any local broadcast with action "updatamessage" reloads the first page through
        // LocalReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updatamessage");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    /**
     * Requests page "1" no matter what current holds, which is why each caller sets current to 1
     * first.
     */
    private void getList() {
        OkHttpUtils.get().url(BaseAPI.LeagueJoinList)
                .addParams("shopId", userid)
                .addParams("current","1")
                .addParams("size", String.valueOf(size))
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
                        Log.e("9527", "我加入的联盟: " + response);
                        codeAndmsg isSuccess = FastJsonUtils.CodeandMsg(response);
                        if (isSuccess.getCode() == 0) {
                            list.clear();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String json = jsonObject.optString("data");
                                JSONObject jsonObject1 = new JSONObject(json);
                                int page = jsonObject1.getInt("pages");
                                // With current 1: pages 1 sets hasmoredata false, and pages 3 sets
                                // it true. With pages 0, 0 != 1 leaves it true.
                                if (page == current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                                // The items are parsed from the "records" array of the response.
                                list = FastJsonUtils.beanlist02(response, "records", TeamInfo.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // An empty first page hides the list and shows the ll_null placeholder
                            // instead.
                            if (list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }
                            // A fresh adapter is built on each reload, so the load-more path
                            // appends to the list this adapter was created with.
                            adapter = new TeamAdapter(SetTeamAct.this, list, "联盟");
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new TeamAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(SetTeamAct.this, TeamDetailActivity.class);
                                    // The item is looked up by position in list, and its id is
                                    // passed as a string along with type "我是盟友".
                                    intent.putExtra("teamId", String.valueOf(list.get(position).getId()));
                                    intent.putExtra("type", "我是盟友");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {
                                }
                            });
                        } else {
                            mRefreshLayout.finishRefresh();
                            Utils.Toast(SetTeamAct.this, isSuccess.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads page current and appends it to list. The caller has already raised current.
     */
    private void getmoreList() {
        OkHttpUtils.get().url(BaseAPI.LeagueJoinList)
                .addParams("shopId", userid)
                .addParams("current",String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // Rolls current back, so the next load-more asks for the same page again.
                        current -= 1;
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "我加入的联盟: " + response);
                        codeAndmsg isSuccess = FastJsonUtils.CodeandMsg(response);
                        if (isSuccess.getCode() == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String json = jsonObject.optString("data");
                                JSONObject jsonObject1 = new JSONObject(json);
                                int page = jsonObject1.getInt("pages");
                                // For example, with pages 3, loading page 3 sets hasmoredata
                                // false, and later load-more gestures only close the spinner.
                                if (page == current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                                // If parsing fails, moreList keeps the previous page's items.
                                moreList = FastJsonUtils.beanlist02(response, "records", TeamInfo.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // New items are appended only when the page is non-empty. An empty
                            // page changes nothing on screen.
                            if (moreList != null && moreList.size() > 0) {
                                for (TeamInfo info : moreList) {
                                    list.add(info);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-zero code leaves current raised, so the next load-more moves
                            // on to the following page.
                            Utils.Toast(SetTeamAct.this, isSuccess.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_myteam:
                intent.setClass(this, MyTeamAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_search:
                intent.setClass(this, TeamSearchListAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.iv_agree:
                // Stores team type 1 through AppSpInfoUtils. initData checks isBossTeamType to
                // decide whether to show the agreement panel.
                AppSpInfoUtils.setBossTeamType(1);
                rl_agree.setVisibility(View.GONE);
                // Re-enables the two entries that initData disabled while the terms were not
                // accepted.
                rl_search.setClickable(true);
                tv_myteam.setClickable(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initData is removed here, so it does not outlive the
        // activity.
        if (mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }

    //实现广播接收器
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "updatamessage" action, matched without regard to case, triggers a reload
            // from page 1.
            if (intent != null && intent.getAction().equalsIgnoreCase("updatamessage")) {
                current = 1;
                getList();
            }
        }
    }
}
