/*
 * Shows the publishers the user follows and opens a publisher's page when a row is tapped. getList
 * fetches every record in one request (page 1, size 10000) and rebuilds the adapter over the list
 * it gets back. It runs on start, from the refresh listener and whenever the publisher page
 * returns. initData turns off both pull-to-refresh and load-more, and the paging counter current
 * is changed only inside those two listeners.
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
import com.ixvivex.paymentt.adapter.FocusAdapter;
import com.ixvivex.paymentt.bean.FocusBean;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class FocusAct extends BaseActivity {
    RelativeLayout backRl;
    private FocusAdapter adapter;
    private RecyclerView recyclerView;
    private RefreshLayout mRefreshLayout;
    CustomDialog dialoging;
    CommonDialog dialog;
    View view;
    LinearLayout ll_null;
    String userid;
    /**
     * Backing list for the adapter; getList swaps in the list the server returns, and the row
     * click handler reads this field at tap time.
     */
    private List<FocusBean.DataBean.RecordsBean> LS=new ArrayList<>();
    ACache mache;
    /**
     * Paging state read only by the load-more and refresh listeners; getList sends fixed values
     * instead of these.
     */
    boolean hasmoredata=true;
    int current =1;
    int size=10;
    @Override
    protected int initLayoutId() {
        return R.layout.act_focus;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for page 1 with size 10000 so that one call returns the whole list; the loading dialog
     * is dismissed on either outcome.
     */
    private void getList(){
        OkHttpUtils.get()
                .url(BaseAPI.FocusList)
                .addParams("userId", userid)
                .addParams("current", "1")
                .addParams("size", "10000")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Utils.Toast(FocusAct.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        FocusBean jsonBean = FastJsonUtils.getJsonBean(response, FocusBean.class);
                        if (jsonBean.getCode() == 0) {
                            // Clearing before the swap empties the list object that the previous
                            // adapter holds; LS then points at the fresh records.
                            LS.clear();
                            LS = jsonBean.getData().getRecords();
                            // A null record list shows the empty panel, while an empty but
                            // non-null list keeps the RecyclerView visible with no rows.
                            if (LS == null) {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            }
                            // A new adapter is built on every load, so the old click listener goes
                            // away with the old adapter.
                            adapter = new FocusAdapter(R.layout.item_collection, LS);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent=new Intent();
                                    intent.setClass(FocusAct.this,UserVideoHomeAct.class);
                                    // The publisher id goes in the "shopid" extra together with
                                    // the user id; request code 1005 makes onActivityResult reload
                                    // the list on return.
                                    intent.putExtra("shopid",String.valueOf(LS.get(position).getPublisherId()));
                                    intent.putExtra("userId",userid);
                                    startActivityForResult(intent,1005);
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            });
                        } else {
                            Utils.Toast(FocusAct.this, jsonBean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        MyLogUtils.e("关注列表");
        mache = ACache.get(this);
        // This id is sent as "userId" by getList and passed on to the publisher page.
        userid=AppSpInfoUtils.getId();
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        mRefreshLayout = findViewById(R.id.refreshLayout);
        ll_null = findViewById(R.id.ll_null);
        backRl = findViewById(R.id.rl_back);
        recyclerView =  findViewById(R.id.recycleview);
        // The dialog is shown only here, while getList only dismisses it, so later reloads run
        // without it.
        dialoging.show();
        getList();
        backRl.setOnClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Both gestures are switched off, so the listeners below matter only if these flags are
        // turned back on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                mRefreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override

                    public void run() {
                        // Resets the page before reloading, although getList itself always asks
                        // for page 1.
                        current=1;
                        getList();
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page advances only while more data is expected, and the load-more
                        // animation is finished in both branches.
                        if (hasmoredata==true){
                            current++;
                            mRefreshLayout.finishLoadMore();
                        }else{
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
        // Any return from request 1005 reloads the list, whatever the result code, so the list
        // shows the server state after the publisher page closes.
        switch (requestCode) {
            case 1005:
                getList();
                break;
            default:
                break;
        }
    }
}
