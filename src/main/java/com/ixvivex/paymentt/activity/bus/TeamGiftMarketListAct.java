/*
 * Shows a paged list of one league's gifts for the shop named in the launching intent, with links
 * to a help page, the shop's own league gifts and a form for adding a gift. initData reads the
 * extras, shows the loading dialog and calls getList for page 1. Pull-to-refresh calls getList
 * again, and load-more raises current and calls getmoreList, each after a one-second delay.
 * getList replaces list and builds a new WriteOffAdapter over it, getmoreList appends to that same
 * list object, and both set hasmoredata from the reported page count.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.GiftDetailActivity;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.adapter.WriteOffAdapter;
import com.ixvivex.paymentt.data.Gift;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamGiftMarketListAct extends BaseActivity {

    RelativeLayout backRl;
    String userid;
    CommonDialog dialog;
    String leagueId;
    LinearLayout ll_null;
    CustomDialog dialoging;
    private ImageView iv_img;
    private TextView tv_mygift;
    private TextView tv_teamname;
    private TextView tv_add;
    String teamname;
    String type;
    private RefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private WriteOffAdapter adapter;
    /**
     * Rows on screen; getList swaps in a new object on each first-page response and hands it to
     * the adapter, and getmoreList appends to it in place.
     */
    List<Gift> list = new ArrayList<>();
    /**
     * Holds only the page last fetched by getmoreList until its rows are copied into list.
     */
    List<Gift> lis = new ArrayList<>();
    /**
     * Recomputed from the server's page count after every response; load-more fetches only while
     * it is true.
     */
    boolean hasmoredata = true;
    /**
     * Page number starting at 1; load-more raises it before a request and a failed request lowers
     * it again.
     */
    int current = 1;
    int size = 10;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_team_market_gift;
    }

    @Override
    protected void initData() {
        dialog = new CommonDialog(TeamGiftMarketListAct.this);
        Intent intent = getIntent();
        userid = intent.getStringExtra("userid");
        leagueId = intent.getStringExtra("leagueId");
        teamname = intent.getStringExtra("teamname");
        // type decides below whether the my-gift entry is shown and whether rows open a detail
        // screen; equals is called on it, so the extra must be present.
        type = intent.getStringExtra("type");

        // Loading dialog shown before the first request and dismissed in either callback of both
        // requests.
        dialoging = new CustomDialog(TeamGiftMarketListAct.this, R.style.CustomDialog, "数据加载中...");

        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        tv_mygift = (TextView) findViewById(R.id.tv_mygift);
        tv_teamname = (TextView) findViewById(R.id.tv_teamname);
        tv_add = (TextView) findViewById(R.id.tv_add);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);

        backRl.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        iv_img.setOnClickListener(this);
        tv_mygift.setOnClickListener(this);

        // Any type other than 申请 reveals the entry to the shop's own league gifts; otherwise it
        // keeps its layout visibility.
        if (!type.equals("申请")) {
            tv_mygift.setVisibility(View.VISIBLE);
        }
        tv_teamname.setText(teamname+"联盟礼品");
        dialoging.show();
        getList();

        // The one-column GridLayoutManager set just after replaces this manager, so rows still
        // stack in a single vertical column.
        LinearLayoutManager manager = new LinearLayoutManager(TeamGiftMarketListAct.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);// 设置 recyclerview 布局方式为竖直
        recyclerView.setLayoutManager(manager);// 设置 recyclerview 布局方式为竖直


        recyclerView.setLayoutManager(new GridLayoutManager(TeamGiftMarketListAct.this, 1));
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After a one-second delay page 1 is reloaded; current is reset first so the
                // page-count check in getList compares against 1.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current = 1;
                        getList();
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // adapter exists only once getList has succeeded, and getmoreList appends
                        // through it, so no further page is fetched before then.
                        if (hasmoredata && adapter != null) {
                            current++;
                            getmoreList();
                            // The footer is closed as soon as the request is sent, without waiting
                            // for the asynchronous response; the new rows show up later when
                            // notifyDataSetChanged runs.
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });
    }


    /**
     * Always requests page 1 whatever current holds, so callers set current to 1 first to keep the
     * page-count check in step.
     */
    private void getList() {
        OkHttpUtils.get()
                .url(BaseAPI.GiftLeagueList)
                .addParams("current", "1")
                .addParams("size", String.valueOf(size))
                .addParams("leagueId", leagueId)
                .addParams("shopId", userid)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // On failure only the refresh spinner ends; the rows already shown stay as
                        // they were.
                        mRefreshLayout.finishRefresh();

                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "联盟礼品商城: " + response);
                        codeAndmsg code = FastJsonUtils.CodeandMsg(response);
                        // Code 0 means success; any other code leaves the rows untouched and shows
                        // the server message as a toast.
                        if (code.getCode() == 0) {
                            // Cleared before parsing, so if the JSON below throws, the new adapter
                            // is built over an empty list and the placeholder appears.
                            list.clear();
                            try {
                                JSONObject json = new JSONObject(response);
                                // The data object carries both the page count and the records
                                // array that beanlist02 reads by name.
                                String data = json.optString("data");
                                JSONObject json2 = new JSONObject(data);
                                int pages = json2.getInt("pages");
                                // hasmoredata is false once the reported page count is at most
                                // current. For example, pages 3 with current 3 gives false, and so
                                // does an empty result reporting pages 0.
                                if (pages <= current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                                list = FastJsonUtils.beanlist02(response, "records", Gift.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // An empty result hides the list and shows the ll_null placeholder
                            // instead.
                            if (list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }
                            // A fresh adapter is made on every successful load over the new list
                            // object; rows appended later by getmoreList appear only because they
                            // go into this same object.
                            adapter = new WriteOffAdapter(R.layout.writeoff_item, list, "用户");
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // When type is 申请, tapping a row does nothing.
                                    if (!type.equals("申请")) {
                                        Intent intent = new Intent();
                                        intent.setClass(TeamGiftMarketListAct.this, GiftDetailActivity.class);
                                        // position indexes list, which is the adapter's own data,
                                        // so the extras describe the tapped row.
                                        intent.putExtra("allCount", list.get(position).getAllCount());
                                        intent.putExtra("residueCount", list.get(position).getResidueCount());
                                        intent.putExtra("giftId", String.valueOf(list.get(position).getId()));
                                        intent.putExtra("isMe", String.valueOf(list.get(position).getIsMe()));
                                        intent.putExtra("isGet", "2");
                                        // Request code 4 lets onActivityResult reload page 1 when
                                        // the detail screen returns result code 2.
                                        startActivityForResult(intent, 4);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                    }
                                }
                            });
                        } else {

                            mRefreshLayout.finishRefresh();
                            Utils.Toast(TeamGiftMarketListAct.this, code.getMsg());
                        }
                    }
                });
    }

    private void getmoreList() {
        OkHttpUtils.get()
                .url(BaseAPI.GiftLeagueList)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .addParams("leagueId", leagueId)
                .addParams("shopId", userid)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // Undoes the increment made before the request, so the next load-more asks
                        // for the same page; for example current goes from 2 to 3 for the call and
                        // back to 2 on error.
                        current--;

                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "联盟礼品商城: " + response);
                        codeAndmsg code = FastJsonUtils.CodeandMsg(response);
                        if (code.getCode() == 0) {
                            try {
                                JSONObject json = new JSONObject(response);
                                String data = json.optString("data");
                                JSONObject json2 = new JSONObject(data);
                                int pages = json2.getInt("pages");
                                // Here hasmoredata turns false only when pages equals current
                                // exactly; for example, after page 3 of 3 it stops further loads,
                                // while after page 2 of 3 it keeps them on.
                                if (pages == current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                                lis = FastJsonUtils.beanlist02(response, "records", Gift.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // Rows are appended in server order to the list the adapter already
                            // holds and redrawn with one notify; a null or empty page changes
                            // nothing.
                            if (lis != null && lis.size() > 0) {
                                for (Gift dataX : lis) {
                                    list.add(dataX);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {

                            // A non-zero code keeps the rows and current as they are and only
                            // shows the message.
                            Utils.Toast(TeamGiftMarketListAct.this, code.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // One intent is created up front and filled in by whichever case matches the clicked view.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_img:
                // The image opens the league-gift help page in the in-app web view under a fixed
                // title.
                intent.setClass(TeamGiftMarketListAct.this, WebViewAct.class);
                intent.putExtra("url", "https://image.payment.example/h5/WhatLeagueGift.html");
                intent.putExtra("title", "联盟礼品");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_mygift:
                intent.setClass(TeamGiftMarketListAct.this, TeamMyGiftListAct.class);
                intent.putExtra("userid", userid);
                // The my-gift list and the add form both use request code 5, so either returning
                // result code 2 reloads page 1.
                startActivityForResult(intent, 5);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_add:
                intent.setClass(TeamGiftMarketListAct.this, AddGiftAct.class);
                intent.putExtra("userid", userid);
                startActivityForResult(intent, 5);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 triggers a reload; request codes 4 and 5 then both reset current to 1
        // and call getList, which replaces the list and the adapter.
        if (resultCode == 2) {
            if(requestCode == 5) {
                current = 1;
                getList();
            }else if(requestCode == 4){
                current = 1;
                getList();
            }
        }
    }
}
