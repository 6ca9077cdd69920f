/*
 * Shows receivable totals and a per-shop list for one selected date, in one of three modes chosen
 * by the "title" intent extra. initData wires the views, picks the endpoint from the title and
 * starts the first load. doComeInNet is the only fetch path and runs on start, on pull-to-refresh
 * and after each date pick; it takes the date from the text of tv_choosetime. Each successful
 * response passes to doInitData, which switches between the list panel and the empty panel.
 */
package com.ixvivex.paymentt.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.ComeInAdapter;
import com.ixvivex.paymentt.data.ComeIn;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.datepicker.CustomDatePicker;
import com.ixvivex.paymentt.datepicker.DateFormatUtils;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**应收汇总或应收流水
 */
public class ComeDetailAct extends BaseActivity {
    private RelativeLayout backRl;
    private TextView title;
    private TextView tv_time;
    private TextView tv_price;
    private TextView tv_choosetime;
    private TextView tv_yPriceCount;
    private LinearLayout ll_null;
    private LinearLayout ll_has;
    private RecyclerView recyclerView;
    private ComeInAdapter adapter;
    /**
     * Latest rows parsed from a successful response; replaced on each successful fetch.
     */
    List<ComeIn> list;
    private CustomDatePicker mDatePicker;
    private RefreshLayout mRefreshLayout;
    /**
     * Boss id, sent as the "id" query parameter on every fetch.
     */
    String userid;
    ACache aCache;
    CustomDialog dialoging;
    String titlestr;
    /**
     * Endpoint chosen once in initData from titlestr; it stays null if the title matches none of
     * the three known strings.
     */
    String url;
    /**
     * Date and total from the last response, passed to doInitData for the header.
     */
    String time;
    String price;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_come_detail;
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
        userid=AppSpInfoUtils.getBossId();
        // The title drives both the header text and the endpoint choice below, and the equals
        // calls there need it non-null, so the intent must carry a "title" extra.
        titlestr =getIntent().getStringExtra("title");
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        // The picker callback touches tv_choosetime only when a date is picked, so the picker can
        // be built before the views are looked up.
        initDatePicker();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        backRl = findViewById(R.id.rl_back);
        tv_choosetime = findViewById(R.id.tv_choosetime);
        tv_yPriceCount= findViewById(R.id.tv_yPriceCount);
        ll_has = findViewById(R.id.ll_has);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        ll_null = findViewById(R.id.ll_null);
        recyclerView =  findViewById(R.id.recycleview);
        tv_time=findViewById(R.id.tv_time);
        title=findViewById(R.id.title);
        tv_price=findViewById(R.id.tv_price);
        // The default query date is today in yyyy-MM-dd form, and this text is what doComeInNet
        // sends as "time".
        tv_choosetime.setText(formatter.format(date));
        backRl.setOnClickListener(this);
        tv_choosetime.setOnClickListener(this);
        title.setText(titlestr);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // This replaces the linear manager set just above; a one-span grid lays the rows out as a
        // single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        dialoging.show();
        // Exact title match selects the endpoint: "每日汇总" uses ReportDaily, "每月汇总" uses ReportMonth
        // and "每日流水" uses PriceDay.
        if (titlestr.equals("每日汇总")) {
            url = BaseAPI.ReportDaily;
        } else if (titlestr.equals("每月汇总")) {
            url = BaseAPI.ReportMonth;
        }else if (titlestr.equals("每日流水")) {
            url = BaseAPI.PriceDay;
        }
        doComeInNet();

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // Waits one second, ends the pull animation and then refetches; the loading dialog
                // that doComeInNet shows covers the request itself.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {

                    @Override

                    public void run() {
                        mRefreshLayout.finishRefresh();
                        doComeInNet();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Sends the boss id and the date currently shown; the result is handled asynchronously in the
     * callbacks below.
     */
    private void doComeInNet() {
        dialoging.show();
        OkHttpUtils.get()
                .url(url)
                .addParams("id", userid)
                .addParams("time", tv_choosetime.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // On a network failure the list panel is hidden and the empty panel shown,
                        // so rows from an earlier date are not left on screen.
                        ll_null.setVisibility(View.VISIBLE);
                        ll_has.setVisibility(View.GONE);
                        Utils.Toast(ComeDetailAct.this, "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "流水结果: " + response);
                        codeAndmsg codemsg = FastJsonUtils.CodeandMsg(response);
                        // Only code 0 updates the screen; any other code shows the server message
                        // and leaves both panels as they were.
                        if (codemsg.getCode() == 0) {
                            // The "data" field is read as text and parsed again into an object
                            // holding cTime, count and, in daily-flow mode, yPriceCount; if
                            // parsing fails, the method returns before the list is touched.
                            String data = FastJsonUtils.jobBean(response).optString("data");
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utils.Toast(ComeDetailAct.this, "数据解析失败");
                                return;
                            }
                            time=jsonObject.optString("cTime");
                            price=jsonObject.optString("count");
                            // Only the "每日流水" mode shows the received-total line; in the other
                            // modes that view keeps the visibility set by the layout.
                            if (titlestr.equals("每日流水")) {
                                tv_yPriceCount.setVisibility(View.VISIBLE);
                                tv_yPriceCount.setText("实收合计：￥" + jsonObject.optString("yPriceCount"));
                            }
                            // Rows come from the "shopsTurnover" key of the whole response, parsed
                            // separately from the data object above.
                            list=FastJsonUtils.beanlist02(response,"shopsTurnover", ComeIn.class);
                            doInitData(list,time,price,titlestr);
                        } else {
                            Utils.Toast(ComeDetailAct.this, codemsg.getMsg());
                        }
                    }
                });
    }

    /**
     * A non-empty list fills the header and builds a new adapter on each call, replacing the
     * previous one. An empty list switches to the empty panel and leaves the old header text in
     * place.
     */
    private void doInitData(List<ComeIn> list,String time,String price,String title) {
        if (list.size()>0){
            ll_null.setVisibility(View.GONE);
            ll_has.setVisibility(View.VISIBLE);
            tv_time.setText(time);
            tv_price.setText("应收合计：￥"+price);
            adapter = new ComeInAdapter(this,list,title);
            recyclerView.setAdapter(adapter); //关联适配器
            adapter.notifyDataSetChanged(); //刷新适配器
            // Both handlers are empty, so tapping or long-pressing a row does nothing.
            adapter.setOnItemClickListener(new ComeInAdapter.OnItemClickListener(){
                @Override
                public void onItemClick(View view, int position){
                }
                @Override
                public void onItemLongClick(View view, int position){
                }
            });
        }else{
            ll_null.setVisibility(View.VISIBLE);
            ll_has.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.tv_choosetime://选择时间
                // The picker opens on the current moment, not on the date already shown.
                mDatePicker.show(System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    private void initDatePicker() {
        // The selectable range is bounded by these two fixed literal dates.
        long beginTimestamp = DateFormatUtils.str2Long("1999-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("2999-12-30", false);
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                tv_choosetime.setText(DateFormatUtils.long2Str(timestamp, false));
                doComeInNet();
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }
}
