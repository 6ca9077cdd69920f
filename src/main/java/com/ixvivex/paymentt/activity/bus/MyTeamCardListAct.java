/*
 * Lists the VIP cards for the shop id from AppSpInfoUtils.getBossId through an MVP presenter and
 * lets the user add one. initData wires the adapter and asks the presenter for page 1 with size
 * 10000, so one request is meant to fetch the whole list. The presenter answers through
 * getVipCardListResult or getVipCardListFailed. Returning from AddTeamCardAct with result code 3
 * repeats the same request without the loading dialog. Tapping a card opens
 * BusVipCardDetailActivity with its id.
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
import com.ixvivex.paymentt.contract.MyTeamCardContract;

import java.util.ArrayList;
import java.util.List;

public class MyTeamCardListAct extends MvpActivity<MyTeamCardContract.MyTeamCardPresenter>
        implements MyTeamCardContract.MyTeamCardView {
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    private MyVipCardAdapter adapter;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    private static final int REQUESTCODE = 1;
    private String userid;
    /**
     * Replaced by the records of each successful response; the click handler looks rows up in it
     * by position.
     */
    private List<VipCardBean.DataBean.RecordsBean> list = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.act_team_card_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userid = AppSpInfoUtils.getBossId();
        adapter=new MyVipCardAdapter(R.layout.myvipcard_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                intent.setClass(MyTeamCardListAct.this,BusVipCardDetailActivity.class);
                // position indexes list, which holds the records last passed to the adapter
                // through replaceData.
                intent.putExtra("vipId",String.valueOf(list.get(position).getId()));
                intent.putExtra("status","2");
                intent.putExtra("type","0");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
            }
        });
        // The dialog shown here is hidden by whichever result callback runs, success or failure.
        showLoadingDialog();
        mPresenter.getBossVipCardList( 1, 10000, userid);
    }

    @OnClick({R.id.rl_back, R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_add:
                openActForResult(AddTeamCardAct.class,REQUESTCODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3) {
            switch (requestCode) {
                case REQUESTCODE:
                    mPresenter.getBossVipCardList( 1, 10000, userid);
                    break;
            }
        }
    }

    @Override
    protected MyTeamCardContract.MyTeamCardPresenter createPresenter() {
        return new MyTeamCardContract.MyTeamCardPresenter();
    }

    @Override
    public void getVipCardListResult(VipCardBean vipCardBean) {
        hideLoadingDialog();
        // Code 0 is success. Any other code shows the server message and keeps the current rows.
        if (vipCardBean.getCode() == 0) {
            list.clear();
            list=vipCardBean.getData().getRecords();
            // An empty result only swaps in the empty view. The adapter is not updated and still
            // holds the earlier rows behind the hidden list.
            if (list.size()<=0){
                recyclerView.setVisibility(View.GONE);
                ll_null.setVisibility(View.VISIBLE);
            }else {
                recyclerView.setVisibility(View.VISIBLE);
                ll_null.setVisibility(View.GONE);
                adapter.replaceData(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            Utils.Toast(context, vipCardBean.getMsg());
        }
    }

    @Override
    public void getVipCardListFailed(Throwable e) {
        hideLoadingDialog();
        showMsg(e.getMessage());

    }
}
