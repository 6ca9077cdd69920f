/*
 * Builds the discover screen: a sideways strip of fixed topic tiles, a rotating banner loaded from
 * the server, and a two-column grid of videos paged 20 at a time with pull-to-refresh and
 * load-more. lazyLoadData wires the lists, shows a loading dialog that the network callbacks
 * dismiss, starts the banner, video and member requests, and registers a local broadcast receiver
 * that reloads data after account and payment events. The scan button checks login and camera
 * permission, then opens the scanner for a result. onActivityResult routes the returned text by
 * its content to payment, card, VIP card or exchange screens, or to a warning dialog. Paging state
 * in current and hasmoredata is shared by getList, getmoreList and the refresh listeners.
 */
package com.ixvivex.paymentt.mainfragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.H5WebViewAct;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.activity.ScanMarketActivity;
import com.ixvivex.paymentt.activity.TopicVideoAct;
import com.ixvivex.paymentt.activity.VideoPlayActivity;
import com.ixvivex.paymentt.activity.VipCardDetailActivity;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.activity.user.PayAct;
import com.ixvivex.paymentt.activity.user.PayCardDetailActivity;
import com.ixvivex.paymentt.activity.user.PersonVipCardNoPassAct;
import com.ixvivex.paymentt.activity.user.ScanExchangeGoodsDetailActivity;
import com.ixvivex.paymentt.activity.user.SearchListAct;
import com.ixvivex.paymentt.activity.videoRecordedActivity.utils.ToastUtils;
import com.ixvivex.paymentt.adapter.FoundAdapter;
import com.ixvivex.paymentt.adapter.FoundRecommendedAdapter;
import com.ixvivex.paymentt.base.BaseFragment;
import com.ixvivex.paymentt.bean.ScanExchangeResultBean;
import com.ixvivex.paymentt.bean.SpecialBean;
import com.ixvivex.paymentt.bean.UserMemberBean;
import com.ixvivex.paymentt.bean.VideoListBean;
import com.ixvivex.paymentt.data.BannerInfo;
import com.ixvivex.paymentt.data.HomeIndex;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.weight.MainBannerHolderView;
import com.ixvivex.paymentt.zxing.android.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are injected through the ButterKnife bindings below; initView is left empty, so all setup
 * and the first requests happen in lazyLoadData.
 */
