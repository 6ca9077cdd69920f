/*
 * Fetches a paged list of membership cards from the server and shows them in a RecyclerView, with
 * a load-more footer for later pages. The first page is requested when the view is created, behind
 * a loading dialog. It is requested again whenever a local "getvipcardsuccess" broadcast arrives.
 * Later pages come from the load-more listener, which advances the shared page counter current
 * before calling getmoreList; that method's error path steps it back. The fields list, current and
 * hasmoredata are shared by both request methods and the listeners. Tapping a card opens
 * VipCardDetailActivity with that card's id.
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

public class VipMarketFragment2 extends Fragment implements View.OnClickListener{
    View view;
    private RecyclerView recyclerView;
    /**
     * Backs the adapter: getList clears it, then points the field at a newly parsed list and
     * builds a new adapter on that list, while getmoreList appends to it in place so the existing
     * adapter sees the added items.
     */
    private List<HomeIndex> list = new ArrayList<>();

    List<HomeIndex> bannerlist = new ArrayList<>();

    private ConvenientBanner banner;
    private MainFunctionAdapter adapter;
    private RefreshLayout mRefreshLayout;
    private LinearLayout ll_null;

    /**
     * Set after each successful response from FastJsonUtils.hasmoredate for the response and the
     * current page; while false, load-more only closes the footer without sending a request.
     */
    boolean hasmoredata=true;
    /**
     * 1-based page number sent by getmoreList; size is the page size, 10 records.
     */
    int current=1;
    int size=10;

    private ACache aCache;
    private CustomDialog dialoging;
    LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver mLocalReceiver;
    String cityid,userid;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_mygift, container,false);

        aCache = ACache.get(getActivity());
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Read once per view creation, so a user id cached later is only picked up when the view
        // is created again; if userid is null, String.valueOf sends the text "null" as the userId
        // parameter.
        cityid=aCache.getAsString("vip_cityid");
        userid=aCache.getAsString("vip_User_id");
        dialoging = new CustomDialog(getActivity(), R.style.CustomDialog, "数据加载中...");

        banner = (ConvenientBanner) view.findViewById(R.id.banner);
        ll_null = (LinearLayout) view.findViewById(R.id.ll_null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        // The dialog is dismissed in both the error and success callbacks of getList.
        dialoging.show();
        getList();

        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The last setLayoutManager call wins, so the one-column grid is the layout in use, which
        // stacks items vertically like a list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        // Pull-down refresh is switched off here, so the refresh listener below only runs if
        // refresh is enabled again; load-more does not trigger while the list is shorter than the
        // screen.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        //下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新监听回调
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the page counter before reloading so that the next load-more asks
                        // for page 2.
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
                        //加载完成
                        if(hasmoredata){
                            current++;
                            getmoreList();

                            // The footer is closed right after the request is sent, not when its
                            // response arrives.
                            mRefreshLayout.finishLoadMore();
                        }else{
                            mRefreshLayout.finishLoadMore();
                        }

                    }
                }, 1000);
            }
        });

        IntentFilter intentFilter01 = new IntentFilter();
        intentFilter01.addAction("getvipcardsuccess");
        mLocalReceiver = new LocalReceiver();
        // Registered on every view creation and unregistered in onDestroyView, so the receiver
        // lives as long as the view.
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter01);

        return view;
    }

    /**
     * Requests the first page (the "current" parameter is the literal "1") with cityId, name,
     * latitude and longitude sent as empty strings, then replaces the whole list and adapter with
     * the result.
     */
    private void getList() {
        OkHttpUtils
                .get()
                .url(BaseAPI.VipCardRand)
                .addParams("current",String.valueOf("1"))
                .addParams("size",String.valueOf(size))
                .addParams("userId",String.valueOf(userid))
                .addParams("cityId","")
                .addParams("name","")
                .addParams("latitude","")
                .addParams("longitude","")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        Log.e("9527","会员卡超市: " +s);
                        codeAndmsg cam=FastJsonUtils.CodeandMsg(s);
                        // Code 0 means success; any other code shows the server's message and
                        // leaves the list as it was.
                        if (cam.getCode()==0){
                            list.clear();
                            // Callers set current to 1 before calling this method, so the
                            // more-data check is made against page 1.
                            hasmoredata=FastJsonUtils.hasmoredate(s,current);
                            list= FastJsonUtils.beanlist02(s,"records", HomeIndex.class);
                            mRefreshLayout.finishRefresh();
                            // An empty page hides the list and shows the ll_null placeholder
                            // instead.
                            if (list.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            }else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is created on each reload, so the item click listener
                            // has to be attached again each time.
                            adapter = new MainFunctionAdapter(getActivity(), list);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            adapter.setOnItemClickListener(new MainFunctionAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), VipCardDetailActivity.class);
                                    // Reads the id from list when the item is clicked; list holds
                                    // the same records as the adapter built in this callback.
                                    intent.putExtra("vipId", String.valueOf(list.get(position).getId()));
                                    intent.putExtra("type","1");
                                    // Request code 5; type "1" is passed along with the card id.
                                    startActivityForResult(intent,5);
                                    // Called right after starting the activity so the custom enter
                                    // and exit animations replace the default transition.
                                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        }else{
                            Utils.Toast(getActivity(), cam.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests page current with the same parameters as getList and appends any returned records
     * to list instead of replacing it.
     */
    private void getmoreList(){
        OkHttpUtils
                .get()
                .url(BaseAPI.VipCardRand)
                .addParams("current",String.valueOf(current))
                .addParams("size",String.valueOf(size))
                .addParams("userId",String.valueOf(userid))
                .addParams("cityId","")
                .addParams("name","")
                .addParams("latitude","")
                .addParams("longitude","")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // Rolls back the increment made by the load-more listener so the failed
                        // page is requested again next time.
                        current--;
                        Log.e("9527","会员卡超市: " +e);
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        Log.e("9527","会员卡超市: " +s);
                        codeAndmsg cam=FastJsonUtils.CodeandMsg(s);
                        if (cam.getCode()==0){
                            hasmoredata=FastJsonUtils.hasmoredate(s,current);
                            lis= FastJsonUtils.beanlist02(s,"records", HomeIndex.class);
                            mRefreshLayout.finishRefresh();
                            // A null or empty page adds nothing and skips the adapter
                            // notification.
                            if (lis!=null&&lis.size()>0){
                                for (HomeIndex index:lis){
                                    list.add(index);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            Utils.Toast(getActivity(), cam.getMsg());
                        }
                    }
                });
    }

    /**
     * Holds only the page parsed by the latest getmoreList response; it is overwritten on each
     * success.
     */
    List<HomeIndex> lis=new ArrayList<>();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view destroyed before onCreateView registered the receiver.
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }


    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Another part of the app sends this action after a card is obtained; the list is
                // reloaded from page 1 so the change shows.
                if (intent.getAction().equalsIgnoreCase("getvipcardsuccess")) {
                    current=1;
                    getList();
                }
            }
        }
    }
}
