/*
 * Loads a paged list of nearby popular shops from the ShopHot endpoint and shows it in a
 * RecyclerView, with an empty view as fallback. Each request sends the city id from the intent and
 * the stored latitude and longitude. initData reads the extras, shows the loading dialog and
 * starts the first load, directly or through checkLocation when a stored coordinate is "0.0".
 * Pull-to-refresh calls getList, which always asks for page 1 and replaces list and adapter.
 * Load-more raises current and calls getmoreList, which appends to the same list, and returning
 * from any started activity reruns checkLocation.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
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
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MoreShopsAdapter;
import com.ixvivex.paymentt.data.ShopsInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreShops02Activity extends BaseActivity {

    /**
     * Back button; setOnClickListener(this) routes its clicks to onClick below.
     */
    RelativeLayout backRl;
    TextView tv_title;

    @Override
    public void initData() {
        mache = ACache.get(this);
        // Location prompt dialog, used only by checkLocation when location services are off.
        dialog = new CommonDialog(this);
        Intent intent = getIntent();
        // Sent as the cityId parameter on every request; getStringExtra gives null when the extra
        // is absent.
        cityid = intent.getStringExtra("cityId");
        title = intent.getStringExtra("title");
        isLogin = intent.getStringExtra("isLogin");
        // The loading dialog opened here is dismissed from the callbacks of getList and
        // getmoreList.
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");

        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        tv_title.setText(title);
        backRl.setOnClickListener(this);

        // Shown before the first load so it covers the request started just below; every getList
        // outcome dismisses it.
        dialoging.show();

        //检查位置信息是否获取不到
        if (AppSpInfoUtils.getLatitude().equals("0.0") || AppSpInfoUtils.getLongitude().equals("0.0")) {
            checkLocation();
        }else {
            getList();
        }

        LinearLayoutManager manager=new LinearLayoutManager(this);
        //创建线性布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // This replaces the linear manager set just above; a GridLayoutManager with span count 1
        // lays items out in one vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRefreshLayout.setEnableRefresh(true);//启用刷新
        mRefreshLayout.setEnableLoadMore(true);//启用加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After a 1000 ms delay, refresh resets to page 1 and rebuilds the whole list;
                // finishRefresh is called from every outcome of getList.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current=1;
                        getList();
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉加载
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When the last page is already loaded, the spinner is closed without a
                        // request. finishLoadMore runs right after getmoreList starts, not when
                        // its response arrives.
                        if (hasmoredata) {
                            // current is raised before the request so getmoreList sends the next
                            // page number; its onError lowers it again, so a failed page 2 leaves
                            // current at 1 and the next pull asks for page 2 again.
                            current++;
                            getmoreList();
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
     * Fetches page 1 with the page size, city and stored coordinates. On success it sets
     * hasmoredata from the total page count, replaces list with the parsed records, builds a new
     * adapter on it and switches between the list and the empty view. Every outcome ends the
     * refresh animation.
     */
    private void getList() {
        OkHttpUtils.get()
                .url(BaseAPI.ShopHot)
                .addParams("current", "1")
                .addParams("size", String.valueOf(size))
                .addParams("cityId", cityid)
                .addParams("latitude", AppSpInfoUtils.getLatitude())
                .addParams("longitude", AppSpInfoUtils.getLongitude())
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
                        Log.e("9527", "附近热门商户: " + response );
                        // A response code of 0 counts as success; any other code shows the
                        // server's msg as a toast.
                        codeAndmsg codemsg = FastJsonUtils.CodeandMsg(response);
                        if (codemsg.getCode()==0){
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String data = jsonObject.optString("data");
                                // "data" is read as a string and parsed again as an object whose
                                // "pages" is the total page count; a JSONException here is only
                                // printed and leaves hasmoredata unchanged.
                                JSONObject data1 = new JSONObject(data);
                                int pages = data1.getInt("pages");
                                // Paging stops once the server's total page count is at most the
                                // page just loaded: with pages 3, loading page 3 sets hasmoredata
                                // false.
                                if (pages <= current) {
                                    hasmoredata = false;
                                }else {
                                    hasmoredata = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // list is assigned a new list object here, and getmoreList later
                            // appends to that same object.
                            list = FastJsonUtils.beanlist02(response, "records", ShopsInfo.class);
                            if (list.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            }else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is built on each full load so it shares the freshly
                            // assigned list; getmoreList relies on that sharing when it adds items
                            // and calls notifyDataSetChanged.
                            adapter = new MoreShopsAdapter(R.layout.more_shop_item, list);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(MoreShops02Activity.this, ShopDetailActivity.class);
                                    // The click reads the list field, the same list the adapter
                                    // shows, so position matches the tapped row.
                                    intent.putExtra("shopid", list.get(position).getShopId());
                                    intent.putExtra("publisherId", list.get(position).getUserid());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            });
                        }else {
                            mRefreshLayout.finishRefresh();
                            Utils.Toast(MoreShops02Activity.this, codemsg.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches page current and appends its records to list. It calls finishRefresh rather than
     * finishLoadMore, since the load-more listener already closed that spinner. On a network error
     * it rolls current back by one.
     */
    private void getmoreList() {
        OkHttpUtils.get()
                .url(BaseAPI.ShopHot)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .addParams("cityId", cityid)
                .addParams("latitude", AppSpInfoUtils.getLatitude())
                .addParams("longitude", AppSpInfoUtils.getLongitude())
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
                        Log.e("9527", "附近热门商户: " + response );
                        codeAndmsg codemsg = FastJsonUtils.CodeandMsg(response);
                        if (codemsg.getCode()==0){
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String data = jsonObject.optString("data");
                                JSONObject data1 = new JSONObject(data);
                                int pages = data1.getInt("pages");
                                // Here the check is equality: with pages 3, loading page 3 sets
                                // hasmoredata false, and page 2 keeps it true.
                                if (pages == current) {
                                    hasmoredata = false;
                                }else {
                                    hasmoredata = true;
                                }
                                lis = FastJsonUtils.beanlist02(response, "records", ShopsInfo.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed body leaves lis null, so nothing is appended below.
                                lis = null;
                            }
                            mRefreshLayout.finishRefresh();
                            // Records are appended to list in order; an empty page changes nothing
                            // and leaves the adapter untouched.
                            if (lis != null){
                                if (lis.size() > 0) {
                                    for (ShopsInfo pNearbyShop : lis) {
                                        list.add(pNearbyShop);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }else {
                            Utils.Toast(MoreShops02Activity.this, codemsg.getMsg());
                        }
                    }
                });
    }

    private RecyclerView recyclerView;
    private MoreShopsAdapter adapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Rows shown by the adapter; getList replaces this list, and getmoreList appends to it.
     */
    List<ShopsInfo> list = new ArrayList<>();
    /**
     * Holds the last page parsed by getmoreList.
     */
    List<ShopsInfo> lis = new ArrayList<>();
    ACache mache;
    /**
     * Starts true so the first load-more is allowed before any page count is known.
     */
    boolean hasmoredata = true;
    /**
     * 1-based page number; reset to 1 on refresh and raised by load-more.
     */
    int current = 1;
    /**
     * Page size sent on every request: 10 rows.
     */
    int size = 10;
    CommonDialog dialog;
    public Double mLatitude=0.0;
    public Double mLongitude=0.0;
    String response = "";
    LinearLayout ll_null;
    String cityid = "";
    CustomDialog dialoging;
    String title;
    String isLogin;
    String userid;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_more_shop;
    }

    /**
     * With location services off, the list is loaded anyway with the stored coordinates and a
     * dialog offers the settings screen, using request code 887. With services on, the GPS
     * provider is checked, a toast is shown if it is disabled, and the list is loaded.
     */
    private void checkLocation() {
        boolean locationService = Utils.isLocationServicesAvailable(this);
        if (!locationService){
            getList();
            dialog.setMessage("你还没有开启GPS定位服务,可能存在部分功能无法正常使用")
                    .setTitle("提示")
                    .setPositive("立即开启")
                    .setNegtive("取消")
                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 887);
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            }).show();
            // The return skips the GPS check below, since the list was already requested before
            // the dialog was shown.
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only whether the GPS provider is switched on is checked; a disabled provider gets a
        // toast, but the list still loads.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        Log.e("9527", "定位权限: 1  是否开启权限:" + gps);
        if (!gps) {
            Utils.Toast(getApplicationContext(), "当前用户拒绝了定位权限,可能存在部分功能无法正常使用");
        }
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dialoging.show();
        checkLocation();
    }
}
