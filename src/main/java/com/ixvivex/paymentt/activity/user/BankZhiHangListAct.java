/*
 * Shows a searchable, paged list of branches for the bank whose code arrives in the "bankCode"
 * intent extra, and returns the picked branch to the caller. Most triggers (first display, each
 * edit of the search box, pull-to-refresh and the add button) go through getList. getList reloads
 * page 1 and builds a fresh adapter over the list field. Load-more goes through getmoreList, which
 * appends the next page into that same list. The fields current and hasmoredata are shared paging
 * state that each response recomputes from the server's "pages" count, and replies whose search
 * text no longer matches the box are dropped.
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

/**
 * 支行列表
 */
public class BankZhiHangListAct extends BaseActivity {

    RelativeLayout backRl;
    TextView addCardTv;
    LinearLayout ll_null;
    ACache mache;
    /**
     * Sent as the "id" parameter of every branch request, so all pages and searches stay within
     * one bank.
     */
    String bankCode;
    CommonDialog dialog;
    private RecyclerView recyclerView;
    private RefreshLayout mRefreshLayout;
    private BankAdapter adapter;
    CustomDialog dialoging;
    private EditText et_mag;

    /**
     * Holds only the page most recently fetched by getmoreList; its entries are copied into list.
     */
    List<BankInfo> pageList = new ArrayList<>();
    /**
     * The rows on screen; getList passes this same object to BankAdapter, so getmoreList can
     * append to it and only notify the adapter, and item clicks index into it.
     */
    ArrayList<BankInfo> list = new ArrayList<>();
    /**
     * Gates load-more; recomputed from the "pages" count in each successful response.
     */
    boolean hasmoredata = true;
    /**
     * 1-based number of the page last requested; getList resets it to 1 and load-more advances it.
     */
    int current = 1;
    /**
     * Page size sent with every request.
     */
    int size = 20;
    String userid;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_bank;
    }

    @Override
    protected void initData() {

        mache = ACache.get(this);
        dialog = new CommonDialog(this);

        bankCode = getIntent().getStringExtra("bankCode");
        // An extra holding the text "null" is treated as no bank, so requests send an empty id
        // rather than that word.
        if (bankCode.equals("null")){
            bankCode="";
        }

        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");

        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        addCardTv = (TextView) findViewById(R.id.tv_add);
        et_mag = (EditText) findViewById(R.id.et_mag);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);

        backRl.setOnClickListener(this);
        addCardTv.setOnClickListener(this);


        //显示数据
        dialoging.show();
        // The first load uses whatever text the box holds now; the loading dialog shown just
        // before is dismissed by either callback of getList.
        getList(et_mag.getText().toString());

        //列表常规操作
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // This second call replaces the LinearLayoutManager set above, so a one-column grid is
        // what takes effect and rows still stack one per line.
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
                // Each edit empties the shown rows at once and starts a new page-1 search; one
                // request goes out per keystroke, so earlier ones may finish later and are
                // discarded by the text check in onResponse.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getList(s.toString());
            }
        });


        //刷新列表
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After a one second delay page 1 is reloaded for the current search text; getList
                // closes the refresh animation when its response or error arrives.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current = 1;
                        getList(et_mag.getText().toString());

                    }
                }, 1000);

            }
        });


        //列表加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With no more pages the footer is just closed; otherwise the page number
                        // is advanced before getmoreList builds its request, and the footer is
                        // closed right away instead of when the reply arrives.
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
     * On success this replaces the shown rows with the returned records, switches between the list
     * and the empty view, and installs a new adapter and click handler. A non-zero code shows the
     * server message instead, and a network error only closes the dialog and the refresh
     * animation, so the old rows stay.
     */
    private void getList(String branchname) {
        //总是请求第一页
        current = 1;
        OkHttpUtils.get()
                .url(BaseAPI.YaspayBankBranch)
                .addParams("current", 1 + "")
                .addParams("size", String.valueOf(size))
                .addParams("name", branchname)
                .addParams("id", bankCode)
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
                        // A reply for text no longer in the box belongs to an outdated search.
                        // Typing "ab" sends requests for "a" and "ab", and if the "a" reply
                        // arrives last it is ignored here so it cannot overwrite the "ab" results.
                        if (!branchname.equals(et_mag.getText().toString())) {
                            return;
                        }
                        Log.e("9527", "银行接口: " + response);
                        codeAndmsg codeandmsg = FastJsonUtils.CodeandMsg(response);
                        if (codeandmsg.getCode() == 0) {
                            list.clear();
                            try {
                                //获取data中的内容
                                JSONObject jsonObject = new JSONObject(response);
                                String data = jsonObject.optString("data");
                                //解析data内容、
                                JSONObject jsonObject1 = new JSONObject(data);
                                //判断是否有分页
                                int total = jsonObject1.getInt("pages");
                                // Paging stops once the server's page count is at most the page
                                // just requested. For example, pages = 3 and current = 3 means there is
                                // no more data.
                                if (total <= current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                                // Records are parsed into a new list, so a JSON failure before
                                // this point leaves list empty from the clear above and the empty
                                // view is shown.
                                list = jsonToGiftList(jsonObject1.optString("records"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            //刷新数据
                            if (list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }
                            // The adapter is rebuilt around the new list object on each page-1
                            // load, and getmoreList depends on the adapter and the list field
                            // sharing this object.
                            adapter = new BankAdapter(R.layout.item_bankname, list);
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent();
                                    intent.putExtra("bankname", list.get(position).getBankName());
                                    intent.putExtra("bankNum", list.get(position).getBankCode());
                                    intent.putExtra("provinceId", list.get(position).getProvinceId());
                                    intent.putExtra("cityId", list.get(position).getCityId());
                                    // Result code 3 hands back the branch name, the branch number
                                    // (kept in bankCode), the province id and the city id, then
                                    // closes the screen.
                                    setResult(3, intent);
                                    finish();
                                }
                            });

                        } else {
                            mRefreshLayout.finishRefresh();
                            Utils.Toast(BankZhiHangListAct.this, codeandmsg.getMsg());
                        }
                    }
                });

    }

    /**
     * 加载下一页并追加到列表
     **/
    private void getmoreList(String branchname) {
        // Records which page this request is for, so an error can undo the load-more increment
        // only when no later request has moved current since.
        final int page = current;
        OkHttpUtils.get()
                .url(BaseAPI.YaspayBankBranch)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .addParams("name", branchname)
                .addParams("id", bankCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        if (current == page) {
                            // Example: load-more moves current from 2 to 3 and the page-3 request
                            // fails; current drops back to 2, so the next load-more asks for page
                            // 3 again.
                            current--;
                        }
                    }

                    @Override
                    public void onResponse(String response) {

                        dialoging.dismiss();
                        if (!branchname.equals(et_mag.getText().toString())) {
                            return;
                        }
                        Log.e("9527", "推荐会员卡: " + response);
                        codeAndmsg codeandmsg = FastJsonUtils.CodeandMsg(response);
                        if (codeandmsg.getCode() == 0) {

                            try {
                                //获取data中的内容
                                JSONObject jsonObject = new JSONObject(response);
                                String data = jsonObject.optString("data");
                                //解析data内容、
                                JSONObject jsonObject1 = new JSONObject(data);
                                int total = jsonObject1.getInt("pages");
                                // Here the last page is found by an exact match; for example,
                                // pages = 3 with current = 3 stops further loading.
                                if (total == current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                                pageList = jsonToGiftList(jsonObject1.optString("records"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a parse failure the previous page's entries are cleared so
                                // they are not appended a second time below.
                                pageList.clear();
                            }
                            mRefreshLayout.finishRefresh();
                            if (pageList != null && pageList.size() > 0) {

                                // Appending into list, which is the adapter's own data, means a
                                // plain notify is enough to show the new rows.
                                for (BankInfo bankInfo : pageList) {
                                    list.add(bankInfo);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } else {
                            // A non-zero code leaves the shown rows unchanged and only shows the
                            // server message.
                            Utils.Toast(BankZhiHangListAct.this, codeandmsg.getMsg());
                        }
                    }
                });

    }

    @Override
    public void onClick(View view) {
        //加载动画
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        // Back closes the screen; tv_add re-runs the page-1 search with the current box text.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_add:
                getList(et_mag.getText().toString());
                break;
        }

    }

    /**
     * Maps each element of a JSON array string to a BankInfo, taking the name from
     * "sisterBankName" and the number from "sisterBankNumber"; keys that are absent become empty
     * strings through optString. Text that is not a JSON array yields an empty list, and a bad
     * element stops the loop and returns the entries read before it.
     */
    public ArrayList<BankInfo> jsonToGiftList(String jsonArray) {
        ArrayList<BankInfo> arrayList = new ArrayList<BankInfo>();
        try {
            JSONArray jsonArrays = new JSONArray(jsonArray);
            for (int i = 0; i < jsonArrays.length(); i++) {
                BankInfo bankInfo = new BankInfo();
                JSONObject jsonObject = jsonArrays.getJSONObject(i);
                bankInfo.setId(jsonObject.optString("id"));
                bankInfo.setBankName(jsonObject.optString("sisterBankName"));
                bankInfo.setBankCode(jsonObject.optString("sisterBankNumber"));
                bankInfo.setProvinceId(jsonObject.optString("provinceId"));
                bankInfo.setCityId(jsonObject.optString("cityId"));
                arrayList.add(bankInfo);
            }
            return arrayList;
        } catch (JSONException e) {

        }
        return arrayList;
    }
}
