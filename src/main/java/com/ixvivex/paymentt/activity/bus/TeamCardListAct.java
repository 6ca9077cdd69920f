/*
 * Lists the VIP cards of one league through an MVP presenter. initData reads leagueId, sets up the
 * list and calls getBossVipCardList with 1, 10000 and leagueId. The presenter reports back through
 * getVipCardListResult or getVipCardListFailed, and views are injected by ButterKnife bindings.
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
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MyVipCardAdapter;
import com.ixvivex.paymentt.bean.VipCardBean;
import com.ixvivex.paymentt.contract.TeamCardContract;

import java.util.ArrayList;
import java.util.List;

public class TeamCardListAct extends MvpActivity<TeamCardContract.TeamCardPresenter> implements TeamCardContract.TeamCardView{

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;

    @BindView(R.id.ll_null)
    LinearLayout ll_null;

    private MyVipCardAdapter adapter;
    /**
     * Backing list handed to the adapter. getVipCardListResult replaces this reference with the
     * records from the response.
     */
    private List<VipCardBean.DataBean.RecordsBean> list = new ArrayList<>();
    private String leagueId;

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            this.Back();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_team_card_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        this.leagueId = context.getIntent().getStringExtra("leagueId");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyVipCardAdapter(R.layout.myvipcard_item, list);
        recyclerView.setAdapter(adapter);
        // The loading dialog stays up until one of the two callbacks hides it.
        this.showLoadingDialog();
        mPresenter.getBossVipCardList(1, 10000,leagueId);
    }

    @Override
    protected TeamCardContract.TeamCardPresenter createPresenter() {
        return new TeamCardContract.TeamCardPresenter();
    }

    @Override
    public void getVipCardListResult(VipCardBean vipCardBean) {
        hideLoadingDialog();
        // A non-zero code shows the server message and keeps the current list on screen.
        if(vipCardBean.getCode()==0) {
            list.clear();
            this.list = vipCardBean.getData().getRecords();
            // An empty record list shows the ll_null placeholder instead of the RecyclerView, and
            // the adapter is not updated in that case.
            if (this.list.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                ll_null.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                ll_null.setVisibility(View.GONE);
                adapter.replaceData(list);
                adapter.notifyDataSetChanged();
            }
        }
        else {
            Utils.Toast(context,vipCardBean.getMsg());
        }
    }

    @Override
    public void getVipCardListFailed(Throwable e) {
        hideLoadingDialog();
        showMsg(e.getMessage());
    }
}
