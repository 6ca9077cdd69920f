/*
 * Lists the user's cards from the MVP presenter and opens userVipCardDetailActivity with type "0"
 * for a tapped card. It also links to the voucher screen and to PersonVipCardHasPassAct. initData
 * sets up the adapter, requests the list and shows a loading dialog. getVipCardListResult or
 * getVipCardListFailed closes the dialog and either fills the list, shows the ll_null placeholder,
 * or shows a message. Apart from the navigation targets, this screen behaves like
 * PersonVipCardHasPassAct except for the final request argument and the layout.
 */
package com.ixvivex.paymentt.activity.user;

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
import com.ixvivex.paymentt.activity.userVipCardDetailActivity;
import com.ixvivex.paymentt.adapter.MyVipCardAdapter;
import com.ixvivex.paymentt.bean.VipCardBean;
import com.ixvivex.paymentt.contract.PersonVipCardNoPassContract;

import java.util.ArrayList;
import java.util.List;

public class PersonVipCardNoPassAct extends MvpActivity<PersonVipCardNoPassContract.VipCardPresenter> implements PersonVipCardNoPassContract.VipCardView {
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    /**
     * This list starts as the adapter's backing list and is replaced by the server's records on
     * each successful load. Item clicks index into it.
     */
    private List<VipCardBean.DataBean.RecordsBean> list = new ArrayList<>();
    private MyVipCardAdapter adapter;

    private String userid;


    @Override
    protected PersonVipCardNoPassContract.VipCardPresenter createPresenter() {
        return new PersonVipCardNoPassContract.VipCardPresenter();
    }

    /**
     * rl_vouchers opens VoucherActivity and tv_haspass opens PersonVipCardHasPassAct, which
     * requests the same list with 1 as the last argument.
     */
    @OnClick({R.id.rl_back, R.id.rl_vouchers,R.id.tv_haspass})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Back();
                break;
            case R.id.rl_vouchers:
                openAct(VoucherActivity.class);
                break;
            case R.id.tv_haspass:
                openAct(PersonVipCardHasPassAct.class);
                break;
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        MyLogUtils.e("卡券包");

        // The id is turned into a String here, because the presenter call below takes it as the
        // user id argument.
        userid = AppSpInfoUtils.getId() + "";
        adapter = new MyVipCardAdapter(R.layout.myvipcard_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(PersonVipCardNoPassAct.this, userVipCardDetailActivity.class);
                // The position is looked up in list, which holds the records from the last
                // successful load.
                intent.putExtra("vipId", String.valueOf(list.get(position).getCardId()));
                intent.putExtra("type", "0");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

        // The arguments are page 1, page size 10000, the user id and 0. The 0 is what separates
        // this list from the one in PersonVipCardHasPassAct.
        mPresenter.getUserVipCardList(1, 10000, userid, 0);
        showLoadingDialog();
    }


    @Override
    public void getVipCardListResult(VipCardBean bean) {
        hideLoadingDialog();
        if (bean.getCode() == 0) {
            list.clear();
            list = bean.getData().getRecords();

            // When there are no records, the placeholder replaces the list, and the method returns
            // before the adapter is given new data.
            if (list.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                ll_null.setVisibility(View.VISIBLE);
                return;
            }

            recyclerView.setVisibility(View.VISIBLE);
            ll_null.setVisibility(View.GONE);
            adapter.replaceData(list);
            adapter.notifyDataSetChanged();
        } else {
            // A code other than 0 keeps the current views and shows the server's msg.
            Utils.Toast(this, bean.getMsg());
        }
    }

    @Override
    public void getVipCardListFailed(Throwable throwable) {
        // A failure shows the throwable's message and hides the loading dialog. Whatever the list
        // showed before stays on screen.
        showMsg(throwable.getMessage());
        hideLoadingDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_person_vipcard_nopass;
    }
}
