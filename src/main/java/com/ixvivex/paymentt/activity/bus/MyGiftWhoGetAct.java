/*
 * Shows which shops have received one gift, whose id comes from the launching intent, by querying
 * the gift-shops endpoint and filling a one-column RecyclerView, or the empty placeholder when
 * nothing comes back. getList loads page 1 with a size of 1000 and builds a new adapter over the
 * parsed list. getmoreList asks for page current with size rows, appends the rows to that same
 * list and sets hasmoredata from the server's page count. Both requests share list, current,
 * hasmoredata and the loading dialog. getmoreList needs adapter to exist already, so a successful
 * getList must run first.
 */
package com.ixvivex.paymentt.activity.bus;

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
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.GiftWhoGetAdapter;
import com.ixvivex.paymentt.data.Gift;
import com.ixvivex.paymentt.data.ShopsInfo;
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

public class MyGiftWhoGetAct  extends BaseActivity {


    RelativeLayout backRl;
    //页面无商品的占位图
    LinearLayout ll_null;
    private RefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;

    private GiftWhoGetAdapter adapter;


    ACache mache;
    CommonDialog dialog;
    CustomDialog dialoging;
    /**
     * Read from the "giftId" intent extra and sent as a query parameter on every request; it is
     * null when the extra is missing.
     */
    String giftId;
    /**
     * Rows the adapter shows; each successful getList replaces it, and getmoreList appends to it.
     */
    List<ShopsInfo> list = new ArrayList<>();
    /**
     * Rows parsed from the latest getmoreList response, kept only until they are copied into list.
     */
    List<ShopsInfo> pagedShops = new ArrayList<>();
    /**
     * Cleared once the server's page count equals current, so the load-more listener stops asking
     * for pages.
     */
    boolean hasmoredata = true;
    /**
     * One-based page index; getList reloads page 1 and the load-more listener raises it by one
     * before each getmoreList.
     */
    int current =1;
    /**
     * Rows per page for getmoreList only; getList always asks for 1000 rows in a single page.
     */
    int size = 10;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_my_market_gift_get;
    }

    @Override
    protected void initData() {
        dialog = new CommonDialog(this);
        giftId = getIntent().getStringExtra("giftId");
        dialoging = new CustomDialog(this, R.style.CustomDialog,"数据加载中...");
        backRl = (RelativeLayout)findViewById(R.id.rl_back);
        ll_null = (LinearLayout)findViewById(R.id.ll_null);
        mRefreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);
        // The dialog is shown before the first request, and the error and success callbacks both
        // dismiss it.
        dialoging.show();
        getList();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);
        recyclerView.setLayoutManager(new GridLayoutManager(MyGiftWhoGetAct.this,1));
        // Both pull gestures start disabled, so the refresh and load-more listeners below run only
        // if the gestures are turned on later.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);


        //刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // After a one-second delay the page resets to 1 and the whole list is fetched
                // again.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current = 1;
                        getList();
                    }
                },1000);
            }
        });
        //加载更多监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // finishLoadMore is called in both branches so the footer stops at once,
                        // while getmoreList keeps running in the background; for example, with
                        // current at 2 and more data left, page 3 is requested.
                        if (hasmoredata) {
                            current++;
                            getmoreList();
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }


                    }
                },1000);
            }
        });
    }

    /**
     * Fetches the first 1000 shops for giftId and rebuilds the list, the placeholder state and the
     * adapter from the reply.
     */
    private void getList(){
        String url = BaseAPI.GiftShops;
        OkHttpUtils.get()
                .url(url)
                .addParams("giftId", giftId)
                .addParams("current", "1")
                .addParams("size", "1000")
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Request request, Exception e)
                    {
                        dialoging.dismiss();
                        Log.e("9527", "onResponse: "+request.toString());
                    }

                    @Override
                    public void onResponse(String response)
                    {
                        dialoging.dismiss();
                        Log.e("9527", "查看领取的商家: "+response);

                        // A code of 0 means success; any other code shows the server's message in
                        // a toast and leaves the current rows in place.
                        codeAndmsg check = FastJsonUtils.CodeandMsg(response);
                        if (check.getCode()==0) {
                            list.clear();
                            // list now refers to a new object, so a fresh adapter is built below
                            // rather than just notifying the old one.
                            list = FastJsonUtils.beanlist01(response,ShopsInfo.class);
                            mRefreshLayout.finishRefresh();
                            // An empty result hides the RecyclerView and shows the placeholder
                            // layout.
                            if (list.size() > 0){
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }
                            adapter = new GiftWhoGetAdapter(R.layout.gift_whoget_item,list);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            Utils.Toast(MyGiftWhoGetAct.this,check.getMsg());
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;

        }
    }


    /**
     * Fetches page current with size rows and appends the results, using the same success and
     * failure handling as getList.
     */
    private void getmoreList(){
        String url = BaseAPI.GiftShops;
        OkHttpUtils.get()
                .url(url)
                .addParams("giftId", giftId)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Request request, Exception e)
                    {
                        dialoging.dismiss();
                        Log.e("9527", "onResponse: "+request.toString());
                    }

                    @Override
                    public void onResponse(String response)
                    {
                        dialoging.dismiss();
                        Log.e("9527", "查看领取的商家: "+response);

                        codeAndmsg check = FastJsonUtils.CodeandMsg(response);
                        if (check.getCode()==0) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // "data" is read as a string and parsed again as its own object;
                                // if it has no "pages" value, getInt throws and the catch below
                                // only prints the stack trace.
                                String parent = object.optString("data");
                                JSONObject parData = new JSONObject(parent);
                                // Example: if the reply says pages is 3 and current is 3,
                                // hasmoredata becomes false; with current at 2 it stays true and
                                // page 3 can follow.
                                if (parData.getInt("pages") == current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                                pagedShops = FastJsonUtils.beanlist01(response, ShopsInfo.class);
                            } catch (JSONException e){e.printStackTrace();
                            }

                            mRefreshLayout.finishRefresh();

                            // New rows are appended in server order and the adapter built by
                            // getList is notified; an empty or null page leaves the list as it
                            // was.
                            if (pagedShops != null && pagedShops.size() > 0) {
                                for (ShopsInfo s : pagedShops) {
                                    list.add(s);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Utils.Toast(MyGiftWhoGetAct.this,check.getMsg());
                        }
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 5 with result code 2 triggers a reload from page 1; every other result
        // is ignored.
        if (resultCode == 2 && requestCode == 5) {
            current =1;
            getList();
        }
    }


    /**
     * Parses a JSON array into Gift objects, one per element, reading each field with optString,
     * so a missing key gives an empty string; the "giftPhotoUrl" key fills the photo URL. If the
     * JSON is malformed, the exception is swallowed and the gifts parsed before the error are
     * returned, which may be an empty list.
     */
    public ArrayList<Gift> jsonToGiftList(String json) {
        ArrayList<Gift> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                Gift gift = new Gift();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                gift.setId(jsonObject.optString("id"));
                gift.setName(jsonObject.optString("name"));
                gift.setPrice(jsonObject.optString("price"));
                gift.setAllCount(jsonObject.optString("allCount"));
                gift.setResidueCount(jsonObject.optString("residueCount"));
                gift.setRule(jsonObject.optString("rule"));
                gift.setIsMe(jsonObject.optString("isMe"));
                gift.setPhotoUrl(jsonObject.optString("giftPhotoUrl"));
                list.add(gift);
            }
        } catch (JSONException e) {//表示json格式不对
        }
        return list;
    }


}
