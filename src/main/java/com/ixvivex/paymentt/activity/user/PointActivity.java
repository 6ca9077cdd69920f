/*
 * Shows the user's points records and total as a paged list, with pull-to-refresh and load-more.
 * initData wires the views and triggers the first page. getList replaces the data and rebuilds the
 * adapter. getmoreList appends later pages to the same list and notifies the adapter. Both fetches
 * parse the response through jsonToCardList and keep the shared paging state (current,
 * hasmoredata) up to date.
 */
package com.ixvivex.paymentt.activity.user;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ixvivex.paymentt.adapter.PointAdapter;
import com.ixvivex.paymentt.data.CardDetails;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointActivity extends BaseActivity {

    private LinearLayout ll_null;
    private RelativeLayout rl_type,rl_back;
    private TextView tv_title,tv_price;
    private RecyclerView recyclerView;
    private PointAdapter adapter;
    private RefreshLayout mRefreshLayout;

    CommonDialog dialog;
    ACache mache;
    CustomDialog dialoging;

    String userId;
    String price;

    /**
     * Backing list for the adapter; getmoreList appends to this instance, so it must be the one
     * the adapter was built with.
     */
    ArrayList<CardDetails> list = new ArrayList<>();
    /**
     * Holds only the latest extra page before it is copied into list.
     */
    ArrayList<CardDetails> lis = new ArrayList<>();
    /**
     * Set from the server's page count after every fetch; load-more does not request anything
     * while it is false.
     */
    boolean hasmoredata = true;
    /**
     * One-based page index; refresh resets it to 1 and load-more increments it before requesting.
     */
    int current = 1;
    int size = 10;

    @Override
    public void initData() {
        mache = ACache.get(this);
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        dialog = new CommonDialog(this);
        userId = AppSpInfoUtils.getId();

        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_null = findViewById(R.id.ll_null);
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        rl_type = findViewById(R.id.rl_type);
        tv_price= findViewById(R.id.tv_price);
        recyclerView = findViewById(R.id.recycleview);

        rl_back.setOnClickListener(this);
        // The progress dialog is dismissed by either getList callback, so it closes whether the
        // first request succeeds or fails.
        dialoging.show();
        getList();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Replaces the linear manager set just above; a one-column grid lays items out the same
        // way, one per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Waits one second before resetting to page 1 and reloading; getList ends the
                // refresh spinner in both of its callbacks.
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
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is finished straight after the request is sent, not when it
                        // returns, so it stops even if the page never arrives.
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
        return R.layout.activity_point;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Always asks for page 1, whatever current holds, and replaces everything shown: list, total
     * and adapter.
     */
    private void getList() {
        OkHttpUtils.get().url(BaseAPI.VipUserAllIntegral)
                .addParams("current", "1")
                .addParams("size", String.valueOf(size))
                .addParams("userId", String.valueOf(userId))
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
                        Log.e("9527", "积分: " + response);
                        codeAndmsg data = FastJsonUtils.CodeandMsg(response);
                        // Code 0 means success; any other code leaves the current list on screen
                        // and shows the server's message.
                        if (data.getCode() == 0) {
                            list.clear();
                            try {
                                // The response nests data.iPage.records. A missing "data" yields
                                // an empty string, and new JSONObject then throws. The catch
                                // leaves list cleared, so the empty view is shown.
                                String iPage = new JSONObject(response).optString("data");
                                JSONObject object = new JSONObject(iPage);
                                String ipage = object.optString("iPage");
                                // The points total is read from data.sum, next to iPage, before
                                // the page itself is parsed.
                                price = object.optString("sum");
                                JSONObject p = new JSONObject(ipage);
                                list = jsonToCardList(p.optString("records"));
                                int totalPage = p.optInt("pages");
                                // With pages = 3 and current = 1, more data remains. With pages =
                                // 1, or 0 for no records, load-more is disabled.
                                if (totalPage <= current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // Toggles between the list and the ll_null placeholder so only one of
                            // them is visible.
                            if (list.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            }else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }

                            tv_price.setText(price);
                            // A new adapter is built on each reload because list was replaced by a
                            // new object and no longer matches the old adapter's data.
                            adapter = new PointAdapter(R.layout.point_item, list);
                            recyclerView.setAdapter(adapter);
                        } else {
                            mRefreshLayout.finishRefresh();
                            Utils.Toast(PointActivity.this, data.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests page current and appends the results, leaving earlier rows in place.
     */
    private void getmoreList() {
        OkHttpUtils.get().url(BaseAPI.VipUserAllIntegral)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .addParams("userId", String.valueOf(userId))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // Undoes the increment made by load-more, so the next attempt asks for the
                        // same page again.
                        current--;
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "积分: " + response);
                        codeAndmsg data = FastJsonUtils.CodeandMsg(response);
                        if (data.getCode() == 0) {
                            try {
                                String iPage = new JSONObject(response).optString("data");
                                String ipage = new JSONObject(iPage).optString("iPage");
                                JSONObject p = new JSONObject(ipage);
                                // Unlike getList this uses getInt, so a missing "pages" throws.
                                // The catch then empties lis and nothing is appended.
                                int totalPage = p.getInt("pages");
                                // With pages = 3, reaching current = 3 stops further loads; any
                                // other value keeps load-more active.
                                if (totalPage == current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;

                                }
                                lis = jsonToCardList(p.optString("records"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                lis.clear();
                            }
                            mRefreshLayout.finishRefresh();
                            // An empty or failed page adds nothing, so the list and adapter are
                            // left unchanged.
                            if (lis != null && lis.size() > 0) {
                                for (CardDetails ns : lis) {
                                    list.add(ns);
                                }
                                if (adapter == null) {
                                    adapter = new PointAdapter(R.layout.point_item, list);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    // Works without resetting the adapter because list is the same
                                    // object the adapter was given in getList.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            Utils.Toast(PointActivity.this, data.getMsg());
                        }
                    }
                });
    }

    /**
     * Maps each element of a JSON array string into a CardDetails. Fields missing from an element
     * become empty strings through optString. If the text is not a valid array the result is
     * empty. A non-object element stops parsing, and the elements read before it are still
     * returned.
     */
    public ArrayList<CardDetails> jsonToCardList(String response) {
        JSONArray json;
        ArrayList<CardDetails> lists = new ArrayList<>();
        try {
            json = new JSONArray(response);
            for (int i = 0; i < json.length(); i++) {
                CardDetails lt = new CardDetails();
                JSONObject jsonObject = json.getJSONObject(i);
                lt.setId(jsonObject.optString("id"));
                lt.setName(jsonObject.optString("name"));
                lt.setCreateTime(jsonObject.optString("createTime"));
                lt.setExpireType(jsonObject.optString("expireType"));
                lt.setExpireTime(jsonObject.optString("expireTime"));
                lt.setPhotoUrl(jsonObject.optString("photoUrl"));
                lt.setConsumeIntegral(jsonObject.optString("consumeIntegral"));
                lt.setGeneralIntegral(jsonObject.optString("generalIntegral"));
                lists.add(lt);
            }
        } catch (JSONException e) {
        }
        return lists;
    }
}