public class FoundFragment extends BaseFragment {

    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.rv_special)
    RecyclerView frRV;
    @BindView(R.id.rv_all)
    RecyclerView allRV;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.tv_vipcard)
    TextView tvVipcard;
    @BindView(R.id.ll_seting)
    LinearLayout llSeting;
    /**
     * Loading dialog shown in lazyLoadData and again just before a pay scan; every request
     * callback, success or error, dismisses it, so the first startup reply to arrive closes it.
     */
    private CustomDialog dialoging;
    /**
     * Banner entries from the server; a banner click uses its position as an index into this list,
     * so it must stay in the same order as the pages handed to the banner.
     */
    private List<HomeIndex> bannerlist = new ArrayList<>();
    /**
     * 1-based page number of the video list; reset to 1 by refresh and getList, incremented before
     * each load-more and decremented again when that load fails.
     */
    private int current = 1;
    /**
     * Page size sent with every video list request, so each page holds up to 20 records.
     */
    private int size = 20;
    /**
     * Stored user id, read in lazyLoadData and again on each local broadcast; sent as a request
     * parameter and passed on to the screens opened after a scan.
     */
    private String userId;
    /**
     * Videos shown in the grid; getList replaces it with page 1 and getmoreList appends to it, and
     * the whole list is handed to the player along with the tapped item.
     */
    private List<VideoListBean.DataBean.RecordsBean> videolist = new ArrayList<>();
    /**
     * Records of the latest load-more page only; set to null when that page returns a non-zero
     * code.
     */
    private List<VideoListBean.DataBean.RecordsBean> videolis = new ArrayList<>();
    private FoundAdapter allAdapter;
    /**
     * Turns false once the server's page count equals current; after that, load-more just closes
     * its footer without sending a request.
     */
    boolean hasmoredata = true;
    private CommonDialog dialog;
    private LocalBroadcastManager mLocalBroadcastManager;
    private LocalReceiver mLocalReceiver;
    /**
     * Tracks whether the llSeting panel is open; the scan and VIP card buttons set it back to
     * false as they hide that panel.
     */
    private boolean showing = false;
    /**
     * Pay-password flag copied from the member lookup response.
     */
    private int ispaypwd = 0;
    /**
     * Code data returned by the shop code request; appended to the payment URI and passed to
     * PayAct as its own extra.
     */
    private String scanstr;
    /**
     * Member balance as text, set by doGetMemberInfo and passed to PayAct; it stays null until a
     * member lookup succeeds.
     */
    private String money;
    private ButtomDialogView dialogView;
    private View view;
    /**
     * Request code that ties the scanner launched in goScan to the matching branch in
     * onActivityResult.
     */
    private final int REQUEST_CODE_SCAN = 1011;
    private FoundRecommendedAdapter frAdapter;
    /**
     * Topic titles paired by index with frImage; the loop in lazyLoadData runs over
     * frImage.length, so this array must hold at least as many entries as frImage.
     */
    private String[] frTitle = { "当地特色", "美食", "小吃", "网红打卡点", "娱乐", "潮玩", "好玩", "好物推荐",
     "名胜风景", "休闲放松", "生活服务","VIP享受"};
    private int[] frImage = {R.mipmap.huati_banner005, R.mipmap.huati_banner003,R.mipmap.huati_banner006, R.mipmap.huati_banner002,
    R.mipmap.huati_banner009, R.mipmap.huati_banner007,
    R.mipmap.huati_banner004, R.mipmap.huati_banner001, R.mipmap.huati_banner010, R.mipmap.huati_banner008,
    R.mipmap.huati_banner011, R.mipmap.huati_banner012
    };
    /**
     * Topic tiles built from the two arrays; a tap sends the title at that position to
     * TopicVideoAct as video_topic.
     */
    private List<SpecialBean> specialLS=new ArrayList<>();


    @Override
    protected int getLayoutRes() {
        return R.layout.main_fragment_found;
    }


    @Override
    protected void initView(View view) {

    }


    @Override
    public void onDestroy() {
        // The receiver is created only in lazyLoadData, so the null check covers a fragment
        // destroyed before that ran, and clearing the field stops a second unregister.
        if (mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
            mLocalReceiver = null;
        }
        super.onDestroy();
    }


    @Override
    protected void lazyLoadData() {


        // The topic strip scrolls sideways, while the videos fill a two-column grid.
        frRV.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false));
        allRV.setLayoutManager(new GridLayoutManager(getContext(),2));
        allRV.setHasFixedSize(true);//保证recyclerview大小固定
        allRV.setNestedScrollingEnabled(false);//是否启用惯性，多层嵌套滚动时使整个页面滚动流畅
        dialoging = new CustomDialog(getContext(), R.style.CustomDialog, "数据加载中...");
        dialog = new CommonDialog(getActivity());
        dialoging.show();

        // A stored id of "0" skips the member lookup; the banner and video requests run either
        // way.
        userId = AppSpInfoUtils.getId();
        if(!userId.equals("0")){
            doGetMemberInfo();
        }
        getBanner();
        getList();

        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // Refresh waits one second, then reloads page 1, which also replaces the grid adapter; the
        // spinner is closed straight away rather than when the reply arrives.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current=1;
                        getList();
                        mRefreshLayout.finishRefresh();
                    }
                },1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example with 3 pages on the server: page 1 leaves hasmoredata true,
                        // load-more asks for page 2 (still true), then page 3, where pages equals
                        // current and it turns false.
                        if(hasmoredata){
                            current++;
                            getmoreList();
                            mRefreshLayout.finishLoadMore();
                        }else{
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                },1000);
            }
        });





        // The action strings here must match those compared in LocalReceiver; any received action,
        // matched or not, makes the receiver re-read userId.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("loginout");
        intentFilter.addAction("loginin");
        intentFilter.addAction("registersuccess");
        intentFilter.addAction("setpaypwd");
        intentFilter.addAction("paysuccess");
        intentFilter.addAction("speakText");//语音广播
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);



        // Cleared first so that running lazyLoadData again rebuilds the twelve tiles instead of
        // adding duplicates.
        specialLS.clear();
        for(int i=0;i<frImage.length;i++){
            SpecialBean bean = new SpecialBean();
            bean.setTopic(frTitle[i]);
            bean.setIcon(frImage[i]);
            specialLS.add(bean);
        }

        frAdapter = new FoundRecommendedAdapter(R.layout.item_found_recommend,specialLS);
        frRV.setAdapter(frAdapter);
        frAdapter.notifyDataSetChanged();

        frAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getContext(), TopicVideoAct.class);
                intent.putExtra("video_topic",specialLS.get(position).getTopic());
                startActivity(intent);
                // Screens launched directly from this fragment follow startActivity with the same
                // activity_in/activity_out transition pair.
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });


    }


    /**
     * Scan and VIP card taps first hide the llSeting panel; both need a login, and a guest is sent
     * to LoginActivity instead. Search opens without any login check.
     */
    @OnClick({R.id.fl_scan, R.id.fl_search, R.id.tv_scan, R.id.tv_vipcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_scan:
            case R.id.tv_scan:
                showing=false;
                llSeting.setVisibility(View.GONE);
                // If the camera permission is already granted the scanner opens at once; otherwise
                // a request goes out with code 1, the code that onRequestPermissionsResult
                // matches.
                if(AppSpInfoUtils.isLogin()){
                    //检查权限
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        goScan();
                    }
                }else{
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
            case R.id.fl_search:
                openAct(SearchListAct.class);
                break;
            case R.id.tv_vipcard:
                showing=false;
                llSeting.setVisibility(View.GONE);
                if(AppSpInfoUtils.isLogin()){
                    openAct(PersonVipCardNoPassAct.class);
                }else{
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Started for a result, so the decoded text returns to onActivityResult under
     * REQUEST_CODE_SCAN rather than being handled by the scanner screen.
     */
    private void goScan() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grant array, which Android returns for a cancelled request, is treated
                // the same as a denial and only shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                }else{
                    Utils.Toast(getActivity(),"你拒绝了权限申请，无法打开相机扫码哟！");
                }
                break;
        }
    }


