/*
 * Loads a shop's paged income records from BaseAPI.IncomeShopCount, shows them in a one-column
 * RecyclerView through PointAdapter and writes the server's "sum" total into tv_price. initData
 * shows a progress dialog and calls getList, which fetches the first page, replaces list, builds a
 * new adapter and sets hasmoredata from the page count. Pull-to-refresh resets current to 1 and
 * calls getList again. Load-more increments current and calls getmoreList, which appends the next
 * page to list and notifies the existing adapter. Both requests share current, hasmoredata, list
 * and adapter, so load-more does nothing until a getList response has created the adapter.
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

/**
 *已来客流量
 */

public class ComeInActivity extends BaseActivity {

    private LinearLayout ll_null;
    private TextView tv_title;
    private RelativeLayout rl_back;
    private TextView tv_price;
    private RelativeLayout rl_type;
    private RecyclerView recyclerView;
    private PointAdapter adapter;
    ArrayList<CardDetails>list=new ArrayList<>();//会员卡列表
    ArrayList<CardDetails>lis=new ArrayList<>();//新增会员卡
    private RefreshLayout mRefreshLayout;
    /**
     * Set from the server's page count after each response and checked before every load-more;
     * once false, further pulls only close the loading animation.
     */
    boolean hasmoredata=true;
    /**
     * One-based page index that getmoreList sends to the server. getList always asks for page 1,
     * and the refresh handler resets this to 1 to match.
     */
    int current=1;
    /**
     * Page size sent with both requests.
     */
    int size=10;
    String userId;
    ACache mache;
    String price;
    CustomDialog dialoging;
    CommonDialog dialog;

    @Override
    public void initData() {
        mache= ACache.get(this);
        dialoging=new CustomDialog(this,R.style.CustomDialog,"数据提交中...");
        userId=AppSpInfoUtils.getBossId();
        dialog=new CommonDialog(this);//自定义dialog
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_null=findViewById(R.id.ll_null);
        rl_back=findViewById(R.id.rl_back);
        tv_title=findViewById(R.id.tv_title);
        rl_type=findViewById(R.id.rl_type);
        tv_price=findViewById(R.id.tv_price);
        recyclerView = findViewById(R.id.recycleview);
        rl_back.setOnClickListener(this);
        dialoging.show();
        // The progress dialog shown just above is dismissed by getList's callback, on success and
        // on error.
        getList();
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置为垂直布局，这也是默认的
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        /**
         * 网格布局
         * 第一个参数：上下文 第二个参数：每行的个体数量
         */
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        //启用刷新加载
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //延迟1秒后请求
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting current keeps the page counter aligned with the page getList
                        // fetches, so the next load-more asks for page 2.
                        current=1;
                        getList();
                    }
                }, 1000);
            }
        });
