/*
 * Shows a paged list of gifts, either the shared market (type "共享商城", sent as INLAND) or an
 * alliance's gifts (type "联盟礼品", sent as LEAGUE), chosen from the intent's type extra in initData.
 * getList loads page 1 and builds a new WriteOffAdapter over the list field. getmoreList fetches
 * page current and appends to that same list, so it relies on an adapter from an earlier getList.
 * The fields current and hasmoredata are shared between the two: pull-down resets current to 1,
 * pull-up increments it only while hasmoredata holds, and each response recomputes hasmoredata
 * from the server's pages count. Returning from the add or detail screens with result code 2
 * reloads page 1.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共享商城列表
 */
public class GiftMarketListAct extends BaseActivity {

    RelativeLayout backRl;
    CommonDialog dialog;
    CustomDialog dialoging;
    TextView tv_teamname, addCardTv, tv_title;
    LinearLayout ll_null;
    private ImageView iv_img;
    String userid, type, teamname;

    private RecyclerView recyclerView;
    private RefreshLayout mRefreshLayout;
    private WriteOffAdapter adapter;
    TextView tv_mygift;
    /**
     * Backing list handed to the adapter. getList replaces it with a fresh page-1 list, and
     * getmoreList appends to it in place, which is why notifyDataSetChanged alone is enough to
     * show appended items.
     */
    ArrayList<Gift> list = new ArrayList<>();
    /**
     * Holds only the most recent extra page until its items are copied into list.
     */
    List<Gift> lis = new ArrayList<>();

