/*
 * Shows the current user's collected items in a RecyclerView through an MVP presenter, and opens a
 * shop detail page when one is tapped. initData requests the list, and getListResult or
 * getListFailed handle the presenter's answer. Coming back from the detail page with request code
 * 1005 sends the same request again and refreshes the rows.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quararex.mvplibrary.mvp.MvpActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.user.ShopDetailActivity;
import com.ixvivex.paymentt.adapter.CollectionAdapter;
import com.ixvivex.paymentt.bean.VideoListBean;
import com.ixvivex.paymentt.contract.CollectionContract;

import java.util.ArrayList;
import java.util.List;

public class CollectionAct extends MvpActivity<CollectionContract.CollectionPresenter> implements CollectionContract.CollectionView {
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    /**
     * Reassigned to each successful response's records. The click handler reads it to find the
     * tapped item's publisher and shop ids.
     */
    private List<VideoListBean.DataBean.RecordsBean> records = new ArrayList<>();
    private CollectionAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.act_collection;
    }

    @OnClick({R.id.rl_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_back) {
            Back();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail page reloads the list, whatever the resultCode.
        if (requestCode == 1005) {
            // Sends the same request as initData: page 1, up to 1000 items, for the stored user
            // id.
            mPresenter.getCollectionList( 1, 1000,userid);

        }
    }
    @Override
    protected CollectionContract.CollectionPresenter createPresenter() {
        return new CollectionContract.CollectionPresenter();
    }
    String userid;
    @Override
    public void initData(Bundle savedInstanceState) {
        MyLogUtils.e("收藏夹列表");
        showLoadingDialog();
        // Read before any request, because both loads pass it to the presenter.
        userid = AppSpInfoUtils.getId();
        adapter = new CollectionAdapter(R.layout.item_collection, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The ids are turned into strings for ShopDetailActivity.getBundle, and 1005 is
                // the request code that onActivityResult checks.
                openActBundleForResult(ShopDetailActivity.class, ShopDetailActivity.getBundle(String.valueOf(records.get(position).getPublisherId()), String.valueOf(records.get(position).getShopId())),1005);
            }
        });

        mPresenter.getCollectionList( 1, 1000,userid);
    }

    @Override
    public void getListResult(VideoListBean videoListBean) {
        hideLoadingDialog();
        // Code 0 means success; any other code keeps the old rows and shows the message.
        if (videoListBean.getCode() == 0) {
            // Clears the old list before the field is pointed at the new one.
            records.clear();
            records = videoListBean.getData().getRecords();

            // A null records field switches to the empty view, while a non-null empty list still
            // shows the RecyclerView.
            if (records == null) {
                recyclerView.setVisibility(View.GONE);
                ll_null.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                ll_null.setVisibility(View.GONE);
                adapter.replaceData(records);
                adapter.notifyDataSetChanged();
            }

        } else {
            Utils.Toast(this, videoListBean.getMsg());
        }
    }
    @Override
    public void getListFailed(Throwable e) {
        MyLogUtils.e(e.getMessage());
        showMsg(e.getMessage());
        hideLoadingDialog();
    }
}
