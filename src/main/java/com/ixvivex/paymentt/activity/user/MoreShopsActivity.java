/*
 * Shows a list of shops parsed from the "shopsMsg" part of the JSON passed in the "response"
 * intent extra, under a title from the "title" extra. Tapping a row opens ShopDetailActivity.
 * Refresh and load-more are switched off, so the rows come only from the extra. The refresh
 * listener would call getList, which requests the VipCardRand endpoint, logs the reply and passes
 * it to CodeandMsg. Items, adapter and click handling are set up once in initData.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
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
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.adapter.MoreShopsAdapter;
import com.ixvivex.paymentt.data.ShopsInfo;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class MoreShopsActivity extends BaseActivity {

    RelativeLayout backRl;
    TextView tv_title;

    @Override
    public void initData() {
        mache = ACache.get(this);
        dialog = new CommonDialog(this);
        Intent intent = getIntent();
        // The whole JSON reply is carried in the intent; list is parsed once from its "shopsMsg"
        // key and is not reloaded while the activity lives.
        response = intent.getStringExtra("response");
        list = FastJsonUtils.beanlist02(response, "shopsMsg", ShopsInfo.class);
        title = intent.getStringExtra("title");
        // The loading dialog is created here but is dismissed only from getList's callbacks.
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");

        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        tv_title.setText(title);
        backRl.setOnClickListener(this);

        LinearLayoutManager manager=new LinearLayoutManager(this);
        //创建线性布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // With both gestures disabled, the layout does not call the listeners below from user
        // drags.
        mRefreshLayout.setEnableRefresh(false);//禁用刷新
        mRefreshLayout.setEnableLoadMore(false);//禁用加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current=1;
                        getList();
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more only advances current here; no request is made.
                        if (hasmoredata) {
                            current++;
                            mRefreshLayout.finishLoadMore();
                        }else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });
        // An empty parsed list hides the RecyclerView and shows the ll_null placeholder instead.
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_null.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            ll_null.setVisibility(View.VISIBLE);
        }
        // The adapter holds the same list object that the click handler reads, so position maps to
        // the tapped row.
        adapter = new MoreShopsAdapter(R.layout.more_shop_item, list);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(MoreShopsActivity.this, ShopDetailActivity.class);
                // The shop's owner is the publisher its favourite button follows.
                intent.putExtra("shopid", list.get(position).getShopId());
                intent.putExtra("publisherId", list.get(position).getUserid());
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    /**
     * Asks for page 1 of the VipCardRand endpoint with empty city, name and coordinate parameters.
     * The reply is logged and passed to CodeandMsg, and its result is discarded, so list and
     * adapter stay as they were.
     */
    private void getList() {
        OkHttpUtils.get()
                .url(BaseAPI.VipCardRand)
                .addParams("current", "1")
                .addParams("size", String.valueOf(size))
                .addParams("userId", String.valueOf(userid))
                .addParams("cityId", "")
                .addParams("name", "")
                .addParams("latitude", "")
                .addParams("longitude", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "联盟商户: " + response );
                        FastJsonUtils.CodeandMsg(response);
                    }
                });
    }

    private RecyclerView recyclerView;
    private MoreShopsAdapter adapter;
    private RefreshLayout mRefreshLayout;
    List<ShopsInfo> list = new ArrayList<>();
    ACache mache;
    boolean hasmoredata = true;
    int current = 1;
    /**
     * Page size sent by getList: 10 rows.
     */
    int size = 10;
    CommonDialog dialog;
    /**
     * Holds the JSON from the intent extra that list is parsed from.
     */
    String response = "";
    LinearLayout ll_null;
    String pos;
    CustomDialog dialoging;
    String title;
    String userid;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_more_shop;
    }
}
