/*
 * Shows the signed-in user's exchange records. initData sets up an adapter over an empty list,
 * shows the loading dialog and asks the presenter for page 1, with a size of 10000, for the id
 * from AppSpInfoUtils. The presenter reports back through getListResult or getListFailed, and both
 * hide the dialog. The views and the back click are bound by MyExchangeListActivity_ViewBinding.
 */
package com.ixvivex.paymentt.activity.user;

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
import com.ixvivex.paymentt.adapter.MyExchangeListAdapter;
import com.ixvivex.paymentt.bean.UserExchangeListBean;
import com.ixvivex.paymentt.contract.MyExchangeListContract;

import java.util.ArrayList;
import java.util.List;

public class MyExchangeListActivity extends MvpActivity<MyExchangeListContract.MyExchangeListPresenter> implements MyExchangeListContract.MyExchangeListView{
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    private MyExchangeListAdapter adapter;
    private List<UserExchangeListBean.DataBean.RecordsBean> list = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {
        MyLogUtils.e("我的兑换记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyExchangeListAdapter(list);
        recyclerView.setAdapter(adapter);
        //获取我的兑换记录
        showLoadingDialog();
        // A single request with size 10000 fetches the records as one page, so there is no paging.
        mPresenter.getMyExchangeList(1, 10000, AppSpInfoUtils.getId());
    }

    @Override
    protected MyExchangeListContract.MyExchangeListPresenter createPresenter() {
        return new MyExchangeListContract.MyExchangeListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_exchange_list;
    }

    @OnClick(R.id.rl_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                Back();
                break;
        }
    }

    @Override
    public void getListResult(UserExchangeListBean bean) {
        hideLoadingDialog();
        // Code 0 is success; any other code shows the server's msg.
        if (bean.getCode() == 0) {
            list.clear();
            if (bean.getData().getRecords() != null) {
                // list now refers to the records list from the bean; when records is null it stays
                // the cleared list, and the empty view shows.
                list = bean.getData().getRecords();
            }

            // On an empty result only the views are switched; the adapter keeps whatever it last
            // held, hidden.
            if (list.size() == 0) {
                ll_null.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else {
                ll_null.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.replaceData(list);
                adapter.notifyDataSetChanged();
            }
        }else {
            showMsg(bean.getMsg());
        }
    }

    @Override
    public void getListFailed(Throwable e) {
        hideLoadingDialog();
        // A failed request shows the exception's message without touching the list or the empty
        // view.
        showMsg(e.getMessage());
    }
}
