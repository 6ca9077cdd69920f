/*
 * Shows a three-column grid of videos: either the videos the current user liked or the ones they
 * published, depending on the "type" extra. initData binds the views, shows a loading dialog and
 * starts one of two GET requests. Each response dismisses the dialog, refills myLikeVideoLS with
 * the records whose status is 1, and sets the title with the count or shows the empty view. It
 * then builds a new adapter whose item click opens VideoPlayActivity with the tapped video and a
 * video list. Any other type value starts no request.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.activity.videoRecordedActivity.utils.ToastUtils;
import com.ixvivex.paymentt.adapter.VideoListAdapter;
import com.ixvivex.paymentt.bean.VideoListBean;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我喜欢的视频列表 / 我的作品列表
 */
public class LikeVideoAct extends BaseActivity {

    private RelativeLayout backRl;
    private TextView tvTitle;
    private RecyclerView videoLikeRV;
    private VideoListAdapter videoLikeAdapter;
    /**
     * Holds the filtered records with status 1. Both request paths share it, and each clears it
     * when its response arrives. The adapter renders this same list, and the player receives it.
     */
    private List<VideoListBean.DataBean.RecordsBean> myLikeVideoLS = new ArrayList<>();//当前显示的视频集合
    /**
     * Used only on the liked path, where it is rebuilt from the response records on every item
     * click.
     */
    private List<VideoListBean.DataBean.RecordsBean> otherVideoLS = new ArrayList<>();
    private LinearLayout ll_null;
    /**
     * Shown in initData before a request starts. Both onError and onResponse dismiss it, so each
     * request path closes it exactly once.
     */
    private CustomDialog dialoging;

    //type "喜欢" 我喜欢的视频  type "我的" 我的作品
    public static Bundle getBundle(String type) {
        // The bundle must end up in the launching Intent's extras. initData reads the value with
        // getStringExtra("type") and calls equals on the result, so a missing key throws
        // NullPointerException.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        return bundle;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.act_topic_video;
    }

