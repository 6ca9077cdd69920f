/*
 * Plays a vertically paged list of videos that the presenter fetches page by page, using one
 * shared LittleVideoView that moves into the FrameLayout of whichever page is current.
 * PagerLayoutManager callbacks drive startPlay and stopPlay, and each startPlay also requests that
 * video's detail. The detail response fills the overlay (author, likes, address). For a shop video
 * shown while this fragment is visible, it starts a one-second Timer whose ticks pass through
 * handler and, after ten seconds, post a score request. The "main_video" entry in ACache records
 * whether this page is in front, and lifecycle methods, leavePage and local broadcasts read or
 * write it to pause and restart playback. videoLS, videoLikedBeans and the adapter data share one
 * position index.
 */
package com.ixvivex.paymentt.mainfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quararex.mvplibrary.mvp.MvpFragment;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.GlideUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.activity.UserVideoHomeAct;
import com.ixvivex.paymentt.activity.videoRecordedActivity.utils.ToastUtils;
import com.ixvivex.paymentt.adapter.LittleVideoAdapter;
import com.ixvivex.paymentt.bean.ApiBaseBean;
import com.ixvivex.paymentt.bean.LikeBean;
import com.ixvivex.paymentt.bean.UserMemberBean;
import com.ixvivex.paymentt.bean.VideoBean;
import com.ixvivex.paymentt.bean.VideoDetailBean;
import com.ixvivex.paymentt.bean.VideoLikedBean;
import com.ixvivex.paymentt.bean.VideoListBean;
import com.ixvivex.paymentt.contract.VideoFragmentContract;
import com.ixvivex.paymentt.weight.BToast;
import com.ixvivex.paymentt.weight.CountDownView;
import com.ixvivex.paymentt.weight.DivergeView;
import com.ixvivex.paymentt.weight.MarqueeTextView;
import com.ixvivex.paymentt.weight.ToastUtil;
import com.ixvivex.paymentt.weight.videoPlay.LittleVideoView;
import com.ixvivex.paymentt.weight.videoPlay.PagerLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页视频：接口视频的竖向分页播放，页面与 VideoPlayActivity 相同（同一布局）。下拉刷新，滑到最后一个
 * 视频时加载下一页。商户视频看满 10 秒领积分。
 */
