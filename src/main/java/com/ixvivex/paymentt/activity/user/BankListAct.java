/*
 * Lets the user pick a bank from a paged server list filtered by the text in et_mag, then returns
 * the chosen bank's name and code to the caller with result code 3. getList requests page 1 and
 * rebuilds both the list and the adapter; getmoreList requests page current and appends to the
 * same list. The two methods share current, hasmoredata and list with the refresh and load-more
 * listeners. Both drop any response whose query no longer matches the search box. Typing,
 * pull-to-refresh and the tv_add button each start again from the first page.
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
import com.ixvivex.paymentt.adapter.BankAdapter;
import com.ixvivex.paymentt.data.BankInfo;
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

public class BankListAct extends BaseActivity {
    RelativeLayout backRl;
    TextView addCardTv;
    String userid, pos;
    private RecyclerView recyclerView;
    private BankAdapter adapter;
    CustomDialog dialoging;
    ACache mache;
    private RefreshLayout mRefreshLayout;
    /**
     * Receives each page fetched by getmoreList before its items are copied into list.
     */
    List<BankInfo> lis = new ArrayList<>();
    CommonDialog dialog;
    /**
     * Backs the displayed rows. The item click handler indexes into it by adapter position.
     */
    ArrayList<BankInfo> list = new ArrayList<>();
    private EditText et_mag;
    LinearLayout ll_null;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_bank;
    }

    @Override
    protected void initData() {
        mache= ACache.get(this);
        dialog = new CommonDialog(this);
        getIntent();
        // This loading dialog is shown before the first request and dismissed in both callbacks of
        // either request method.
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = findViewById(R.id.rl_back);
        addCardTv = findViewById(R.id.tv_add);
        et_mag = findViewById(R.id.et_mag);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        ll_null = findViewById(R.id.ll_null);
        recyclerView = findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);
        addCardTv.setOnClickListener(this);
        dialoging.show();
        getList(et_mag.getText().toString());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Set after the LinearLayoutManager above, so this one-column grid manager is the one the
        // RecyclerView ends up using.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);  //第二个参数为列数
        recyclerView.setLayoutManager(layoutManager);
        et_mag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empties the visible rows at once, so old results disappear while the request for
                // the new text is in flight.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getList(s.toString());

            }
        });

        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Waits 1000 ms before reloading page 1 with the current search text.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current = 1;
                        getList(et_mag.getText().toString());
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // hasmoredata reflects the last response. When it is false, the load-more
                        // animation is simply closed without a request.
                        if (hasmoredata) {
                            current = current + 1;
                            getmoreList(et_mag.getText().toString());
                            // The animation is closed right after the request is sent, not when
                            // the response arrives.
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                }, 1000);
            }
        });

    }

    boolean hasmoredata = true;
    /**
     * current is the 1-based page last requested, and size is the page length sent to the server
     * (20).
     */
    int current = 1, size = 20;

    private void getList(String s) {
        // the first page is always requested, so paging starts over
        current = 1;
        OkHttpUtils.get().url(BaseAPI.YaspayBankMaster)
                .addParams("current", "1")
                .addParams("size", String.valueOf(size))
                .addParams("name", s)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                // Drops stale results. If the user types "a" and then "ab", and the "a" response
                // arrives last, "a" does not equal "ab", so it is ignored. The loading dialog has
                // already been dismissed either way.
                if (!s.equals(et_mag.getText().toString())) {
                    return;
                }
                Log.e("9527", "银行接口: " + response);
                codeAndmsg andmsg = FastJsonUtils.CodeandMsg(response);
                if (andmsg.getCode() == 0) {
                    list.clear();
                    String datas;
                    try {
                        datas = new JSONObject(response).optString("data");
                        JSONObject jsonObject = new JSONObject(datas);
                        // A page number equal to the server's page count marks the last page. For
                        // example, pages=3 with current=1 sets hasmoredata to true, and a later
                        // load-more asks for page 2.
                        if (jsonObject.getInt("pages") == current) {
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
                        // If parsing throws, list stays empty from the clear above, and the
                        // empty-state view is shown below.
                        list = jsonToGiftList(jsonObject.optString("records"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mRefreshLayout.finishRefresh();
                    if (list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_null.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        ll_null.setVisibility(View.VISIBLE);
                    }
                    // Rebuilt on every first-page load, so the item click listener is attached
                    // again to each new adapter.
                    adapter = new BankAdapter(R.layout.item_bankname, list);
                    recyclerView.setAdapter(adapter);

                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent();
                            intent.putExtra("bankname", list.get(position).getBankName());
                            intent.putExtra("bankCode", list.get(position).getBankCode());
                            // The caller receives result code 3 with the "bankname" and "bankCode"
                            // extras taken from the tapped row.
                            BankListAct.this.setResult(3, intent);
                            finish();
                        }
                    });
                } else {
                    mRefreshLayout.finishRefresh();
                    // A non-zero code shows the server's message, and the current rows stay as
                    // they were.
                    Utils.Toast(BankListAct.this, andmsg.getMsg());
                }
            }
        });

    }

    private void getmoreList(String s) {
        OkHttpUtils.get().url(BaseAPI.YaspayBankMaster)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .addParams("name", s)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                // Rolls back the increment made by the load-more listener, so the next load-more
                // asks for the same page again.
                current--;
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                if (!s.equals(et_mag.getText().toString())) {
                    return;
                }
                Log.e("9527", "推荐会员卡: " + response);
                codeAndmsg andmsg = FastJsonUtils.CodeandMsg(response);
                if (andmsg.getCode() == 0) {
                    String datas;
                    try {
                        datas = new JSONObject(response).optString("data");
                        JSONObject jsonObject = new JSONObject(datas);
                        // Same last-page test as in getList, but against the page just requested.
                        // For example, pages=2 with current=2 sets hasmoredata to false.
                        if (jsonObject.getInt("pages") == current) {
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
                        lis = jsonToGiftList(jsonObject.optString("records"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Clears the previous page so nothing is appended when this response
                        // cannot be parsed.
                        lis.clear();
                    }
                    mRefreshLayout.finishRefresh();
                    if (lis != null && lis.size() > 0) {
                        // Appends the new page's items to list and then notifies the adapter.
                        // Earlier rows keep their positions, so item clicks still index correctly.
                        for (BankInfo pointsInfo : lis) {
                            list.add(pointsInfo);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Unlike getList, this branch neither finishes the refresh nor changes the
                    // list. It only shows the server message.
                    Utils.Toast(BankListAct.this, andmsg.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        switch (v.getId()) {
            case R.id.rl_back: {
                finish();
               break;
            }
            case R.id.tv_add: {
                // Reloads page 1 with the current search text.
                getList(et_mag.getText().toString());
                break;
            }
            default: {

                break;
            }
        }

    }


    /**
     * Turns a JSON array string into BankInfo objects with id, bankName and bankCode. optString
     * yields an empty string for a missing field. For example, "[{\"bankName\":\"X\"}]" gives one
     * item with an empty id and code. Text that is not an array returns an empty list. A bad
     * element stops the loop and returns the items parsed before it.
     */
    public ArrayList<BankInfo> jsonToGiftList(String gifts) {
        ArrayList<BankInfo> giftInfos = new ArrayList<>();
        try {
            JSONArray array = new JSONArray((gifts));
            for (int i = 0; i < array.length(); i++) {
                BankInfo giftInfo = new BankInfo();
                JSONObject object = array.getJSONObject(i);
                giftInfo.setId(object.optString("id"));
                giftInfo.setBankName(object.optString("bankName"));
                giftInfo.setBankCode(object.optString("bankCode"));
                giftInfos.add(giftInfo);
            }
        } catch (JSONException e) {

        }
        return giftInfos;
    }

}
