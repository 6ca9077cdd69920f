/*
 * Runs the home screen of a payments app. Once lazily loaded, it finds its views, fetches the
 * member record, the banner, the header background and a paged list of recommended cards, and
 * fills the views from those replies. Shared fields carry state between the network callbacks, the
 * click handlers and onActivityResult: the current page, the more-pages flag, the card list, the
 * chosen city and the pay-password flag. A scan starts only after the login, camera-permission and
 * pay-password checks pass. The scanned text is then split into a payment lookup, a card screen,
 * an exchange screen or a warning. Local broadcasts from other screens trigger reloads.
 */
package com.ixvivex.paymentt.mainfragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.SpeechUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.activity.MainAddressOnLineActivity;
import com.ixvivex.paymentt.activity.ScanMarketActivity;
import com.ixvivex.paymentt.activity.VipCardDetailActivity;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.activity.user.FeelActActivity;
import com.ixvivex.paymentt.activity.user.MoreShops02Activity;
import com.ixvivex.paymentt.activity.user.PayAct;
import com.ixvivex.paymentt.activity.user.PayCardDetailActivity;
import com.ixvivex.paymentt.activity.user.ScanExchangeGoodsDetailActivity;
import com.ixvivex.paymentt.activity.user.SearchListAct;
import com.ixvivex.paymentt.activity.user.UserSetAct;
import com.ixvivex.paymentt.activity.user.VipMarketAct;
import com.ixvivex.paymentt.adapter.MainFunctionAdapter;
import com.ixvivex.paymentt.base.BaseFragment;
import com.ixvivex.paymentt.bean.ScanExchangeResultBean;
import com.ixvivex.paymentt.data.BackgroundInfo;
import com.ixvivex.paymentt.data.BannerInfo;
import com.ixvivex.paymentt.data.HomeIndex;
import com.ixvivex.paymentt.data.MemberInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.weight.MainBannerHolderView;
import com.ixvivex.paymentt.zxing.android.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the root view is stored at creation. All lookups and requests wait for lazyLoadData, and
 * every network callback below writes into the shared fields declared next.
 */
public class MainFragment extends BaseFragment {


    private ConvenientBanner banner;
    private LinearLayout ll_choose;
    private ImageView iv_background;
    private RelativeLayout rl_search;
    private TextView tv_address;
    private LinearLayout ll_null;
    private RecyclerView recyclerView;
    private RefreshLayout mRefreshLayout;
    public Double mLatitude = 0.0;
    public Double mLongitude = 0.0;
    private ImageView iv_map;
    private ImageView tv_can;
    private ImageView iv_feelact;
    private ImageView vipmarketTv;
    LocalBroadcastManager mLocalBroadcastManager;
    LinearLayout ll_tab;
    /**
     * Loading dialog shown in lazyLoadData and again before a pay-code lookup. Each callback that
     * reaches a dismiss call hides it, so the first of the startup requests to answer closes it.
     */
    private CustomDialog dialoging;
    /**
     * Root view stored by initView and used for every findViewById in lazyLoadData. doScan later
     * reassigns it to the inflated bottom-sheet layout.
     */
    View view;
    ScrollView scrollView;
    /**
     * One CommonDialog serves the consent prompt, the pay-password prompt and the foreign-link
     * warning. Each use sets its message, title, buttons and listener again.
     */
    CommonDialog dialog;
    String content;
    /**
     * Request code for CaptureActivity. onActivityResult parses scanned text only when this code
     * returns together with result code 1010.
     */
    final int REQUEST_CODE_SCAN = 1011;
    /**
     * list holds every card the adapter shows. lis holds only the latest extra page before it is
     * appended to list.
     */
    private List<HomeIndex> list, lis;
    List<HomeIndex> bannerlist = new ArrayList<>();
    private ACache aCache;
    /**
     * Paging state shared by getList, the load-more listener and getmoreList. getList resets
     * current to 1, each load-more step increments it, and a failed extra page decrements it.
     * hasmoredata turns false once the server's page count equals current.
     */
    boolean hasmoredata = true;
    int current = 1;
    int size = 20;
    ButtomDialogView dialogView;
    String scanstr;
    String scantype;
    LocalReceiver mLocalReceiver;
    /**
     * Stays empty until a city comes back for request code 4. It is sent as cityId on every list
     * request, and while it is empty getmoreList sends blank coordinates.
     */
    String cityid = "";
    String shopid;
    SpeechUtils speech;
    String money;
    String userId;
    private MainFunctionAdapter adapter;
    private ImageView iv_mycard;
    String mobile;
    /**
     * Parsed from the member record. goScan opens the scanner only for 1, prompts to set a
     * password for 0, and does nothing for any other value.
     */
    int ispaypwd = 0;

