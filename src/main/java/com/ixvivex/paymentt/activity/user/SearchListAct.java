/*
 * Searches membership cards by name and lists them, with pull-to-refresh and paged loading. Every
 * edit of the search box clears the list and calls getList, which always requests page 1, replaces
 * list and builds a new adapter. Load-more calls getmoreList for the next page and appends its
 * records to that same list. Both requests ignore replies whose search text no longer matches the
 * box, and both set hasmoredata from the page count the server returns. Tapping a row opens the
 * card detail screen, and a result code 2 from that screen reloads the first page.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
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
import com.ixvivex.paymentt.activity.VipCardDetailActivity;
import com.ixvivex.paymentt.adapter.MainFunctionAdapter;
import com.ixvivex.paymentt.data.HomeIndex;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListAct extends BaseActivity {

    private MainFunctionAdapter adapter;
    RelativeLayout backRl;
    TextView addCardTv;
    /**
     * pageResults holds the one page being appended in getmoreList. list is what the adapter
     * shows, and it is replaced on every first-page load.
     */
    List<HomeIndex> pageResults = new ArrayList<>();
    List<HomeIndex> list = new ArrayList<>();
    String userid;
    String pos;
    ACache mache;
    CommonDialog dialog;
    CustomDialog dialoging;
    LinearLayout ll_null;
    private EditText et_mag;
    private RecyclerView recyclerView;
    /**
     * Each response sets this from its page count. Load-more asks for another page only while it
     * is true.
     */
    boolean hasmoredata = true;
    private RefreshLayout mRefreshLayout;
    /**
     * current is the page number last requested. getList resets it to 1, and load-more increments
     * it before calling getmoreList. size stays at 10 per page.
     */
    int current = 1;
    int size = 10;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        mache = ACache.get(this);
        dialog = new CommonDialog(this);
        userid = AppSpInfoUtils.getId();
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = findViewById(R.id.rl_back);
        addCardTv = findViewById(R.id.tv_add);
        et_mag = findViewById(R.id.et_mag);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_null = findViewById(R.id.ll_null);
        recyclerView = findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);
        addCardTv.setOnClickListener(this);
        // The first getList response or error dismisses the loading dialog shown here.
        dialoging.show();

        // The box is still empty at this point, so the first request sends an empty name.
        getList(et_mag.getText().toString());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));


        et_mag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing before the request keeps old results off screen while the new search
                // runs. The adapter still points at this list, so notifying shows it empty.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getList(s.toString());
            }
        });

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Both refresh and load-more wait one second before they send a request.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getList resets current itself as well. Its callbacks close the refresh
                        // indicator.
                        current = 1;
                        getList(et_mag.getText().toString());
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
                        // When the last response said no pages remain, the indicator is closed
                        // without sending a request.
                        if (hasmoredata) {
                            current++;
                            getmoreList(et_mag.getText().toString());
                            // finishLoadMore runs right after the request is sent, not when the
                            // reply arrives. The new rows appear later through
                            // notifyDataSetChanged.
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });


    }



    private void getList(final String s) {
        // this request always fetches the first page
        current = 1;
        OkHttpUtils
                .get()
                .url(BaseAPI.VipCardRand)
                .addParams("current", "1")
                .addParams("size", String.valueOf(size))
                .addParams("userId", String.valueOf(userid))
                .addParams("cityId", "")
                .addParams("name", s)
                .addParams("latitude", "")
                .addParams("longitude", "")
                .addParams("type", "1")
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
                        // A reply for older text is dropped because each keystroke starts a new
                        // request and replies can arrive out of order. For example, typing "ab"
                        // fires requests for "a" and "ab", and only the "ab" reply is shown.
                        if (!s.equals(et_mag.getText().toString())) {
                            return;
                        }
                        Log.e("9527", "首页搜索会员卡: " + response);
                        codeAndmsg andmsg = FastJsonUtils.CodeandMsg(response);

                        if (andmsg.getCode() == 0) {
                            list.clear();
                            try {
                                String info = new JSONObject(response).optString("data");
                                JSONObject jsonObject = new JSONObject(info);

                                // Example: pages=3 and current=1 leaves more to load, and pages=1
                                // or pages=0 ends paging.
                                if (jsonObject.getInt("pages") <= current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;

                                }
                                // parseArray returns a new list, so list is replaced rather than
                                // filled. The null check keeps list usable for size() and for
                                // later appends.
                                list = JSON.parseArray(jsonObject.optString("records"), HomeIndex.class);
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // An empty first page shows ll_null in place of the RecyclerView.
                            if (list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }

                            // A fresh adapter is built each time because list now refers to a new
                            // object.
                            adapter = new MainFunctionAdapter(SearchListAct.this, list);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new MainFunctionAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(SearchListAct.this, VipCardDetailActivity.class);
                                    // position indexes the field list at tap time, so rows
                                    // appended by getmoreList resolve to the right card.
                                    intent.putExtra("vipId", String.valueOf(list.get(position).getId()));
                                    intent.putExtra("type", "1");
                                    // onActivityResult matches request code 5 to refresh the list
                                    // once the detail screen returns.
                                    startActivityForResult(intent, 5);
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }


                            });
                        } else {
                            // On a nonzero code the old list stays and the server message is
                            // shown.
                            mRefreshLayout.finishRefresh();
                            Utils.Toast(SearchListAct.this, andmsg.getMsg());
                        }


                    }
                });
    }


    private void getmoreList(final String s) {
        OkHttpUtils
                .get()
                .url(BaseAPI.VipCardRand)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .addParams("userId", String.valueOf(userid))
                .addParams("cityId", "")
                .addParams("name", s)
                .addParams("latitude", "")
                .addParams("longitude", "")
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // Undoing the increment lets the next load-more ask for the same page
                        // again. The check keeps current from dropping below 1.
                        if (current > 1) {
                            current--;
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        if (!s.equals(et_mag.getText().toString())) {
                            return;
                        }
                        Log.e("9527", "首页搜索会员卡: " + response);
                        codeAndmsg andmsg = FastJsonUtils.CodeandMsg(response);

                        if (andmsg.getCode() == 0) {
                            pageResults = null;
                            try {
                                String info = new JSONObject(response).optString("data");
                                JSONObject jsonObject = new JSONObject(info);

                                // Here paging stops only when pages equals current exactly. With
                                // pages 3, current 3 stops and current 2 continues.
                                if (jsonObject.getInt("pages") == current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;

                                }
                                pageResults = JSON.parseArray(jsonObject.optString("records"), HomeIndex.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();

                            if (pageResults != null && pageResults.size() > 0) {

                                // Records are appended to the list the adapter from getList
                                // displays, so notifying updates the rows in place.
                                for (HomeIndex model : pageResults) {
                                    list.add(model);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            Utils.Toast(SearchListAct.this, andmsg.getMsg());
                        }


                    }
                });
    }

    @Override
    public void onClick(View v) {

        AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.shake);
        switch (v.getId()) {
            case R.id.rl_back:
               finish();
                break;
            case R.id.tv_add:
                // The add button reruns the first-page search for the current text.
                getList(et_mag.getText().toString());

                break;


        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the detail screen triggers a reload. Any other return leaves the
        // list as it is.
        if (resultCode == 2 && requestCode == 5) {

            dialoging.show();
            current = 1;
            getList(et_mag.getText().toString());

        }
    }
}