    @Override
    protected void initData() {
        MyLogUtils.e("我喜欢的视频列表");
        Intent intent = getIntent();
        dialoging = new CustomDialog(LikeVideoAct.this, R.style.CustomDialog, "数据加载中...");
        ll_null = findViewById(R.id.ll_null);
        backRl = findViewById(R.id.rl_back);
        tvTitle = findViewById(R.id.tv_title);
        videoLikeRV = findViewById(R.id.recycleview);
        // The dialog is shown before the request so that the callback's dismiss always has
        // something to close.
        dialoging.show();
        if (intent.getStringExtra("type").equals("喜欢")) {
            getMyLikeList();
        } else if (intent.getStringExtra("type").equals("我的")) {
            getList();
        }
        backRl.setOnClickListener(this);
        videoLikeRV.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }

    }


    private void getList() {
        // The same id goes into both publisherId and userId, so the server is asked for the
        // current user's own published videos.
        MyLogUtils.e("publisherId:" + AppSpInfoUtils.getId() + "  userId:" + AppSpInfoUtils.getId());
        OkHttpUtils
                .get()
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
                        // Clearing first keeps a repeated response from appending duplicate
                        // entries.
                        myLikeVideoLS.clear();
                        VideoListBean bean = FastJsonUtils.getJsonBean(response, VideoListBean.class);
                        if (bean.getCode() == 0) {
                            // With null records the title stays plain "作品" and the empty view
                            // appears. The method returns before any adapter is created, so the
                            // grid stays without an adapter.
                            if (bean.getData().getRecords() == null) {
                                tvTitle.setText("作品");
                                ll_null.setVisibility(View.VISIBLE);
                                return;
                            }
                            //只显示状态为1的视频
                            for (int i = 0; i < bean.getData().getRecords().size(); i++) {
                                // For example, records with statuses [1, 0, 1] keep two entries,
                                // and the title becomes "作品2".
                                if (bean.getData().getRecords().get(i).getStatus() == 1) {
                                    myLikeVideoLS.add(bean.getData().getRecords().get(i));
                                }
                            }
                            if (myLikeVideoLS.size() == 0) {
                                tvTitle.setText("作品");
                                ll_null.setVisibility(View.VISIBLE);
                                return;
                            }
                            if (myLikeVideoLS.size() > 0) {
                                tvTitle.setText("作品" + myLikeVideoLS.size());

                            }
                        } else {
                            // A non-zero code only shows the server message. Execution then falls
                            // through and sets an adapter over the now-empty list, without showing
                            // the empty view.
                            ToastUtils.s(LikeVideoAct.this, bean.getMsg());
                        }

                        // A fresh adapter is created on every response rather than updating the
                        // existing one.
                        videoLikeAdapter = new VideoListAdapter(R.layout.item_my, myLikeVideoLS);
                        videoLikeRV.setAdapter(videoLikeAdapter);
                        videoLikeAdapter.notifyDataSetChanged();

                        videoLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
                            Intent intent = new Intent();
                            intent.setClass(LikeVideoAct.this, VideoPlayActivity.class);
                            // The player receives the tapped bean plus the whole filtered list,
                            // both cast to Serializable. The "my_video" flag of "1" is sent only
                            // from this own-works path.
                            intent.putExtra("first_video_bean", (Serializable) myLikeVideoLS.get(position));
                            intent.putExtra("video_bean", (Serializable) myLikeVideoLS);
                            intent.putExtra("my_video", "1");
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        });


                    }
                });
    }

    private void getMyLikeList() {
        OkHttpUtils
                .get()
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
                        myLikeVideoLS.clear();
                        VideoListBean bean = FastJsonUtils.getJsonBean(response, VideoListBean.class);
                        if (bean.getCode() == 0) {
                            // Unlike getList, null records do not return early. The title keeps
                            // its layout text, the empty view stays hidden, and an adapter is
                            // still set over the empty list.
                            if (bean.getData().getRecords() != null) {
                                //只显示状态为1的视频
                                for (int i = 0; i < bean.getData().getRecords().size(); i++) {
                                    if (bean.getData().getRecords().get(i).getStatus() == 1) {
                                        myLikeVideoLS.add(bean.getData().getRecords().get(i));
                                    }
                                }
                                // An empty result after filtering, such as records that all have
                                // status 0, shows "喜欢" and the empty view, and returns before an
                                // adapter is set.
                                if (myLikeVideoLS.size() == 0) {
                                    tvTitle.setText("喜欢");
                                    ll_null.setVisibility(View.VISIBLE);
                                    return;
                                }
                                if (myLikeVideoLS.size() > 0) {
                                    tvTitle.setText("喜欢" + myLikeVideoLS.size());

                                }
                            }

                        } else {
                            ToastUtils.s(LikeVideoAct.this, bean.getMsg());
                        }

                        videoLikeAdapter = new VideoListAdapter(R.layout.item_my, myLikeVideoLS);
                        videoLikeRV.setAdapter(videoLikeAdapter);
                        videoLikeAdapter.notifyDataSetChanged();
                        videoLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
                            // On every click this clears and refilters the captured response's
                            // records by status 1. The passed list therefore matches
                            // myLikeVideoLS, and repeated clicks do not accumulate entries.
                            otherVideoLS.clear();
                            Intent intent = new Intent();
                            intent.setClass(LikeVideoAct.this, VideoPlayActivity.class);
                            intent.putExtra("first_video_bean", (Serializable) myLikeVideoLS.get(position));
                            for (int i = 0; i < bean.getData().getRecords().size(); i++) {
                                if (bean.getData().getRecords().get(i).getStatus() == 1) {
                                    otherVideoLS.add(bean.getData().getRecords().get(i));
                                }
                            }
                            // No "my_video" extra is added here, which separates liked-video
                            // playback from the own-works path.
                            intent.putExtra("video_bean", (Serializable) otherVideoLS);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        });
                    }
                });
    }

}
