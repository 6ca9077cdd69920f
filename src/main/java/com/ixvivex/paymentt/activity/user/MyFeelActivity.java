/*
 * Lists the offer orders the current user has joined. initData reads the user id, binds the views
 * and calls getList, which fetches the records in one request. Each successful response replaces
 * the list and its adapter and switches between the list and the empty placeholder. Tapping a row
 * opens HelpMyFeelActDetailActivity for status "5" and MyFeelActDetailActivity otherwise, passing
 * the name, image, user id and order id. The three parsing helpers turn JSON array text into
 * CardDetails or feelInfo lists with org.json.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.ixvivex.paymentt.adapter.FeelActAdapter;
import com.ixvivex.paymentt.data.CardDetails;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.data.feelInfo;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFeelActivity extends BaseActivity {
    ACache mache;
    RelativeLayout backRl;
    String userid;
    CommonDialog dialog;
    CustomDialog dialoging;
    /**
     * Reassigned to the parsed "records" on each successful response. The row click listener reads
     * this field, so a position always resolves against the latest response.
     */
    List<feelInfo> list = new ArrayList<>();
    private FeelActAdapter adapter;
    private RecyclerView recyclerView;
    int current=1,size=10;
    //刷新
    private RefreshLayout mRefreshLayout;
    LinearLayout ll_null;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_myfeel;
    }

    @Override
    public void initData() {
        mache = ACache.get(this);
        dialog = new CommonDialog(this);
        // The user id is sent as the userId query parameter and forwarded to whichever detail
        // screen a row opens.
        userid = getIntent().getStringExtra("userid");
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = findViewById(R.id.rl_back);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        ll_null = findViewById(R.id.ll_null);
        recyclerView = findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);
        // The loading dialog is shown before the request starts, and both callbacks dismiss it.
        dialoging.show();
        // getList only starts the request; the adapter is attached later, in the response
        // callback, not in this method.
        getList();
        //分别定义水平排列，在这里也可以进行垂直排列设置
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);  //LinearLayoutManager.HORIZONTAL 水平 LinearLayoutManager.VERTICAL  垂直
        //为列表指定布局管理器
        recyclerView.setLayoutManager(manager);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // Pull-to-refresh and load-more are both switched off, so user gestures do not trigger the
        // listeners registered next.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh handler waits one second through postDelayed on the layout's view,
                // then resets current to 1 and calls getList again.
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getList() {
        OkHttpUtils
                .get()
                .url(BaseAPI.LifeOrderGetOrder)
                .addParams("current", "1")
                .addParams("size", "100")
                .addParams("userId", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Utils.Toast(MyFeelActivity.this, "数据加载失败，请检查网络");
                        // On failure, the placeholder replaces the list only if nothing has loaded
                        // yet; a list from an earlier success stays visible.
                        if (list.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            ll_null.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "参与活动: " + response);
                        codeAndmsg cm = FastJsonUtils.CodeandMsg(response);
                        if (cm.getCode() == 0) {
                            // The old list is emptied before the field is pointed at the newly
                            // parsed one.
                            list.clear();
                            list = FastJsonUtils.beanlist02(response,"records", feelInfo.class);
                            // Example: zero records hide the RecyclerView and show ll_null; three
                            // records do the reverse.
                            if (list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is built over the new list with a fixed label string
                            // and replaces the previous one.
                            adapter = new FeelActAdapter(MyFeelActivity.this, list,"我的参与");
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new FeelActAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent();
                                    // Status "5" opens HelpMyFeelActDetailActivity, and any other
                                    // status opens MyFeelActDetailActivity. Both receive the same
                                    // four extras under the same keys.
                                    if(list.get(position).getStatus().equals("5")){
                                        intent.setClass(MyFeelActivity.this, HelpMyFeelActDetailActivity.class);
                                        intent.putExtra("name", list.get(position).getName());
                                        intent.putExtra("img", list.get(position).getUrl());
                                        intent.putExtra("userid", userid);
                                        // Appending "" keeps the extra a String, which the detail
                                        // screen reads back with getStringExtra("Id").
                                        intent.putExtra("Id", list.get(position).getId()+"");
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                    }else{
                                        intent.setClass(MyFeelActivity.this, MyFeelActDetailActivity.class);
                                        intent.putExtra("name", list.get(position).getName());
                                        intent.putExtra("img", list.get(position).getUrl());
                                        intent.putExtra("userid", userid);
                                        intent.putExtra("Id", list.get(position).getId()+"");
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                    }
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });

                        } else {
                            Utils.Toast(MyFeelActivity.this, cm.getMsg());
                        }
                    }
                });

    }


    /**
     * Builds one CardDetails per element of a JSON array. optString does not throw on absent keys,
     * so a card with missing fields is still added.
     */
    public ArrayList<CardDetails> jsonToCardList(String jsonData) {
        ArrayList<CardDetails> readList = new ArrayList<CardDetails>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                CardDetails detailsinfo = new CardDetails();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                detailsinfo.setId(jsonObj.optString("id"));
                detailsinfo.setName(jsonObj.optString("name"));
                detailsinfo.setCreateTime(jsonObj.optString("createTime"));
                detailsinfo.setExpireType(jsonObj.optString("expireType"));
                detailsinfo.setExpireTime(jsonObj.optString("expireTime"));
                detailsinfo.setPhotoUrl(jsonObj.optString("photoUrl"));
                detailsinfo.setCardNum(jsonObj.optString("cardNum"));
                detailsinfo.setCardId(jsonObj.optString("cardId"));
                // The "isHave" key is stored through setIsAgo.
                detailsinfo.setIsAgo(jsonObj.optString("isHave"));
                readList.add(detailsinfo);
            }
        } catch (JSONException e) {
        }
        return readList;
    }

    /**
     * 解析热点的集合
     */
    public ArrayList<feelInfo> jsonToHotList(String jsonData) {
        ArrayList<feelInfo> readList = new ArrayList<feelInfo>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                feelInfo detailsinfo = new feelInfo();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                detailsinfo.setId(jsonObj.optString("id"));
                detailsinfo.setName(jsonObj.optString("name"));
                detailsinfo.setStrPrice(jsonObj.optString("strPrice"));
                detailsinfo.setStrShowPrice(jsonObj.optString("strShowPrice"));
                // Unlike the fields above, photoList is read with getString. An item without it
                // throws, which ends the loop and returns only the items added before it.
                String listimgs = jsonObj.getString("photoList");
                // The photoList text is parsed again as a nested array, giving feelInfo objects
                // that carry only an image url.
                detailsinfo.setList(jsonToRecommandList(listimgs));
                readList.add(detailsinfo);
            }
        } catch (JSONException e) {
        }
        return readList;
    }
    /**
     * 解析Itempics的集合
     */
    public ArrayList<feelInfo> jsonToRecommandList(String jsonData) {
        ArrayList<feelInfo> readList = new ArrayList<feelInfo>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                feelInfo detailsinfo = new feelInfo();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // getString needs "url" in every element. The first element without it stops the
                // loop, and the urls gathered so far are returned.
                detailsinfo.setUrl(jsonObj.getString("url"));
                readList.add(detailsinfo);
            }
        } catch (JSONException e) {
        }
        return readList;
    }

}
