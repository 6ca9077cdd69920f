/*
 * Shows one activity's exchange records for the current boss in a single list, loaded through its
 * presenter. initData binds the adapter to list and asks the presenter for the records. The
 * presenter reports back through getListResult or getListFailed, which close the loading dialog
 * and show the rows, an empty placeholder or an error message.
 */
package com.ixvivex.paymentt.activity.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.mvplibrary.mvp.MvpActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.adapter.UserExchangeListAdapter;
import com.ixvivex.paymentt.bean.UserExchangeListBean;
import com.ixvivex.paymentt.contract.UserExchangeListContract;

import java.util.ArrayList;
import java.util.List;

public class UserExchangeListActivity extends MvpActivity<UserExchangeListContract.UserExchangeListPresenter> implements UserExchangeListContract.UserExchangeListView {

    @BindView(R.id.ll_null)
    LinearLayout ll_null;

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;


    private List<UserExchangeListBean.DataBean.RecordsBean> list = new ArrayList<>();
    private UserExchangeListAdapter adapter;
    private int actId;

    /**
     * Builds the extras used to start this screen; the key _id must match the one initData reads.
     */
    public static Bundle getBundle( int _id ) {
        //传递参数
        Bundle bundle = new Bundle();
        bundle.putInt("_id" , _id);
        return bundle;
    }


    //返回键
    @OnClick({R.id.rl_back})
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            Back();
        }
    }

    @Override
    protected UserExchangeListContract.UserExchangeListPresenter createPresenter() {
        return new UserExchangeListContract.UserExchangeListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_exchange_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        MyLogUtils.e("xd查看用户兑换记录");

        // Falls back to 0 when the extra is absent.
        actId = getIntent().getIntExtra("_id" , 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserExchangeListAdapter(list);
        recyclerView.setAdapter(adapter);

        showLoadingDialog();
        // Requests page 1 with a size of 10000 so the records arrive in one request; this screen
        // does no further paging.
        mPresenter.getUserExchangeList(1 , 10000 , actId , AppSpInfoUtils.getBossId());

    }

    @Override
    public void getListResult(UserExchangeListBean bean) {

        hideLoadingDialog();
        if(bean.getCode() == 0){
            list.clear();
            // If the server returns no records array, list stays the cleared, empty list and the
            // placeholder is shown.
            if(bean.getData().getRecords() != null) {
                list = bean.getData().getRecords();
            }

            if(list.size() == 0){
                ll_null.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                ll_null.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.replaceData(list);
                adapter.notifyDataSetChanged();
            }

        }else{
            showMsg(bean.getMsg());
        }

    }

    @Override
    public void getListFailed(Throwable t) {
        hideLoadingDialog();
        showMsg(t.getMessage());
    }

}