///////////////////////////////////////////////轮播图 //////////////////////////////////////////////////////////////

    private void getBanner() {
        // Fetches banner entries with type 1. On code 0 the data array becomes bannerlist, and
        // each entry turns into a banner page whose image is its photo URL and whose url field
        // holds its type.
        OkHttpUtils
                .get()
                .url(BaseAPI.MerchantList)
                .addParams("type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        codeAndmsg result = FastJsonUtils.CodeandMsg(s);
                        if (result.getCode() == 0) {
                            String str = "";
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                str = jsonObject.optString("data");
                                // A JSONException from the body leaves bannerlist as it was, and
                                // the size check below then works on those earlier entries.
                                bannerlist = JSON.parseArray(str, HomeIndex.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (bannerlist.size() > 0) {
                                List<BannerInfo> infoBanner = new ArrayList<>();
                                for (int i = 0; i < bannerlist.size(); i++) {
                                    BannerInfo infobanner = new BannerInfo();
                                    infobanner.setImg(bannerlist.get(i).getPhotoUrl());
                                    infobanner.setUrl(bannerlist.get(i).getType());
                                    infoBanner.add(infobanner);
                                }
                                //轮播
                                banner.setPages(new CBViewHolderCreator() {
                                    @Override
                                    public Object createHolder() {
                                        return new MainBannerHolderView();
                                    }
                                }, infoBanner)
                                        .setPointViewVisible(false)
                                        .startTurning(5000)
                                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                        .setManualPageable(true);
                                banner.getCurrentItem();
                                //点击
                                banner.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // position indexes bannerlist, whose order matches
                                        // infoBanner; the opened URL is the entry's content with
                                        // the current id appended, e.g. content X and id 42 give
                                        // X?userId=42.
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), WebViewAct.class);
                                        intent.putExtra("url",bannerlist.get(position).getContent()+"?userId="+AppSpInfoUtils.getId());
                                        intent.putExtra("title","呐啦呐啦");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                    }
                                });
                            }
                        } else {
                            Utils.Toast(getContext(), result.getMsg());
                            Log.e("9527", "轮播图: " + result.getMsg());
                        }
                    }
                });
    }


    /**
     * Always loads page 1 and builds a new FoundAdapter over the returned records, so a refresh or
     * an account broadcast drops any pages appended earlier.
     */
    private void getList() {
        current=1;
        OkHttpUtils
                .get()
                .url(BaseAPI.VideoList)
                .addParams("current", String.valueOf(current))
                .addParams("size",String.valueOf(size))
                .addParams("userId",String.valueOf(userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        VideoListBean videoListBean = FastJsonUtils.getJsonBean(s,VideoListBean.class);
                        if(videoListBean.getCode()==0){
                            videolist=videoListBean.getData().getRecords();
                            // Example: a server total of 1 page with current 1 sets hasmoredata
                            // false, so load-more sends nothing further.
                            if(videoListBean.getData().getPages()==current){
                                hasmoredata=false;
                            }else{
                                hasmoredata=true;
                            }
                            // A fresh adapter and click listener are created on each load; the
                            // listener reads videolist at click time, so items appended later by
                            // getmoreList are included.
                            allAdapter = new FoundAdapter(R.layout.item_found,videolist);
                            allRV.setAdapter(allAdapter);
                            allAdapter.notifyDataSetChanged();
                            allAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(getContext(), VideoPlayActivity.class);
                                    // The tapped record and the whole list are both sent; the list
                                    // goes as Serializable, so its runtime type and its records
                                    // must be serializable.
                                    intent.putExtra("first_video_bean",videolist.get(position));
                                    intent.putExtra("video_bean",(Serializable) videolist);
                                    intent.putExtra("type","online");
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            });
                        }else{
                            ToastUtils.s(getContext(),videoListBean.getMsg());
                        }

                    }
                });
    }


    /**
     * Requests page current, which the load-more listener has already incremented; on success the
     * records are appended to videolist and the existing adapter is notified, so getList must have
     * built allAdapter first.
     */
    private void getmoreList() {
        OkHttpUtils
                .get()
                .url(BaseAPI.VideoList)
                .addParams("current", String.valueOf(current))
                .addParams("size",String.valueOf(size))
                .addParams("userId",String.valueOf(userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // Undoes the listener's increment so the next load-more asks for the same
                        // page again.
                        current--;
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        VideoListBean videoListBean = FastJsonUtils.getJsonBean(s,VideoListBean.class);
                        if(videoListBean.getCode()==0){
                            // Example: with 4 pages in total, reaching current 4 sets hasmoredata
                            // false and stops further loads.
                            if(videoListBean.getData().getPages()==current){
                                hasmoredata=false;
                            }else{
                                hasmoredata=true;
                            }
                            // When the code is non-zero, videolis is cleared and the page
                            // number steps back.
                            videolis=videoListBean.getData().getRecords();
                        }else{
                            videolis=null;
                            current--;
                        }
                        mRefreshLayout.finishRefresh();
                        // A null or empty page leaves the grid and its adapter untouched.
                        if(videolis!=null && videolis.size()>0){
                            for (VideoListBean.DataBean.RecordsBean bean:videolis){
                                videolist.add(bean);
                            }
                            allAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


////////////////////////////////////////通知//////////////////////////////////////////////////////////


    class LocalReceiver extends BroadcastReceiver {

        /**
         * Logout reloads the videos; login and registration also refresh member info first;
         * pay-password and payment events refresh member info only. Any other action, such as
         * speakText, only re-reads userId.
         */
        @Override

        public void onReceive(Context context, Intent intent) {

            // The id changes with login and logout: the scans and reloads below use the current one.
            userId = AppSpInfoUtils.getId();
            if (intent != null && intent.getAction().equalsIgnoreCase("loginout")) {
                getList();
            } else if (intent != null && intent.getAction().equalsIgnoreCase("loginin")) {
                doGetMemberInfo();
                getList();
            } else if (intent != null && intent.getAction().equalsIgnoreCase("registersuccess")) {
                doGetMemberInfo();
                getList();
            }
            else if (intent != null && intent.getAction().equalsIgnoreCase("setpaypwd")) {
                doGetMemberInfo();
            }
            else if (intent != null && intent.getAction().equalsIgnoreCase("paysuccess")) {
                doGetMemberInfo();
            }
        }
    }


    /**
     * Looks up the member record for userId. On code 0 it keeps the pay-password flag and the
     * balance, turned into text for the PayAct extra; otherwise the server message is shown.
     */
    private void doGetMemberInfo() {
        OkHttpUtils
                .get()
                .url(BaseAPI.UserMember)
                .addParams("userId", String.valueOf(userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String o) {
                        dialoging.dismiss();
                        MyLogUtils.e("用户信息: "+o);
                        UserMemberBean jsonBean = FastJsonUtils.getJsonBean(o, UserMemberBean.class);
                        if (jsonBean.getCode() == 0) {
                            ispaypwd = jsonBean.getData().getIspaypwd();
                            money=String.valueOf(jsonBean.getData().getMoney());
                        } else {
                            Utils.Toast(getActivity(),jsonBean.getMsg());
                        }
                    }
                });
    }


    /*

    扫码结果处理

    * */


    private void doScan(final String shopid) {
        // Asks the server for the shop's code by shopId; onActivityResult shows the loading dialog
        // just before this call, and both callbacks dismiss it. A network error shows a fixed
        // under-review toast rather than the exception.
        OkHttpUtils
                .get()
                .url(BaseAPI.ShopCodeGet)
                .addParams("shopId", shopid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Utils.Toast(getActivity(), "商家收款码还在审核中");
                        Log.e("9527", "onResponse: "+request.toString() );
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        Log.e("9527", "扫码结果: "+s );
                        codeAndmsg result = FastJsonUtils.CodeandMsg(s);
                        if (result.getCode() == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // scanstr keeps its previous value if the body fails to parse, and
                                // that value is what the payment URI and PayAct then receive.
                                scanstr=jsonObject.optString("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //支付宝
                            Uri uri = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=https%3A%2F%2Fqr.95516.com%2F48020000%2F"+ scanstr);
                            // A bottom dialog offers two payment routes for the same shop; each
                            // click closes the dialog and opens H5WebViewAct before going on.
                            view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, null);
                            dialogView= new ButtomDialogView(getActivity(), view, true, true);
                            //初始化dialog及点击事件
                            final ImageView ivWeixin = view.findViewById(R.id.iv_weixin);
                            final ImageView ivZhifubao = view.findViewById(R.id.iv_zhifubao);
                            ivWeixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogView.dismiss();
                                    openAct(H5WebViewAct.class);
                                    try {
                                        // The mini-program path carries the shop id, scanType=pay
                                        // and the current id, e.g. shop 12 and user 42 give
                                        // pages/user/payment/payment?shopId=12&scanType=pay&userId=42;
                                        // without WeChat installed the toast shows and no request
                                        // is sent.
                                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                                        if (!api.isWXAppInstalled()) {
                                            Utils.Toast(getActivity(),"检查到您手机没有安装微信，请安装后使用该功能");
                                            return;
                                        }
                                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                        req.path ="pages/user/payment/payment?shopId="+shopid+"&scanType=pay&userId="+userId ;                  //拉起小程序页面的可带参路径
                                        req.miniprogramType = BaseAPI.WXminiprogramType;// 可选打开 开发版，体验版和正式版
                                        api.sendReq(req);
                                    }catch (ActivityNotFoundException e){
                                        Utils.Toast(getActivity(),"检查到您手机没有安装微信，请安装后使用该功能");
                                    }
                                }
                            });
                            ivZhifubao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogView.dismiss();
                                    openAct(H5WebViewAct.class);
                                    // PayAct receives the payment URI, the shop id, scanstr and
                                    // the balance from the last member lookup, which is null if
                                    // that lookup never succeeded.
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), PayAct.class);
                                    intent.putExtra("payurl",String.valueOf(uri));
                                    intent.putExtra("sid",shopid);
                                    intent.putExtra("scanstr",String.valueOf(scanstr));
                                    intent.putExtra("money",money);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            });
                            dialogView.show();
                        } else {
                            Utils.Toast(getActivity(), result.getMsg());
                        }
                    }
                });
    }


    /*

    扫码结果处理

    * */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (requestCode == REQUEST_CODE_SCAN) {
            // Only scanner results that report code 1010 are handled, and the scanner is expected
            // to return an intent carrying RESULTSTRING along with that code.
            if (resultCode == 1010) {
                String string = data.getStringExtra("RESULTSTRING");
                Intent intent = new Intent();
                Log.e("9527", "扫码返回: "+string);
                // Branch order matters: shop codes holding both shopId and scanType are checked
                // first, then VIP card links, then JSON exchange codes; any other text falls
                // through to the warning dialog.
                if(string.contains("shopId")&&string.contains("scanType")){
                    // The id runs from after shopId= up to the first & in the whole text, so
                    // shopId= must come before any other parameter: ?shopId=12&scanType=pay gives
                    // 12.
                    String shopid = string.substring(string.indexOf("shopId=")+7,string.indexOf("&"));
                    // contains is case-sensitive, so scanType=pay, scanType=CARD and
                    // scanType=PAY_CARD each pick a different branch; a shop code matching none of
                    // them does nothing.
                    if (string.contains("scanType=pay")) {
                        dialoging.show();
                        doScan(shopid);
                    }else if(string.contains("scanType=CARD")){
                        // Everything after &scanType= is taken as the card type, e.g.
                        // shopId=12&scanType=CARD gives CARD, and the pair is rebuilt as one
                        // string for ScanMarketActivity.
                        String cardtype = string.substring(string.indexOf("&scanType=")+10,string.length());
                        intent.setClass(getActivity(),ScanMarketActivity.class);
                        intent.putExtra("shopid","shopId="+shopid+"&scanType="+cardtype);
                        intent.putExtra("User_id",String.valueOf(userId));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }else if (string.contains("scanType=PAY_CARD")) {
                        // The card id runs to the next & after cardId=, e.g.
                        // shopId=12&cardId=7&scanType=PAY_CARD gives 7, so the text needs another
                        // parameter after the card id.
                        String cardid = string.substring(string.indexOf("cardId=")+7,string.indexOf("&",string.indexOf("cardId=")+7));
                        intent.setClass(getActivity(),PayCardDetailActivity.class);
                        intent.putExtra("cardId",cardid);
                        intent.putExtra("userId",String.valueOf(userId));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                    }
                }else if(string.contains("detail?id=")){
                    // Everything after detail?id= is the VIP card id, e.g. text ending
                    // detail?id=88 gives 88, which opens VipCardDetailActivity with type 1.
                    String vipcardid = string.substring(string.indexOf("detail?id=")+10,string.length());
                    intent.setClass(getActivity(),VipCardDetailActivity.class);
                    intent.putExtra("vipId",vipcardid);
                    intent.putExtra("type","1");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }else if(string.contains("\"codeType\":\"instantExchange\"")) {//校验即时耗券
                    // Exchange codes are JSON text recognised by an exact codeType substring; both
                    // kinds parse into ScanExchangeResultBean and open the same detail screen with
                    // score, shop id and activity id.
                    ScanExchangeResultBean scanResultBean = FastJsonUtils.getJsonBean(string, ScanExchangeResultBean.class);
                    intent.putExtra("_score", scanResultBean.getScore());
                    intent.putExtra("_shopId", scanResultBean.getShopId());
                    intent.putExtra("_activityId", scanResultBean.getActivityId());
                    intent.setClass(getContext(), ScanExchangeGoodsDetailActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }else if(string.contains("\"codeType\":\"activityExchange\"")) {
                    ScanExchangeResultBean scanResultBean = FastJsonUtils.getJsonBean(string, ScanExchangeResultBean.class);
                    intent.putExtra("_score", scanResultBean.getScore());
                    intent.putExtra("_shopId", scanResultBean.getShopId());
                    intent.putExtra("_activityId", scanResultBean.getActivityId());
                    intent.setClass(getContext(), ScanExchangeGoodsDetailActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }else{
                    // Unrecognised text is shown in full inside a two-button dialog; both buttons
                    // only dismiss it, so nothing is opened from here.
                    dialog.setMessage("下个页面非示例链接哦，使用时注意安全\n"+string)
                            .setTitle("提示")
                            .setPositive("知道了")
                            .setNegtive("关闭")
                            .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        }

    }



}
