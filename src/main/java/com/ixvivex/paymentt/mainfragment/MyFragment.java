/*
 * Backs the "my" profile page: it fills a header with the user's member record and counters, shows
 * a shop panel when the user has a shop, and opens other screens from one click handler.
 * lazyLoadData sets up the two video grids, picks the header panel from the stored user id, starts
 * doNet and registers a local broadcast receiver. doNet fills the views from the server; onResume
 * calls it again while logged in, so edits made on other screens show up on return. The receiver
 * patches or resets the same views on profile-update, logout and login broadcasts. getList and
 * getLikeList fill the shared video lists that doVideoList and the grid item clicks read.
 */
package com.ixvivex.paymentt.mainfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.GlideUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.CollectionAct;
import com.ixvivex.paymentt.activity.FocusAct;
import com.ixvivex.paymentt.activity.IntegralAct;
import com.ixvivex.paymentt.activity.LikeVideoAct;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.activity.VideoPlayActivity;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.activity.bus.BusinessLoginActivity;
import com.ixvivex.paymentt.activity.user.AboutAct;
import com.ixvivex.paymentt.activity.user.BillActivity;
import com.ixvivex.paymentt.activity.user.PointActivity;
import com.ixvivex.paymentt.activity.user.ShopDetailActivity;
import com.ixvivex.paymentt.activity.user.UserInfoActivity;
import com.ixvivex.paymentt.activity.user.UserSetAct;
import com.ixvivex.paymentt.activity.videoRecordedActivity.activity.VideoTrimActivity;
import com.ixvivex.paymentt.activity.videoRecordedActivity.utils.ToastUtils;
import com.ixvivex.paymentt.adapter.VideoListAdapter;
import com.ixvivex.paymentt.base.BaseFragment;
import com.ixvivex.paymentt.bean.UserMemberBean;
import com.ixvivex.paymentt.bean.VideoListBean;
import com.ixvivex.paymentt.login.RegisterMiddleAct;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * BaseFragment gets the layout from getLayoutRes, binds the annotated views and calls initView and
 * lazyLoadData; the work starts in lazyLoadData, since initView is empty.
 */
public class MyFragment extends BaseFragment {

    /**
     * The manager and receiver are kept as fields so onDestroy can unregister the receiver, and a
     * later lazyLoadData can replace an earlier registration.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private LocalReceiver mLocalReceiver;
    @BindView(R.id.iv_icon)
    ImageView icon;
    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.tv_likes)
    TextView tvLikes;
    @BindView(R.id.tv_follows)
    TextView tvFollows;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_shortName)
    TextView tvShortName;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.rl_shop_detail)
    RelativeLayout rlShopDetail;
    @BindView(R.id.rl_stay_in)
    RelativeLayout rlStayIn;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    /**
     * Set by doNet only when the member record carries a shop id; the shop-detail click passes it
     * on, so it stays null until such a response arrives.
     */
    private String shopid;
    /**
     * Loading dialog built in lazyLoadData; every network callback in this class dismisses it, on
     * both error and success.
     */
    private CustomDialog dialoging;
    //我的视频列表
    @BindView(R.id.rv_video)
    RecyclerView videoRV;
    @BindView(R.id.rv_like_video)
    RecyclerView videoLikeRV;
    private VideoListAdapter videoAdapter;
    private VideoListAdapter videoLikeAdapter;
    private int videoType = 1;//默认我的作品