    /**
     * Both lists start non-empty objects, so list.clear() and the size checks have something to
     * act on before the first reply.
     */
    public MainFragment() {
        lis = new ArrayList<>();
        list = new ArrayList<>();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_fragment;
    }

    @Override
    protected void initView(View view) {
        // Only keeps the root here; view lookups are deferred to lazyLoadData.
        this.view = view;
    }

    @Override
    protected void lazyLoadData() {
        // Cache, dialog and user id are set up first because the member request started next and
        // the click handlers rely on them.
        aCache = ACache.get(getActivity());
        dialog = new CommonDialog(getActivity());
        userId = AppSpInfoUtils.getId();
        // Member info is needed for the pay-password flag and balance that the scan flow reads
        // later.
        doGetMemberInfo();
        dialoging = new CustomDialog(getActivity(), R.style.CustomDialog, "数据加载中...");
        dialoging.show();
        banner = view.findViewById(R.id.banner);
        ll_choose = view.findViewById(R.id.ll_choose);
        ll_tab = view.findViewById(R.id.ll_tab);
        iv_background = view.findViewById(R.id.iv_background);
        rl_search = view.findViewById(R.id.rl_search);
        scrollView = view.findViewById(R.id.scrollView);
        tv_address = view.findViewById(R.id.tv_address);
        ll_null = view.findViewById(R.id.ll_null);
        recyclerView = view.findViewById(R.id.recycleview);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        iv_map = view.findViewById(R.id.iv_map);
        iv_mycard = view.findViewById(R.id.iv_mycard);
        tv_can = view.findViewById(R.id.tv_can);
        iv_feelact = view.findViewById(R.id.iv_feelact);
        vipmarketTv = view.findViewById(R.id.iv_vipmarket);
        // Stored coordinates that read "0.0" route through checkLocation, which still ends in
        // initDate. Every other case, including missing coordinates, calls initDate directly.
        if (AppSpInfoUtils.getLatitude() != null && AppSpInfoUtils.getLongitude() != null) {
            if (AppSpInfoUtils.getLatitude().equals("0.0") || AppSpInfoUtils.getLongitude().equals("0.0") || AppSpInfoUtils.getLatitude() == null || AppSpInfoUtils.getLongitude() == null) {
                checkLocation();
            } else {
                //已获取用户定位
                initDate();

            }
        } else {
            initDate();
        }
        // Login, logout and registration broadcasts reload the card list. Login, registration,
        // pay-password setup and payment broadcasts re-fetch member info. The receiver is removed
        // in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("loginout");
        intentFilter.addAction("loginin");
        intentFilter.addAction("registersuccess");
        intentFilter.addAction("setpaypwd");
        intentFilter.addAction("paysuccess");
        intentFilter.addAction("speakText");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);


    }


    /**
     * Fades the top bar from transparent to opaque as the content scrolls. With a bar height of
     * 100, scrollY 50 gives scale 50/200 = 0.25 and alpha 63, and scrollY 150 gives alpha 191.
     * Anything further uses the opaque colour.
     */
    private void changeAphla(int scrollX, int scrollY) {
        int distance = ll_tab.getMeasuredHeight();// ToolBar的高度
        if (scrollY <= 0) {
            ll_tab.setBackgroundColor(Color.parseColor("#00f8f8f8"));

        } else if (scrollY > 0 && scrollY <= distance + 50) {    // 滑动距离较小时，背景颜色透明度渐变
            // The divisor is distance + 100 while the range ends at distance + 50. As a result,
            // alpha inside this branch peaks at about three quarters of 255 before the jump to
            // opaque.
            float scale = (float) scrollY / (distance + 100);
            float alpha = (255 * scale);
            // 只是layout背景透明
            ll_tab.setBackgroundColor(Color.argb((int) alpha, 248, 248, 248));
        } else {    // 滑动到下面设置普通颜色
            ll_tab.setBackgroundColor(Color.parseColor("#f8f8f8"));
        }
    }


    /**
     * Consent prompt. Agreeing only closes the dialog, while refusing closes it and finishes the
     * host activity.
     */
    private void doToast() {
        dialog.setMessage("请你务必审慎阅读，充分理解“服务 协议”和“隐私政策”各条款，包括但不限于：为了向你提供基本服务，我们需要收集你的设备信息，操作日志等个人信息。你可以在“我的”中查看、变更、删除个人信息并管理你的授权。 你可以阅读《用户使用许可协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”并开始接受我们的服务。")
                .setTitle("温馨提示").setPositive("同意").setNegtive("不同意").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
                getActivity().finish();
            }
        }).show();
    }

    /**
     * Fetches the member record for userId. On code 0 it keeps ispaypwd, money and mobile, and
     * otherwise it toasts the server message. A network error only hides the loading dialog and
     * leaves the earlier values in place.
     */
    private void doGetMemberInfo() {
        OkHttpUtils.get().url(BaseAPI.UserMember)
                .addParams("userId", String.valueOf(userId)).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "用户信息: " + response);
                codeAndmsg msgbean = FastJsonUtils.CodeandMsg(response);
                if (msgbean.getCode() == 0) {
                    // The data field goes through jsonToMember, which returns an object even when
                    // parsing stops partway.
                    MemberInfo info = jsonToMember(FastJsonUtils.jobBean(response).optString("data"));
                    if (info != null) {
                        // The flag arrives as text and is converted to the number that gogoScan
                        // branches on.
                        ispaypwd = Integer.parseInt(info.getIspaypwd());
                        money = info.getMoney();
                        mobile = info.getMobile();
                    }

                } else {
                    Utils.Toast(getActivity(), msgbean.getMsg());
                }

            }
        });

    }


    /**
     * Looks up the shop's payment code for a scanned pay code, then shows a bottom sheet offering
     * two ways to pay. The shopid parameter hides the field of the same name, so both listeners
     * use the scanned shop id.
     */
    private void doScan(String shopid) {
        OkHttpUtils.get().url(BaseAPI.ShopCodeGet).addParams("shopId", shopid).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                // A failed lookup is reported to the user as the shop's code still being under
                // review.
                Utils.Toast(getActivity(), "商家收款码还在审核中");
                Log.e("9527", "onResponse: " + request.toString());
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "扫码结果: " + response);
                codeAndmsg msgbean = FastJsonUtils.CodeandMsg(response);
                if (msgbean.getCode() == 0) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(response);
                        // scanstr keeps the raw data string. If parsing throws, it keeps whatever
                        // the previous scan stored.
                        scanstr = obj.optString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The URI is built from a fixed prefix plus the code taken from data. It is
                    // only passed on as text to PayAct.
                    final Uri uri = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=https%3A%2F%2Fqr.95516.com%2F48020000%2F" + scanstr);
                    // Reassigns the fragment's view field to the sheet layout. The fragment's own
                    // views were already looked up in lazyLoadData.
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, null);
                    dialogView = new ButtomDialogView(getActivity(), view, true, true);
                    ImageView iv_weixin = (ImageView) view.findViewById(R.id.iv_weixin);
                    ImageView iv_zhifubao = (ImageView) view.findViewById(R.id.iv_zhifubao);
                    iv_weixin.setOnClickListener(new View.OnClickListener() {  //微信
                        @Override
                        public void onClick(View view) {
                            dialogView.dismiss();

                            try {
                                // Checking installation first gives a toast instead of a failed
                                // launch. ActivityNotFoundException is caught as a second fallback
                                // with the same message.
                                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
                                if (!api.isWXAppInstalled()) {
                                    Utils.Toast(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能");
                                    return;
                                }
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                // 填小程序原始id
                                req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";
                                // The mini program page receives the scanned shop id, the pay scan
                                // type and the current user id as query parameters.
                                req.path = "pages/user/payment/payment?shopId=" + shopid + "&scanType=pay&userId=" + userId;//拉起的小程序的path
                                req.miniprogramType = BaseAPI.WXminiprogramType;//拉起小程序的类型

                                api.sendReq(req);
                            } catch (ActivityNotFoundException anfe) {
                                Utils.Toast(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能");
                            }
                        }
                    });
                    iv_zhifubao.setOnClickListener(new View.OnClickListener() {   //支付宝
                        @Override
                        public void onClick(View view) {
                            dialogView.dismiss();
                            // Hands the payment URI, shop id, payment code and member balance to
                            // PayAct.
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PayAct.class);
                            intent.putExtra("payurl", String.valueOf(uri));
                            intent.putExtra("sid", shopid);
                            intent.putExtra("scanstr", String.valueOf(scanstr));
                            intent.putExtra("money", money);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });
                    dialogView.show();
                } else {
                    Utils.Toast(getActivity(), msgbean.getMsg());
                }
            }
        });

    }

    /**
     * Matches actions case-insensitively and ignores any action without a branch here. getList is
     * called with blank coordinates, so these reloads request the list without location.
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equalsIgnoreCase("loginout")) {
                getList("", "");
            } else if (intent != null && intent.getAction().equalsIgnoreCase("loginin")) {
                doGetMemberInfo();
                getList("", "");
            } else if (intent != null && intent.getAction().equalsIgnoreCase("registersuccess")) {
                doGetMemberInfo();
                getList("", "");
            } else if (intent != null && intent.getAction().equalsIgnoreCase("setpaypwd")) {
                doGetMemberInfo();
            } else if (intent != null && intent.getAction().equalsIgnoreCase("paysuccess")) {
                doGetMemberInfo();
            }
        }
    }

    /**
     * Each case opens one screen. The scan button requires login, then camera permission, then
     * goScan, and a logged-out user is sent to LoginActivity instead.
     */
    @OnClick({R.id.iv_vipmarket, R.id.ll_choose, R.id.iv_mycard, R.id.rl_search, R.id.tv_can, R.id.iv_feelact, R.id.iv_map})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_vipmarket://会员集市
                intent.setClass(getActivity(), VipMarketAct.class);
                // The city id and user id are stored in the cache under vip_ keys before the
                // market screen opens.
                aCache.put("vip_cityid", cityid);
                aCache.put("vip_User_id", String.valueOf(userId));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.iv_mycard: //附近热门
                intent.setClass(getActivity(), MoreShops02Activity.class);
                // Login state travels as the string "1" or "0".
                String logisn = AppSpInfoUtils.isLogin() ? "1" : "0";
                intent.putExtra("title", "附近热门商户");
                intent.putExtra("isLogin", logisn);
                intent.putExtra("cityId", cityid);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.ll_choose://切换城市
                // Request code 4 is handled in onActivityResult, which reads the picked city name
                // and id.
                openActForResult(MainAddressOnLineActivity.class, 4);
                break;
            case R.id.iv_feelact://心动活动
                intent.setClass(getActivity(), FeelActActivity.class);
                String islogin = AppSpInfoUtils.isLogin() ? "1" : "0";
                intent.putExtra("islogin", islogin);
                intent.putExtra("User_id", String.valueOf(userId));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_search://搜索框
                openAct(SearchListAct.class);
                break;
            case R.id.tv_can:  //扫一扫
                if (AppSpInfoUtils.isLogin()) {
                    //开启扫描
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 matches the case in onRequestPermissionsResult, which
                        // calls goScan once permission is granted.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        goScan();
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }


                break;
        }
    }

    /**
     * The intent is final so the dialog callback can reuse it for the settings screen.
     */
    private void goScan() {
        final Intent intent = new Intent();
        if (ispaypwd == 0) {
            dialog.setMessage("你还未设置支付密码").setTitle("注意").setPositive("立即前往").setNegtive("知道了").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    intent.setClass(getActivity(), UserSetAct.class);
                    intent.putExtra("User_id", String.valueOf(userId));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            }).show();
        } else if (ispaypwd == 1) {
            intent.setClass(getActivity(), CaptureActivity.class);
            // The scanner's answer returns to onActivityResult under REQUEST_CODE_SCAN.
            startActivityForResult(intent, REQUEST_CODE_SCAN);
            getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grant array counts as a refusal, the same as a denied permission.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    goScan();
                    //用户同意使用CAMERA权限
                } else {
                    Utils.Toast(getActivity(), "你拒绝了权限申请，无法打开相机扫码哟！");
                }
                break;
        }
    }


    /**
     * Starts the banner, background and first-page requests, then sets up the recycler view and
     * the pull listeners. Load-more is enabled and pull-to-refresh is off.
     */
    private void initDate() {
        getBanner();
        getBackground();
        getList("", "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // This single-column grid manager replaces the linear manager set just above, so the grid
        // is the one in effect.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // 刷新参数设置
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh reloads page 1 with the stored coordinates.
                        current = 1;
                        getList(AppSpInfoUtils.getLatitude(), AppSpInfoUtils.getLongitude());
                    }
                }, 1000);
            }
        });
        /**
         * 加载更多
         */
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // finishLoadMore runs right after the request starts, so the footer closes
                        // before new items arrive. The adapter is notified later, in getmoreList's
                        // callback.
                        if (hasmoredata == true) {
                            // Suppose the first reply has pages = 3. hasmoredata is true, so
                            // current becomes 2, and the reply for page 2 keeps the flag true.
                            // Page 3 sets it false, after which pulls only close the footer.
                            current++;
                            getmoreList();
                            mRefreshLayout.finishLoadMore();

                        } else {
                            mRefreshLayout.finishLoadMore();

                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Requests type 3 entries and uses the first entry's photo as the header background. An empty
     * list falls back to the bundled image, a null photo URL leaves the current image, and network
     * errors are ignored.
     */
    private void getBackground() {
        OkHttpUtils.get().url(BaseAPI.MerchantList).addParams("type", "3").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("9527", "背景图: " + response);
                dialoging.dismiss();
                codeAndmsg msgbean = FastJsonUtils.CodeandMsg(response);
                if (msgbean.getCode() == 0) {
                    //codeAndData成功
                    List<BackgroundInfo> backgroundInfos = FastJsonUtils.beanlist01(response, BackgroundInfo.class);
                    if (backgroundInfos.size() > 0) {
                        if (backgroundInfos.get(0).getPhotoUrl() != null) {
                            Glide.with(getActivity()).load(backgroundInfos.get(0).getPhotoUrl()).dontAnimate().into(iv_background);
                        }

                    } else {
                        iv_background.setImageResource(R.mipmap.index_topbg);
                    }
                } else {
                    //codeAndmsg失败
                    Utils.Toast(getActivity(), msgbean.getMsg());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    private void getBanner() {
        // Type 1 entries become the carousel pages. A failed request is ignored and leaves the
        // banner as it was.
        OkHttpUtils.get().url(BaseAPI.MerchantList).addParams("type", "1").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                Log.e("9527", "轮播图: " + response);
                dialoging.dismiss();
                codeAndmsg msgbean = FastJsonUtils.CodeandMsg(response);
                if (msgbean.getCode() == 0) {
                    //codeAndData成功

                    String data = null;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        data = jsonObject.optString("data");
                        // bannerlist is replaced by the parsed array. If parsing throws, it keeps
                        // the previous list.
                        bannerlist = JSON.parseArray(data, HomeIndex.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (bannerlist.size() > 0) {
                        ArrayList<BannerInfo> datas = new ArrayList<>();
                        // Each entry's photo becomes the page image and its type becomes the page
                        // url. Pages follow the order of bannerlist, so click positions line up
                        // with it.
                        for (int i = 0; i < bannerlist.size(); i++) {
                            BannerInfo info = new BannerInfo();
                            info.setImg(bannerlist.get(i).getPhotoUrl());
                            info.setUrl(bannerlist.get(i).getType());
                            datas.add(info);
                        }
                        // Pages turn every 5000 ms, show centred indicator dots and can also be
                        // swiped by hand.
                        banner.setPages(new CBViewHolderCreator() {

                            @Override
                            public Object createHolder() {
                                return new MainBannerHolderView();
                            }

                        }, datas).setPointViewVisible(true)
                                .startTurning(5000)
                                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                .setManualPageable(true);
                        banner.getCurrentItem();
                        banner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), WebViewAct.class);
                                // The clicked position indexes bannerlist, and the entry's content
                                // field is opened as the web page URL.
                                intent.putExtra("url", bannerlist.get(position).getContent());
                                intent.putExtra("title", "呱唧呱唧");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        });
                    }


                } else {
                    //codeAndmsg失败
                    Utils.Toast(getActivity(), msgbean.getMsg());
                }

            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }


    /**
     * Always loads page 1 and replaces the list, the adapter and the item click listener. Latitude
     * and longitude are sent as given, and blank strings mean no location.
     */
    private void getList(String latitude, String longitude) {
        current = 1;
        OkHttpUtils.get().url(BaseAPI.VipCardRand).addParams("current", String.valueOf(current)).addParams("size", String.valueOf(size)).addParams("userId", String.valueOf(userId)).addParams("cityId", cityid).addParams("name", "").addParams("latitude", latitude).addParams("longitude", longitude).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "推荐会员卡: " + response);
                codeAndmsg msgbean = FastJsonUtils.CodeandMsg(response);
                if (msgbean.getCode() == 0) {
                    //codeAndData成功
                    list.clear();
                    String data = null;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        data = jsonObject.optString("data");
                        // pages is the server's page count. When it equals current, which is 1
                        // here, there is no next page: a reply with pages = 1 sets hasmoredata
                        // false.
                        JSONObject obj = new JSONObject(data);
                        //判断有无下一页
                        if (obj.getInt("pages") == current) {
                            //没有下一页了
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
                        // list is replaced by the parsed records rather than filled. The clear
                        // above only shows when parsing fails before this line.
                        list = JSON.parseArray(obj.optString("records"), HomeIndex.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mRefreshLayout.finishRefresh();
                    // An empty result hides the list and shows the empty view instead.
                    if (list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_null.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        ll_null.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built on every reload. getmoreList later appends to the
                    // same list object given here and then notifies this adapter.
                    adapter = new MainFunctionAdapter(getActivity(), list);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    //RecyclerView Item点击事件
                    adapter.setOnItemClickListener(new MainFunctionAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), VipCardDetailActivity.class);
                            // Request code 5 returns to onActivityResult, where result code 2
                            // reloads the list.
                            intent.putExtra("vipId", String.valueOf(list.get(position).getId()));
                            intent.putExtra("type", "1");
                            startActivityForResult(intent, 5);
                            getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                } else {
                    //codeAndmsg失败
                    Utils.Toast(getActivity(), msgbean.getMsg());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * Requests page current with the same parameters as getList and appends its records to list.
     * Coordinates are sent only once a city has been picked; otherwise both are blank.
     */
    private void getmoreList() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("current", String.valueOf(current));
        stringStringHashMap.put("size", String.valueOf(size));
        stringStringHashMap.put("userId", String.valueOf(userId));
        stringStringHashMap.put("cityId", cityid);
        stringStringHashMap.put("name", "");
        if (cityid.equals("")) {
            stringStringHashMap.put("latitude", "");
            stringStringHashMap.put("longitude", "");
        } else {
            stringStringHashMap.put("latitude", AppSpInfoUtils.getLatitude());
            stringStringHashMap.put("longitude", AppSpInfoUtils.getLongitude());
        }
        OkHttpUtils.get().url(BaseAPI.VipCardRand).params(stringStringHashMap).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "推荐会员卡: " + response);
                codeAndmsg msgbean = FastJsonUtils.CodeandMsg(response);
                if (msgbean.getCode() == 0) {
                    //codeAndData成功

                    String data = null;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        data = jsonObject.optString("data");
                        // The last-page rule matches getList: pages = 3 with current = 3 sets
                        // hasmoredata false.
                        JSONObject obj = new JSONObject(data);
                        //判断有无下一页
                        if (obj.getInt("pages") == current) {
                            //没有下一页了
                            hasmoredata = false;
                        } else {
                            hasmoredata = true;
                        }
                        lis = JSON.parseArray(obj.optString("records"), HomeIndex.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mRefreshLayout.finishRefresh();
                    // Records are appended to list, which the current adapter already holds, so a
                    // single notify shows them.
                    if (lis != null && lis.size() > 0) {
                        for (HomeIndex info : lis) {
                            list.add(info);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    //codeAndmsg失败
                    Utils.Toast(getActivity(), msgbean.getMsg());
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                // Undoing the increment made by the load-more listener lets the next pull retry
                // the same page.
                current--;
            }
        });
    }


    /**
     * Result code 2 comes back from the card detail (request 5) and the city picker (request 4).
     * Scans return under REQUEST_CODE_SCAN with result 1010 and carry their text under
     * RESULTSTRING.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            if (requestCode == 5) {
                list.clear();
                getList("", "");
            } else if (requestCode == 4) {
                list.clear();
                String name = data.getStringExtra("name");
                tv_address.setText(name);
                cityid = data.getStringExtra("cityId");
                // Picking the whole-country entry, whose name is the text compared here, reloads
                // without coordinates. Any other city sends the stored coordinates.
                if (tv_address.getText().toString().equals("全国")) {
                    getList("", "");
                } else {
                    getList(AppSpInfoUtils.getLatitude(), AppSpInfoUtils.getLongitude());
                }
            }
        } else if (requestCode == REQUEST_CODE_SCAN && resultCode == 1010) {
            String result = data.getStringExtra("RESULTSTRING");
            Intent intent = new Intent();
            Log.e("9527", "扫码返回: " + result);
            // shopId is read from just after "shopId=" (7 characters) up to the first "&" in the
            // text. For example, "...?shopId=12&scanType=pay" yields "12".
            if (result.contains("shopId") && result.contains("scanType")) {
                String shopId = result.substring(result.indexOf("shopId=") + 7, result.indexOf("&"));
                // contains is case-sensitive, so "scanType=pay" never matches PAY_CARD. Likewise
                // "scanType=CARD" does not match "scanType=PAY_CARD", because the text after the
                // equals sign differs.
                if (result.contains("scanType=pay")) {
                    // The loading dialog covers the payment-code lookup, and doScan dismisses it
                    // when the reply or error arrives.
                    dialoging.show();
                    doScan(shopId);
                } else if (result.contains("scanType=CARD")) {
                    // Everything after "&scanType=" (10 characters) is the type. From
                    // "...shopId=7&scanType=CARD" this gives "CARD", and ScanMarketActivity
                    // receives "shopId=7&scanType=CARD".
                    String scanType = result.substring(result.indexOf("&scanType=") + 10, result.length());
                    intent.setClass(getActivity(), ScanMarketActivity.class);
                    intent.putExtra("shopid", "shopId=" + shopId + "&scanType=" + scanType);
                    intent.putExtra("User_id", String.valueOf(userId));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else if (result.contains("scanType=PAY_CARD")) {
                    // cardId runs from just after "cardId=" to the next "&" after it. For example,
                    // "...cardId=55&scanType=PAY_CARD" gives "55".
                    String cardId = result.substring(result.indexOf("cardId=") + 7, result.indexOf("&", result.indexOf("cardId=") + 7));
                    intent.setClass(getActivity(), PayCardDetailActivity.class);
                    intent.putExtra("cardId", cardId);
                    intent.putExtra("userId", String.valueOf(userId));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }

            } else if (result.contains("detail?id=")) {
                // Everything after "detail?id=" (10 characters) is the card id, for example "88"
                // from ".../detail?id=88".
                String vipId = result.substring(result.indexOf("detail?id=") + 10, result.length());
                intent.setClass(getActivity(), VipCardDetailActivity.class);
                intent.putExtra("vipId", vipId);
                intent.putExtra("type", "1");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            } else if (result.contains("\"codeType\":\"instantExchange\"") || result.contains("\"codeType\":\"activityExchange\"")) {
                // Codes of either exchange type are parsed into a bean. Its score, shop id and
                // activity id go to the exchange detail screen.
                ScanExchangeResultBean resultBean = FastJsonUtils.getJsonBean(result, ScanExchangeResultBean.class);
                intent.putExtra("_score", resultBean.getScore());
                intent.putExtra("_shopId", resultBean.getShopId());
                intent.putExtra("_activityId", resultBean.getActivityId());
                intent.setClass(getContext(), ScanExchangeGoodsDetailActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            } else {
                // Any other text is only shown inside a warning dialog. Both buttons just close
                // it, and nothing is opened.
                dialog.setMessage("下个页面非本平台链接哦，使用时注意安全\n" + result).setTitle("提示").setPositive("知道了").setNegtive("关闭").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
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

    /**
     * Copies selected fields from the member JSON, mapping account to mobile. A parse failure is
     * swallowed and the object comes back with whatever was set before it, so this never returns
     * null.
     */
    public MemberInfo jsonToMember(String result) {
        MemberInfo member = new MemberInfo();
        try {
            JSONObject object = new JSONObject(result);
            member.setUid(object.optString("id"));
            member.setMobile(object.optString("account"));
            member.setNickname(object.optString("nickName"));
            member.setAvatar(object.optString("avatar"));
            member.setIspwd(object.optString("ispwd"));
            member.setIspaypwd(object.optString("ispaypwd"));
            member.setMoney(object.optString("money"));
        } catch (JSONException e) {
        }

        return member;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only in lazyLoadData, so both references are still null if
        // the fragment is destroyed before loading.
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }

    /**
     * Always calls initDate. When location services are available it also checks whether the GPS
     * provider is enabled and shows a toast if it is off.
     */
    private void checkLocation() {
        boolean gpsStatus = false;
        if (!Utils.isLocationServicesAvailable(getActivity())) {
            initDate();
        } else {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Log.e("9527", "定位权限: " + 1 + "  是否开启权限:" + gpsStatus);
            // A disabled GPS provider only triggers a toast; initDate still runs in both branches.
            if (!gpsStatus) {
                Utils.Toast(getActivity(), "当前用户拒绝了定位权限,可能存在部分功能无法正常使用");
            }
            initDate();
        }
    }


}
