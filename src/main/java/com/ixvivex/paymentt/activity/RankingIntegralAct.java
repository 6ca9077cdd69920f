/*
 * Shows a merchant's score records in a single-column list. initData shows a loading dialog and
 * calls getList, which sends a GET to BaseAPI.ScoreScoreline for the boss id with fixed page 1 and
 * size 10000. On code 0 it builds a new UserIntegralAdapter over the returned records, or shows
 * ll_null when records is null. Pull-to-refresh and load-more are switched off, and their delayed
 * listeners either reset current and reload or advance current. Returning from request code 1005
 * reloads the list whatever the result code.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.UserIntegralAdapter;
import com.ixvivex.paymentt.bean.IntegralBean;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class RankingIntegralAct extends BaseActivity {
    ACache aCache;
    RelativeLayout backRl;

    ACache mache;
    View view;
    LinearLayout ll_null;
    String userid;
    CommonDialog dialog;
    CustomDialog dialoging;

    private List<IntegralBean.DataBean.RecordsBean> integralList = new ArrayList<>();
    private RecyclerView recyclerView;
    private UserIntegralAdapter adapter;

    private RefreshLayout mRefreshLayout;
    boolean hasmoredata = true;
    /**
     * Paging fields changed by the refresh and load-more listeners; getList sends the literal
     * strings "1" and "10000" rather than these values.
     */
    int current = 1, size = 10;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void getList() {
        // shopId is the boss id set in initData.
        OkHttpUtils
                .get()
                .url(BaseAPI.ScoreScoreline)
                .addParams("shopId", userid)
                .addParams("current", "1")
                .addParams("size", "10000")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request only closes the loading dialog; the list and
                        // placeholder stay as they were.
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        IntegralBean evaluateBean = FastJsonUtils.getJsonBean(s, IntegralBean.class);

                        if (evaluateBean.getCode() == 0) {
                            integralList.clear();
                            integralList = evaluateBean.getData().getRecords();
                            // Only a null records list shows the placeholder; an empty one shows
                            // an empty list.
                            if (integralList == null) {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                                // A new adapter is built for each load, with an item click
                                // listener that does nothing.
                                adapter = new UserIntegralAdapter(R.layout.item_user_integral, integralList);
                                recyclerView.setAdapter(adapter);

                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                                    }
                                });
                            }
                        } else {
                            // A non-zero code shows the reply's msg.
                            Utils.Toast(RankingIntegralAct.this, evaluateBean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        MyLogUtils.e("xd商家端积分详情列表");
        mache = ACache.get(this);
        // The boss id, not the user id, is sent as shopId.
        userid = AppSpInfoUtils.getBossId();
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // The dialog is shown before the request so that either callback's dismiss closes it.
        dialoging.show();
        getList();
        backRl.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // This one-column grid manager replaces the linear manager set just above, so rows still
        // stack vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Both gestures are switched off here; the listeners below describe what runs if they are
        // turned back on.
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // After a one-second delay, current returns to 1 and getList runs again.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //更新数据
                        current = 1;
                        getList();
                    }
                }, 1000);
            }
        });
        //加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When hasmoredata is true, current is advanced. Either way the load-more
                        // animation is finished, and no request is made here.
                        if (hasmoredata) {
                            current++;
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result from that screen triggers a reload.
        if (requestCode == 1005) {
            getList();
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.act_user_integral;
    }
}
