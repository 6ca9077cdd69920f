/*
 * Shows a paged list of shops, sorted by distance or popularity, and sends the result of a QR scan
 * on to a payment, card, membership or exchange screen. initData builds the list, sends the first
 * page request through the presenter and registers a local broadcast receiver that onDestroyView
 * removes. The presenter answers through getListResult, getListFailed, getMemberResult and
 * getMemberFailed. The sort buttons, pull-to-refresh, load-more, the receiver and the result
 * handler all share the paging fields current, size, isLoadMore and hasmoredata, and each path
 * resets or advances them before it asks for a page. A scan passes through the camera permission
 * check and CaptureActivity and returns in onActivityResult, where a pay scan also fetches the
 * shop's payment code before offering two payment choices.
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
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quararex.mvplibrary.mvp.MvpFragment;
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
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.H5WebViewAct;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.activity.ScanMarketActivity;
import com.ixvivex.paymentt.activity.VipCardDetailActivity;
import com.ixvivex.paymentt.activity.user.PayAct;
import com.ixvivex.paymentt.activity.user.PayCardDetailActivity;
import com.ixvivex.paymentt.activity.user.PersonVipCardNoPassAct;
import com.ixvivex.paymentt.activity.user.ScanExchangeGoodsDetailActivity;
import com.ixvivex.paymentt.activity.user.SearchListAct;
import com.ixvivex.paymentt.activity.user.ShopDetailActivity;
import com.ixvivex.paymentt.adapter.LifeAdapter;
import com.ixvivex.paymentt.bean.ScanExchangeResultBean;
import com.ixvivex.paymentt.bean.ShopHotBean;
import com.ixvivex.paymentt.bean.UserMemberBean;
import com.ixvivex.paymentt.contract.LifeFragmentContract;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.zxing.android.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of LifeFragmentContract: it builds its presenter in createPresent, sends
 * requests through mPresenter and takes the answers in the four result callbacks.
 */
