/*
 * Runs the member market screen: with network, it loads the market layout, fetches a banner list
 * from the server and sets up a two-tab pager of fragments; without network, it shows a no-network
 * layout whose only action is going back. Tab setup in initData depends on the stored coordinates
 * and location services, and checkLocation may prompt the user to open location settings. When the
 * user returns from settings, onActivityResult runs checkLocation again. The banner request and
 * tab setup are independent, so banner pages can arrive before or after the tabs are built.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.TextWidthColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.DisplayUtil;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.data.BannerInfo;
import com.ixvivex.paymentt.data.HomeIndex;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.fragment.VipMarketFragment1;
import com.ixvivex.paymentt.fragment.VipMarketFragment2;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.weight.MainBannerHolderView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VipMarketAct extends FragmentActivity implements View.OnClickListener {
    /**
     * Prompt shown by checkLocation when location services are off; it is created before the
     * network check so it exists on either layout.
     */
    CommonDialog dialog;
    /**
     * Loading dialog with a loading message; getBanner dismisses it on both success and error.
     */
    private CustomDialog dialoging;
    private LayoutInflater inflate;
    /**
     * Raw banner items from the server; click handling indexes into this list, so its order must
     * match the banner pages built from it.
     */
    List<HomeIndex> bannerlist = new ArrayList<>();
    RelativeLayout rl_back;
    private ConvenientBanner banner;
    /**
     * 经度
     */
    public Double mLongitude = 0.0;

    /**
     * 纬度
     */
    public Double mLatitude = 0.0;


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).init();

        dialog = new CommonDialog(this);
        if (Utils.isNetworkAvailable(VipMarketAct.this)) {
            setContentView(R.layout.activity_vipmarket);
            initView();
            // Either stored coordinate being "0.0" is treated as no saved position, which sends
            // the flow through checkLocation first.
            String jingdu = AppSpInfoUtils.getLatitude();
            String weidu = AppSpInfoUtils.getLongitude();

            if (jingdu.equals("0.0") || weidu.equals("0.0")) {

                // When services are unavailable, checkLocation itself calls initData, and the
                // following check then skips it, so the tabs are built once on this path.
                checkLocation();//激活地图开关
                if (Utils.isLocationServicesAvailable(this)) {
                    initData();
                }

            } else {
                initData();

            }


        } else {

            Utils.Toast(VipMarketAct.this, "请检查网络链接");
            // Fallback layout: only rl_back is bound, so viewPager, indicator and banner stay null
            // here and initData must not run.
            setContentView(R.layout.activity_no_wifi);
            rl_back = findViewById(R.id.rl_back);
            rl_back.setOnClickListener(this);
        }
    }

    /**
     * Two outcomes: if location services are unavailable, it builds the tabs and shows a dialog
     * offering the settings screen; otherwise it only checks the GPS provider and shows a toast
     * when GPS is off.
     */
    private void checkLocation() {
        if (!Utils.isLocationServicesAvailable(this)) {

            initData();
            dialog.setMessage("你还没有开启GPS定位服务,可能存在部分功能无法正常使用")
                    .setTitle("提示")
                    .setPositive("立即开启")
                    .setNegtive("取消")
                    .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 887 is matched in onActivityResult so checkLocation re-runs
                    // after the user leaves the settings screen.
                    startActivityForResult(intent, 887);

                }

                @Override
                public void onNegtiveClick() {

                    dialog.dismiss();
                }
            }).show();
            return;
        } else {
            //检查GPS定位服务是否开启
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Reached only when location services are available; this checks the GPS provider
            // specifically, so a device with other providers on but GPS off still gets the toast.
            boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Log.e("9527", "定位权限: 1  是否开启权限:" + ok);
            if (!ok) {
                Utils.Toast(getApplicationContext(), "当前用户拒绝了定位权限,可能存在部分功能无法正常使用");
                return;

            }

        }
    }

    /**
     * Pool of pager fragments filled by getFragmentForPage; it is never cleared.
     */
    List<Fragment> list = new ArrayList<>();

    ViewPager viewPager;
    Indicator indicator;

    private IndicatorViewPager indicatorViewPager;
    /**
     * Tab titles set in initData; the adapter's page count is their length, so they must be
     * assigned before the adapter is attached.
     */
    private String[] sts;


    /**
     * Must follow setContentView(R.layout.activity_vipmarket), because every lookup here assumes
     * that layout; it also starts the banner request.
     */
    public void initView() {

        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        banner = (ConvenientBanner) findViewById(R.id.banner);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (Indicator) findViewById(R.id.indicator);
        rl_back.setOnClickListener(this);

        getBanner();
    }

    /**
     * Requests the list with type 2. On code 0 it parses the "data" array into bannerlist and maps
     * each item to a BannerInfo, using photoUrl as the image and type as the url. A JSONException
     * leaves bannerlist unchanged, and an empty or null list adds no pages. Any other code shows
     * the server message as a toast.
     */
    private void getBanner() {

        OkHttpUtils.get().url(BaseAPI.MerchantList)
                .addParams("type", "2")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
            }

            @Override
            public void onResponse(String s) {
                Log.e("9527", "轮播图: " + s);
                dialoging.dismiss();
                // The response is read twice: FastJsonUtils for code and msg, then org.json to
                // pull the "data" string for fastjson to parse as a list.
                codeAndmsg model = FastJsonUtils.CodeandMsg(s);
                if (model.getCode() == 0) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String data = jsonObject.optString("data");
                        bannerlist = JSON.parseArray(data, HomeIndex.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (bannerlist != null && bannerlist.size() > 0) {

                        List<BannerInfo> bannerInfo = new ArrayList<>();
                        for (int i = 0; i < bannerlist.size(); i++) {
                            // This local variable shadows the ConvenientBanner field only inside
                            // the loop, so banner.setPages below targets the field.
                            BannerInfo banner = new BannerInfo();
                            banner.setImg(bannerlist.get(i).getPhotoUrl());// 添加图片
                            banner.setUrl(bannerlist.get(i).getType());
                            bannerInfo.add(banner);
                        }

                        banner.setPages(
                                new CBViewHolderCreator() {
                                    @Override
                                    public Object createHolder() {
                                        return new MainBannerHolderView();
                                    }
                                }, bannerInfo)
                                // 设置指示器是否可见
                                .setPointViewVisible(true)
                                // 设置自动切换（同时设置了切换时间间隔）
                                .startTurning(5000)
                                // 设置指示器图片
                                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator,
                                        R.mipmap.ic_page_indicator_focused})
                                // 设置指示器的方向
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                .setManualPageable(true);//设置是否可以触摸滑动

                        banner.getCurrentItem();
                        // The position is the page index, which lines up with bannerlist; the page
                        // opens the item's content in WebViewAct with a fixed title.
                        banner.setOnItemClickListener(new OnItemClickListener() {//点击轮播图触发

                            @Override
                            public void onItemClick(int position) {

                                Intent targetIntent = new Intent();
                                targetIntent.setClass(VipMarketAct.this, WebViewAct.class);
                                targetIntent.putExtra("url", bannerlist.get(position).getContent());
                                targetIntent.putExtra("title", "呱唧呱唧");
                                startActivity(targetIntent);
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);


                            }
                        });


                    }


                } else {
                    Utils.Toast(VipMarketAct.this, model.getMsg());
                }

            }
        });
    }

    /**
     * Builds the two tabs, sets selected and unselected text colours (both 14 in size) and a
     * colour bar, then attaches the fragment adapter. It needs initView to have run on the market
     * layout.
     */
    public void initData() {
        sts = new String[]{"附近", "热门"};
        //indicator

        int selectTextColor = Color.parseColor("#FF7B1E");
        int selectUnTextColor = Color.parseColor("#353535");
        int selectBarColor = Color.parseColor("#FF7B1E");
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectTextColor, selectUnTextColor).setSize(14, 14));
        indicator.setScrollBar(new TextWidthColorBar(getApplicationContext(), indicator, selectBarColor, 7));

        // With only two pages, a limit of 4 keeps both fragments alive, so switching tabs never
        // destroys either page.
        viewPager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        //设置viewPager适配器
        indicatorViewPager.setAdapter(new IntegralListAdapter(getSupportFragmentManager()));
    }

    /**
     * Backs each tab with a text view titled from sts and a fragment from the shared list.
     */
    class IntegralListAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public IntegralListAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return sts.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TextView textView = null;
            if (convertView == null) {
                // The inflated root is cast straight to TextView, so order_title_item must have a
                // TextView as its root. 5 dp of horizontal padding is added on each side.
                convertView = getLayoutInflater().inflate(R.layout.order_title_item, container, false);
            }
            textView = (TextView) convertView;
            int padding = DisplayUtil.dipToPix(VipMarketAct.this.getApplicationContext(), 5);
            textView.setPadding(padding, 0, padding, 0);
            textView.setText(sts[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {

            VipMarketFragment1 fragment1 = new VipMarketFragment1();
            VipMarketFragment2 fragment2 = new VipMarketFragment2();
            list.add(fragment1);
            list.add(fragment2);

            return list.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        // rl_back exists in both the market and no-network layouts, and both bindings route here
        // to close the screen.
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("9527", "开启定位服务:" + "requestCode " + requestCode + "   resultCode:" + resultCode + "   data:" + data);
        if (requestCode == 887) {
            checkLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate for this activity.
        ImmersionBar.with(this).destroy();
    }
}