public class VideoFragment extends MvpFragment<VideoFragmentContract.VideoFragmentPresenter>
        implements VideoFragmentContract.VideoFragmentView, PagerLayoutManager.OnPageChangedListener, View.OnClickListener {

    private LinearLayout llLike;
    private RecyclerView mRvLittleVideo;
    private PagerLayoutManager mPagerLayoutManager;
    private GSYVideoOptionBuilder mGsySmallVideoHelperBuilder;

    /**
     * Bitmaps for the like animation. Provider looks one up by the Integer item it is given, and
     * onClick passes mIndex, which cycles from 0 to 4.
     */
    private ArrayList<Bitmap> mList;

    private SwipeRefreshLayout mRefreshView;
    private LittleVideoAdapter mLittleVideoAdapter;
    /**
     * Position of the page that holds the player, or the last one that was asked to.
     */
    private int mCurrentPosition;
    /**
     * Set by onVideoListUpdate once a batch comes back shorter than size; onPageSelected then
     * shows a notice instead of loading more.
     */
    private boolean isEnd;
    private LittleVideoView mVideoView;
    /**
     * Position last released by onPageRelease; set to -1 after page init. It lets onPageSelected
     * restart a page that was released and then selected again.
     */
    private int mLastStopPosition;
    private ImageView ivIcon;
    private ImageView ivFollowing;
    private ImageView ivImage01;
    private TextView tvName;
    private TextView tvIntroduce;
    private TextView tvAddress;
    private TextView tvCity;
    private RelativeLayout rlShop;
    private DivergeView mDivergeView;
    private ImageView ivLike;
    /**
     * Which bitmap the like animation uses; it is wrapped back to 0 at 5.
     */
    private int mIndex = 0;
    private TextView tvLikes;
    private String videoId;
    /**
     * 0 blocks liking and sharing with a "still under review" notice and suppresses the score
     * notice.
     */
    private int videoStatus;
    private int liked = 0;
    private String shopid;
    private LinearLayout llShare;
    /**
     * The shopId from the detail; non-zero turns on the 10-second countdown and timer.
     */
    private int isShop = 0;
    //视频列表
    private List<VideoListBean.DataBean.RecordsBean> videoLS = new ArrayList<>();
    /**
     * Like state per position, parallel to videoLS; postLikeResult updates it at mCurrentPosition.
     */
    private List<VideoLikedBean> videoLikedBeans = new ArrayList<>();
    private MarqueeTextView marquee;
    private CountDownView countdownview;
    private RelativeLayout rlCountdownview;
    /**
     * A cancelled Timer cannot be scheduled again, so startTime and resumeTime always create a new
     * one.
     */
    private Timer mTimer;
    private MyTimerTask mTimerTask;
    //已计时的秒数
    private int time = 0;

    private ACache aCache;
    private LocalBroadcastManager mLocalBroadcastManager;
    private LocalReceiver mLocalReceiver;

    /**
     * current 是已加载的最后一页，size 是每页条数：一页不足 size 条即没有更多。
     */
    private int current = 1;
    private int size = 10;
    /**
     * True from a request until its result or failure, so scrolling to the last page cannot fire a
     * second load-more meanwhile.
     */
    private boolean isLoadingData = false;
    /**
     * Chooses, for the next result, between appending and bumping current or replacing and
     * resetting to page 1; it also hides the refresh spinner.
     */
    private boolean isLoadMoreData = false;
    /**
     * Also read in onAutoComplete, where false means the fragment restarts the video itself.
     */
    private boolean isLoopPlay = false;

    /**
     * 每秒一次；已满 10 秒时停止计时并领取积分。
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Trace: startTime sets time to 0 and the first tick comes at once, so ticks at 0
                // to 9 s raise it to 10, and the tick at about 10 s posts the score. time then
                // becomes 11, which keeps resumeTime from restarting the count.
                if (time == 10) {
                    // Both are cancelled so no further ticks arrive after the score request.
                    mTimer.cancel();
                    mTimerTask.cancel();
                    mPresenter.postVideoScore(AppSpInfoUtils.getId(), videoId);
                    time++;
                } else {
                    time++;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected VideoFragmentContract.VideoFragmentPresenter createPresent() {
        return new VideoFragmentContract.VideoFragmentPresenter();
    }

    /**
     * MyApplication 只在 "main_video" 为 "在此页面" 时发 "finish_video_fm"（切到后台）和
     * "reset_video_fm"（回到前台）。
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        aCache = ACache.get(getContext());
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_video_fm");
        intentFilter.addAction("reset_video_fm");
        mLocalReceiver = new LocalReceiver();
        // Unregistered in onDestroy; until then, the broadcasts pause and restart playback even
        // while this page is hidden.
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    /**
     * 视图在 initData 之后才交给 Fragment，所以在这里取控件并请求第一页。
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDivergeView = view.findViewById(R.id.divergeView);
        llLike = view.findViewById(R.id.ll_like);
        rlCountdownview = view.findViewById(R.id.rl_countdownview);
        ivLike = view.findViewById(R.id.tv_like);
        countdownview = view.findViewById(R.id.countdownview);
        ivIcon = view.findViewById(R.id.iv_icon);
        ivFollowing = view.findViewById(R.id.iv_following);
        ivImage01 = view.findViewById(R.id.iv_image01);
        tvName = view.findViewById(R.id.tv_name);
        tvIntroduce = view.findViewById(R.id.tv_introduce);
        tvAddress = view.findViewById(R.id.tv_address);
        tvCity = view.findViewById(R.id.tv_city);
        rlShop = view.findViewById(R.id.rl_shop);
        marquee = view.findViewById(R.id.marquee);
        tvLikes = view.findViewById(R.id.tv_likes);
        llShare = view.findViewById(R.id.ll_share);
        mRvLittleVideo = view.findViewById(R.id.rv_little_video);
        mRefreshView = view.findViewById(R.id.srf_video_list);
        // 首页没有上一页可回
        view.findViewById(R.id.fl_back).setVisibility(View.GONE);
        // The layout manager reports page init, selection and release back to this fragment
        // through OnPageChangedListener.
        mPagerLayoutManager = new PagerLayoutManager(getContext());
        mPagerLayoutManager.setOnPageChangedListener(this);
        mRvLittleVideo.setLayoutManager(mPagerLayoutManager);
        mLittleVideoAdapter = new LittleVideoAdapter();
        mRvLittleVideo.setAdapter(mLittleVideoAdapter);
        // initVideo has to run before any startPlay, because startPlay uses mVideoView and the
        // option builder; the first startPlay comes from onPageInitComplete after data arrives.
        initVideo();
        initListener();
        mList = new ArrayList<Bitmap>();
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_focus_01, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_focus_02, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_focus_03, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_focus_04, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_focus_05, null)).getBitmap());
        mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_focus_01, null)).getBitmap());
        // Posted so that it runs after layout, when the measured width is known; the animation
        // ends at the top center of the view.
        mDivergeView.post(new Runnable() {
            @Override
            public void run() {
                mDivergeView.setEndPoint(new PointF(mDivergeView.getMeasuredWidth() / 2, 0));
                mDivergeView.setDivergeViewProvider(new Provider());
            }
        });
        llLike.setOnClickListener(this);
        rlShop.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
        llShare.setOnClickListener(this);
        // current is still 1 and isLoadMoreData false here, so this is a full refresh with the
        // spinner.
        getList(current);
    }

    private void initVideo() {
        // The callback only acts for shop videos, pausing or resuming both the visible countdown
        // and the 10-second timer.
        mVideoView = new LittleVideoView(getContext(), new LittleVideoView.CallBack() {
            @Override
            public void onVideoPause() {
                // 只有商户视频有倒计时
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
        // Looping is off, so onAutoComplete handles replay by calling startPlay again.
        mGsySmallVideoHelperBuilder.setLooping(isLoopPlay)
                .setCacheWithPlay(true)
                .setIsTouchWiget(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // 播放器准备好后再隐藏当前页的封面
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
                        // 播完从头再播
                        if (!isLoopPlay && mCurrentPosition < mLittleVideoAdapter.getItemCount()) {
                            // startPlay also resets the countdown and requests the detail again,
                            // so a shop video's 10-second count starts over from zero on each
                            // replay.
                            startPlay(mCurrentPosition);
                        }
                    }
                });
    }

    private void initListener() {
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1 in replace mode, even if a load-more was in
                // progress.
                isLoadMoreData = false;
                getList(1);
            }
        });
    }

    /**
     * 请求第 page 页；刷新时显示下拉圈。
     */
    private void getList(int page) {
        if (!isLoadMoreData) {
            // The spinner is shown only for a refresh; load-more runs without it.
            mRefreshView.setRefreshing(true);
        }
        isLoadingData = true;
        mPresenter.getVideoList(page, size, AppSpInfoUtils.getId());
    }

    @Override
    public void getVideoListResult(VideoListBean bean) {
        isLoadingData = false;
        mRefreshView.setRefreshing(false);
        if (bean.getCode() == 0) {
            // current moves only on success, because the page just loaded was current + 1. After a
            // failure it stays put, and the next load-more asks for the same page again.
            if (isLoadMoreData) {
                current++;
            } else {
                current = 1;
                // On refresh both parallel lists are cleared here, and onVideoListUpdate replaces
                // the adapter data, so all three restart at position 0 together.
                videoLS.clear();
                videoLikedBeans.clear();
            }
            // videoLS、videoLikedBeans 和适配器的数据按同一顺序，一个位置对三者都有效
            List<VideoBean> videoBeans = new ArrayList<>();
            for (VideoListBean.DataBean.RecordsBean record : bean.getData().getRecords()) {
                videoLS.add(record);
                VideoLikedBean likedBean = new VideoLikedBean();
                likedBean.setVideoId(record.getId());
                likedBean.setLiked(record.getLiked());
                videoLikedBeans.add(likedBean);
                VideoBean videoBean = new VideoBean();
                videoBean.setThumb(record.getCover());
                videoBean.setUrl(record.getUrl());
                videoBeans.add(videoBean);
            }
            onVideoListUpdate(videoBeans);
        } else {
            ToastUtils.s(getContext(), bean.getMsg());
        }
        // Reset in both the success and error-code cases, so the next request defaults to refresh
        // mode.
        isLoadMoreData = false;
    }

    @Override
    public void getVideoListFailed(Throwable e) {
        isLoadingData = false;
        // Both flags are cleared so that a later scroll or pull can try again.
        isLoadMoreData = false;
        mRefreshView.setRefreshing(false);
        showMsg(e.getMessage());
    }

    private void onVideoListUpdate(List<VideoBean> videoBeans) {
        // 一批不足 size 条即为最后一批
        isEnd = videoBeans.size() < size;
        if (isLoadMoreData) {
            // Appending keeps existing positions valid, matching the lists extended in
            // getVideoListResult.
            mLittleVideoAdapter.addData(videoBeans);
        } else {
            mLittleVideoAdapter.setNewData(videoBeans);
        }
    }

    @Override
    public void onPageInitComplete() {
        int currentPos = mPagerLayoutManager.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition gives -1 when no item is laid out; the previous position is
        // kept then.
        if (currentPos != -1)
            mCurrentPosition = currentPos;
        startPlay(mCurrentPosition);
        // -1 matches no page, so a following onPageSelected for the same page returns early
        // instead of starting playback a second time.
        mLastStopPosition = -1;
    }

    @Override
    public void onPageRelease(int position, boolean isNext) {
        // 只有放着播放器的那一页才停播，并重新显示封面
        if (mCurrentPosition == position) {
            // Recording the position lets onPageSelected restart this page if it comes back
            // without mCurrentPosition changing.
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

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // Returns early when the selected page is already playing. Example: page 3 is released
        // when dragged partly away (mLastStopPosition 3), then selected again, so it does not
        // return and playback restarts.
        if ((mCurrentPosition == position) && mLastStopPosition != position) {
            return;
        }
        // 最后一个视频：还有下一页就加载，否则提示
        if (mLittleVideoAdapter.getItemCount() == position + 1) {
            if (isEnd) {
                Toast.makeText(getContext(), "没有更多视频了", Toast.LENGTH_SHORT).show();
            } else if (!isLoadingData) {
                // Set before getList, so no spinner shows and the result is appended.
                isLoadMoreData = true;
                getList(current + 1);
            }
        }
        // startPlay returns early for positions outside the adapter data but still leaves
        // mCurrentPosition set by the next line.
        startPlay(position);
        mCurrentPosition = position;
    }

    private void stopPlay() {
        // 播放器是各页共用的，换页前先释放并从原来的页取下
        mVideoView.release();
        ViewParent parent = mVideoView.getParent();
        // The player is only ever added to a page's FrameLayout, so other parents are left alone.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mVideoView);
        }
    }

    private void startPlay(int position) {
        // The bound check uses the adapter data; videoLS is filled in the same order, so the same
        // index is read from it below.
        if (position < 0 || position >= mLittleVideoAdapter.getData().size()) {
            return;
        }
        // The countdown and timers from the previous video are reset here; getVideoDetailResult
        // decides whether a new count starts.
        countdownview.resetCountDown();
        mCurrentPosition = position;
        videoId = videoLS.get(position).getId() + "";
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        // The detail is requested even if the page has no holder yet, so the overlay updates even
        // when the video cannot be attached.
        mPresenter.getVideoDetail(AppSpInfoUtils.getId(), videoId);
        BaseViewHolder viewHolder = (BaseViewHolder) mRvLittleVideo.findViewHolderForLayoutPosition(position);
        ViewParent mVideoParentView = mVideoView.getParent();
        if (mVideoParentView instanceof FrameLayout) {
            ((ViewGroup) mVideoParentView).removeView(mVideoView);
        }
        // With no holder the player stays detached and nothing plays until a later startPlay.
        if (viewHolder == null) {
            return;
        }
        ((FrameLayout) viewHolder.getView(R.id.fl_content_item)).addView(mVideoView, 0);
        mGsySmallVideoHelperBuilder.setUrl(mLittleVideoAdapter.getData().get(position).getUrl());
        mGsySmallVideoHelperBuilder.build(mVideoView);
        mVideoView.startPlayLogic();
    }

    /**
     * 暂停播放并停止计时（隐藏、onPause、切到后台、销毁）。
     */
    private void pausePlay() {
        // The elapsed seconds in time are kept, but the next startPlay starts a new count through
        // the detail result.
        mVideoView.VideoPause();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shop://进入他的商铺
            case R.id.iv_icon:
                // shopid 是发布者的 userId
                if (AppSpInfoUtils.getId().equals(shopid)) {
                    ToastUtil.showToast("亲，可以点击首页【我的】查看自己主页");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("userId", AppSpInfoUtils.getId());
                    intent.putExtra("shopid", shopid);
                    leavePage(UserVideoHomeAct.class, intent);
                }
                break;
            case R.id.ll_like:
                // userId 为 "0" 即未登录
                if (AppSpInfoUtils.getId().equals("0")) {
                    leavePage(LoginActivity.class, new Intent());
                } else {
                    // videoStatus comes from the latest detail, so an unreviewed video cannot be
                    // liked.
                    if (videoStatus == 0) {
                        ToastUtil.showToast("亲，该视频还在审核中~");
                        return;
                    }
                    //点赞
                    if (ivLike.getDrawable().getConstantState().equals(getResources().getDrawable(R.mipmap.ic_main_guanzhu_n).getConstantState())) {
                        if (mIndex == 5) {
                            mIndex = 0;
                        }
                        // Five particles of the same bitmap per tap; mIndex moves to the next
                        // bitmap afterwards.
                        for (int i = 0; i < 5; i++) {
                            mDivergeView.startDiverges(mIndex);
                        }
                        mIndex++;
                    }
                    // The server toggles the state, and postLikeResult updates the icon from its
                    // reply.
                    mPresenter.postLike(AppSpInfoUtils.getId(), videoId);
                }
                break;
            case R.id.ll_share:
                if (AppSpInfoUtils.isLogin()) {
                    if (videoStatus == 0) {
                        ToastUtil.showToast("亲，该视频还在审核中~");
                        return;
                    }
                } else {
                    //跳转登录
                    leavePage(LoginActivity.class, new Intent());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 服务器切换点赞状态，只凭返回的文字区分点赞和取消。
     */
    @Override
    public void postLikeResult(LikeBean bean) {
        if (bean.getCode() == 0) {
            if (bean.getData().getMessage().equals("取消点赞成功")) {
                ivLike.setImageResource(R.mipmap.ic_main_guanzhu_n);
                // The update goes to mCurrentPosition, so a reply that arrives after a page change
                // marks the page now current.
                videoLikedBeans.get(mCurrentPosition).setLiked(0);
                tvLikes.setText(bean.getData().getLikes() + "");
            } else if (bean.getData().getMessage().equals("点赞成功")) {
                // A score of 0 means no points were given for this like, so no notice appears.
                if (bean.getData().getScore() != 0) {
                    BToast.showText("恭喜你，获得了" + bean.getData().getScore() + "积分", 3, true);
                }
                ivLike.setImageResource(R.mipmap.ic_main_guanzhu_y);
                videoLikedBeans.get(mCurrentPosition).setLiked(1);
                tvLikes.setText(bean.getData().getLikes() + "");
                videoLS.get(mCurrentPosition).setLikes(bean.getData().getLikes());
            }
        }
    }

    @Override
    public void postLikeFailed(Throwable e) {
        MyLogUtils.e("点赞：" + e.getMessage());
    }

    @Override
    public void getVideoDetailResult(VideoDetailBean bean) {
        if (bean.getCode() == 0) {
            VideoDetailBean.DataBean data = bean.getData();
            // 没有头像时用默认图
            if (TextUtils.isEmpty(data.getAvatar())) {
                GlideUtils.loadWithoutPlaceHolder(R.mipmap.my_fragment_icon, ivIcon);
            } else {
                GlideUtils.loadImageDefault(data.getAvatar(), ivIcon);
            }
            tvName.setText("@" + data.getNickName());
            marquee.setText(data.getNickName() + "的作品原声");
            tvIntroduce.setText(data.getDescription());
            // These fields drive later clicks and the score notice, and they always describe the
            // most recent detail reply.
            videoStatus = data.getStatus();
            liked = data.getLiked();
            tvLikes.setText(data.getLikes() + "");
            // shopid holds the publisher's user id, while isShop below holds the shopId itself.
            shopid = String.valueOf(data.getUserId());
            isShop = data.getShopId();
            // 商户视频：计时 10 秒并显示倒计时（详情晚到、本页已不在前面时不计）
            if (isShop != 0 && isResumed() && !isHidden()) {
                startTime();
                // 10 seconds, matching the tick count at which handler posts the score.
                countdownview.setCountdownTime(10);
                countdownview.startCountDown();
                ivImage01.setVisibility(View.VISIBLE);
                rlCountdownview.setVisibility(View.VISIBLE);
            } else {
                ivImage01.setVisibility(View.INVISIBLE);
                rlCountdownview.setVisibility(View.GONE);
            }
            // A following value of 0 shows the follow marker; any other value hides it.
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
            // 地址为空显示"全国"，长地址在短栏里截成 9 个字加"..."
            if (TextUtils.isEmpty(data.getAddress())) {
                tvAddress.setText("全国");
                tvCity.setText("全国");
            } else {
                // Example: a 12-character address shows its first 9 characters plus "..." in
                // tvAddress, while tvCity gets the full text.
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
    public void getVideoDetailFailed(Throwable e) {
        MyLogUtils.e("视频详情：" + e.getMessage());
    }

    /**
     * 得到积分（不为 "0"）才提示；审核中的视频不提示。
     */
    @Override
    public void postVideoScoreResult(ApiBaseBean bean) {
        MyLogUtils.e("视频积分：" + bean.getMsg());
        // data is compared as a string, so a score of "0" shows no notice.
        if (bean.getCode() == 0 && !bean.getData().equals("0") && videoStatus != 0) {
            BToast.showText("恭喜你，获得了" + bean.getData() + "积分", 3, true);
        }
    }

    @Override
    public void postVideoScoreFailed(Throwable e) {
        MyLogUtils.e("视频积分：" + e.getMessage());
    }

    // 本页不请求会员信息
    @Override
    public void getMemberResult(UserMemberBean bean) {
    }

    @Override
    public void getMemberFailed(Throwable e) {
    }

    /**
     * "main_video" 为 "在此页面" 时，切到后台和回到前台由广播暂停和续播；从本页打开的页面回来时
     * 它是 "不在此页面"（见 leavePage），在这里改回并从头续播。
     */
    @Override
    public void onResume() {
        super.onResume();
        // On first resume the adapter is still empty, so startPlay(0) returns at its bound check;
        // playback starts later from onPageInitComplete.
        if (!isHidden() && !"在此页面".equals(aCache.getAsString("main_video"))) {
            aCache.put("main_video", "在此页面");
            startPlay(mCurrentPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The "main_video" flag is left unchanged, so after a trip to the background the reset
        // broadcast restarts playback.
        pausePlay();
    }

    /**
     * 打开别的页面（onPause 停播）：在那个页面上切后台/回前台时 MyApplication 不再发广播。
     */
    private void leavePage(Class<?> cls, Intent intent) {
        // Written before the activity starts, so this page's onResume on return sees "不在此页面" and
        // restarts playback.
        aCache.put("main_video", "不在此页面");
        intent.setClass(getActivity(), cls);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * MainActivity 切换底部标签时只 hide/show 本页。
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            aCache.put("main_video", "不在此页面");
            pausePlay();
        } else {
            aCache.put("main_video", "在此页面");
            // startPlay restarts the current video from the beginning and requests its detail
            // again.
            startPlay(mCurrentPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that later background and foreground changes send no broadcasts meant for
        // this page.
        aCache.put("main_video", "不在此页面");
        pausePlay();
        mVideoView.release();
        mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
    }

    class Provider implements DivergeView.DivergeViewProvider {

        @Override
        public Bitmap getBitmap(Object item) {
            // Returns null before onViewCreated has built the list.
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
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 开启计时
     */
    private void startTime() {
        time = 0;
        pauseTime();
        // A daemon timer thread does not keep the process alive.
        mTimer = new Timer(true);
        mTimerTask = new MyTimerTask();
        // Delay 0 and period 1000 ms: the first tick is immediate, then one tick per second.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * 继续计时
     */
    private void resumeTime() {
        // mTimer != null means a count has started, and time <= 10 means the score has not been
        // posted. time is not reset, so after a pause at 6 the score is posted about 4 seconds
        // after resuming.
        if (mTimer != null && time <= 10) {
            mTimer = new Timer(true);
            mTimerTask = new MyTimerTask();
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread and only posts what = 1 for handler to count.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("finish_video_fm".equals(intent.getAction())) {
                //切到后台
                pausePlay();
            } else if ("reset_video_fm".equals(intent.getAction())) {
                //回到前台
                startPlay(mCurrentPosition);
            }
        }
    }
}
