/*
 * Shows, for one chosen day, a list of records with id, name, creation time and price fetched from
 * the server, with an empty view when there are none. initData puts today's date into
 * tv_choosetime, shows the loading dialog and calls getList. The date picker and pull-to-refresh
 * also call getList again, and that text is always sent as the time parameter. getList replaces
 * list and builds a new adapter around it. The load-more path calls getmoreList, which appends
 * into that same list and only notifies the existing adapter, so getList must have succeeded
 * first. The fields current and hasmoredata carry the page state between these calls.
 */
package com.ixvivex.paymentt.activity.bus;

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
import com.ixvivex.paymentt.adapter.ProfitAdapter;
import com.ixvivex.paymentt.data.CardDetails;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.datepicker.CustomDatePicker;
import com.ixvivex.paymentt.datepicker.DateFormatUtils;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitActivity extends BaseActivity {
    private RelativeLayout rl_back, rl_type;
    private TextView tv_title, tv_choosetime, tv_price;
    private RecyclerView recyclerView;
    private ProfitAdapter adapter;
    private LinearLayout ll_null;
    /**
     * list is the object handed to the adapter; lis holds the page parsed by the most recent
     * getmoreList call.
     */
    ArrayList<CardDetails> list = new ArrayList<>();
    ArrayList<CardDetails> lis = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    String price, userId;
    private CustomDatePicker mDatePicker;
    ACache mache;
    /**
     * hasmoredata becomes false once the server's "pages" equals current, and the load-more
     * handler then stops requesting pages.
     */
    boolean hasmoredata = true;
    int current = 1, size = 10;
    CommonDialog dialog;
    CustomDialog dialoging;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_profit;
    }

    @Override
    public void initData() {
        mache = ACache.get(this);
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        userId = AppSpInfoUtils.getBossId();
        initDatePicker();
        // Today's date in yyyy-MM-dd form is the initial time filter, so the first request covers
        // the current day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date(System.currentTimeMillis());
        String dateString = simpleDateFormat.format(currentTime);
        dialog = new CommonDialog(this);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        tv_choosetime = (TextView) findViewById(R.id.tv_choosetime);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        tv_price = (TextView) findViewById(R.id.tv_price);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        tv_choosetime.setText(dateString);

        rl_back.setOnClickListener(this);
        tv_choosetime.setOnClickListener(this);
        // The dialog is dismissed by either callback of getList, on both success and failure.
        dialoging.show();
        getList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ProfitActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置纵向
        recyclerView.setLayoutManager(linearLayoutManager);
        //两个参数：1.上下文 2.列数
        LinearLayoutManager linearLayout = new GridLayoutManager(ProfitActivity.this, 1);

        recyclerView.setLayoutManager(linearLayout);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After a one-second delay, the page counter is reset to 1 and the whole day is
                // fetched again through getList.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current = 1;

                        getList();
                    }
                }, 1000);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // current is incremented before the request, so it names the page being
                        // fetched. finishLoadMore is called as soon as the request starts, without
                        // waiting for the response.
                        if (hasmoredata) {
                            ++current;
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_choosetime) {
            // The picker opens at the present moment, not at the date shown in tv_choosetime.
            mDatePicker.show(System.currentTimeMillis());
        }
    }


    /**
     * Always requests page 1 with size 10000, so one call normally returns every record for the
     * day. On code 0 it clears and rebuilds list and attaches a fresh adapter; the empty view is
     * shown when no records come back.
     */
    private void getList() {
        OkHttpUtils.get().url(BaseAPI.ShopOffereOf)
                .addParams("current", "1")
                .addParams("size", "10000")
                .addParams("id", String.valueOf(userId))
                .addParams("time", tv_choosetime.getText().toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                mRefreshLayout.finishRefresh();
                Utils.Toast(ProfitActivity.this, "加载失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String s) {
                dialoging.dismiss();
                Log.e("9527", "商家让利: " + s);
                codeAndmsg cm = FastJsonUtils.CodeandMsg(s);
                if (cm.getCode() == 0) {
                    list.clear();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String data = jsonObject.optString("data");
                        JSONObject job = new JSONObject(data);
                        String orderList = job.optString("orderList");
                        // getList reads records from data.orderList, while getmoreList reads them
                        // from data.iPage.records.
                        list = jsonToCardList(orderList);
                        // For example, when pages is 1 and current is 1, hasmoredata becomes
                        // false; a larger pages value keeps it true.
                        if (job.getInt("pages") == current) {
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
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

                    // getmoreList appends into this same list object and calls
                    // notifyDataSetChanged on this adapter.
                    adapter = new ProfitAdapter(ProfitActivity.this, list);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setOnItemClickListener(new ProfitAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                        }

                        @Override
                        public void onItemLongClick(View view, int postion) {

                        }
                    });
                } else {
                    mRefreshLayout.finishRefresh();
                    Utils.Toast(ProfitActivity.this, cm.getMsg());
                }
            }
        });

    }

    /**
     * Requests page number current with page size size for the same id and date, then appends the
     * parsed records to list. A response with an error code only shows its msg, and a network
     * error only dismisses the dialog.
     */
    private void getmoreList() {
        OkHttpUtils.get().url(BaseAPI.ShopOffereOf)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .addParams("id", String.valueOf(userId))
                .addParams("time", tv_choosetime.getText().toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
            }

            @Override
            public void onResponse(String s) {
                dialoging.dismiss();
                Log.e("9527", "商家让利: " + s);
                codeAndmsg cm = FastJsonUtils.CodeandMsg(s);
                if (cm.getCode() == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String data = jsonObject.optString("data");
                        JSONObject job = new JSONObject(data);

                        String iPage = job.optString("iPage");
                        JSONObject iPages = new JSONObject(iPage);

                        if (job.getInt("pages") == current) {
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
                        lis = (jsonToCardList(iPages.optString("records")));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mRefreshLayout.finishRefresh();
                    // An empty or missing page adds nothing and does not notify the adapter.
                    if (null == lis || lis.size() == 0) {

                    } else {

                        for (CardDetails vo : lis) {
                            list.add(vo);
                        }
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    Utils.Toast(ProfitActivity.this, cm.getMsg());
                }
            }
        });
    }

    /*
     * 解析json数组为CardDetails列表
     */
    public ArrayList<CardDetails> jsonToCardList(String json) {
        // Each array element becomes one CardDetails, with ctime mapped to createTime. Missing
        // keys become "" through optString, so '[{"id":"7"}]' yields one card with id "7" and
        // empty name, time and price.
        ArrayList<CardDetails> cardList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            //遍历该数组即可获得数组里所有内容
            for (int i = 0; i < jsonArray.length(); i++) {
                CardDetails card = new CardDetails();
                JSONObject demoJson = jsonArray.getJSONObject(i);
                card.setId(demoJson.optString("id"));
                card.setName(demoJson.optString("name"));
                card.setCreateTime(demoJson.optString("ctime"));
                card.setPrice(demoJson.optString("price"));
                cardList.add(card);
            }
        } catch (JSONException e) {
            // Malformed input returns the cards parsed before the error; an input that is not a
            // JSON array returns an empty list.
            return cardList;
        }

        return cardList;
    }

    private void initDatePicker() {
        // These bounds limit the dates the picker can select.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("2999-12-30", false);

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The chosen date becomes the time parameter that getList reads from this text
                // view; current is not reset on this path.
                tv_choosetime.setText(DateFormatUtils.long2Str(timestamp, false));
                getList();
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }
}
