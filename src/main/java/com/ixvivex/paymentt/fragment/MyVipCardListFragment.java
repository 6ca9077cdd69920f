/*
 * Shows a merchant's VIP cards for one status as a paged list, with pull-to-refresh, load-more and
 * an empty-state view. onCreateView reads the status, shows a loading dialog and calls getList for
 * page 1. The refresh gesture and the "updatevipcard" local broadcast reset current to 1 and call
 * getList again, while load-more raises current and calls getmoreList. getList swaps in a fresh
 * list and a new adapter built on it, and getmoreList appends to that same list, so getmoreList
 * relies on getList having built the adapter first. Both callbacks update hasmoredata, which gates
 * further load-more.
 */
package com.ixvivex.paymentt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.bus.BusVipCardDetailActivity;
import com.ixvivex.paymentt.adapter.MyVipCardAdapter;
import com.ixvivex.paymentt.bean.VipCardBean;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVipCardListFragment extends Fragment implements View.OnClickListener {
    View view;
    private RecyclerView recyclerView;
    private MyVipCardAdapter adapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Rows shown on screen; getList points this at the parsed page and hands that same object to
     * the adapter, so appending here and calling notifyDataSetChanged updates the view, and item
     * clicks index into it by position.
     */
    List<VipCardBean.DataBean.RecordsBean> list = new ArrayList<>();
    /**
     * Rows of the most recent extra page, only read to be copied into list.
     */
    List<VipCardBean.DataBean.RecordsBean> lis = new ArrayList<>();
    /**
     * False once the last page has been received; load-more then just closes its indicator without
     * sending a request.
     */
    boolean hasmoredata = true;
    /**
     * Number of the last page asked for, starting at 1; compared with the server's page count to
     * set hasmoredata.
     */
    int current = 1;
    int size = 10;
    /**
     * status filters every request and is passed to the detail screen; userid is sent as shopId.
     */
    String status, userid;
    LinearLayout ll_null;
    CommonDialog dialog;
    CustomDialog dialoging;
    ACache aCache;

    private static final int REQUESTCODE = 1;//请求码

    LocalBroadcastManager mLocalBroadcastManager;//本地广播管理器
    LocalReceiver mLocalReceiver;//自定义广播接受者

    public MyVipCardListFragment() {
    }

    /**
     * status is sent as the filter in every request and passed on to the detail screen. It is kept
     * in the arguments, which a fragment recreated by the system gets back.
     */
    public MyVipCardListFragment(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the arguments set by the one-argument constructor; this value is reused by both
        // getList and getmoreList.
        status = getArguments().getString("status");
        view = inflater.inflate(R.layout.frag_mygift, container, false);
        userid = AppSpInfoUtils.getBossId();
        aCache = ACache.get(getActivity());
        dialog = new CommonDialog(getActivity());
        dialoging = new CustomDialog(getActivity(), R.style.CustomDialog, "数据加载中...");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());  // 获取本地广播管理器
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        ll_null = view.findViewById(R.id.ll_null);
        recyclerView = view.findViewById(R.id.recycleview);
        // Closed by either callback of the request started on the next line.
        dialoging.show();
        getList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Replaces the linear manager set just above; a grid with one span also lays rows out in a
        // single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // After a one-second delay the list restarts from page 1; getList always requests
                // page 1, so current is reset here for its page-count check.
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
            public void onLoadMore(RefreshLayout refreshlayout1) {
                refreshlayout1.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // current is raised before the request so getmoreList sends the next page
                        // number; for example, after page 1 of 3 it asks for page 2.
                        if (hasmoredata) {
                            current++;
                            getmoreList();
                            // The load-more indicator is closed as soon as the request is sent,
                            // not when its response arrives.
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updatevipcard");
        mLocalReceiver = new LocalReceiver();   // 初始化自定义广播
        // Registered each time the view is created and removed in onDestroyView, so a recreated
        // view holds one registration.
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);//注册本地广播
        return view;
    }

    /**
     * 获取商家会员卡列表（第一页）
     */
    private void getList() {
        // Sends page 1 whatever current holds, with type 0 and size 10; the same type 0 goes to
        // the detail screen on a tap.
        OkHttpUtils.get().url(BaseAPI.VipCardMerchantList).addParams("shopId", userid)
                .addParams("type", "0")
                .addParams("status", status)
                .addParams("current", 1 + "").addParams("size", String.valueOf(size)).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Stops both the loading dialog and the pull-down indicator, then shows a toast;
                // the rows already on screen stay as they were.
                dialoging.dismiss();
                mRefreshLayout.finishRefresh();
                Utils.Toast(getActivity(), "网络请求失败");
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "商家端会员卡管理: " + response);
                codeAndmsg code = FastJsonUtils.CodeandMsg(response);
                // Code 0 is the success case; any other code only shows the server's message.
                if (code.getCode() == 0) {
                    // Empties the previous list object, which the old adapter still holds; if
                    // parsing below throws, list stays this empty object and the empty view is
                    // shown.
                    list.clear();
                    try {
                        JSONObject jstr = new JSONObject(response);
                        String data = jstr.optString("data");
                        JSONObject object = new JSONObject(data);
                        // pages is the server's total page count: with pages 3 and current 1 more
                        // pages remain, while pages 1 turns load-more off at once.
                        int totalCount = object.getInt("pages");
                        if (totalCount == current) {
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
                        VipCardBean list02 = new Gson().fromJson(response, VipCardBean.class);
                        // list now refers to the parsed records, so the adapter built below and
                        // the click handler both use this new object.
                        list = list02.getData().getRecords();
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
                    // A new adapter is made on every successful first-page load, replacing the one
                    // getmoreList notifies.
                    adapter = new MyVipCardAdapter(R.layout.myvipcard_item, list);

                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), BusVipCardDetailActivity.class);
                            // The tapped row's id is read from the field list, which is the
                            // adapter's own data, so positions match.
                            intent.putExtra("vipId", String.valueOf(list.get(position).getId()));
                            intent.putExtra("status", status);
                            intent.putExtra("type", "0");
                            startActivity(intent);
                            getActivity(). overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });
                } else {
                    Utils.Toast(getActivity(),code.getMsg());
                }


            }

        });

    }

    /**
     * 加载下一页商家会员卡
     */
    private void getmoreList() {
        OkHttpUtils.get().url(BaseAPI.VipCardMerchantList).addParams("shopId", userid)
                .addParams("type", "0")
                .addParams("status", status)
                .addParams("current", current + "").addParams("size", String.valueOf(size)).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                // Rolls the page number back so the next load-more asks for the same page again: 2
                // becomes 3 on the gesture and returns to 2 here.
                current--;
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "商家端会员卡管理: " + response);
                codeAndmsg code = FastJsonUtils.CodeandMsg(response);
                if (code.getCode() == 0) {
                    try {
                        JSONObject jstr = new JSONObject(response);
                        String data = jstr.optString("data");
                        JSONObject object = new JSONObject(data);
                        int totalCount = object.getInt("pages");
                        // Reaching the last page stops further load-more; for example, pages 3
                        // with current 3 sets hasmoredata to false.
                        if (totalCount == current) {
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
                        VipCardBean list02 = new Gson().fromJson(response, VipCardBean.class);
                        lis = list02.getData().getRecords();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mRefreshLayout.finishRefresh();
                    // A null or empty page adds nothing and leaves the view untouched; otherwise
                    // rows are appended to the adapter's list and the whole list is redrawn.
                    if (lis != null && lis.size() > 0) {
                        for (VipCardBean.DataBean.RecordsBean homeIndex : lis) {
                            list.add(homeIndex);
                        }
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    Utils.Toast(getActivity(),code.getMsg());
                }


            }

        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so broadcasts stop reaching a fragment
        // whose views are gone.
        mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
    }

    /**
     * 本地观察者
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                String action = intent.getAction();// 获得广播名称
                // Compared without case; a match reloads page 1 just as pull-to-refresh does, but
                // without the delay.
                if (action.equalsIgnoreCase("updatevipcard")) {// 判断是否来自更新界面广播
                    current = 1;
                    getList();//重新加载列表
                }
            }
        }
    }

}
