/*
 * Shows the user's bill records in one list through a presenter. initData binds the adapter to an
 * empty list, asks the presenter for page 1 of the stored user's records and shows the loading
 * dialog. The presenter answers through the view callbacks: bill and voucher results are both
 * handled by doData, and either failure hides the dialog and shows the exception message.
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
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.BillAdapter;
import com.ixvivex.paymentt.bean.BillListBean;
import com.ixvivex.paymentt.contract.BillContract;

import java.util.ArrayList;
import java.util.List;

//账单
public class BillActivity extends MvpActivity<BillContract.BillPresenter> implements BillContract.BillView {


    private String userId;

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    private BillAdapter adapter;

    /**
     * Starts empty so the adapter has data to bind before the first response; doData replaces it
     * with the returned records.
     */
    private List<BillListBean.DataBean.InfoBean.RecordsBean> list = new ArrayList<>();


    @Override
    protected BillContract.BillPresenter createPresenter() {
        return new BillContract.BillPresenter();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        MyLogUtils.e("消费记录");
        userId = AppSpInfoUtils.getId() + "";
        adapter = new BillAdapter(R.layout.bill2_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // A page size of 10000 fetches the records in a single request, so this screen does no
        // paging.
        mPresenter.getBillList(1, 10000, userId);
        showLoadingDialog();
    }


    @Override
    public void getBillListResult(BillListBean bean) {
        hideLoadingDialog();
        doData(bean);
    }

    @Override
    public void getBillListFailed(Throwable e) {
        hideLoadingDialog();
        showMsg(e.getMessage());
    }

    @Override
    public void getVoucherListResult(BillListBean bean) {
        hideLoadingDialog();
        doData(bean);
    }

    @Override
    public void getVoucherListFailed(Throwable e) {
        hideLoadingDialog();
        showMsg(e.getMessage());
    }


    /**
     * With code 0 the returned records replace the list field and the adapter's data, and the
     * empty view is shown when there are none; any other code keeps the old rows and shows the
     * server message.
     */
    private void doData(BillListBean bean) {
        if (bean.getCode() == 0) {
            list = bean.getData().getInfo().getRecords();
            if (list.size() == 0) {
                ll_null.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else if (list.size() > 0) {
                ll_null.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.replaceData(list);
            adapter.notifyDataSetChanged();
        } else {
            Utils.Toast(context, bean.getMsg());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }

    /**
     * Only the back button is routed here, and it leaves the screen through Back.
     */
    @OnClick({R.id.rl_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_back) {
            Back();
        }
    }

}
