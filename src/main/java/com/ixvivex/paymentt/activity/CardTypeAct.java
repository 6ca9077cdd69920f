/*
 * Lists membership-card styles fetched from BaseAPI.VipStyleList. initData wires the views,
 * registers a local broadcast receiver and calls getList. getList's response is parsed by
 * jsonToCardList into style groups, each holding items parsed by jsonToCardList02, and the result
 * is shown through a fresh CardTypeAdapter. An empty result, or a failed request with nothing
 * loaded, shows the ll_null placeholder instead of the list. The screen closes itself when the
 * local broadcast "chooseviptype" arrives, and the receiver is unregistered in onDestroy.
 */
package com.ixvivex.paymentt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.ixvivex.paymentt.adapter.CardTypeAdapter;
import com.ixvivex.paymentt.data.VipStyleInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardTypeAct extends BaseActivity {
    RelativeLayout backRl;
    CommonDialog dialog;
    LinearLayout ll_null;
    /**
     * userid is read from the intent, with 0 as the fallback.
     */
    int userid,pos;
    LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver mLocalReceiver;
    private RecyclerView recyclerView;
    private RefreshLayout mRefreshLayout;
    private CardTypeAdapter adapter;
    /**
     * list holds the style groups shown by the adapter and is replaced on each successful load.
     */
    ArrayList<VipStyleInfo> list=new ArrayList<VipStyleInfo>(),styleList=new ArrayList<>();
    boolean hasmoredata=true;
    /**
     * Paging state: refresh resets current to 1, and load-more advances it only while hasmoredata
     * is true.
     */
    int current=1,size=10;
    CustomDialog dialoging;

    ACache mache;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_cardtype;
    }

    @Override
    protected void initData() {
        mache=ACache.get(this);
        dialog=new CommonDialog(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        userid=getIntent().getIntExtra("userid",0);
        dialoging = new CustomDialog(this,R.style.CustomDialog,"数据加载中...");

        backRl=(RelativeLayout) findViewById(R.id.rl_back);
        ll_null=(LinearLayout)findViewById(R.id.ll_null);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);

        // The progress dialog is shown here and again inside getList; a single dismiss in either
        // response callback closes it.
        dialoging.show();
        getList();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // This second call replaces the linear manager, so the list is laid out as a one-column
        // grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Both gestures are disabled, so the listeners below only fire if these flags are turned
        // back on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Refresh returns to the first page and reloads after a one-second delay;
                // getList's callbacks call finishRefresh.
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
                        // Both branches end the load-more animation; only the page counter
                        // differs.
                        if (hasmoredata){
                            current++;
                            mRefreshLayout.finishLoadMore();
                        }else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("chooseviptype");
        // 收到选择会员卡样式的本地广播后关闭页面
        mLocalReceiver = new LocalReceiver();
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach the
        // receiver.
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, filter);
    }
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast whose action is "chooseviptype", compared case-insensitively, closes the
            // screen.
            if (intent != null && intent.getAction().equalsIgnoreCase("chooseviptype")) {

                finish();
            }
        }
    }
    private void getList() {
        dialoging.show();
        OkHttpUtils.get()
                .url(BaseAPI.VipStyleList)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","会员卡样式: "+response);
                        // Code 0 means success. Any other code toasts the server's msg and leaves
                        // the current list and views as they are.
                        codeAndmsg code_msg= FastJsonUtils.CodeandMsg(response);
                        if (code_msg.getCode()==0){
                            list.clear();
                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                // Parses the data field into style groups. A JSONException here
                                // leaves list as the just-cleared empty list, which then shows the
                                // placeholder.
                                list=jsonToCardList(jsonObject.optString("data"));
                            }catch (JSONException e){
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

                            // A new adapter is built on every successful load instead of updating
                            // the old one, and its item click handlers are empty.
                            adapter = new CardTypeAdapter(CardTypeAct.this, list);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new CardTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        }else {
                            Utils.Toast(CardTypeAct.this,code_msg.getMsg());
                        }
                    }
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        mRefreshLayout.finishRefresh();
                        // On a network error the previous list stays visible; the placeholder
                        // appears only if nothing has been loaded yet.
                        if (list.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            ll_null.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when initData never got as far as creating the receiver.
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     *  josn转list 会员卡样式样式标题名称
     */
    public ArrayList<VipStyleInfo> jsonToCardList(String response) {
        // Builds one VipStyleInfo per style group, holding styleName and its item list. For
        // example, [{"styleName":"A","items":[{"id":"1"}]}] gives one group named A with one item
        // whose id is "1" and whose url, title and content are empty. Missing keys read as empty
        // strings via optString.
        ArrayList<VipStyleInfo> list_card = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            // 遍历JSONArray
            for (int i = 0; i < jsonArray.length(); i++) {
                VipStyleInfo info=new VipStyleInfo();
                JSONObject object = jsonArray.getJSONObject(i);
                info.setStyleName(object.optString("styleName"));
                info.setList(jsonToCardList02(object.optString("items")));
                list_card.add(info);
            }

        } catch (JSONException e) {

        }
        // Malformed input returns the groups parsed before the error, possibly none, instead of
        // throwing.
        return list_card;
    }
    /**
     *  josn转list 会员卡样式图片和名称
     */
    public  ArrayList<VipStyleInfo> jsonToCardList02(String response) {
        // Parses one group's items array into entries with id, url, styleTitle and styleContent. A
        // group without an items key passes an empty string, which JSONArray rejects, so that
        // group gets an empty item list.
        ArrayList<VipStyleInfo> list_card = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            // 遍历JSONArray
            for (int i = 0; i < jsonArray.length(); i++) {
                VipStyleInfo info=new VipStyleInfo();
                JSONObject object = jsonArray.getJSONObject(i);
                info.setId(object.optString("id"));
                info.setUrl(object.optString("url"));
                info.setStyleTitle(object.optString("styleTitle"));
                info.setStyleContent(object.optString("styleContent"));
                list_card.add(info);
            }

        } catch (JSONException e) {

        }
        return list_card;
    }


}
