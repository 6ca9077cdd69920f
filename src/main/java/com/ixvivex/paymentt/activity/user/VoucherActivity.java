/*
 * Shows the user's voucher list with the total amount and the pending amount. On start it requests
 * all records for the stored user id through the presenter and shows a loading dialog. The
 * presenter's bill or voucher callbacks then hide the dialog and either render through doData or
 * show the error message. The views are injected from the layout by the ButterKnife binding before
 * initData uses them.
 */
package com.ixvivex.paymentt.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.mvplibrary.mvp.MvpActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.adapter.VoucherlAdapter;
import com.ixvivex.paymentt.bean.BillListBean;
import com.ixvivex.paymentt.contract.BillContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 代金券
 */
public class VoucherActivity extends MvpActivity<BillContract.BillPresenter> implements BillContract.BillView{

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_stayMoney)
    TextView tv_stayMoney;
   private VoucherlAdapter adapter;
    private List<BillListBean.DataBean.InfoBean.RecordsBean> list=new ArrayList<>();
    private String userId;
    /**
     * Packs a string under the "type" key for a caller that starts this screen.
     */
    public static Bundle getBundle(String sent) {
        Bundle bundle = new Bundle();
        bundle.putString("type", sent);
        return bundle;
    }
    @OnClick({R.id.rl_back})
    public void onViewClicked(View view) {
        int vId = view.getId();
        if (vId == R.id.rl_back){ // 返回
            // Back() comes from the MvpActivity base class.
            Back();
        }
    }
    @Override
    protected BillContract.BillPresenter createPresenter() {
        // The base class stores this as mPresenter, which initData uses to start the request.
        return new BillContract.BillPresenter();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_voucher;
    }

    @Override
    public void initData(Bundle bundle) {
        MyLogUtils.e("代金券");
        // The stored id is turned into a string by concatenation and sent with the request.
        userId=AppSpInfoUtils.getId()+"";
        adapter=new VoucherlAdapter(R.layout.bill_item,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Page 1 with a size of 10000 asks for the whole list in one response; no later pages are
        // requested.
        mPresenter.getVoucherList(1,10000,userId);
        // The dialog is shown after the request starts; each result and failure callback hides it.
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
     * On code 0, the list field is swapped for the server's records and both amount labels are
     * filled. An empty list shows the placeholder and returns before the adapter is updated;
     * otherwise the records are handed to the adapter. Any other code only shows the placeholder,
     * leaving the amount labels as they were.
     */
    private void  doData(BillListBean bean){
        if (bean.getCode()==0){

            list.clear();
            // After this assignment the field refers to the server's list, so later clears act on
            // that list.
            list=bean.getData().getInfo().getRecords();
            tv_money.setText(""+bean.getData().getMoney());
            tv_stayMoney.setText("未到账代金券（T+1到账）：￥"+bean.getData().getStayMoney());
            if (list.size()==0){
                ll_null.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            if (list.size()>0){
                ll_null.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            adapter.replaceData(list);
            adapter.notifyDataSetChanged();
        }else{
            ll_null.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
    }
}
