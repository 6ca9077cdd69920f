/*
 * Shows the current user's VIP cards in a list and hands the tapped card back to the screen that
 * opened this one. initData builds the adapter over the list field, asks the presenter for the
 * cards and shows a loading dialog. The presenter answers through getVipCardListResult or
 * getVipCardListFailed, and both hide the dialog. A successful answer either fills the adapter or
 * shows the empty view. A tap sets result code 1 with the card's id and name, then finishes.
 */
package com.ixvivex.paymentt.activity.bus;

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
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MyVipCardAdapter;
import com.ixvivex.paymentt.bean.VipCardBean;
import com.ixvivex.paymentt.contract.PersonVipCardNoPassContract;

import java.util.ArrayList;
import java.util.List;

public class MyChooseVipCardListAct extends MvpActivity<PersonVipCardNoPassContract.VipCardPresenter> implements PersonVipCardNoPassContract.VipCardView {
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    private String userid;
    private MyVipCardAdapter adapter;
    /**
     * The adapter is built over this list. getVipCardListResult later points the field at the
     * response records, so item clicks read from the records of the last successful response.
     */
    private List<VipCardBean.DataBean.RecordsBean> list = new ArrayList<>();

    @OnClick({R.id.rl_back})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == (R.id.rl_back)) {
            Back();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_mycard;
    }


    @Override
    protected PersonVipCardNoPassContract.VipCardPresenter createPresenter() {
        return new PersonVipCardNoPassContract.VipCardPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        userid = AppSpInfoUtils.getBossId();
        adapter = new MyVipCardAdapter(R.layout.myvipcard_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The id goes out as the string extra "cardId" and the name as "cardname", both
                // under result code 1, for the caller's onActivityResult.
                intent.putExtra("cardId",String.valueOf(list.get(position).getId()));
                intent.putExtra("cardname",list.get(position).getName());
                setResult(1,intent);
                finish();
            }
        });
        // Asks for page 1 with a page size of 10000, so that a single response carries every card;
        // the request is sent before the dialog is shown.
        mPresenter.getUserVipCardList(1, 10000, userid, 2);
        showLoadingDialog();
    }


    @Override
    public void getVipCardListResult(VipCardBean mycardinfo) {
        hideLoadingDialog();
        // Code 0 means success; any other code only shows the server message and leaves the
        // current rows untouched.
        if (mycardinfo.getCode() == 0) {
            list.clear();
            List<VipCardBean.DataBean.RecordsBean> Records = mycardinfo.getData().getRecords();
            list = Records;
            // An empty result hides the RecyclerView and shows ll_null without clearing the
            // adapter, so rows from an earlier load are only hidden.
            if (list.size() <= 0){
                recyclerView.setVisibility(View.GONE);
                ll_null.setVisibility(View.VISIBLE);
            }else {
                recyclerView.setVisibility(View.VISIBLE);
                ll_null.setVisibility(View.GONE);
                // replaceData swaps in the new records and notifyDataSetChanged redraws every row.
                adapter.replaceData(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            Utils.Toast(MyChooseVipCardListAct.this, mycardinfo.getMsg());
        }
    }

    @Override
    public void getVipCardListFailed(Throwable e) {
        hideLoadingDialog();
        // On failure, only the exception message is shown, and the list and views keep their
        // previous state.
        showMsg(e.getMessage());
    }
}