public class LifeFragment
        extends
        MvpFragment<LifeFragmentContract.LifeFragmentPresenter>

        implements
        LifeFragmentContract.LifeFragmentView {


    @BindView(R.id.rv_all)
    RecyclerView allRV;
    /**
     * Panel that is hidden whenever a scan or card action is chosen.
     */
    @BindView(R.id.ll_seting)
    LinearLayout llSeting;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    /**
     * onViewClicked swaps these two labels' backgrounds and text colours, so the selected sort has
     * the filled background.
     */
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_near)
    TextView tvNear;

    private LifeAdapter allAdapter;

    /**
     * Page number sent with each list request. Every reload resets it to 1 and each load-more
     * raises it by one, while size stays at 10 records per page.
     */
    private int current = 1;
    private int size = 10;

    /**
     * Rows behind the adapter, also read by the item click handler. getListResult may point this
     * field at the list from the response, so later clear and add calls act on that object.
     */
    private List<ShopHotBean.DataBean.RecordsBean> list = new ArrayList<>();
    private List<ShopHotBean.DataBean.RecordsBean> lis = new ArrayList<>();
    private LocalBroadcastManager mLocalBroadcastManager;
    private LocalReceiver mLocalReceiver;

    /**
     * Set false once the page just loaded equals the page count the server reports; load-more then
     * stops asking for pages.
     */
    boolean hasmoredata = true;// 是否有更多数据
    /**
     * True after a load-more and false after each refresh or broadcast reload. It decides whether
     * getListResult appends rows and whether getListFailed steps the page back.
     */
    boolean isLoadMore = false;

    /**
     * Balance text from the member request, handed to PayAct as the money extra. It stays null
     * until a member request succeeds.
     */
    private String money;
    /**
     * Payment code taken from the data field of the shop code response. It is used both at the end
     * of the payment URI and as an extra for PayAct.
     */
    private String scanstr;
    /**
     * Filled from each successful member response.
     */
    private int ispaypwd = 0; //用户是否设置了支付密码


    /**
     * Request code passed to CaptureActivity and checked again in onActivityResult to pick out the
     * scan result.
     */
    private final int REQUEST_CODE_SCAN = 1011;

    /**
     * Maps each clickable view to an action. The three scan views share one branch and the two
     * card views share another.
     */
    @OnClick({R.id.fl_scan, R.id.fl_search, R.id.ll_vipcard, R.id.ll_scan, R.id.tv_scan, R.id.tv_vipcard, R.id.ll_hot, R.id.ll_near})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                openAct(SearchListAct.class);
                break;
            // Stores the distance sort as 0 so that later refreshes, load-mores and broadcasts
            // reuse it. It then reloads from page 1 and fills the near label while clearing the
            // hot one.
            case R.id.ll_near:
                mClickPosition = 0;
                doNet(mClickPosition);
                tvHot.setBackground(getResources().getDrawable(R.drawable.round_50dp_ffffff_bg));
                tvNear.setBackground(getResources().getDrawable(R.drawable.round_50dp_ff7b1e_bg));
                tvHot.setTextColor(Color.parseColor("#FF7B1E"));
                tvNear.setTextColor(Color.parseColor("#ffffff"));
                break;
            // Position 1 matches the starting value of mClickPosition, so this branch restores the
            // look of the first load.
            case R.id.ll_hot:
                mClickPosition = 1;
                doNet(mClickPosition);
                tvHot.setBackground(getResources().getDrawable(R.drawable.round_50dp_ff7b1e_bg));
                tvNear.setBackground(getResources().getDrawable(R.drawable.round_50dp_ffffff_bg));
                tvHot.setTextColor(Color.parseColor("#ffffff"));
                tvNear.setTextColor(Color.parseColor("#FF7B1E"));
                break;
            case R.id.fl_scan:
            case R.id.tv_scan:
            case R.id.ll_scan:
                showing = false;
                llSeting.setVisibility(View.GONE);
                // Scanning needs a login. A logged-in user without camera permission gets the
                // system prompt with request code 1, answered in onRequestPermissionsResult; with
                // permission the camera opens at once. A logged-out user goes to LoginActivity
                // instead.
                if (AppSpInfoUtils.isLogin()) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        //申请权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        goScan();
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
            case R.id.tv_vipcard:
            case R.id.ll_vipcard:
                showing = false;
                llSeting.setVisibility(View.GONE);
                openActByLogin(PersonVipCardNoPassAct.class);
                break;

        }
    }

    /**
     * Restarts the list with the given sort: page 1, an emptied list and a loading dialog. It then
     * sends one request with an empty third argument and the stored latitude and longitude.
     */
    private void doNet(int position) {
        current = 1;
        list.clear();
        showLoadingDialog();
        //0距离，1热门
        mPresenter.getShopHotList(current, size, "", AppSpInfoUtils.getLatitude(), AppSpInfoUtils.getLongitude(), position);
    }

    /**
     * Opens CaptureActivity for a result under REQUEST_CODE_SCAN; the decoded text arrives in
     * onActivityResult.
     */
    private void goScan() {
        Intent intent = new Intent();
        openActForResult(CaptureActivity.class, REQUEST_CODE_SCAN);
    }

    /**
     * Created once in initData and reused for every unrecognised scan text in onActivityResult.
     */
    private CommonDialog dialog;
    /**
     * Holds the payment choice dialog last built by doScan so that both icon handlers can dismiss
     * it.
     */
    private ButtomDialogView dialogView;

    /**
     * Fetches the payment code for the scanned shop with a GET request. On response code 0 it
     * shows a bottom dialog with two payment choices; any other code shows the server message as a
     * toast. A request error shows a fixed toast and logs the request.
     */
    private void doScan(String shopid) {


        OkHttpUtils
                .get()
                .url(BaseAPI.ShopCodeGet)
                .addParams("shopId", shopid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Utils.Toast(getActivity(), "商家收款码还在审核中");
                        Log.e("9527", "onResponse: " + request.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("9527", "扫码结果: " + response);
                        // Reads the code and message first, so that only a success response is
                        // parsed for its data field.
                        codeAndmsg codeandMsg = FastJsonUtils.CodeandMsg(response);
                        if (codeandMsg.getCode() == 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optString gives an empty string when data is absent. A parse
                                // failure leaves scanstr at its earlier value.
                                scanstr = jsonObject.optString("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Builds the URI by appending scanstr to a fixed prefix. The URI and
                            // scanstr then go to PayAct in the second icon's handler.
                            Uri uri = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=https%3A%2F%2Fqr.95516.com%2F48020000%2F" + scanstr);


                            // Inflates the layout without a parent and hands it to
                            // ButtomDialogView. Both icons are looked up in that same view and
                            // wired before show is called.
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, null);
                            dialogView = new ButtomDialogView(getActivity(), inflate, true, true);
                            ImageView ivWeixin = (ImageView) inflate.findViewById(R.id.iv_weixin);
                            ImageView ivZhifubao = (ImageView) inflate.findViewById(R.id.iv_zhifubao);
                            // Opens the web page, then launches the mini program with the shop id,
                            // scanType=pay and the current user id in its path. A missing app
                            // is shown as a toast.
                            ivWeixin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogView.dismiss();
                                    openAct(H5WebViewAct.class);
                                    try {
                                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
                                        if (!api.isWXAppInstalled()) {
                                            Utils.Toast(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能");
                                            return;
                                        }

                                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                                        req.path = "pages/user/payment/payment?shopId=" + shopid + "&scanType=pay&userId=" + AppSpInfoUtils.getId();//拉起小程序页面的可带参路径
                                        req.miniprogramType = BaseAPI.WXminiprogramType;// 可选打开 开发版，体验版和正式版
                                        api.sendReq(req);
                                    } catch (ActivityNotFoundException e) {
                                        Utils.Toast(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能");
                                    }

                                }
                            });
                            // Dismisses the dialog, opens the web page and then starts PayAct. The
                            // extras are the payment URI as text, the shop id, the payment code
                            // and the balance held in money.
                            ivZhifubao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogView.dismiss();
                                    openAct(H5WebViewAct.class);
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
                            Utils.Toast(getActivity(), codeandMsg.getMsg());
                        }

                    }
                });
    }

    /**
     * Cleared together with hiding llSeting when a scan or card action is chosen.
     */
    private boolean showing = false;

    /**
     * Sort sent with every list request. Starting at 1 makes the first load the hot list and
     * matches the hot label's look.
     */
    private int mClickPosition = 1;

    /**
     * Builds the list with its click and scroll handlers, sends the first requests, wires refresh
     * and load-more, and registers the broadcast receiver. The receiver must be registered here so
     * that onDestroyView can remove it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        allAdapter = new LifeAdapter(R.layout.item_life, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        allRV.setLayoutManager(linearLayoutManager);
        allRV.setAdapter(allAdapter);
        allAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped row from the list field. After each replaceData call the field
                // and the adapter hold the same rows. The shop id is turned into text for the
                // bundle.
                String userId = list.get(position).getUserId();
                int shopId = list.get(position).getShopId();
                openActBundle(ShopDetailActivity.class, ShopDetailActivity.getBundle(userId, shopId + ""));
            }
        });

        // Pauses image loading while the list is dragged or settling and resumes it once the list
        // is idle. The null check skips Glide when the fragment has no activity.
        allRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (getActivity() != null) {
                            Glide.with(getActivity()).resumeRequests();
                        }
                        break;
                    default:
                        if (getActivity() != null) {
                            Glide.with(getActivity()).pauseRequests();
                        }
                        break;
                }
            }
        });

        dialog = new CommonDialog(getActivity());
        showLoadingDialog();
        // Requests member data only when the stored id is not "0". The list request goes out
        // either way, with page 1 and the current sort.
        if (!AppSpInfoUtils.getId().equals("0")) {
            mPresenter.getMember(AppSpInfoUtils.getId());//用户余额等信息
        }
        mPresenter.getShopHotList(current, size, "", AppSpInfoUtils.getLatitude(), AppSpInfoUtils.getLongitude(), mClickPosition);


        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // After a one-second delay the refresh empties the list, leaves load-more mode and asks
        // again for page 1 with the current sort. The refresh indicator closes right after the
        // request is sent, not when the answer arrives.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        showLoadingDialog();
                        isLoadMore = false;
                        current = 1;
                        mPresenter.getShopHotList(current, size, "", AppSpInfoUtils.getLatitude(), AppSpInfoUtils.getLongitude(), mClickPosition);
                        mRefreshLayout.finishRefresh();
                    }
                }, 1000);

            }
        });
        // After one second, load-more asks for the next page only while hasmoredata is true. The
        // page number is raised before the request, and getListFailed lowers it again if the
        // request fails. The indicator closes in both cases.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载更多
                        isLoadMore = true;
                        if (hasmoredata) {
                            current++;
                            mPresenter.getShopHotList(current, size, "", AppSpInfoUtils.getLatitude(), AppSpInfoUtils.getLongitude(), mClickPosition);
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);

            }
        });
        // Each listed action makes LocalReceiver reload the list. The receiver lives as long as
        // the fragment's view.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("loginout");
        intentFilter.addAction("loginin");
        intentFilter.addAction("registersuccess");
        intentFilter.addAction("setpaypwd");
        intentFilter.addAction("paysuccess");
        intentFilter.addAction("speakText");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Setting the receiver to null after unregistering makes a later call skip the unregister.
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
            mLocalReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void getListResult(ShopHotBean bean) {
        hideLoadingDialog();
        if (bean.getCode() == 0) {
            if (bean.getData().getPages() == current) {
                hasmoredata = false;
            } else {
                hasmoredata = true;
            }
            // A load-more appends the page to the list; outside load-more the list is replaced
            // by the page just returned.
            if (isLoadMore) {
                if (hasmoredata) {
                    if (bean.getData().getRecords().size() > 0) {
                        for (ShopHotBean.DataBean.RecordsBean shopList : bean.getData().getRecords()) {
                            list.add(shopList);
                        }
                        allAdapter.replaceData(list);

                        allAdapter.notifyDataSetChanged();
                    } else {
                        list = bean.getData().getRecords();
                        allAdapter.replaceData(list);
                        allAdapter.notifyDataSetChanged();
                    }
                } else {
                    //没有更多数据的时候
                    list.addAll(bean.getData().getRecords());
                    allAdapter.replaceData(list);
                    allAdapter.notifyDataSetChanged();
                }

            } else {
                // Assigning the response list to the field means the next load-more appends to
                // this object and the next reload clears it.
                list = bean.getData().getRecords();
                allAdapter.replaceData(list);

                allAdapter.notifyDataSetChanged();
            }

        } else {
            Utils.Toast(getContext(), bean.getMsg());
        }
    }

    @Override
    public void getListFailed(Throwable error) {
        hideLoadingDialog();
        if (isLoadMore) {
            current--;
        }
        showMsg(error.getMessage());
    }

    @Override
    public void getMemberResult(UserMemberBean bean) {
        hideLoadingDialog();
        if (bean.getCode() == 0) {
            ispaypwd = bean.getData().getIspaypwd();
            money = String.valueOf(bean.getData().getMoney());
        } else {
            Utils.Toast(getActivity(), bean.getMsg());
        }
    }

    @Override
    public void getMemberFailed(Throwable error) {
        hideLoadingDialog();
        showMsg(error.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_life;
    }

    @Override
    protected LifeFragmentContract.LifeFragmentPresenter createPresent() {
        return new LifeFragmentContract.LifeFragmentPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == 1010) {
                String content = data.getStringExtra("RESULTSTRING");
                Intent intent = new Intent();
                Log.e("9527", "扫码返回: " + content);
                if (content.contains("shopId") && content.contains("scanType")) {
                    // The shop id runs from just after "shopId=" to the first "&" in the whole
                    // text, so "a?shopId=12&scanType=pay" gives "12". The text is expected to put
                    // shopId before any other parameter.
                    String shopId = content.substring(content.indexOf("shopId=") + 7, content.indexOf("&"));
                    // contains is case sensitive, so "scanType=pay" does not match
                    // "scanType=PAY_CARD". "scanType=CARD" does not match it either, because PAY_
                    // comes between, so the earlier checks never take a card payment scan.
                    if (content.contains("scanType=pay")) {
                        doScan(shopId);
                    } else if (content.contains("scanType=CARD")) {
                        // Keeps everything after "&scanType=", so "shopId=5&scanType=CARD&x=1"
                        // yields "CARD&x=1" and the extra is rebuilt as
                        // "shopId=5&scanType=CARD&x=1".
                        String substring = content.substring(content.indexOf("&scanType=") + 10, content.length());
                        intent.setClass(getActivity(), ScanMarketActivity.class);
                        intent.putExtra("shopid", "shopId=" + shopId + "&scanType=" + substring);
                        intent.putExtra("User_id", "" + AppSpInfoUtils.getId());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    } else if (content.contains("scanType=PAY_CARD")) {//支付优惠券跳转
                        int index = content.indexOf("cardId=");
                        // The card id runs from "cardId=" to the next "&" after it, so
                        // "cardId=7&type=a" gives "7"; a card id at the very end of the string runs
                        // to the end of the string.
                        int end = content.indexOf("&", index + 7);
                        String cardId = content.substring(index + 7, end == -1 ? content.length() : end);
                        intent.setClass(getActivity(), PayCardDetailActivity.class);
                        intent.putExtra("cardId", cardId);
                        intent.putExtra("userId", "" + AppSpInfoUtils.getId());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }
                } else if (content.contains("detail?id=")) {
                    // The vip id is all the text after "detail?id=", so ".../detail?id=88" gives
                    // "88". It is sent with type "1".
                    String vipId = content.substring(content.indexOf("detail?id=") + 10, content.length());
                    intent.setClass(getActivity(), VipCardDetailActivity.class);
                    intent.putExtra("vipId", vipId);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else if (content.contains("\"codeType\":\"instantExchange\"")
                        || content.contains("\"codeType\":\"activityExchange\"")) {
                    //立即兑换or活动兑换
                    ScanExchangeResultBean result = FastJsonUtils.getJsonBean(content, ScanExchangeResultBean.class);
                    // Parses the exchange text as JSON into ScanExchangeResultBean. Its score,
                    // shop id and activity id go to the exchange detail screen under keys that
                    // start with an underscore.
                    intent.putExtra("_score", result.getScore());
                    intent.putExtra("_shopId", result.getShopId());
                    intent.putExtra("_activityId", result.getActivityId());
                    intent.setClass(getContext(), ScanExchangeGoodsDetailActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else {
                    // Any other text is only shown in a warning dialog together with the raw
                    // content. Both buttons just dismiss it, so nothing is opened.
                    dialog.setMessage("下个页面非乐付链接哦，使用时注意安全\n" + content)
                            .setTitle("提示")
                            .setPositive("知道了")
                            .setNegtive("关闭")
                            .setSingle(false)
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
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

    /**
     * 权限管理回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the camera request from onViewClicked. An empty grant array, as
        // after a cancelled prompt, counts as a refusal.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意权限申请
                goScan();
            } else {
                //拒绝权限申请
                Utils.Toast(getActivity(), "你拒绝了权限申请，无法打开相机扫码哟！");
            }
        }
    }

    /**
     * Reloads from page 1 using the current sort as it stands.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isLoadMore = false;
            current = 1;
            if (intent != null && intent.getAction().equalsIgnoreCase("loginout")) {
                mPresenter.getShopHotList(current, size, "", AppSpInfoUtils.getLatitude(), AppSpInfoUtils.getLongitude(), mClickPosition);
            } else {
                mPresenter.getShopHotList(current, size, "", AppSpInfoUtils.getLatitude(), AppSpInfoUtils.getLongitude(), mClickPosition);
                mPresenter.getMember(AppSpInfoUtils.getId());
            }
        }
    }
}