    /**
     * getList replaces this reference with the server's record list, so it can point to a new list
     * or to null after each response.
     */
    private List<VideoListBean.DataBean.RecordsBean> myVideoLS = new ArrayList<>();
    /**
     * Only cleared and refilled in place, never reassigned, so it is never null and the same
     * instance is handed to each new like-grid adapter.
     */
    private List<VideoListBean.DataBean.RecordsBean> myLikeVideoLS = new ArrayList<>();
    /**
     * Rebuilt on every tap in the liked grid and passed to the player as the full list to page
     * through.
     */
    private List<VideoListBean.DataBean.RecordsBean> otherVideoLS = new ArrayList<>();
    @BindView(R.id.iv_image01)
    ImageView ivImage01;
    @BindView(R.id.tv_updata)
    TextView tvUpdata;
    @BindView(R.id.ll_no_content_r)
    LinearLayout llNoContentR;
    @BindView(R.id.ll_no_content_l)
    LinearLayout llNoContentL;
    @BindView(R.id.tv_instructions)
    TextView tvInstructions;
    @BindView(R.id.rl_instructions)
    RelativeLayout rlInstructions;
    @BindView(R.id.tv_dismiss)
    TextView tvDismiss;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.rl_has_login)
    RelativeLayout rlHasLogin;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.iv_shopLogo)
    ImageView ivShopLogo;
    @Override
    protected int getLayoutRes() {
        return R.layout.my_fragment;
    }

    @Override
    protected void initView(View view) {

    }

    private CommonDialog dialog;

    /**
     * Fetches the member record for the stored user id and writes it into the header. On code 0 it
     * sets name, counters, description, avatar, points and the shop panel; any other code only
     * toasts the server message.
     */
    private void doNet() {
        Log.e("9527", "个人中心更新id: " + AppSpInfoUtils.getId());
        OkHttpUtils.get()
                .url(BaseAPI.UserMember)
                .addParams("userId", AppSpInfoUtils.getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before the detach check, so it closes even when
                        // the fragment has left its activity and no views are touched.
                        dialoging.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        UserMemberBean jsonBean = FastJsonUtils.getJsonBean(response, UserMemberBean.class);
                        if (jsonBean.getCode() == 0) {
                            name.setText(jsonBean.getData().getNickName());
                            // Appending an empty string turns the number into text; passing a bare
                            // int to setText would be read as a string resource id.
                            tvLikes.setText(jsonBean.getData().getLikes() + "");
                            tvFans.setText(jsonBean.getData().getFans() + "");
                            tvFollows.setText(jsonBean.getData().getFollows() + "");

                            // A null or empty description both fall back to the placeholder text.
                            if (TextUtils.isEmpty(jsonBean.getData().getDescription())) {
                                tvDescription.setText("还没有填写个人简介呢");
                            } else {
                                tvDescription.setText(jsonBean.getData().getDescription());
                            }
                            // Only a null avatar gets the bundled default image; an empty string
                            // is still handed to Glide.
                            if (jsonBean.getData().getAvatar() != null) {
                                Glide.with(getActivity()).load(jsonBean.getData().getAvatar()).into(icon);
                            } else {
                                icon.setImageResource(R.mipmap.my_fragment_icon);
                            }
                            tvJifen.setText(jsonBean.getData().getJifen() + "");
                            // Both branches hide ivImage01, tvText and rlStayIn, so the shop id
                            // only decides rlShopDetail. Empty id: all four are gone. Non-empty
                            // id: only the shop detail row shows, with the logo (loaded only when
                            // non-empty), short name and stored shopid.
                            if (TextUtils.isEmpty(jsonBean.getData().getShopId())) {
                                ivImage01.setVisibility(View.GONE);
                                tvText.setVisibility(View.GONE);
                                rlShopDetail.setVisibility(View.GONE);
                                rlStayIn.setVisibility(View.GONE);
                            } else {
                                ivImage01.setVisibility(View.GONE);
                                tvText.setVisibility(View.GONE);
                                rlShopDetail.setVisibility(View.VISIBLE);
                                rlStayIn.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(jsonBean.getData().getShopLogo())){
                                    GlideUtils.loadImageDefault(jsonBean.getData().getShopLogo(),ivShopLogo);
                                }
                                tvShortName.setText(jsonBean.getData().getShortName());
                                shopid = jsonBean.getData().getShopId() + "";
                            }
                        } else {
                            Utils.Toast(getActivity(), jsonBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Sets up both video grids with three columns and fixed size. Nested scrolling is off so the
     * grids move with the page instead of scrolling on their own.
     */
    private void initDate() {
        videoRV.setLayoutManager(new GridLayoutManager(getContext(), 3));
        videoLikeRV.setLayoutManager(new GridLayoutManager(getContext(), 3));
        videoRV.setHasFixedSize(true);
        // 禁止滑动
        videoRV.setNestedScrollingEnabled(false);
        videoLikeRV.setHasFixedSize(true);
        // 禁止滑动
        videoLikeRV.setNestedScrollingEnabled(false);
        // tvUpdata is made visible only when the base URL equals this one address; otherwise it
        // keeps the visibility set in the layout.
        if (BaseAPI.BaseURL.equals("https://test.api.example/")) {
            tvUpdata.setVisibility(View.VISIBLE);
        }
        //为了点击不再穿透
        rlInstructions.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true claims every touch that reaches the overlay itself, so the views
                // under it never react. Child views of the overlay still get their own taps first.
                return true;
            }
        });
    }

    @OnClick({R.id.rl_userinfo, R.id.llmy_icon01,R.id.tv_jifen2, R.id.llmy_icon07, R.id.llmy_icon10, R.id.rl_shop_detail, R.id.rl_stay_in, R.id.llmy_set,
            R.id.rl_fuwu, R.id.rl_about,  R.id.ll_my_video,
            R.id.ll_focus, R.id.ll_collection_video,R.id.tv_name,R.id.rl_collection,R.id.rl_yinsi,R.id.tv_instructions,
            R.id.tv_dismiss,R.id.llmy_icon06,R.id.tv_updata})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_name://登录
                // The login screen opens while the name shows "点击登录", or "登录/注册" after a
                // logout. Once a nickname is set, tapping the name does nothing.
                if (name.getText().toString().equals("点击登录") || name.getText().toString().equals("登录/注册")) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
            case R.id.tv_instructions://说明按钮
                rlInstructions.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_dismiss://关闭说明
                rlInstructions.setVisibility(View.GONE);
                break;
            case R.id.rl_userinfo://编辑个人资料
                openActByLogin(UserInfoActivity.class);
                break;
            case R.id.tv_jifen2://积分
                // Passes the shown points text as-is, so after a logout the points screen receives
                // "-".
                openActBundleByLogin(IntegralAct.class,IntegralAct.getBundle(tvJifen.getText().toString()+"",AppSpInfoUtils.getId()+""));

                break;
            case R.id.llmy_icon10://商家登陆
                intent.setClass(getActivity(), BusinessLoginActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_shop_detail://店铺详情
                // Passes the stored user id and shopid; the row is only visible after doNet has
                // set shopid.
                openActBundle(ShopDetailActivity.class, ShopDetailActivity.getBundle(AppSpInfoUtils.getId() + "", shopid + ""));
                break;
            case R.id.rl_stay_in://入驻
               intent.setClass(getActivity(), RegisterMiddleAct.class);
               startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.llmy_set:
                openActByLogin(UserSetAct.class);
                break;
            case R.id.llmy_icon01://账单
                openActByLogin(BillActivity.class);
                break;
            case R.id.llmy_icon06://积分中心
                openActByLogin(PointActivity.class);
                break;
            case R.id.llmy_icon07://客服
                intent.setClass(getActivity(), WebViewAct.class);
                // WebViewAct reads the page to load from the "url" extra and the header from the
                // "title" extra; the agreement and privacy branches below use the same pair.
                intent.putExtra("url", "http://support.example/guide/user_guide_index.html");
                intent.putExtra("title", "客服");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_updata://内测
                // Unlike the other direct launches, this one sets no transition animation.
                intent.setClass(getActivity(), VideoTrimActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_focus://关注
                openActByLogin(FocusAct.class);
                break;
            case R.id.ll_collection_video://喜欢
                // Both this and the next case open the same activity; only the bundle label, "喜欢"
                // or "我的", differs.
                openActBundle(LikeVideoAct.class, LikeVideoAct.getBundle("喜欢"));
                break;
            case R.id.ll_my_video://我的
                openActBundle(LikeVideoAct.class, LikeVideoAct.getBundle("我的"));
                break;
            case R.id.rl_fuwu://服务协议
                intent.setClass(getActivity(), WebViewAct.class);
                intent.putExtra("url", "http://docs.example/agreement.html");
                intent.putExtra("title", "用户使用许可协议");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_yinsi://隐私协议
                intent.setClass(getActivity(), WebViewAct.class);
                intent.putExtra("url", "http://docs.example/privacy.html");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_about://关于我们
                intent.setClass(getActivity(), AboutAct.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_collection://我的收藏
                openActByLogin(CollectionAct.class);
                break;
        }
    }

    /**
     * Shows one grid and its empty placeholder and hides the other pair. Type 1 shows the
     * own-video grid, or the left placeholder when that list is empty. Type 2 does the same for
     * the liked grid and the right placeholder. Any other value changes nothing.
     */
    private void doVideoList(int videoType) {

        if (videoType == 1) {//我的视频
            videoRV.setVisibility(View.VISIBLE);
            llNoContentR.setVisibility(View.GONE);
            videoLikeRV.setVisibility(View.GONE);

          // The null check is needed because getList assigns the server's records directly to
          // myVideoLS.
          if (  myVideoLS==null || myVideoLS.size() == 0){
              llNoContentL.setVisibility(View.VISIBLE);
              videoRV.setVisibility(View.GONE);
          }else {
              llNoContentL.setVisibility(View.GONE);
              videoRV.setVisibility(View.VISIBLE);

          }
        } else if (videoType == 2) {
            //我喜欢的视频
            videoRV.setVisibility(View.GONE);
            llNoContentL.setVisibility(View.GONE);
            videoLikeRV.setVisibility(View.VISIBLE);
            // No null check here, since myLikeVideoLS is only ever cleared and refilled.
            if (myLikeVideoLS.size() == 0) {
                llNoContentR.setVisibility(View.VISIBLE);
                videoLikeRV.setVisibility(View.GONE);
            } else {
                llNoContentR.setVisibility(View.GONE);
                videoLikeRV.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("9527", "顶部导航更新");
        // Refreshes the header on each return to the page, but only while the stored login flag is
        // set.
        if (AppSpInfoUtils.isLogin())
            doNet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are null if lazyLoadData never ran, so unregistering is skipped then.
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }

    @Override
    protected void lazyLoadData() {
        // Order matters: the grids are configured before any data arrives, the header panel is
        // chosen before doNet fills it, and the receiver is registered last.
        dialog = new CommonDialog(getActivity());
        initDate();
        // A stored id of "0" is treated as no user: both header panels stay hidden and no request
        // is made. Any other id shows the logged-in panel and fetches the member record.
        if (!(AppSpInfoUtils.getId()).equals("0")) {
            rlNoLogin.setVisibility(View.GONE);
            rlHasLogin.setVisibility(View.VISIBLE);
            doNet();
        } else {
            rlNoLogin.setVisibility(View.GONE);
            rlHasLogin.setVisibility(View.GONE);
        }
        //加载loading
        dialoging = new CustomDialog(getActivity(), R.style.CustomDialog, "数据加载中...");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // The receiver handles these five actions; updata_like is accepted but triggers nothing.
        intentFilter.addAction("updatemsg");
        intentFilter.addAction("loginout");
        intentFilter.addAction("loginin");
        intentFilter.addAction("registersuccess");
        intentFilter.addAction("updata_like");
        // Unregistering any earlier receiver first keeps repeated calls from leaving two receivers
        // that would both update the views.
        if (mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }
    /**
     * Inner class, so it writes straight into the fragment's bound views. Actions are compared
     * case-insensitively.
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equalsIgnoreCase("updatemsg")) {
                // Copies the new nickname from the "username" extra. The avatar is replaced only
                // when the "useraraver" extra is non-empty; otherwise the current image stays.
                name.setText(intent.getStringExtra("username"));
                String useraraver = intent.getStringExtra("useraraver");
                if (!intent.getStringExtra("useraraver").equals("")) {
                    Glide.with(getActivity()).load(intent.getStringExtra("useraraver"))
                            .dontAnimate()
                            .into(icon);
                }
            } else if (intent != null && intent.getAction().equalsIgnoreCase("loginout")) {
                // Resets the header to placeholders. The name becomes one of the two texts the
                // tv_name click checks, so tapping it opens the login screen again.
                name.setText("登录/注册");
                icon.setImageResource(R.mipmap.my_fragment_icon);
                rlNoLogin.setVisibility(View.GONE);
                rlHasLogin.setVisibility(View.GONE);
                tvLikes.setText("-");
                tvFans.setText("-");
                tvFollows.setText("-");
                rlShopDetail.setVisibility(View.GONE);
                rlStayIn.setVisibility(View.GONE);
                tvDescription.setText("还没有填写个人简介呢");
                tvJifen.setText("-");
            } else if ((intent != null && intent.getAction().equalsIgnoreCase("loginin")) ||
                    (intent != null && intent.getAction().equalsIgnoreCase("registersuccess"))) {
                // Login and registration both re-fetch the member record and switch to the
                // logged-in panel.
                doNet();
                rlNoLogin.setVisibility(View.GONE);
                rlHasLogin.setVisibility(View.VISIBLE);
            } else if (intent != null && intent.getAction().equalsIgnoreCase("updata_like")) {
            }
        }
    }

    /**
     * Requests page 1 with size 10000, so a single page holds the whole list. It filters by
     * publisherId and userId, both the stored user id.
     */
    ;/**
     * 我的视频列表
     */
    private void getList() {
        OkHttpUtils.get()
                .url(BaseAPI.VideoList)
                .addParams("current", "1")
                .addParams("size", "10000")
                .addParams("publisherId", AppSpInfoUtils.getId())
                .addParams("userId", AppSpInfoUtils.getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        // On code 0 the server's records replace myVideoLS and the grid or
                        // placeholder is chosen. Any other code keeps the old list and shows the
                        // message.
                        VideoListBean jsonBean = FastJsonUtils.getJsonBean(response, VideoListBean.class);
                        if (jsonBean.getCode() == 0) {
                            myVideoLS = jsonBean.getData().getRecords();
                            doVideoList(1);
                        } else {
                            ToastUtils.s(getContext(),jsonBean.getMsg());
                        }
                        // A new adapter is built after every response, even a failed one, and
                        // bound to whatever myVideoLS holds at that moment.
                        videoAdapter = new VideoListAdapter(R.layout.item_my, myVideoLS);
                        videoRV.setAdapter(videoAdapter);
                        videoAdapter.notifyDataSetChanged();
                        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), VideoPlayActivity.class);
                                // The player receives the tapped item, the whole own-video list
                                // and the "my_video" flag set to "1".
                                intent.putExtra("first_video_bean", (Serializable) myVideoLS.get(position));
                                intent.putExtra("video_bean", (Serializable) myVideoLS);
                                intent.putExtra("my_video", "1");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        });
                    }
                });
    }
    /**
     * Loads the liked videos, also as one page of up to 10000, and keeps only the records whose
     * status is 1.
     */
    private void getLikeList() {
        OkHttpUtils.get()
                .url(BaseAPI.VideoLikeList)
                .addParams("current", "1")
                .addParams("size", "10000")
                .addParams("userId", AppSpInfoUtils.getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        // Clearing first means an error code, or a null record list, leaves the
                        // liked grid empty instead of showing stale items.
                        myLikeVideoLS.clear();
                        VideoListBean bean = FastJsonUtils.getJsonBean(response, VideoListBean.class);
                        if (bean.getCode() == 0) {
                            if (bean.getData().getRecords()!=null) {
                                for (int i = 0; i < bean.getData().getRecords().size(); i++) {
                                    // Example: records with statuses 1, 0, 1 give a two-item list,
                                    // so grid positions 0 and 1 map to the first and third
                                    // records.
                                    if (bean.getData().getRecords().get(i).getStatus()==1){
                                        myLikeVideoLS.add(bean.getData().getRecords().get(i));
                                    }
                                }
                            }
                        } else {
                            ToastUtils.s(getContext(),bean.getMsg());
                        }
                        videoLikeAdapter = new VideoListAdapter(R.layout.item_my, myLikeVideoLS);
                        videoLikeRV.setAdapter(videoLikeAdapter);
                        videoLikeAdapter.notifyDataSetChanged();

                        videoLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Rebuilds the player list from the same response with the same
                                // status filter, so it holds the same items as myLikeVideoLS, and
                                // the tapped position indexes into that filtered list.
                                otherVideoLS.clear();
                                Intent intent = new Intent();
                                intent.setClass(getContext(), VideoPlayActivity.class);
                                intent.putExtra("first_video_bean", (Serializable) myLikeVideoLS.get(position));
                                // The loop reads the records of the response captured when the
                                // adapter was built. A tap needs at least one grid item, and that
                                // only exists when those records were non-null.
                                for (int i=0;i<bean.getData().getRecords().size();i++){
                                    if (bean.getData().getRecords().get(i).getStatus()==1){
                                        otherVideoLS.add(bean.getData().getRecords().get(i));
                                    }

                                }

                                intent.putExtra("video_bean", (Serializable) otherVideoLS);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        });
                    }
                });
    }


}
