/*
 * Plays a vertically paged feed of short videos, one page at a time, and shows details for the
 * video on screen. getList puts the starting video at index 0 of videoLS, followed by either the
 * list passed in the intent or, for the "online" type, a list fetched from the server. doVideoList
 * turns that list into VideoBean items for the adapter. Page callbacks from PagerLayoutManager
 * move one shared LittleVideoView into the current page, start it and request that video's detail,
 * which fills the overlay and, for shop videos, starts a ten-second count that ends in a score
 * request. Like, share and timer code read videoId and mCurrentPosition as set by startPlay, so
 * videoLS, videoLikedBeans and the adapter data must keep the same order.
 */
package com.ixvivex.paymentt.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.BitmapUtil;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.GlideUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.videoRecordedActivity.utils.ToastUtils;
import com.ixvivex.paymentt.adapter.LittleVideoAdapter;
import com.ixvivex.paymentt.bean.LikeBean;
import com.ixvivex.paymentt.bean.ResponseBean;
import com.ixvivex.paymentt.bean.VideoBean;
import com.ixvivex.paymentt.bean.VideoDetailBean;
import com.ixvivex.paymentt.bean.VideoLikedBean;
import com.ixvivex.paymentt.bean.VideoListBean;
import com.ixvivex.paymentt.weight.BToast;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CountDownView;
import com.ixvivex.paymentt.weight.DivergeView;
import com.ixvivex.paymentt.weight.MarqueeTextView;
import com.ixvivex.paymentt.weight.ToastUtil;
import com.ixvivex.paymentt.weight.videoPlay.LittleVideoView;
import com.ixvivex.paymentt.weight.videoPlay.PagerLayoutManager;
import com.ixvivex.paymentt.wxpay.QqShareUtils;
import com.ixvivex.paymentt.wxpay.WxShareAndLoginAndPayUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the page listener for its own PagerLayoutManager, and receives clicks from the views
 * registered in initData through onClick.
 */
public class VideoPlayActivity extends BaseActivity implements PagerLayoutManager.OnPageChangedListener {


    private LinearLayout llLike;
    private RecyclerView mRvLittleVideo;
    private PagerLayoutManager mPagerLayoutManager;
    /**
     * One builder is shared by every page; startPlay sets the URL for the new position and builds
     * it onto mVideoView each time.
     */
    private GSYVideoOptionBuilder mGsySmallVideoHelperBuilder;

    /**
     * Six bitmaps, indexes 0 to 5, that Provider hands to the diverge animation by index.
     */
    private ArrayList<Bitmap> mList;

    private FrameLayout flBack;
    private SwipeRefreshLayout mRefreshView;
    /**
     * Running total of items delivered through onVideoListUpdate; a pull-to-refresh resets it to 0
     * before reloading.
     */
    private int mLastProductIndex;
    private LittleVideoAdapter mLittleVideoAdapter;
    /**
     * Index of the page being played; it indexes videoLS, videoLikedBeans and the adapter data
     * alike.
     */
    private int mCurrentPosition;
    /**
     * Set when the last delivered batch was null or held fewer than 10 items; onPageSelected uses
     * it to show a "no more videos" toast on the last page.
     */
    private boolean isEnd;
    /**
     * A single player view that is detached from one page's holder and attached to the next, since
     * a View can have only one parent.
     */
    private LittleVideoView mVideoView;
    /**
     * Position most recently released by onPageRelease, or -1 after onPageInitComplete;
     * onPageSelected uses it to tell a real return to a page from a repeated callback.
     */
    private int mLastStopPosition;
    private ImageView ivIcon;
    private ImageView ivFollowing;
    private ImageView ivImage01;
    private TextView tvName;
    private TextView tvIntroduce;
    private TextView tvAddress;
    private TextView tvCity;
    private ImageView ivClose;
    private RelativeLayout rlShop;
    private DivergeView mDivergeView;
    /**
     * Adapter items built from videoLS in the same order, so adapter position n and videoLS index
     * n refer to the same video.
     */
    private List<VideoBean> videoBeans = new ArrayList<>();
    private RelativeLayout llWebview;
    private TextView tvSaveImg;
    private TextView tvShareImg;
    private ImageView ivBase64;
    private ImageView ivLike;
    /**
     * Diverge item index passed to startDiverges; onClick wraps it back to 0 at 5, so it cycles
     * through 0 to 4.
     */
    private int mIndex = 0;
    private TextView tvLikes;
    private String videoId;
    /**
     * Status from the video detail; 0 blocks liking and sharing with a review toast and suppresses
     * the score toast.
     */
    private int videoStatus;
    private int liked = 0;
    /**
     * Filled from the detail's user id and compared with the current user id to decide whether the
     * avatar opens another user's home page.
     */
    private String shopid;
    private LinearLayout llShare;
    /**
     * Shop id from the detail; a non-zero value turns on the countdown view, the ten-second timer
     * and pause/resume handling in the player callback.
     */
    private int isShop = 0;
    private boolean isLike = false;
    //视频列表
    private List<VideoListBean.DataBean.RecordsBean> videoLS = new ArrayList<>();
    /**
     * Liked flags kept parallel to videoLS and updated by postLike at mCurrentPosition.
     */
    private List<VideoLikedBean> videoLikedBeans = new ArrayList<>();
    //传入的视频列表
    private List<VideoListBean.DataBean.RecordsBean> beanLs = new ArrayList<>();
    private MarqueeTextView marquee;
    private CountDownView countdownview;
    private String videoUrl;
    private LocalBroadcastManager mLocalBroadcastManager;
    private Timer mTimer;
    private MyTimerTask mTimerTask;
    //已计时的秒数
    private int time = 0;
    private RelativeLayout rlCountdownview;
    private ButtomDialogView dialogView;

