/*
 * Looks up the membership cards that a scanned shop code yields for a user and lists them, and
 * opens a card's detail screen when a row is tapped. initData reads shopid and User_id from the
 * intent and calls getList, which sends them with type 0 and turns the response's data array into
 * HomeIndex rows through jsonToGridList. Each successful load replaces list and builds a new
 * MainFunctionAdapter. A result code of 2 from the detail screen, opened with request code 5, runs
 * getList again.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MainFunctionAdapter;
import com.ixvivex.paymentt.data.HomeIndex;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码查看积分卡列表。
 */
public class ScanMarketActivity extends BaseActivity {
    private RelativeLayout backRl;

    private RecyclerView recyclerView;
    private MainFunctionAdapter adapter;
    private List<HomeIndex> list = new ArrayList<>();
    private CustomDialog dialoging;
    /**
     * Scanned shop content and user id, read from the intent and sent unchanged as the content and
     * userId query parameters.
     */
    String shopid;
    String userid;
    private RefreshLayout mRefreshLayout;
    /**
     * These paging fields are only changed by the listeners and onActivityResult; getList sends no
     * page number or size.
     */
    boolean hasmoredata = true;
    int current = 1;
    int size = 10;

    private LinearLayout ll_null;

    @Override
    protected void initData() {
        dialoging = new CustomDialog(ScanMarketActivity.this, R.style.CustomDialog, "数据加载中...");
        // The dialog is shown before the request and dismissed in both the error and the response
        // callback.
        dialoging.show();
        shopid = getIntent().getStringExtra("shopid");
        userid = getIntent().getStringExtra("User_id");
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Both gestures are disabled here, so the refresh and load-more listeners registered below
        // are not triggered by pulling while these flags stay false.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        getList();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ScanMarketActivity.this);//线性布局
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);//给RecyclerView设置布局管理器
        // This one-column grid manager replaces the linear manager set just above.
        recyclerView.setLayoutManager(new GridLayoutManager(ScanMarketActivity.this, 1));//添加布局管理器
        backRl.setOnClickListener(this);



        //下拉应有刷新
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When triggered, the reload waits 1000 ms and then resets current before calling
                // getList.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current=1;
                        getList();

                    }
                }, 1000);
            }
        });

        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasmoredata) {
                            current++;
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

    @Override
    protected int initLayoutId() {
        return R.layout.activity_scan_market;
    }

    private void getList() {
        OkHttpUtils.get()
                .url(BaseAPI.VipUserCodeGet)//扫码获取会员卡
                .addParams("content", shopid)
                .addParams("userId", userid)
                .addParams("type", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error only the dialog is closed, and any rows already shown
                        // stay as they are.
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "扫码会员卡结果: " + response);
                        codeAndmsg cm = FastJsonUtils.CodeandMsg(response);
                        // A code of 0 means success; any other code shows the server's msg as a
                        // toast and leaves the list unchanged.
                        if (cm.getCode() == 0) {

                            list.clear();
                            // Here data is an array, parsed field by field by jsonToGridList
                            // rather than through a bean mapper.
                            list = jsonToGridList(FastJsonUtils.jobBean(response).optString("data"));//data是数组
                            //设置加载完成
                            mRefreshLayout.finishRefresh();

                            // An empty result hides the list and shows the ll_null placeholder
                            // instead.
                            if(list.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            }else{
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }

                            // A new adapter and click listener are attached on each successful
                            // load, replacing the previous ones.
                            adapter = new MainFunctionAdapter(ScanMarketActivity.this, list);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            adapter.setOnItemClickListener(new MainFunctionAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(getApplication(), ScanVipCardDetailActivity.class);
                                    // The card id, isHave flag, userCardById and card number of
                                    // the tapped row are passed as strings to the card detail
                                    // screen.
                                    intent.putExtra("vipId", String.valueOf(list.get(position).getId()));//传递积分卡id
                                    intent.putExtra("isHave", String.valueOf(list.get(position).getIsHave()));
                                    intent.putExtra("userCardById", String.valueOf(list.get(position).getUserCardById()));
                                    intent.putExtra("cardNum", String.valueOf(list.get(position).getCardNum()));
                                    // Request code 5 is checked in onActivityResult to reload the
                                    // cards when the detail screen returns result code 2.
                                    startActivityForResult(intent,5);
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        } else {
                            Utils.Toast(ScanMarketActivity.this, cm.getMsg());
                        }
                    }
                });


    }

    private void getmoreList() {

    }

    /**
     * Builds one HomeIndex per element of the JSON array. If the text is not a valid array, the
     * empty list is returned; if a later element fails, the rows parsed before it are returned.
     */
    public ArrayList<HomeIndex> jsonToGridList(String json) {
        ArrayList<HomeIndex> gridLists = new ArrayList<HomeIndex>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                HomeIndex gridList = new HomeIndex();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // optString returns an empty string for a missing key, so absent fields become ""
                // instead of throwing.
                gridList.setId(jsonObject.optString("id"));  //判空处理，避免json解析异常
                gridList.setName(jsonObject.optString("name"));

                gridList.setAllCount(jsonObject.optString("allCount"));
                gridList.setGetCount(jsonObject.optString("getCount"));

                gridList.setShopImg(jsonObject.optString("shopImg"));
                gridList.setShopname(jsonObject.optString("shopName"));

                gridList.setIsHave(jsonObject.optString("isHave"));
                gridList.setUserCardById(jsonObject.optString("userCardById"));
                gridList.setRule(jsonObject.optString("rule"));
                gridList.setCardNum(jsonObject.optString("cardNum"));
                gridLists.add(gridList);
            }
        } catch (JSONException e) {
        }
        return gridLists;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back)
            finish();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 2 for request code 5 shows the dialog again and reloads the cards.
        if(resultCode==2&&requestCode==5){//更新积分列表


           dialoging.show();
           current=1;
           getList();


        }
    }
}