    /**
     * Server list type, INLAND or LEAGUE, set from the type extra and sent with every list
     * request.
     */
    String indextype;
    /**
     * Cleared once the server's pages count shows the current page is the last; pull-up then only
     * ends the loading animation.
     */
    boolean hasmoredata = true;
    /**
     * 1-based number of the last page requested. getList always asks for page 1, so callers reset
     * this to 1 before calling it.
     */
    int current = 1;
    /**
     * Page size sent as the size parameter on both list requests.
     */
    int size = 10;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_market_gift;
    }

    @Override
    protected void initData() {
        dialog = new CommonDialog(this);
        userid = getIntent().getStringExtra("userid");
        type = getIntent().getStringExtra("type");

        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = findViewById(R.id.rl_back);
        tv_teamname = findViewById(R.id.tv_teamname);
        ll_null = findViewById(R.id.ll_null);
        addCardTv = findViewById(R.id.tv_add);
        iv_img = findViewById(R.id.iv_img);
        tv_title = findViewById(R.id.tv_title);
        tv_mygift = findViewById(R.id.tv_mygift);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycleview);


        backRl.setOnClickListener(this);
        iv_img.setOnClickListener(this);
        tv_mygift.setOnClickListener(this);
        addCardTv.setOnClickListener(this);

        // Each branch sets the title, upload button text, banner image and the indextype sent to
        // the server; the teamname extra is read only for alliance gifts.
        if (type.equals("共享商城")) {
            tv_title.setText("礼品共享商城");
            addCardTv.setText("我要上传共享礼品");
            iv_img.setImageResource(R.mipmap.shangcheng);
            indextype = "INLAND";
        } else if (type.equals("联盟礼品")) {
            teamname = getIntent().getStringExtra("teamname");
            tv_teamname.setText(teamname + "联盟礼品");
            tv_title.setText("联盟礼品");
            addCardTv.setText("我要上传联盟礼品");
            iv_img.setImageResource(R.mipmap.lianmeng);
            indextype = "LEAGUE";
        }

        // 获取礼品列表
        dialoging.show();
        // Either callback of getList dismisses the loading dialog shown just above.
        getList();


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // 设置是否可以下拉刷新
        mRefreshLayout.setEnableRefresh(true);
        // 设置是否可以上拉加载
        mRefreshLayout.setEnableLoadMore(true);
        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Waits 1000 ms, then reloads page 1; finishRefresh runs when that request
                // completes, in either callback.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current = 1;
                        getList();
                    }
                }, 1000);
            }
        });

        // 上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no more data, only the loading animation is ended. Otherwise the
                        // page number advances before the fetch, e.g. from 1 to 2, and the
                        // load-more animation ends right after the request starts rather than when
                        // its response arrives.
                        if (hasmoredata) {
                            ++current;
                            getmoreList();
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });

    }

    private void getList() {
        // Requests page 1 whatever current holds, with size and indextype, and on success replaces
        // the list and attaches a fresh adapter.
        OkHttpUtils.get().url(BaseAPI.GiftMarketList).addParams("current", "1").addParams("size", String.valueOf(size)).addParams("type", indextype).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String result) {
                dialoging.dismiss();
                Log.e("9527", "共享礼品商城: " + result);
                codeAndmsg cms = FastJsonUtils.CodeandMsg(result);
                if (cms.getCode() == 0) {
                    // The list is cleared before parsing, so if the data or pages field fails to
                    // parse, the old items are dropped and the empty view is shown.
                    list.clear();
                    try {
                        String dataa = new JSONObject(result).optString("data");
                        JSONObject jsonObject = new JSONObject(dataa);
                        int pagestotal = jsonObject.getInt("pages");
                        // The last page is reached when pages is at most current, e.g. pages 3
                        // after fetching page 3, or pages 0 for an empty result.
                        if (pagestotal <= current) {
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
                        list = jsonToGiftList(jsonObject.optString("records"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mRefreshLayout.finishRefresh();
                    // Switches between the list and the ll_null placeholder depending on whether
                    // any gifts came back.
                    if (list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_null.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        ll_null.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built on every page-1 load, so the click listener below is
                    // attached again each time.
                    adapter = new WriteOffAdapter(R.layout.writeoff_item, list, "用户");
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Reads from the list field at click time, so items appended by
                            // getmoreList resolve by position too. isGet is always sent as "2",
                            // and request code 4 lets onActivityResult reload the list after the
                            // detail screen reports a change.
                            Intent intent = new Intent();
                            intent.setClass(GiftMarketListAct.this, GiftDetailActivity.class);
                            intent.putExtra("allCount", list.get(position).getAllCount());
                            intent.putExtra("residueCount", list.get(position).getResidueCount());
                            intent.putExtra("giftId", String.valueOf(list.get(position).getId()));
                            intent.putExtra("isMe", String.valueOf(list.get(position).getIsMe()));
                            intent.putExtra("isGet", "2");
                            startActivityForResult(intent, 4);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });
                } else {
                    Utils.Toast(GiftMarketListAct.this, cms.getMsg());
                }
            }
        });
    }

    private void getmoreList() {
        // Fetches page current, which the load-more listener has already incremented.
        OkHttpUtils.get().url(BaseAPI.GiftMarketList).addParams("current", String.valueOf(current)).addParams("size", String.valueOf(size)).addParams("type", indextype).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                // Rolls back the increment so the next pull-up retries the same page; e.g. a
                // failed page 3 leaves current at 2.
                --current;
            }

            @Override
            public void onResponse(String result) {
                dialoging.dismiss();
                Log.e("9527", "共享礼品商城: " + result);
                codeAndmsg cms = FastJsonUtils.CodeandMsg(result);
                if (cms.getCode() == 0) {
                    try {
                        String dataa = new JSONObject(result).optString("data");
                        JSONObject jsonObject = new JSONObject(dataa);
                        int pagestotal = jsonObject.getInt("pages");
                        // Unlike getList, this compares for equality: with pages 3, receiving page
                        // 3 ends paging.
                        if (pagestotal == current) {
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
                        lis = jsonToGiftList(jsonObject.optString("records"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mRefreshLayout.finishRefresh();
                    // Appends the new page to list, which is the adapter's own list, then
                    // refreshes. If no adapter exists yet, it falls back to a full page-1 load.
                    if (lis != null && lis.size() > 0) {
                        for (Gift ri : lis) {
                            list.add(ri);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            current = 1;
                            getList();
                        }
                    }
                } else {
                    // A non-zero code also undoes the page increment before the server message is
                    // shown.
                    --current;
                    Utils.Toast(GiftMarketListAct.this, cms.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One intent serves all branches; each branch sets its own target class and extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_add:
                // Request code 5 lets onActivityResult reload page 1 when the upload screen
                // returns result code 2.
                intent.setClass(GiftMarketListAct.this, AddGiftAct.class);
                intent.putExtra("userid", userid);
                startActivityForResult(intent, 5);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_mygift:
                // The my-gifts screen differs by market type, and both screens receive the user
                // id.
                if (type.equals("共享商城")) {
                    intent.setClass(GiftMarketListAct.this, MyGiftMarketListAct.class);
                } else if (type.equals("联盟礼品")) {
                    intent.setClass(GiftMarketListAct.this, TeamMyGiftListAct.class);
                }
                intent.putExtra("userid", userid);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.iv_img:
                // Opens a fixed web page in WebViewAct, passing url and title extras.
                intent.setClass(GiftMarketListAct.this, WebViewAct.class);
                intent.putExtra("url", "https://static.example/h5/WhatSharShop.html");
                intent.putExtra("title", "共享商城");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 triggers a reload. For both request code 4 (detail) and 5 (upload),
        // it resets to page 1 and rebuilds the list.
        if (resultCode == 2) {
            if (requestCode == 5) {
                current = 1;
                getList();
            } else if (requestCode == 4) {
                current = 1;
                getList();
            }
        }
    }

    /**
     * Converts the records array into Gift objects, reading every field with optString, so a
     * missing key becomes an empty string; giftPhotoUrl fills the photo url. A JSON error stops
     * the loop and returns the gifts parsed so far, so an unparsable string gives an empty list,
     * never null.
     */
    public ArrayList<Gift> jsonToGiftList(String json) {
        ArrayList<Gift> gifts = new ArrayList<Gift>();
        try {
            JSONArray jsonarray = new JSONArray(json);
            for (int i = 0; i < jsonarray.length(); i++) {
                Gift gift = new Gift();
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                gift.setId(jsonobject.optString("id"));
                gift.setName(jsonobject.optString("name"));
                gift.setPrice(jsonobject.optString("price"));
                gift.setAllCount(jsonobject.optString("allCount"));
                gift.setResidueCount(jsonobject.optString("residueCount"));
                gift.setRule(jsonobject.optString("rule"));
                gift.setIsMe(jsonobject.optString("isMe"));
                gift.setPhotoUrl(jsonobject.optString("giftPhotoUrl"));
                gifts.add(gift);
            }
        } catch (JSONException e) {
        }
        return gifts;
    }
}