    /**
     * Message code that getHttpBitmap uses to hand a decoded bitmap to handler2.
     */
    public static final int SHOW_RESPONSE = 110;

    /**
     * Video the screen opens on; getList places it at index 0 and drops any other record with the
     * same id.
     */
    private VideoListBean.DataBean.RecordsBean firstBean;
    /**
     * The value "online" makes getList fetch the list from the server instead of using the
     * intent's list.
     */
    private String type;

    private boolean isLoadingData = false;
    /**
     * When this is "1", getVideoDetail also sends the current user as publisherId.
     */
    private String isMyVideo;

    /**
     * False means a full reload: the spinner is shown and the adapter data is replaced rather than
     * appended.
     */
    private boolean isLoadMoreData = false;
    /**
     * Read once when the builder is configured in initVideo; with looping off, onAutoComplete
     * restarts the current page itself.
     */
    private boolean isLoopPlay = false;
    /**
     * Created on the main thread, so ticks posted by MyTimerTask from the Timer thread are handled
     * there. time goes up by one per tick, and the score is requested on the tick that finds time
     * equal to 10. Because the first tick fires immediately, that is the eleventh tick, about 10
     * seconds after startTime. time then becomes 11, which stops resumeTime from restarting the
     * count.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (time == 10) {
                    mTimer.cancel();
                    mTimerTask.cancel();
                    doGetVideoScore();
                    time++;
                } else {
                    time++;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reports the watch to the server for the current videoId. A points toast appears only when
     * the response code is 0, the data is not the string "0" and the video is not under review;
     * network errors are ignored.
     */
    private void doGetVideoScore() {
        String doFocusVideo = BaseAPI.VideoScore;
        OkHttpUtils
                .post()
                .url(doFocusVideo)
                .addParams("userId", getCurrentUserId() + "")
                .addParams("videoId", videoId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        ResponseBean jsonBean = FastJsonUtils.getJsonBean(response, ResponseBean.class);
                        if (jsonBean.getCode() == 0 && !jsonBean.getData().equals("0") && videoStatus != 0) {
                            BToast.showText("恭喜你，获得了" + jsonBean.getData() + "积分", 3, true);
                        }
                        MyLogUtils.e(response);
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }
                });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_video_play;
    }

    /**
     * Reads the intent extras, binds the views and attaches the pager layout manager and adapter
     * before getList runs, because on the non-online path getList feeds the adapter synchronously.
     * The player and refresh listener are set up next, then the animation bitmaps and the click
     * targets handled by onClick.
     */
    @Override
    protected void initData() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Only the non-online path of getList reads this list.
        beanLs = (List<VideoListBean.DataBean.RecordsBean>) getIntent().getSerializableExtra("video_bean");
        firstBean = (VideoListBean.DataBean.RecordsBean) getIntent().getSerializableExtra("first_video_bean");
        type = getIntent().getStringExtra("type");
        isMyVideo = getIntent().getStringExtra("my_video");
        mDivergeView = (DivergeView) this.findViewById(R.id.divergeView);
        llLike = (LinearLayout) findViewById(R.id.ll_like);
        rlCountdownview = (RelativeLayout) findViewById(R.id.rl_countdownview);
        ivLike = (ImageView) findViewById(R.id.tv_like);
        countdownview = (CountDownView) findViewById(R.id.countdownview);
        ivBase64 = (ImageView) findViewById(R.id.iv_base64);
        flBack = (FrameLayout) findViewById(R.id.fl_back);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivFollowing = (ImageView) findViewById(R.id.iv_following);
        ivImage01 = (ImageView) findViewById(R.id.iv_image01);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvCity = (TextView) findViewById(R.id.tv_city);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rlShop = (RelativeLayout) findViewById(R.id.rl_shop);
        marquee = (MarqueeTextView) findViewById(R.id.marquee);
        tvLikes = (TextView) findViewById(R.id.tv_likes);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        llWebview = (RelativeLayout) findViewById(R.id.ll_webview);
        tvSaveImg = (TextView) findViewById(R.id.tv_save_img);
        tvShareImg = (TextView) findViewById(R.id.tv_share_img);
        mRvLittleVideo = (RecyclerView) findViewById(R.id.rv_little_video);
        mRefreshView = (SwipeRefreshLayout) findViewById(R.id.srf_video_list);
        mPagerLayoutManager = new PagerLayoutManager(this);
        mPagerLayoutManager.setOnPageChangedListener(this);
        mRvLittleVideo.setLayoutManager(mPagerLayoutManager);
        mLittleVideoAdapter = new LittleVideoAdapter();//实例化
        mRvLittleVideo.setAdapter(mLittleVideoAdapter);
        getList();
        initVideo();
        initListener();
        mList = new ArrayList<Bitmap>();
        // The sixth entry repeats the first image, so indexes 0 to 5 all resolve to a bitmap.
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_focus_01, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_focus_02, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_focus_03, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_focus_04, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_focus_05, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_focus_01, null)).getBitmap());

        // Posted so the view has been measured; the burst then ends at the horizontal centre of
        // the top edge, for example x = 540 for a view 1080 px wide.
        mDivergeView.post(new Runnable() {
            @Override
            public void run() {
                mDivergeView.setEndPoint(new PointF(mDivergeView.getMeasuredWidth() / 2, 0));
                mDivergeView.setDivergeViewProvider(new Provider());
            }
        });

        llLike.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        rlShop.setOnClickListener(this);
        flBack.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
        llShare.setOnClickListener(this);
        tvSaveImg.setOnClickListener(this);
        tvShareImg.setOnClickListener(this);
        //显示webview之后不能操作底层视图
        llWebview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        llWebview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Builds the shared player. Its pause and resume callbacks also pause and resume the countdown
     * view and the score timer, but only for shop videos (isShop non-zero). It also configures the
     * builder whose callbacks hide the cover on prepare and replay on completion.
     */
    private void initVideo() {
        mVideoView = new LittleVideoView(this, new LittleVideoView.CallBack() {
            @Override
            public void onVideoPause() {
                if (isShop != 0) {
                    countdownview.pauseCountDown();
                    pauseTime();
                }

            }

            @Override
            public void onVideoResume() {
                if (isShop != 0) {
                    countdownview.resumeCountDown();
                    resumeTime();
                }
            }
        });
        //设置默认的显示模式
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        mGsySmallVideoHelperBuilder = new GSYVideoOptionBuilder();
        mGsySmallVideoHelperBuilder.setLooping(isLoopPlay)
                .setCacheWithPlay(true)
                .setIsTouchWiget(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // Hides the cover 100 ms after the video is prepared. The holder is looked
                        // up by mCurrentPosition when the delayed code runs, and nothing happens
                        // if that page is not laid out.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BaseViewHolder holder = (BaseViewHolder) mRvLittleVideo.findViewHolderForLayoutPosition(mCurrentPosition);
                                if (holder == null) {
                                    return;
                                }
                                ImageView thumb = holder.getView(R.id.iv_thumb_item);
                                if (thumb != null) {
                                    thumb.setVisibility(View.INVISIBLE);
                                }
                            }
                        }, 100);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // With looping off, finishing a video calls startPlay on the same
                        // position, which replays it and also re-requests its detail and restarts
                        // the countdown.
                        if (!isLoopPlay && mCurrentPosition < mLittleVideoAdapter.getItemCount()) {
                            startPlay(mCurrentPosition);
                        }
                    }
                });
    }

    /**
     * Pull-to-refresh does not hit the network; it resubmits the videoBeans already held,
     * replacing the adapter data from index 0.
     */
    private void initListener() {
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                isLoadMoreData = false;
                mLastProductIndex = 0;
                requestNewData(videoBeans);
            }
        });
    }

    /**
     * Shows the spinner only for a full reload, then passes the list straight to
     * onVideoListUpdate, so isLoadingData is set and cleared within the same call.
     */
    private void requestNewData(List<VideoBean> videoBeans) {
        if (!isLoadMoreData) {
            mRefreshView.setRefreshing(true);
        }
        isLoadingData = true;
        onVideoListUpdate(videoBeans);
    }


    /**
     * Delivers a batch to the adapter and stops the spinner. A null batch only sets isEnd and
     * stops. Otherwise the count is added to mLastProductIndex, and the batch is either appended
     * or replaces all data. In the replace branch isEnd is cleared whatever the size, so a fresh
     * list of 7 videos leaves isEnd false.
     */
    public void onVideoListUpdate(List<VideoBean> videoBeans) {
        isEnd = videoBeans == null || videoBeans.size() < 10;
        isLoadingData = false;
        if (mRefreshView != null && mRefreshView.isRefreshing()) {
            mRefreshView.setRefreshing(false);
        }

        if (videoBeans == null) {
            return;
        }
        mLastProductIndex += videoBeans.size();
        if (isLoadMoreData) {
            if (mLittleVideoAdapter != null) {
                mLittleVideoAdapter.addData(videoBeans);
            }
        } else {
            isEnd = false;
            mLittleVideoAdapter.setNewData(videoBeans);
        }

    }

    /**
     * Plays the first visible page once the pager finishes its first layout, or keeps
     * mCurrentPosition when none is visible (-1). mLastStopPosition is then set to -1, so a later
     * onPageSelected for this same page is ignored as a repeat.
     */
    @Override
    public void onPageInitComplete() {
        int currentPos = mPagerLayoutManager.findFirstVisibleItemPosition();
        if (currentPos != -1)
            mCurrentPosition = currentPos;
        mLittleVideoAdapter.getItemCount();
        startPlay(mCurrentPosition);
        mLastStopPosition = -1;
    }

    /**
     * Acts only when the page leaving the screen is the one playing. It records that page, stops
     * and detaches the player, and shows that page's cover again so the page shows its thumbnail
     * if scrolled back to.
     */
    @Override
    public void onPageRelease(int position, boolean isNext) {
        if (mCurrentPosition == position) {
            mLastStopPosition = position;
            stopPlay();

            BaseViewHolder holder = (BaseViewHolder) mRvLittleVideo.findViewHolderForLayoutPosition(mCurrentPosition);
            if (holder == null) {
                return;
            }
            ImageView thumb = holder.getView(R.id.iv_thumb_item);
            if (thumb != null) {
                thumb.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Skips a repeated selection of the page already playing unless that page was released in
     * between. For example, with page 3 playing, a second select of 3 is ignored; after release of
     * 3, selecting 3 again replays it.
     */
    @Override
    public void onPageSelected(int position, boolean isBottom) {
        if ((mCurrentPosition == position) && mLastStopPosition != position) {
            return;
        }
        // Playback still starts on the last page; the toast only tells the user that no more
        // videos follow.
        if ((mLittleVideoAdapter.getItemCount() == position + 1) && isEnd) {
            Toast.makeText(VideoPlayActivity.this, "没有更多视频了", Toast.LENGTH_SHORT).show();
        }

        startPlay(position);
        mCurrentPosition = position;

    }


    /**
     * Releases the player, then removes it from its FrameLayout parent so startPlay can attach it
     * to another page's holder.
     */
    private void stopPlay() {
        mVideoView.release();
        ViewParent parent = mVideoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mVideoView);
        }
    }


    /**
     * Binds the shared player to the page at position and starts it. The bounds check uses the
     * adapter data, and videoLS is read at the same index, which relies on doVideoList building
     * both in one order. The countdown and timers are cleared first; getVideoDetail restarts them
     * for shop videos. If the page's holder is not laid out yet, the player is left detached and
     * nothing plays, although the detail request has already been sent.
     */
    private void startPlay(int position) {
        MyLogUtils.e("mLittleVideoAdapter:" + mLittleVideoAdapter.getData().size() + ">>>>videoLS:" + videoLS.size() + ">>>>position:" + position);
        if (position < 0 || position >= mLittleVideoAdapter.getData().size()) {
            return;
        }
        countdownview.resetCountDown();
        mCurrentPosition = position;
        // videoId set here is what postLike, doGetVideoScore and the detail request send.
        videoId = videoLS.get(position).getId() + "";
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        getVideoDetail(videoId);
        BaseViewHolder viewHolder = (BaseViewHolder) mRvLittleVideo.findViewHolderForLayoutPosition(position);
        ViewParent mVideoParentView = mVideoView.getParent();
        if (mVideoParentView instanceof FrameLayout) {
            ((ViewGroup) mVideoParentView).removeView(mVideoView);
        }
        if (viewHolder == null) {
            return;
        }
        ((FrameLayout) viewHolder.getView(R.id.fl_content_item)).addView(mVideoView, 0);
        // Index 0 in the add above puts the player under the page's other children, which is why
        // the cover must be hidden after onPrepared for the video to show.
        mGsySmallVideoHelperBuilder.setUrl(mLittleVideoAdapter.getData().get(position).getUrl());
        mGsySmallVideoHelperBuilder.build(mVideoView);
        mVideoView.startPlayLogic();
    }

    /**
     * Builds videoLS with firstBean at index 0 followed by the other videos, leaving out any
     * record whose id matches firstBean. It also records each video's liked flag in the parallel
     * videoLikedBeans, then hands the list to doVideoList. The "online" path fetches page 1 with
     * size 10000 asynchronously; any other type uses the intent's list at once.
     */
    private void getList() {
        if (!TextUtils.isEmpty(type) && type.equals("online")) {
            OkHttpUtils
                    .get()
                    .url(BaseAPI.VideoList)
                    .addParams("current", "1")
                    .addParams("size", "10000")
                    .addParams("type", "1")
                    .addParams("userId", BaseActivity.getCurrentUserId() + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response) {
                            VideoListBean jsonBean = FastJsonUtils.getJsonBean(response, VideoListBean.class);
                            // On a non-zero code the server's message is shown and videoLS stays
                            // empty, so the adapter gets no data.
                            if (jsonBean.getCode() == 0) {
                                videoLS.add(firstBean);
                                for (int i = 0; i < jsonBean.getData().getRecords().size(); i++) {
                                    if (firstBean.getId() != jsonBean.getData().getRecords().get(i).getId()) {
                                        videoLS.add(jsonBean.getData().getRecords().get(i));
                                    }
                                }
                                for (int i = 0; i < videoLS.size(); i++) {
                                    VideoLikedBean bean = new VideoLikedBean();
                                    bean.setVideoId(videoLS.get(i).getId());
                                    bean.setLiked(videoLS.get(i).getLiked());
                                    videoLikedBeans.add(bean);
                                }
                                doVideoList();
                            } else {
                                ToastUtils.s(VideoPlayActivity.this, jsonBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtils.s(VideoPlayActivity.this, "网络异常，请稍后重试");
                        }
                    });

        } else {
            // Same merge as the online path, done synchronously from the intent list.
            videoLS.add(firstBean);
            for (int i = 0; i < beanLs.size(); i++) {
                if (beanLs.get(i).getId() != firstBean.getId()) {
                    videoLS.add(beanLs.get(i));
                }
            }
            for (int i = 0; i < videoLS.size(); i++) {
                VideoLikedBean bean = new VideoLikedBean();
                bean.setVideoId(videoLS.get(i).getId());
                bean.setLiked(videoLS.get(i).getLiked());
                videoLikedBeans.add(bean);
            }
            doVideoList();
        }
    }

    /**
     * 点击事件需要登录id，跳转登录界面
     *
     * @param intent
     */
    private void gotoLogin(Intent intent) {
        // Reuses the caller's Intent, replacing its target with the login screen.
        intent.setClass(VideoPlayActivity.this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onClick(View v) {
        // One Intent per click, used only by the branches that open another screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.rl_shop://进入他的商铺
            case R.id.iv_icon:
                // The current user's own video gives a toast pointing to the home page. Any other
                // publisher's home page opens with both ids, and the video is paused so it does
                // not keep playing behind it.
                if ((getCurrentUserId() + "").equals(shopid)) {
                    ToastUtil.showToast("亲，可以点击首页【我的】查看自己主页");
                } else {
                    intent.setClass(VideoPlayActivity.this, UserVideoHomeAct.class);
                    intent.putExtra("userId", getCurrentUserId() + "");
                    intent.putExtra("shopid", shopid);
                    startActivity(intent);
                    mVideoView.VideoPause();
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
            case R.id.ll_like:
                // A current user id of "0" is treated as not logged in and leads to the login
                // screen.
                if (BaseActivity.getCurrentUserId().equals("0")) {
                    gotoLogin(intent);
                } else {
                    if (videoStatus == 0) {
                        ToastUtil.showToast("亲，该视频还在审核中~");
                        return;
                    }
                    //点赞
                    if (ivLike.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.ic_main_guanzhu_n).getConstantState())) {
                        if (mIndex == 5) {
                            mIndex = 0;
                        }
                        for (int i = 0; i < 5; i++) {
                            //调用自定义View层的startDiverges方法
                            mDivergeView.startDiverges(mIndex);
                        }
                        mIndex++;
                    }
                    // The server decides whether this is a like or an unlike; the icon and count
                    // are updated only from its response.
                    postLike();
                }
                break;
            case R.id.iv_close:
                llWebview.setVisibility(View.GONE);
                break;
            case R.id.ll_share:
                if (AppSpInfoUtils.isLogin()) {
                    if (videoStatus == 0) {
                        ToastUtil.showToast("亲，该视频还在审核中~");
                        return;
                    }
                } else {
                    //跳转登录
                    startActivity(new Intent(VideoPlayActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
            case R.id.tv_save_img:
                llWebview.setVisibility(View.GONE);
                // Hides the overlay and saves the bitmap that handler2 put into ivBase64, named
                // after the current time in milliseconds. The cast expects a BitmapDrawable, which
                // setImageBitmap provides.
                boolean saved = BitmapUtil.saveBitmap2(((BitmapDrawable) ivBase64.getDrawable()).getBitmap(), System.currentTimeMillis() + "");
                ToastUtil.showToast(saved ? "图片保存成功！" : "图片保存失败");
                break;
            case R.id.tv_share_img:
                llWebview.setVisibility(View.GONE);
                // Builds a bottom dialog of share targets; each target closes the dialog after
                // acting, and the cancel button only closes it.
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_wx, null);
                dialogView = new ButtomDialogView(this, view, true, true);
                LinearLayout llWechatfriend = (LinearLayout) view.findViewById(R.id.ll_wechatfriend);
                LinearLayout llWechatcircle = (LinearLayout) view.findViewById(R.id.ll_wechatcircle);
                LinearLayout llQq = (LinearLayout) view.findViewById(R.id.ll_qq);
                LinearLayout llQqkongjian = (LinearLayout) view.findViewById(R.id.ll_qqkongjian);
                LinearLayout llCopy = (LinearLayout) view.findViewById(R.id.ll_copy);
                TextView tvCancel = (TextView) view.findViewById(R.id.btn_cancelshare);

                llWechatfriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The last argument is 0 for the ll_wechatfriend option and 1 for
                        // ll_wechatcircle; both share the overlay's bitmap.
                        WxShareAndLoginAndPayUtils.WxBitmapShare(VideoPlayActivity.this, ((BitmapDrawable) ivBase64.getDrawable()).getBitmap(), 0);
                        dialogView.dismiss();
                    }
                });
                llWechatcircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WxShareAndLoginAndPayUtils.WxBitmapShare(VideoPlayActivity.this, ((BitmapDrawable) ivBase64.getDrawable()).getBitmap(), 1);
                        dialogView.dismiss();
                    }
                });
                llQq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The same call serves both QQ options; the final flag is false here and
                        // true for ll_qqkongjian.
                        QqShareUtils.Qqshare(VideoPlayActivity.this, "YOUR_QQ_APP_ID", "示例应用", "示例应用", "全球优质的电子会员卡服务平台，通过电子会员卡，服务商家及消费者，重新定义消费，让我们的生活更加美好便利。", BaseAPI.CLUBPAY, "https://img.example/share/logo.png", false);
                        dialogView.dismiss();
                    }
                });
                llQqkongjian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QqShareUtils.Qqshare(VideoPlayActivity.this, "YOUR_QQ_APP_ID", "示例应用", "示例应用", "全球优质的电子会员卡服务平台，通过电子会员卡，服务商家及消费者，重新定义消费，让我们的生活更加美好便利。", BaseAPI.CLUBPAY, "https://img.example/share/logo.png", true);
                        dialogView.dismiss();
                    }
                });
                llCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //复制分享文字
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        String copy = "全球优质的电子会员卡服务平台，通过电子会员卡，服务商家及消费者，重新定义消费，让我们的生活更加美好便利。" + BaseAPI.CLUBPAY;
                        cmb.setText(copy);
                        Utils.Toast(VideoPlayActivity.this, "复制成功，可以发给朋友们了。");
                        dialogView.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogView.dismiss();
                    }
                });

                dialogView.show();
                break;
            default:

                break;
        }
    }

    /**
     * Sends a like request for videoId and updates the UI from the response message. An unlike
     * message resets the icon and clears the liked flag at mCurrentPosition. A like message sets
     * the icon and flag, stores the new count in videoLS and toasts any non-zero score. Any other
     * message broadcasts "updata_like" locally, and network errors are ignored. mCurrentPosition
     * is read when the response arrives.
     */
    private void postLike() {
        OkHttpUtils
                .post()
                .url(BaseAPI.GiveALike)
                .addParams("userId", getCurrentUserId() + "")
                .addParams("videoId", videoId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        MyLogUtils.e("点赞：" + response);
                        LikeBean jsonBean = FastJsonUtils.getJsonBean(response, LikeBean.class);
                        if (jsonBean.getCode() == 0) {
                            Intent intent = new Intent();
                            if (jsonBean.getData().getMessage().equals("取消点赞成功")) {
                                ivLike.setImageResource(R.mipmap.ic_main_guanzhu_n);
                                videoLikedBeans.get(mCurrentPosition).setLiked(0);
                                tvLikes.setText(jsonBean.getData().getLikes() + "");
                            } else if (jsonBean.getData().getMessage().equals("点赞成功")) {
                                if (jsonBean.getData().getScore() != 0) {
                                    BToast.showText("恭喜你，获得了" + jsonBean.getData().getScore() + "积分", 3, true);
                                }
                                ivLike.setImageResource(R.mipmap.ic_main_guanzhu_y);
                                videoLikedBeans.get(mCurrentPosition).setLiked(1);
                                tvLikes.setText(jsonBean.getData().getLikes() + "");
                                videoLS.get(mCurrentPosition).setLikes(jsonBean.getData().getLikes());
                            } else {
                                intent.setAction("updata_like");
                                mLocalBroadcastManager.sendBroadcast(intent);
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.VideoPause();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    /**
     * Coming back to the screen calls startPlay again, which reattaches the player, reloads the
     * detail and, for a shop video, starts the count over from 0.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        startPlay(mCurrentPosition);
    }

    /**
     * Releases the player and cancels the score timer so no more ticks reach the handler after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.VideoPause();
        mVideoView.release();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    /**
     * Rebuilds videoBeans from videoLS, taking each video's cover as the thumbnail and its URL, in
     * the same order. It then submits them as a full reload, because isLoadMoreData is false when
     * this runs.
     */
    private void doVideoList() {
        videoBeans.clear();
        for (int i = 0; i < videoLS.size(); i++) {
            VideoBean videoBean = new VideoBean();
            videoBean.setThumb(videoLS.get(i).getCover());
            videoBean.setUrl(videoLS.get(i).getUrl());
            videoBeans.add(videoBean);
        }
        requestNewData(videoBeans);
    }

    /**
     * Supplies the burst bitmaps by index; the item must be an Integer within 0 to 5 for mList.get
     * to succeed.
     */
    class Provider implements DivergeView.DivergeViewProvider {

        @Override
        public Bitmap getBitmap(Object item) {
            if (mList == null) {
                return null;
            }
            return mList.get((Integer) item);
        }
    }

    /**
     * 暂停计时
     */
    private void pauseTime() {
        // Only the Timer is cancelled; time keeps its value so resumeTime can carry on from the
        // same count.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 获取视频详情
     */
    private void getVideoDetail(String id) {
        // Requests detail for the given video, adding publisherId when my_video is "1". A code-0
        // response fills the avatar, name, description, like state, follow badge and address. It
        // also sets videoStatus, liked, shopid and isShop, and for a shop video starts both the
        // ten-second timer and the countdown view. Other codes and network errors change nothing
        // on screen.
        MyLogUtils.e("videoid:" + id + "  userid:" + getCurrentUserId());
        HashMap<String, String> params = new HashMap<>();
        params.clear();
        params.put("userId", String.valueOf(getCurrentUserId()));
        params.put("videoId", id);
        if (!TextUtils.isEmpty(isMyVideo) && isMyVideo.equals("1")) {
            params.put("publisherId", String.valueOf(getCurrentUserId()));
        }

        OkHttpUtils
                .get()
                .url(BaseAPI.VideoDetail)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        VideoDetailBean jsonBean = FastJsonUtils.getJsonBean(response, VideoDetailBean.class);
                        if (jsonBean.getCode() == 0) {
                            VideoDetailBean.DataBean data = jsonBean.getData();
                            GlideUtils.loadImageDefault(data.getAvatar(), ivIcon);
                            if (TextUtils.isEmpty(data.getAvatar())) {
                                GlideUtils.loadWithoutPlaceHolder(R.mipmap.my_fragment_icon, ivIcon);
                            } else {
                                GlideUtils.loadImageDefault(data.getAvatar(), ivIcon);
                            }
                            tvName.setText("@" + data.getNickName());
                            marquee.setText(data.getNickName() + "的作品原声");
                            tvIntroduce.setText(data.getDescription());
                            tvCity.setText(data.getAddress());
                            // Detail values set here drive later clicks: videoStatus gates liking
                            // and sharing, shopid the avatar target.
                            videoStatus = data.getStatus();
                            liked = data.getLiked();
                            tvLikes.setText(data.getLikes() + "");
                            shopid = String.valueOf(data.getUserId());
                            isShop = data.getShopId();
                            if (isShop != 0) {
                                startTime();
                                countdownview.setCountdownTime(10);
                                countdownview.startCountDown();
                            }
                            // A following value of 0 shows the follow badge; any other value hides
                            // it.
                            if (data.getFollowing() == 0) {
                                ivFollowing.setVisibility(View.VISIBLE);
                            } else {
                                ivFollowing.setVisibility(View.GONE);
                            }
                            if (liked == 0) {
                                ivLike.setImageResource(R.mipmap.ic_main_guanzhu_n);
                            } else {
                                ivLike.setImageResource(R.mipmap.ic_main_guanzhu_y);
                            }
                            isShop = data.getShopId();
                            if (isShop == 0) {
                                ivImage01.setVisibility(View.INVISIBLE);
                                rlCountdownview.setVisibility(View.GONE);
                            } else {
                                ivImage01.setVisibility(View.VISIBLE);
                                rlCountdownview.setVisibility(View.VISIBLE);
                            }
                            // An empty address shows a fixed placeholder in both fields. Addresses
                            // longer than 9 characters are cut for tvAddress, so a 12-character
                            // address shows its first 9 characters plus "...", while tvCity keeps
                            // the full text.
                            if (TextUtils.isEmpty(data.getAddress())) {
                                tvAddress.setText("全国");
                                tvCity.setText("全国");
                            } else {
                                if (data.getAddress().length() > 9) {
                                    tvAddress.setText(data.getAddress().substring(0, 9) + "...");
                                } else {
                                    tvAddress.setText(data.getAddress());
                                }
                                tvCity.setText(data.getAddress());
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    /**
     * 开启计时
     */
    private void startTime() {
        // Resetting to 0 means the handler reaches the score request on the eleventh tick after
        // this start.
        time = 0;
        // A new countdown replaces the running one. A cancelled java.util.Timer cannot be reused,
        // so each start creates a new Timer and task. `true` makes the timer thread a daemon.
        pauseTime();
        mTimer = new Timer(true);
        mTimerTask = new MyTimerTask();
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * 继续计时
     */
    private void resumeTime() {
        // A cancelled Timer cannot be rescheduled, so resuming needs a new instance. mTimer is
        // null until startTime has run at least once, so this does nothing for a video that never
        // started counting or has already finished its count.
        if (mTimer != null && time <= 10) {
            // time is not reset. A count paused at time 6 resumes with an immediate tick (6 to 7),
            // and the score request fires on the fifth tick, about 4 seconds later.
            mTimer = new Timer(true);
            mTimerTask = new MyTimerTask();
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }


    /**
     * Runs on the Timer's background thread and only posts message 1 to handler, so the counting
     * and the network call start from the main thread.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

    }

    /**
     * 获取视频的分享图片
     */
    public void getHttpBitmap(final String urlString) {
        // Downloads an image on a new thread with 8-second connect and read timeouts, then sends
        // the result to handler2, which shows the share overlay. A failed decode still sends a
        // null bitmap. An exception while connecting or reading is only printed, and no message is
        // sent. The connection is closed in finally either way.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection con = null;
                try {
                    URL url = new URL(urlString);
                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("GET");
                    con.setConnectTimeout(8000);
                    con.setReadTimeout(8000);
                    InputStream is = con.getInputStream();

                    //对获取到的输入流进行读取
                    if (is != null) {
                        try {
                            byte[] datas = readStream(is);
                            if (datas != null) {
                                bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        is.close();
                    } else {
                        throw new RuntimeException("stream is null");
                    }
                    Message message = new Message();
                    message.what = SHOW_RESPONSE;
                    message.obj = bitmap;
                    handler2.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Copies the whole stream into memory in 1024-byte chunks until read returns -1, closes both
     * streams and returns the bytes. An empty stream gives an empty array.
     */
    public static byte[] readStream(InputStream is) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        is.close();
        return outStream.toByteArray();
    }

    /**
     * Created on the main thread, so it can show the overlay and set the downloaded bitmap that
     * the save and share options later read from ivBase64.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_RESPONSE) {
                llWebview.setVisibility(View.VISIBLE);
                ivBase64.setImageBitmap((Bitmap) msg.obj);
            }
        }
    };
}
