/*
 * Shows the spending or assist record for one order: a header with the current period's total and
 * dates, and a list of entries below. initData reads the order id, user id and title from the
 * intent, binds the views, shows a loading dialog and calls getList. The getList callback parses
 * data.nowOrder into the header and the list array into a new FeelBillAdapter. The title "助力详情"
 * hides the period dates and relabels the total as friend assistance; any other title shows the
 * dates.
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
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.FeelBillAdapter;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.data.feelInfo;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeelBillActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private RelativeLayout rl_back;
    private TextView tv_title;
    String orderId;
    CustomDialog dialoging;
    String title;
    String type;
    private FeelBillAdapter adapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Entries from the last successful response; each parse replaces the whole list instead of
     * appending to it.
     */
    List<feelInfo>  lis=new ArrayList<feelInfo>();
    /**
     * Header record parsed from data.nowOrder; it starts as an empty feelInfo and keeps its old
     * value if parsing throws.
     */
    feelInfo firstlis=new feelInfo();
    private LinearLayout ll_null;
    private TextView tv_time;
    private TextView tv_price;
    private TextView tv_1;
    boolean hasmoredata=true;
    /**
     * Page counter: reset to 1 by the refresh listener and increased by load-more while
     * hasmoredata is true.
     */
    int current=1;
    String userid;
    ACache mache;
    CommonDialog dialog;
    int size=10;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_feelbill;
    }

    @Override
    public void initData() {
        mache=ACache.get(this);
        dialoging=new CustomDialog(this,R.style.CustomDialog,"数据提交中...");
        orderId = getIntent().getStringExtra("id");
        userid = getIntent().getStringExtra("userid");
        title = getIntent().getStringExtra("title");
        dialog=new CommonDialog(this);
        mRefreshLayout=findViewById(R.id.refreshLayout);
        ll_null=findViewById(R.id.ll_null);
        tv_title=findViewById(R.id.tv_title);
        rl_back=findViewById(R.id.rl_back);
        tv_1=findViewById(R.id.tv_1);
        tv_price=findViewById(R.id.tv_price);
        tv_time=findViewById(R.id.tv_time);
        recyclerView = findViewById(R.id.recycleview);
        rl_back.setOnClickListener(this);
        tv_title.setText(title);
        // The "title" extra must be present, because equals is called on it.
        if  (title.equals("助力详情")){
            tv_time.setVisibility(View.GONE);
            tv_1.setText("本期已为好友助力总额");
        }else {
            tv_time.setVisibility(View.VISIBLE);
            tv_1.setText("本期已消费总额");
        }
        // The dialog is shown here and not in getList, so it appears only for the first load; both
        // callbacks dismiss it.
        dialoging.show();
        getList();
        //设置布局管理器，也可以通过在XML设置
        LinearLayoutManager manager =new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The one-span grid manager replaces the linear manager set just above, so items still
        // show one per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // With refresh and load-more both disabled, the listeners below are registered but the
        // layout does not trigger them.
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // After a one-second delay, goes back to page 1 and reloads.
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
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more only moves the page counter and closes the footer; no request
                        // is made here.
                        if (hasmoredata==true){
                            current++;
                            mRefreshLayout.finishLoadMore();
                        }else {
                            mRefreshLayout.finishLoadMore();

                        }
                    }
                }, 1000);
            }
        });
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
    /**
     * Requests the order detail for orderId and userid and redraws the header and the list from
     * the result.
     */
    private void getList(){
        lis.clear();
        OkHttpUtils.get().url(BaseAPI.LifeOrderOrderDetail)
                .addParams("orderId",orderId)
                .addParams("userId",userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527","消费记录: "+response);

                codeAndmsg codeandMsg = FastJsonUtils.CodeandMsg(response);
                if (codeandMsg.getCode()== 0){
                    lis.clear();
                    try {
                        JSONObject obt=new JSONObject(response);
                        // The header sits at data.nowOrder, so two JSON objects are parsed in turn
                        // to reach it.
                        String data = obt.optString("data");
                        JSONObject jobt=new JSONObject(data);
                        String nowOrder = jobt.optString("nowOrder");
                        firstlis= FastJsonUtils.parseObject(nowOrder,feelInfo.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                   // Parses the top-level "list" array; a null result shows the empty view instead
                   // of the list.
                   lis = FastJsonUtils.beanlist02(response,"list",feelInfo.class);
                        mRefreshLayout.finishRefresh();


                    if (firstlis!=null ){
                        tv_price.setText("￥"+firstlis.getPrice());
                        // Example: nowDate 2 and dateCount 6 show "第2/6期: " followed by the begin
                        // and end times.
                        tv_time.setText("第"+firstlis.getNowDate()+"/"+firstlis.getDateCount()+"期: "+firstlis.getBeginTime()+" - "+firstlis.getEndTime());
                    }
                    // Only null triggers the empty view; an empty list still shows the
                    // RecyclerView, with no rows.
                    if (lis==null){
                        ll_null.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else {
                        ll_null.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new adapter is created on every load and is given the title along with
                        // the rows.
                        adapter = new FeelBillAdapter(FeelBillActivity.this, lis,title);

                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // The click and long-click handlers are set but have empty bodies.
                        adapter.setOnItemClickListener(new FeelBillAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        });
                    }
                    
                }else {
                    Utils.Toast(FeelBillActivity.this,codeandMsg.getMsg());

                }
            }
        });

    }
}
