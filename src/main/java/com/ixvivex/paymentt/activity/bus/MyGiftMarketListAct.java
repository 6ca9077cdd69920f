/*
 * Lists the merchant's shared gifts that pass a type and audit filter, and opens MyGiftWhoGetAct
 * for the tapped gift. initData reads the user id from ACache, shows a loading dialog and calls
 * getList. getList fetches up to 1000 records in one request, keeps those of type INLAND with
 * audit status "1" in myselfList, and builds a new adapter over that list. getmoreList appends a
 * further page of records to list. getList and getmoreList share current, hasmoredata and the
 * loading dialog. onActivityResult reloads through getList.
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
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MyGiftList02Adapter;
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

public class MyGiftMarketListAct extends BaseActivity {

    CommonDialog dialog;
    RelativeLayout backRl;
    /**
     * list holds every record parsed from the last getList response, and myselfList holds the
     * filtered subset that the adapter shows.
     */
    List<Gift> list = new ArrayList<>();
    List<Gift> myselfList = new ArrayList<>();
    /**
     * Paging state: after each response, the server's "pages" is compared with current to decide
     * whether another page exists.
     */
    boolean hasmoredata = true;
    int current = 1;
    int size = 10;
    /**
     * Holds the page of records parsed by the last getmoreList response before they are appended
     * to list.
     */
    List<Gift> lis = new ArrayList<>();
    private MyGiftList02Adapter adapter;
    String userid;
    private RefreshLayout mRefreshLayout;
    CustomDialog dialoging;
    private RecyclerView recyclerView;

    LinearLayout ll_null;
    private ACache aCache;
    ACache mache;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_my_market_gift;
    }

    @Override
    protected void initData() {
        mache = ACache.get(this);
        aCache = ACache.get(this);
        dialog = new CommonDialog(this);
        this.getIntent();
        // The id stored under the cache key "User_id" is sent as the shopId parameter of both
        // requests.
        userid = mache.getAsString("User_id");

        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");

        backRl = findViewById(R.id.rl_back);
        ll_null = findViewById(R.id.ll_null);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycleview);

        backRl.setOnClickListener(this);

        // The dialog is shown before getList starts; the success and error callbacks of both
        // requests dismiss it.
        dialoging.show();
        getList();
        // The one-column GridLayoutManager set two lines below replaces this manager, so the rows
        // still form a single vertical column.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLayoutManager(new GridLayoutManager(MyGiftMarketListAct.this, 1));
        // Both gestures are switched off here, so the refresh and load-more listeners below do not
        // fire from user pulls.
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 1000 ms, then resets to page 1 and reloads everything through getList.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current = 1;
                        getList();

                    }
                }, 1000);
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When no more pages exist, this only closes the footer. Otherwise it
                        // moves current to the next page and starts that request; finishLoadMore
                        // runs at once, without waiting for the response.
                        if (!hasmoredata) {
                            mRefreshLayout.finishLoadMore();
                        } else {
                            current++;
                            getmoreList();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);

            }
        });
    }

    private void getList() {
        OkHttpUtils.get()
                .url(BaseAPI.GiftMerchantList)
                .addParams("shopId", userid)
                .addParams("current", "1")
                .addParams("size", "1000")
                .addParams("type", "MYSELF")
                .addParams("status", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                Log.e("9527", "onResponse: " + request.toString());
            }

            @Override
            public void onResponse(String s2) {
                dialoging.dismiss();
                Log.e("9527", "管理我的共享礼品: " + s2);
                codeAndmsg cm = FastJsonUtils.CodeandMsg(s2);
                // Code 0 means success; any other code only shows the server message and keeps the
                // lists as they were.
                if (cm.getCode() == 0) {
                    // Both lists are cleared before parsing, so a reload replaces the rows instead
                    // of adding to them.
                    list.clear();
                    myselfList.clear();
                    try {
                        JSONObject jsonObject2 = new JSONObject(s2);
                        String data = jsonObject2.optString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        // pages comes from the "data" object. With current at 1, pages 1 sets
                        // hasmoredata false and pages 3 sets it true. If "pages" is missing,
                        // getInt throws and the records are never parsed, so both lists stay
                        // empty.
                        int pages = jsonObject.getInt("pages");
                        if (pages == current) {
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
                        // Parses the "records" array into Gift objects and replaces list with the
                        // result.
                        list = FastJsonUtils.beanlist02(s2, "records", Gift.class);
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Only records with type "INLAND" and audit status "1" are kept;
                                // for example, a MYSELF record or an audit status "0" is dropped.
                                // Calling equals on the literal makes a null type or status count
                                // as no match.
                                if("INLAND".equals(list.get(i).getType()) && "1".equals(list.get(i).getAuditStatus())){
                                    if(list.get(i).getAuditStatus() !=null){
                                        myselfList.add(list.get(i));
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The refresh header is closed whether or not parsing succeeded.
                    mRefreshLayout.finishRefresh();
                    // Visibility follows the filtered list, so the empty view appears when the
                    // response has records but none pass the filter.
                    if (myselfList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_null.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        ll_null.setVisibility(View.VISIBLE);
                    }
                    // Each load creates a new adapter over myselfList and attaches the click
                    // listener again, so both always point at the latest filtered rows.
                    adapter = new MyGiftList02Adapter(R.layout.mygift02_item, myselfList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();


                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent go = new Intent();
                            go.setClass(MyGiftMarketListAct.this, MyGiftWhoGetAct.class);
                            // the adapter shows the filtered list, so the position refers to it
                            go.putExtra("giftId", String.valueOf(myselfList.get(position).getId()));
                            startActivity(go);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });
                } else {
                    Utils.Toast(MyGiftMarketListAct.this, cm.getMsg());
                }
            }
        });
    }

    private void getmoreList() {
        // Unlike getList, this request uses the paging fields (current, and size 10) and type
        // INLAND.
        OkHttpUtils.get()
                .url(BaseAPI.GiftMerchantList)
                .addParams("shopId", userid)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .addParams("type", "INLAND")
                .addParams("status", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                Log.e("9527", "onResponse: " + request.toString());
            }

            @Override
            public void onResponse(String s2) {
                dialoging.dismiss();
                Log.e("9527", "管理我的共享礼品: " + s2);
                codeAndmsg cm = FastJsonUtils.CodeandMsg(s2);
                if (cm.getCode() == 0) {
                    try {
                        JSONObject jsonObject2 = new JSONObject(s2);
                        String data = jsonObject2.optString("data");
                        JSONObject jsonObject = new JSONObject(data);
                        int pages = jsonObject.getInt("pages");
                        if (pages == current) {
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
                        // If parsing throws before this line, lis keeps the page from the previous
                        // call.
                        lis = FastJsonUtils.beanlist02(s2, "records", Gift.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mRefreshLayout.finishRefresh();
                    // New records go into list and the adapter is told to redraw; a null or empty
                    // page changes nothing.
                    if (lis != null && lis.size() > 0) {
                        for (Gift gift : lis) {
                            list.add(gift);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Utils.Toast(MyGiftMarketListAct.this, cm.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 together with result code 2 triggers a reload from page 1.
        if (resultCode == 2 && requestCode == 5) {
            current = 1;
            getList();
        }
    }

    /**
     * Builds Gift objects from a JSON array string by copying each field by key with optString;
     * the photo URL comes from "giftPhotoUrl". On a JSONException it returns the items built
     * before the error, or an empty list if the string is not an array.
     */
    public ArrayList<Gift> jsonToGiftList(String json) {
        ArrayList<Gift> items = new ArrayList<>();
        try {
            JSONArray arrays = new JSONArray(json);
            for (int i = 0; i < arrays.length(); i++) {
                Gift item = new Gift();
                JSONObject r = arrays.getJSONObject(i);
                item.setId(r.optString("id"));
                item.setName(r.optString("name"));
                item.setPrice(r.optString("price"));
                item.setAllCount(r.optString("allCount"));
                item.setResidueCount(r.optString("residueCount"));
                item.setRule(r.optString("rule"));
                item.setIsMe(r.optString("isMe"));
                item.setPhotoUrl(r.optString("giftPhotoUrl"));
                items.add(item);
            }
        } catch (JSONException e) {
        }
        return items;
    }
}
