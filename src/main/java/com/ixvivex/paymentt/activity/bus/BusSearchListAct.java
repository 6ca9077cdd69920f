/*
 * Searches shops by name through a paged GET to BaseAPI.ShopSearchName and lists the results in a
 * RecyclerView through TeamAdapter. Text edits, pull-to-refresh, the tv_add button and a result
 * code 2 on request code 5 all set current to 1 and call getList. getList replaces list and builds
 * a new adapter. Load-more increments current and calls getmoreList, which appends to that same
 * list. Both requests share current, hasmoredata, list and adapter. The choose extra decides
 * whether tapping a row returns its id and name to the caller or opens BusDetailActivity.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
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
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.TeamAdapter;
import com.ixvivex.paymentt.data.TeamInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout comes from initLayoutId and setup from initData. The activity itself is passed as the
 * click listener for the back and add views, so their taps arrive in onClick.
 */
public class BusSearchListAct extends BaseActivity {
    CustomDialog dialoging;
    private EditText et_mag;
    RelativeLayout backRl;
    TextView addCardTv;
    /**
     * choose falls back to "false" when the extra is absent. Only the exact string "ture" switches
     * row taps into return-to-caller mode.
     */
    String leagueId, choose;
    private RefreshLayout mRefreshLayout;
    LinearLayout ll_null;
    private RecyclerView recyclerView;
    private TeamAdapter adapter;
    /**
     * Holds the rows of the latest load-more page only; getmoreList copies them into list.
     */
    List<TeamInfo> moreList = new ArrayList<>();
    /**
     * The rows currently shown. getList reassigns it, getmoreList appends to it, and the item
     * click listener reads it by position when the tap happens.
     */
    List<TeamInfo> list = new ArrayList<>();
    /**
     * Decides whether a load-more gesture sends a request; both response handlers recompute it
     * from the server's page count.
     */
    boolean hasmoredata = true;
    ACache mache;
    CommonDialog dialog;
    /**
     * 1-based page number shared by both requests. Page-1 paths set it to 1, load-more adds one,
     * and a failed load-more takes one away.
     */
    int current = 1;
    /**
     * Page size sent with every request.
     */
    int size = 10;
    String pos;

