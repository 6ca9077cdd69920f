/*
 * Shows another user's video profile: a header with avatar, counts, follow state and an optional
 * shop row, plus two three-column grids for that user's published and liked videos, switched by
 * two tabs. initData reads the profile id from the "shopid" extra, shows the loading dialog and
 * starts three independent HTTP requests. Each callback dismisses that same dialog, so it closes
 * when the first request finishes or fails. Both list loaders rebuild their adapters from scratch
 * and run again when the play screen returns or an "updata_like" local broadcast arrives. The
 * follow button toggles through one endpoint and reads the outcome from the response message.
 */
package com.ixvivex.paymentt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.GlideUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.user.ShopDetailActivity;
import com.ixvivex.paymentt.activity.videoRecordedActivity.utils.ToastUtils;
import com.ixvivex.paymentt.adapter.VideoListAdapter;
import com.ixvivex.paymentt.bean.LikeBean;
import com.ixvivex.paymentt.bean.UserMemberBean;
import com.ixvivex.paymentt.bean.VideoListBean;
import com.ixvivex.paymentt.weight.BToast;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.weight.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户视频主页
 */

public class UserVideoHomeAct extends BaseActivity {
    /**
     * userId is the viewer's id from the "userId" extra and is used only for the follow-state
     * query; publisherId is the profile owner, taken from the "shopid" extra.
     */
    private String userId, publisherId;
    private RecyclerView videoRV;
    private RecyclerView videoLikeRV;
    private ImageView ivBack, ivIcon, ivImage01, ivMyVideo, ivCollectionVideo, ivShopLogo;
    private TextView tvMyVideo, tvCollectionVideo, tvAddFocus, tvName, tvLikes, tvFans, tvFollows, tvText,
            tvShortName, tvDescription;
    private LinearLayout llMyVideo, llCollectionVideo, llNoContentR, llNoContentL;
    private RelativeLayout rlShopDetail;
    /**
     * Filled by getList with only the records whose status is 1; the same list is handed to the
     * play screen when an item is tapped.
     */
    private List<VideoListBean.DataBean.RecordsBean> myVideoLS = new ArrayList<>();
    private VideoListAdapter videoAdapter;
    /**
     * Replaced wholesale by the server's records list in getLikeList, so it can become null when a
     * response carries no records.
     */
    private List<VideoListBean.DataBean.RecordsBean> myLikeVideoLS = new ArrayList<>();
    private VideoListAdapter videoLikeAdapter;
    /**
     * Set to 1 for the published tab and 2 for the liked tab on tab clicks; the loaders call
     * doVideoList(1) directly instead of reading it.
     */
    private int videoType = 1;
    private CustomDialog dialoging;
    /**
     * followed holds the server's follow flag as text, where "1" means following; shopid and
     * bossId are set only when the profile has a shop and are passed to the shop detail screen.
     */
    private String followed, shopid, bossId;
    private LocalBroadcastManager mLocalBroadcastManager;
    private LocalReceiver mLocalReceiver;

    @Override
    protected int initLayoutId() {
        return R.layout.act_user_video_home;
    }

