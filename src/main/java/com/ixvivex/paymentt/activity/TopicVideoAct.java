/*
 * Shows a two-column grid of videos for one topic. The topic name arrives in the launching
 * intent's "video_topic" extra and is also shown as the title. initData binds the views, shows a
 * loading dialog and calls getList, which fetches the topic's videos and dismisses the dialog
 * whether the request fails or succeeds. A successful response replaces the list, switches between
 * the grid and the empty placeholder, and installs a new adapter. Tapping an item opens the player
 * with the tapped video and the whole list.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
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
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.FoundAdapter;
import com.ixvivex.paymentt.bean.VideoListBean;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ui：话题视频列表
 */
public class TopicVideoAct extends BaseActivity {

    private RelativeLayout backRl;
    private CustomDialog dialoging;
    private RecyclerView recyclerView;
    private FoundAdapter allAdapter;
    /**
     * Starts empty but is reassigned to the records list from each successful response, so the
     * click handler always reads the list from the last response.
     */
    private List<VideoListBean.DataBean.RecordsBean> videoLS = new ArrayList<>();
    private LinearLayout ll_null;
    /**
     * Built by concatenating with an empty string, so the current user id is sent as text.
     */
    private String userid;
    private TextView tvTitle;

    @Override
    protected int initLayoutId() {
        return R.layout.act_topic_video;
    }

    @Override
    protected void initData() {
        MyLogUtils.e("话题视频列表");
        Intent intent = getIntent();
        userid = "" + BaseActivity.getCurrentUserId();
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        ll_null = findViewById(R.id.ll_null);
        backRl = findViewById(R.id.rl_back);
        tvTitle = findViewById(R.id.tv_title);
        // This must run before getList, because the request reads the topic back from this view's
        // text.
        tvTitle.setText(intent.getStringExtra("video_topic"));
        recyclerView = findViewById(R.id.recycleview);

        // Shown before the request starts; both callbacks in getList dismiss it.
        dialoging.show();
        getList();
        backRl.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }


    private void getList() {
        // Asks for page 1 with a size of 10000, so all of the topic's videos should arrive in one
        // response instead of being paged.
        OkHttpUtils.get().url(BaseAPI.VideoList).addParams("current", "1").addParams("size", "10000").addParams("type", "1").addParams("userId", userid).addParams("topic", tvTitle.getText().toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
            }

            @Override
            public void onResponse(String s) {
                dialoging.dismiss();
                VideoListBean bean = FastJsonUtils.getJsonBean(s, VideoListBean.class);
                // Code 0 counts as success; any other code only shows the server's message in a
                // toast and leaves the current grid unchanged.
                if (bean.getCode() == 0) {
                    videoLS.clear();
                    // The old list is cleared and then replaced by the new records. If the records
                    // are null, the empty placeholder is shown and no adapter is set.
                    videoLS = bean.getData().getRecords();
                    if (videoLS == null) {
                        recyclerView.setVisibility(View.GONE);
                        ll_null.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        ll_null.setVisibility(View.GONE);
                    }
                    // A fresh adapter is created on every successful response instead of updating
                    // the previous one.
                    allAdapter = new FoundAdapter(R.layout.item_found, videoLS);
                    recyclerView.setAdapter(allAdapter);
                    allAdapter.notifyDataSetChanged();
                    allAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(TopicVideoAct.this, VideoPlayActivity.class);
                            // The tapped record and the full list are cast to Serializable, so the
                            // player receives both the starting video and the list it came from.
                            intent.putExtra("first_video_bean", (Serializable) videoLS.get(position));
                            intent.putExtra("video_bean", (Serializable) videoLS);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });

                } else {
                    Utils.Toast(TopicVideoAct.this, bean.getMsg());
                }
                return;
            }
        });
    }
}