    @Override
    protected void initData() {
        mache = ACache.get(this);
        dialog = new CommonDialog(BusSearchListAct.this);
        Intent intent = getIntent();
        leagueId = intent.getStringExtra("leagueId");
        choose = intent.getStringExtra("choose");
        // Without this default, the choose.equals call in the click listener would throw a
        // NullPointerException when no extra was passed.
        if (choose == null) {
            choose = "false";
        }

        dialoging = new CustomDialog(BusSearchListAct.this, R.style.CustomDialog, "数据加载中...");
        backRl = findViewById(R.id.rl_back);
        addCardTv = findViewById(R.id.tv_add);
        et_mag = findViewById(R.id.et_mag);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        ll_null = findViewById(R.id.ll_null);
        recyclerView = findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);
        addCardTv.setOnClickListener(this);
        // The loading dialog is shown before the first request; both callbacks of each request
        // dismiss it.
        dialoging.show();
        // The first search uses whatever the field holds at startup.
        getList(et_mag.getText().toString());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BusSearchListAct.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLayoutManager(new GridLayoutManager(BusSearchListAct.this, 1));
        et_mag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends its own page-1 search with the full current text, so each
                // keystroke is a separate request; the shown rows stay until its reply.
                current = 1;
                getList(s.toString());
            }
        });


        mRefreshLayout.setEnableRefresh(true);//启用刷新
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh waits 1000 ms, then resets to page 1 and searches again. The refresh
                // indicator is closed once the request ends.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current = 1;
                        getList(et_mag.getText().toString());
                    }
                }, 1000);

            }
        });
        // Load-more also waits 1000 ms. finishLoadMore is called right after the request is sent
        // in the first branch, so the indicator closes before the appended rows arrive.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with pages=3 and current=2, hasmoredata is true, so current
                        // becomes 3 and page 3 is requested.
                        if (hasmoredata) {
                            current++;
                            getmoreList(et_mag.getText().toString());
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
     * Sends page 1 with the given name. On code 0 it replaces list, recomputes hasmoredata,
     * rebuilds the adapter and its click listener, and toggles the empty view. On any other code
     * it shows the server message.
     */
    private void getList(String str) {
        OkHttpUtils
                .get()
                .url(BaseAPI.ShopSearchName)
                .addParams("current", "1")
                .addParams("size", String.valueOf(size))
                .addParams("name", str)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request call, Exception e) {
                        // A failed request still closes the loading dialog and the refresh
                        // indicator, so neither stays open.
                        dialoging.dismiss();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "联盟商家搜索: " + response);
                        codeAndmsg code_msg = FastJsonUtils.CodeandMsg(response);
                        if (code_msg.getCode() == 0) {
                            // Cleared before parsing, so if a JSONException interrupts below, list
                            // stays empty and the empty layout is shown.
                            list.clear();
                            try {
                                JSONObject object = new JSONObject(response);
                                String pages = object.optString("data");

                                //解析data里面的总页数，
                                JSONObject object1 = new JSONObject(pages);
                                // data is a nested object whose pages field gives the total page
                                // count. getInt throws if it is missing, and that lands in the
                                // catch.
                                int total = object1.getInt("pages");
                                // Example: pages=1 with current=1 gives no more data; pages=4 with
                                // current=1 allows load-more.
                                if (total <= current) {
                                    //没有更多数据了
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                                // list is reassigned to the parsed records array, and the adapter
                                // built below takes whatever list now references.
                                list = FastJsonUtils.beanlist02(response, "records", TeamInfo.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // Exactly one of the result list and the empty-state layout is visible
                            // after each page-1 response.
                            if (list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is created on each successful page-1 search, so the
                            // click listener has to be attached again every time.
                            adapter = new TeamAdapter(BusSearchListAct.this, list,"商户");
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new TeamAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent();
                                    // Return mode puts the row's id and name in the intent as
                                    // teamId and teamName, sets result code 1 and closes this
                                    // screen.
                                    if (choose.equals("ture")) {
                                        //赋值回去，这里
                                        intent.putExtra("teamId", list.get(position).getId());
                                        intent.putExtra("teamName", list.get(position).getName());
                                        setResult(1, intent);
                                        finish();
                                    } else {
                                        // Browse mode opens BusDetailActivity with the tapped
                                        // row's fields plus the leagueId received at start.
                                        intent.setClass(BusSearchListAct.this, BusDetailActivity.class);
                                        intent.putExtra("shopType", list.get(position).getShopType());
                                        intent.putExtra("img", list.get(position).getImg());
                                        intent.putExtra("shopId", list.get(position).getId());
                                        intent.putExtra("name", list.get(position).getName());
                                        intent.putExtra("address", list.get(position).getAddress());
                                        intent.putExtra("mobile", list.get(position).getMobile());
                                        intent.putExtra("leagueId", leagueId);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                    }
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        } else {
                            mRefreshLayout.finishRefresh();
                            Utils.Toast(BusSearchListAct.this, code_msg.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches page `current` and appends its records to list. The adapter is only created by a
     * successful getList; before that, appended rows are not shown.
     */
    private void getmoreList(String str) {
        OkHttpUtils
                .get()
                .url(BaseAPI.ShopSearchName)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .addParams("name", str)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request call, Exception e) {
                        // Undoes the increment made before the request, so the next load-more asks
                        // for the same page again.
                        dialoging.dismiss();
                        current--;
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "联盟商家搜索: " + response);
                        codeAndmsg code_msg = FastJsonUtils.CodeandMsg(response);
                        if (code_msg.getCode() == 0) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String pages = object.optString("data");

                                //解析data里面的总页数，
                                JSONObject object1 = new JSONObject(pages);
                                int total = object1.getInt("pages");
                                // Compared with ==. Example: pages=3 and current=3 gives
                                // hasmoredata false, so later load-more gestures only close the
                                // indicator.
                                if (total == current) {
                                    //没有更多数据了
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                                moreList = FastJsonUtils.beanlist02(response, "records", TeamInfo.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only the refresh indicator is finished here; the load-more indicator
                            // was finished when the request was sent.
                            mRefreshLayout.finishRefresh();

                            // New rows are appended in server order. The adapter is notified only
                            // if a page-1 search has already created one.
                            if (moreList != null && moreList.size() > 0) {
                                for (TeamInfo info : moreList) {
                                    list.add(info);
                                }
                                // 这里向adapter填充新数据
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        } else {
                            // A non-zero code only shows the message; current keeps the
                            // incremented value.
                            Utils.Toast(BusSearchListAct.this, code_msg.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);  //找到资源文件 从上下文
        // Back closes the screen. tv_add repeats the page-1 search with the field's text without
        // showing the loading dialog.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_add:
                getList(et_mag.getText().toString());
                break;
        }
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_team_search;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with result code 2 from request code 5 reloads page 1 with the loading dialog
        // shown, so the list reflects changes made on that screen.
        if (resultCode == 2 && requestCode == 5) {
            dialoging.show();
            current = 1;
            getList(et_mag.getText().toString());
        }
    }


}