    @Override
    protected void initData() {
        MyLogUtils.e("商家视频主页");
        Intent intent = getIntent();
        publisherId = intent.getStringExtra("shopid");
        userId = intent.getStringExtra("userId");
        MyLogUtils.e("用户id：" + userId + "   被关注用户id：" + publisherId);
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        videoRV = findViewById(R.id.rv_video);
        videoLikeRV = findViewById(R.id.rv_like_video);
        tvMyVideo = findViewById(R.id.tv_my_video);
        tvCollectionVideo = findViewById(R.id.tv_collection_video);
        llMyVideo = findViewById(R.id.ll_my_video);
        llCollectionVideo = findViewById(R.id.ll_collection_video);
        ivMyVideo = findViewById(R.id.iv_my_video);
        ivCollectionVideo = findViewById(R.id.iv_collection_video);
        ivBack = findViewById(R.id.iv_back);
        tvAddFocus = findViewById(R.id.tv_add_focus);
        llNoContentR = findViewById(R.id.ll_no_content_r);
        llNoContentL = findViewById(R.id.ll_no_content_l);
        //商家信息
        rlShopDetail = findViewById(R.id.rl_shop_detail);
        tvName = findViewById(R.id.tv_name);
        tvLikes = findViewById(R.id.tv_likes);
        tvFans = findViewById(R.id.tv_fans);
        tvFollows = findViewById(R.id.tv_follows);
        ivIcon = findViewById(R.id.iv_icon);
        ivImage01 = findViewById(R.id.iv_image01);
        tvText = findViewById(R.id.tv_text);
        rlShopDetail = findViewById(R.id.rl_shop_detail);
        ivShopLogo = findViewById(R.id.iv_shopLogo);
        tvShortName = findViewById(R.id.tv_shortName);
        tvDescription = findViewById(R.id.tv_description);
        // Shown once before the three requests below; whichever callback runs first dismisses it.
        dialoging.show();
        doGetMemberInfo();
        getList();
        getLikeList();
        // Both grids use three columns; nested scrolling is turned off so they take no part in a
        // parent's nested scroll.
        videoRV.setLayoutManager(new GridLayoutManager(this, 3));
        videoLikeRV.setLayoutManager(new GridLayoutManager(this, 3));
        videoRV.setHasFixedSize(true);
        videoRV.setNestedScrollingEnabled(false);
        videoLikeRV.setHasFixedSize(true);
        videoLikeRV.setNestedScrollingEnabled(false);
        llMyVideo.setOnClickListener(this);
        rlShopDetail.setOnClickListener(this);
        llCollectionVideo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvAddFocus.setOnClickListener(this);
        // Reloads both lists whenever another screen sends the "updata_like" local broadcast; the
        // receiver is unregistered in onDestroy.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("updata_like");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Tab clicks only switch which grid is visible; they don't fetch again.
            case R.id.ll_my_video://我发布的
                videoType = 1;
                doVideoList(1);
                break;
            case R.id.ll_collection_video://我喜欢的
                videoType = 2;
                doVideoList(2);
                break;
            case R.id.iv_back:       //返回
                finish();
                break;
            case R.id.tv_add_focus://加关注
                // A current user id of "0" is treated as no logged-in user, so the follow request
                // is not sent and the login screen opens instead.
                if (BaseActivity.getCurrentUserId().equals("0")) {
                    gotoLogin(intent);
                    return;
                }
                doFocus();
                break;
            case R.id.rl_shop_detail:        //商家详情
                // shopid and bossId stay null until doGetMemberInfo finds a shop; when it finds
                // none this row is GONE and can't be clicked.
                intent.setClass(UserVideoHomeAct.this, ShopDetailActivity.class);
                intent.putExtra("shopid", shopid);
                intent.putExtra("publisherId", bossId);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }

