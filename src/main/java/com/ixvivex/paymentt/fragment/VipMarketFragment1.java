/*
 * Shows a paged market of VIP cards, fetched with a cached user id and city id plus the stored
 * latitude and longitude. onCreateView shows a loading dialog and calls getList for page 1.
 * Load-more raises current and calls getmoreList, which appends to the list held by the adapter
 * getList built. The "getvipcardsuccess" local broadcast resets current to 1 and reloads. Paging
 * state lives in current and hasmoredata, and hasmoredata is set by FastJsonUtils.hasmoredate from
 * each response. Tapping a row opens that card's detail screen for a result.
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

import com.bigkoo.convenientbanner.ConvenientBanner;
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
import com.ixvivex.paymentt.activity.VipCardDetailActivity;
import com.ixvivex.paymentt.adapter.MainFunctionAdapter;
import com.ixvivex.paymentt.data.HomeIndex;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class VipMarketFragment1 extends Fragment implements View.OnClickListener {
    View view;
    private ConvenientBanner banner;//顶部广告栏控件
    private RecyclerView recyclerView;
    private MainFunctionAdapter adapter;
    private RefreshLayout mRefreshLayout;
    private CustomDialog dialoging;
    /**
     * Rows on screen; getList points this at each parsed first page and builds the adapter on that
     * same object, which getmoreList then extends.
     */
    private List<HomeIndex> list = new ArrayList<>();
    List<HomeIndex> bannerlist = new ArrayList<>();
    /**
     * Rows of the latest extra page, copied into list.
     */
    List<HomeIndex> lis = new ArrayList<>();
    boolean hasmoredata = true;
    /**
     * Number of the last page requested, starting at 1; lowered again when a page request fails.
     */
    int current = 1;
    int size = 10;
    private LinearLayout ll_null;
    private ACache aCache;
    /**
     * Read from ACache when the view is created and sent with every request.
     */
    String cityid,userid;
    LocalBroadcastManager mLocalBroadcastManager;//本地广播管理器
    LocalReceiver mLocalReceiver;//自定义广播接受者

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_mygift, container, false);
        aCache = ACache.get(getActivity());
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());  // 获取本地广播管理器
        cityid = aCache.getAsString("vip_cityid");
        userid = aCache.getAsString("vip_User_id");
        dialoging = new CustomDialog(getActivity(), R.style.CustomDialog, "数据加载中...");
        banner = view.findViewById(R.id.banner);
        ll_null = view.findViewById(R.id.ll_null);
        recyclerView = view.findViewById(R.id.recycleview);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Closed by either callback of the request started next.
        dialoging.show();
        getList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Overrides the linear manager just set; a grid with one span also gives a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // With pull-down off, the list goes back to page 1 through the start-up load and the
        // broadcast receiver below.
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // While the rows do not fill the screen, the load-more gesture stays off, so a short first
        // page is not followed by a request for page 2.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时是否可以上拉加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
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
                        // current is raised before the request so getmoreList sends the next page;
                        // for example, with page 1 loaded it requests page 2.
                        if (hasmoredata) {
                            current++;
                            getmoreList();
                            // Closes the load-more indicator as soon as the request is sent,
                            // before its response arrives.
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("getvipcardsuccess");
        mLocalReceiver = new LocalReceiver();   // 初始化自定义广播
        // Paired with the unregistration in onDestroyView, so each created view holds one
        // registration.
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);//注册本地广播

        return view;

    }


    /**
     * 获取会员卡超市列表（第一页）
     */
    private void getList() {
        // Always asks for page 1 with page size 10 and an empty name; the location is read from
        // AppSpInfoUtils when the call is made.
        OkHttpUtils.get().url(BaseAPI.VipCardRand)
                .addParams("current", 1 + "").addParams("size", String.valueOf(size))
                .addParams("userId", String.valueOf(userid))
                .addParams("cityId", cityid)
                .addParams("name", "")
                .addParams("latitude", AppSpInfoUtils.getLatitude())
                .addParams("longitude", AppSpInfoUtils.getLongitude()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure only the dialog closes; the list and paging state stay as they were
                // and no message is shown.
                dialoging.dismiss();
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "会员卡超市: " + response);
                codeAndmsg code = FastJsonUtils.CodeandMsg(response);
                if (code.getCode() == 0) {
                    // Empties the object the previous adapter holds before list is pointed at the
                    // newly parsed records.
                    list.clear();
                    //--- 判断是否有更多数据
                    hasmoredata = FastJsonUtils.hasmoredate(response, current);
                    // Rows are taken from the records array of the response.
                    list = FastJsonUtils.beanlist02(response, "records", HomeIndex.class);

                    mRefreshLayout.finishRefresh();
                    if (list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_null.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        ll_null.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built on each first-page load; the click handler reads rows
                    // from this same list by position.
                    adapter = new MainFunctionAdapter(getActivity(), list);

                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setOnItemClickListener(new MainFunctionAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), VipCardDetailActivity.class);
                            intent.putExtra("vipId",String.valueOf(list.get(position).getId()));
                            intent.putExtra("type","1");
                            // Started for a result with request code 5, which comes back to this
                            // fragment's onActivityResult.
                            startActivityForResult(intent,5);
                            getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                } else {
                    Utils.Toast(getActivity(), code.getMsg());
                }


            }

        });

    }

    /**
     * 加载下一页会员卡超市列表
     */
    private void getmoreList() {
        OkHttpUtils.get().url(BaseAPI.VipCardRand)
                .addParams("current", current + "").addParams("size", String.valueOf(size))
                .addParams("userId", String.valueOf(userid))
                .addParams("cityId", cityid)
                .addParams("name", "")
                .addParams("latitude", AppSpInfoUtils.getLatitude())
                .addParams("longitude", AppSpInfoUtils.getLongitude()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                // Steps the page number back so the next load-more retries the same page; for
                // example, 3 returns to 2.
                current--;
                Log.e("9527", "会员卡超市: " + e);
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "会员卡超市: " + response);
                codeAndmsg code = FastJsonUtils.CodeandMsg(response);
                if (code.getCode() == 0) {
                    //--- 判断是否有更多数据
                    hasmoredata = FastJsonUtils.hasmoredate(response, current);
                    lis = FastJsonUtils.beanlist02(response, "records", HomeIndex.class);

                    mRefreshLayout.finishRefresh();
                    // A null or empty page changes nothing; otherwise each row is appended and the
                    // adapter redraws the whole list.
                    if (lis != null && lis.size() > 0) {
                        for (HomeIndex homeIndex : lis) {
                            list.add(homeIndex);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Utils.Toast(getActivity(), code.getMsg());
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
        // Stops broadcasts from reaching this fragment after its views are destroyed.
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
                // Matched without case; this broadcast reloads the market from page 1 at once,
                // with no delay.
                if (action.equalsIgnoreCase("getvipcardsuccess")) {// 判断是否来自更新界面广播
                    current = 1;
                    getList();//重新加载列表
                }
            }
        }
    }
}