//上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //延迟1秒后请求
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // adapter stays null until the first successful getList response, and
                        // getmoreList appends through it, so load-more is skipped until then.
                        // Example: with pages 3, two loads ask for pages 2 and 3, after which
                        // hasmoredata is false.
                        if (hasmoredata && adapter != null) {
                            current++;
                            //上啦加载
                            getmoreList();//请求后台数据
                            //关闭加载动画
                            mRefreshLayout.finishLoadMore();
                        } else {
                            //已经加载完了
                            mRefreshLayout.finishLoadMore();
                        }

                    }
                }, 1000);
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_comein;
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
     * 流量统计
     */
    private void getList() {
                // Fetches page 1 and rebuilds the whole list; used for the first load and for
                // pull-to-refresh.
                OkHttpUtils.get()
                .url(BaseAPI.IncomeShopCount)
                .addParams("current","1")
                .addParams("size",String.valueOf(size))
                .addParams("shopId",String.valueOf(userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        mRefreshLayout.finishRefresh();//关闭刷新动画
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","代金券明细: "+response);
                        codeAndmsg am= FastJsonUtils.CodeandMsg(response);
                        // A code of 0 marks success. Any other code shows the server's message and
                        // leaves the displayed list and adapter as they were.
                        if (am.getCode()==0){
                            list.clear();
                            JSONObject jsonObject= null;
                            try {
                                jsonObject = new JSONObject(response);
                                String data=jsonObject.optString("data");
                                JSONObject jsonObject1=new JSONObject(data);
                                String iPage=jsonObject1.optString("iPage");
                                price=jsonObject1.optString("sum");
                                JSONObject jsonObject2=new JSONObject(iPage);
                                String records= jsonObject2.optString("records");
                                // list is replaced by a fresh list built from data.iPage.records.
                                // If parsing throws before this line, list stays empty from the
                                // clear above and the empty view is shown.
                                list=jsonToCardList(records);
                                int page=jsonObject2.optInt("pages");
                                // Example: pages 0 or 1 with current 1 turns load-more off; pages
                                // 3 keeps it on.
                                if (page<=current){
                                    hasmoredata=false;
                                }else{
                                    hasmoredata=true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();//关闭刷新动画
                            if (list.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            }else{
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);

                            }
                            tv_price.setText(price);
                            // A new adapter is built on every successful fetch because list now
                            // refers to a newly created list.
                            adapter = new PointAdapter(R.layout.point_item, list);
                            recyclerView.setAdapter(adapter);

                        }else{
                            //其他所有情况，显示后台返回的信息
                            Utils.Toast(ComeInActivity.this, am.getMsg());
                            mRefreshLayout.finishRefresh();//关闭刷新动画
                        }

                    }
                });



    }

    /**
     * Requests page current and appends it to list. On a failed request or a non-zero code it
     * decrements current, so the next load-more asks for the same page again.
     */
    private void getmoreList() {
                OkHttpUtils.get()
                .url(BaseAPI.IncomeShopCount)
                .addParams("current",String.valueOf(current))
                .addParams("size",String.valueOf(size))
                .addParams("shopId",String.valueOf(userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        current--;
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","代金券明细: "+response);
                        codeAndmsg am= FastJsonUtils.CodeandMsg(response);
                        if (am.getCode()==0){
                            JSONObject jsonObject= null;
                            try {
                                jsonObject = new JSONObject(response);
                                String records=jsonObject.optString("data");
                                JSONObject jsonObject1=new JSONObject(records);
                                String iPage=jsonObject1.optString("iPage");
                                JSONObject jsonObject2=new JSONObject(iPage);
                                int page=jsonObject2.getInt("pages");
                                // Here the last page is detected by equality. With pages 3, the
                                // response for current 3 clears hasmoredata.
                                if (page==current){
                                    hasmoredata=false;
                                }else{
                                    hasmoredata=true;
                                }
                                String markets=jsonObject2.optString("records");
                                lis=jsonToCardList(markets);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();//关闭刷新动画
                            if (lis != null) {
                                //追加新加载的数据
                                if (lis.size()>0){
                                    for(CardDetails bean:lis){
                                        list.add(bean);
                                    }
                                    // Records go on the end of list and the adapter redraws. This
                                    // request does not update the sum shown in tv_price.
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }else{
                            //其他所有情况，显示后台返回的信息
                            Utils.Toast(ComeInActivity.this, am.getMsg());
                            current--;
                        }

                    }
                });



    }

    /**
     * Maps a JSON array string to CardDetails, reading each field with optString so a missing key
     * gives an empty string rather than an error. A JSONException, for example from a string that
     * is not an array or an element that is not an object, ends the loop and returns the items
     * parsed so far, possibly none.
     */
    public ArrayList<CardDetails> jsonToCardList(String json) {
        ArrayList<CardDetails> list = new ArrayList<CardDetails>();
        try {
            JSONArray array;
            array = new JSONArray(json);
            for (int i=0;i<array.length();i++) {
                CardDetails beans =new CardDetails();
                JSONObject object = array.getJSONObject(i);
                beans.setId(object.optString("id"));
                beans.setName(object.optString("name"));
                beans.setCreateTime(object.optString("createTime"));
                beans.setExpireType(object.optString("expireType"));
                beans.setExpireTime(object.optString("expireTime"));
                beans.setPhotoUrl(object.optString("photoUrl"));
                beans.setConsumeIntegral(object.optString("consumeIntegral"));
                beans.setGeneralIntegral(object.optString("generalIntegral"));
                list.add(beans);
            }

        } catch (JSONException e) {

        }
        return list;
    }
}