    /**
     * 加关注
     */
    private void doFocus() {
        // One endpoint both follows and unfollows, so the server decides the direction. The button
        // changes only on a code-0 response with one of the two exact messages; any other message
        // leaves it as it was.
        OkHttpUtils.post()
                .url(BaseAPI.FocusOn)
                .addParams("userId", AppSpInfoUtils.getId())
                .addParams("publisherId", publisherId)

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        MyLogUtils.e("关注：" + response);
                        LikeBean likeBean = FastJsonUtils.getJsonBean(response, LikeBean.class);
                        if (likeBean.getCode() == 0) {
                            if (likeBean.getData().getMessage().equals("取消关注成功")) {
                                tvAddFocus.setText("+关注");
                                tvAddFocus.setBackgroundResource(R.drawable.round_50dp_ff7b1e_bg);
                                ToastUtil.showToast("取消关注");
                            } else if (likeBean.getData().getMessage().equals("关注成功")) {
                                // A score of 0 means no points were given, so the reward toast is
                                // skipped; a score of 5, for example, shows the congratulation
                                // text with 5 points and a duration argument of 3.
                                if (likeBean.getData().getScore() != 0)
                                    BToast.showText("恭喜你，获得了" + likeBean.getData().getScore() + "积分", 3, true);
                                tvAddFocus.setText("已关注");
                                tvAddFocus.setBackgroundResource(R.drawable.solid_272727_all_50dp);
                            }
                        }
                    }
                });
    }


    /**
     * 作品
     */
    private void getList() {
        // Asks for page 1 with a size of 10000, so all of the publisher's videos come back in one
        // page. Type 1 and the publisher id, sent as both publisherId and userId, select the
        // owner's own uploads.
        OkHttpUtils
                .get()
                .url(BaseAPI.VideoList)    //商家视频列表
                .addParams("current", "1")
                .addParams("size", "10000")
                .addParams("type", "1")
                .addParams("publisherId", publisherId)
                .addParams("userId", publisherId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        // Cleared before parsing, so a response with a non-zero code leaves an
                        // empty grid rather than the old items.
                        myVideoLS.clear();
                        VideoListBean videoListBean = FastJsonUtils.getJsonBean(response, VideoListBean.class);
                        if (videoListBean.getCode() == 0) {
                            if (videoListBean.getData().getRecords() != null) {
                                for (int i = 0; i < videoListBean.getData().getRecords().size(); i++) {
                                    // Only records with status 1 are shown and counted; for
                                    // example, 5 records of which 3 have status 1 give the label
                                    // "作品  3".
                                    if (videoListBean.getData().getRecords().get(i).getStatus() == 1) {
                                        myVideoLS.add(videoListBean.getData().getRecords().get(i));
                                    }
                                }
                            }
                            // This also moves the view back to the published tab, so a reload from
                            // the broadcast or from the play screen returns the user there.
                            doVideoList(1);
                            if (myVideoLS != null) {
                                tvMyVideo.setText("作品  " + myVideoLS.size());
                            } else {
                                tvMyVideo.setText("作品  0");
                            }
                        } else {
                            ToastUtils.s(UserVideoHomeAct.this, videoListBean.getMsg());
                        }
                        // A new adapter is built on every load, so its click listener has to be
                        // set again each time.
                        videoAdapter = new VideoListAdapter(R.layout.item_my, myVideoLS);
                        videoRV.setAdapter(videoAdapter);
                        videoAdapter.notifyDataSetChanged();
                        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent();
                                intent.setClass(UserVideoHomeAct.this, VideoPlayActivity.class);
                                // The tapped record and the whole list are passed so the player
                                // can start at that item and page through the rest; the casts need
                                // the bean and list types to be Serializable.
                                intent.putExtra("first_video_bean", (Serializable) myVideoLS.get(position));
                                intent.putExtra("video_bean", (Serializable) myVideoLS);
                                startActivityForResult(intent, 1005);
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        });
                    }
                });
    }

    /**
     * 用户点赞视频列表
     */
    private void getLikeList() {
        // Uses the profile owner's id as userId, so this grid shows what the owner liked, with up
        // to 10000 items in one page.
        OkHttpUtils
                .get()
                .url(BaseAPI.VideoLikeList)    //获取用户视频点赞列表
                .addParams("current", "1")
                .addParams("size", "10000")
                .addParams("userId", publisherId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        VideoListBean videoListBean = FastJsonUtils.getJsonBean(response, VideoListBean.class);
                        if (videoListBean.getCode() == 0) {
                            if (myLikeVideoLS != null)
                                myLikeVideoLS.clear();
                            else
                                myLikeVideoLS = new ArrayList<>();
                            // The server's records list replaces the field outright, so a missing
                            // records list leaves it null and the label reads "喜欢  0".
                            myLikeVideoLS = videoListBean.getData().getRecords();
                            if (myLikeVideoLS != null) {
                                tvCollectionVideo.setText("喜欢  " + myLikeVideoLS.size());
                            } else {
                                tvCollectionVideo.setText("喜欢  0");
                            }
                        } else {
                            ToastUtils.s(UserVideoHomeAct.this, videoListBean.getMsg());
                        }
                        // Built even when the code is non-zero; in that case the grid shows
                        // whatever the list held before.
                        videoLikeAdapter = new VideoListAdapter(R.layout.item_my, myLikeVideoLS);
                        videoLikeRV.setAdapter(videoLikeAdapter);
                        videoLikeAdapter.notifyDataSetChanged();
                        videoLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent();
                                intent.setClass(UserVideoHomeAct.this, VideoPlayActivity.class);
                                intent.putExtra("first_video_bean", (Serializable) myLikeVideoLS.get(position));
                                intent.putExtra("video_bean", (Serializable) myLikeVideoLS);
                                startActivityForResult(intent, 1005);
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        });
                    }
                });
    }

    /**
     * left:我发布的，right:我喜欢的
     *
     * @param i 1，我发布的，2，我喜欢的
     */
    private void doVideoList(int i) {
        // The chosen tab gets orange text and its indicator, while the other grid and its
        // placeholder are hidden. Only a null list brings up the placeholder; an empty list keeps
        // the empty grid visible.
        if (i == 1) {
            tvMyVideo.setTextColor(Color.parseColor("#FF7B1E"));
            tvCollectionVideo.setTextColor(Color.parseColor("#888888"));
            ivMyVideo.setVisibility(View.VISIBLE);
            ivCollectionVideo.setVisibility(View.INVISIBLE);
            videoRV.setVisibility(View.VISIBLE);
            llNoContentR.setVisibility(View.GONE);
            videoLikeRV.setVisibility(View.GONE);
            if (myVideoLS == null) {
                llNoContentL.setVisibility(View.VISIBLE);
                videoRV.setVisibility(View.GONE);
            } else {
                llNoContentL.setVisibility(View.GONE);
                videoRV.setVisibility(View.VISIBLE);
            }

        } else if (i == 2) {
            tvMyVideo.setTextColor(Color.parseColor("#888888"));
            tvCollectionVideo.setTextColor(Color.parseColor("#FF7B1E"));
            ivMyVideo.setVisibility(View.INVISIBLE);
            ivCollectionVideo.setVisibility(View.VISIBLE);
            videoRV.setVisibility(View.GONE);
            llNoContentL.setVisibility(View.GONE);
            videoLikeRV.setVisibility(View.VISIBLE);
            if (myLikeVideoLS == null) {
                llNoContentR.setVisibility(View.VISIBLE);
                videoLikeRV.setVisibility(View.GONE);
            } else {
                llNoContentR.setVisibility(View.GONE);
                videoLikeRV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 判断当前登录用户和视频发布人是否是收藏关系
     */
    private void doGetMemberInfo() {
        // Sends the viewer and profile ids so the response carries both the owner's profile and
        // whether the viewer follows them; String.valueOf turns a null id into the text "null".
        OkHttpUtils.get()
                .url(BaseAPI.IsCollection)
                .addParams("userId", String.valueOf(userId))
                .addParams("publisherId", String.valueOf(publisherId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        UserMemberBean userInfoBean = FastJsonUtils.getJsonBean(response, UserMemberBean.class);
                        if (userInfoBean.getCode() == 0) {
                            // The avatar loads only when a URL is present, so an empty one leaves
                            // the image view unchanged.
                            if (!TextUtils.isEmpty(userInfoBean.getData().getAvatar())) {
                                GlideUtils.loadImageDefault(userInfoBean.getData().getAvatar(), ivIcon);
                            }
                            //姓名
                            tvName.setText(userInfoBean.getData().getNickName());
                            //获赞数量
                            tvLikes.setText(userInfoBean.getData().getLikes() + "");
                            //粉丝
                            tvFans.setText(userInfoBean.getData().getFans() + "");
                            //关注
                            tvFollows.setText(userInfoBean.getData().getFollows() + "");
                            //关注
                            followed = userInfoBean.getData().getFollowed() + "";
                            //个人介绍
                            if (TextUtils.isEmpty(userInfoBean.getData().getDescription())) {
                                tvDescription.setText("还没有填写个人简介呢");
                            } else {
                                tvDescription.setText(userInfoBean.getData().getDescription());
                            }
                            // The flag is compared as text, so a followed value of 1 becomes "1"
                            // and shows the followed style; any other value shows the follow
                            // button.
                            if (followed.equals("1")) {
                                tvAddFocus.setText("已关注");
                                tvAddFocus.setBackgroundResource(R.drawable.solid_272727_all_50dp);
                            } else {
                                tvAddFocus.setText("+关注");
                                tvAddFocus.setBackgroundResource(R.drawable.round_50dp_ff7b1e_bg);
                            }
                            // Without a shop id, the shop row and its picture and text are hidden,
                            // so the row click never fires with null ids.
                            if (TextUtils.isEmpty(userInfoBean.getData().getShopId())) {
                                //商家 是空的
                                ivImage01.setVisibility(View.GONE);
                                tvText.setVisibility(View.GONE);
                                rlShopDetail.setVisibility(View.GONE);
                            } else {
                                //商家Logo
                                if (!TextUtils.isEmpty(userInfoBean.getData().getShopLogo())) {
                                    GlideUtils.loadImageDefault(userInfoBean.getData().getShopLogo(), ivShopLogo);
                                }
                                tvShortName.setText(userInfoBean.getData().getShortName());
                                // bossId is the profile's own id, paired with the shop id for the
                                // shop detail screen.
                                bossId = userInfoBean.getData().getId() + "";
                                shopid = userInfoBean.getData().getShopId() + "";
                            }

                        } else {
                            Utils.Toast(UserVideoHomeAct.this, userInfoBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Reuses the caller's Intent, which onClick creates fresh with no extras.
     */
    private void gotoLogin(Intent intent) {
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    // 从视频播放页返回后刷新列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 is the request code both grids use to open the player, so coming back from it
        // reloads both lists, whatever result code the player set.
        if (requestCode == 1005) {
            getList();
            getLikeList();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is created in initData; the null check skips unregistering if that never
        // ran.
        if (mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
        super.onDestroy();
    }

    /**
     * 动态注册本地广播接收器
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case, and only "updata_like" triggers the reload of
            // both lists.
            if (intent != null && intent.getAction().equalsIgnoreCase("updata_like")) {
                getList();
                getLikeList();
            }
        }
    }

}
