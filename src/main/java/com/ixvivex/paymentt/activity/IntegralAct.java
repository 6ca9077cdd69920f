/*
 * Shows a user's points balance and records, with a link to the exchange history. Callers build
 * the extras with getBundle; initData shows the passed balance, attaches an IntegralAdapter over
 * LS and asks the presenter for the records of userid with the arguments 1 and 10000. The
 * presenter answers through getListResult or getListFailed, which hide the loading dialog and
 * switch between the list and the empty view.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quararex.mvplibrary.mvp.MvpActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.user.MyExchangeListActivity;
import com.ixvivex.paymentt.adapter.IntegralAdapter;
import com.ixvivex.paymentt.bean.IntegralBean;
import com.ixvivex.paymentt.contract.IntegralContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分列表
 */
public class IntegralAct extends MvpActivity<IntegralContract.IntegralPresenter> implements IntegralContract.IntegralView {

    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    private IntegralAdapter adapter;

    /**
     * Starts as the adapter's backing list; getListResult swaps the reference for the server's
     * records on each success.
     */
    private List<IntegralBean.DataBean.RecordsBean> LS = new ArrayList<>();
    private String userid;

    /**
     * Keys match those read in initData: jifen becomes the balance text and _uid becomes userid.
     */
    public static Bundle getBundle(String jifen, String _uid) {
        Bundle bundle = new Bundle();
        bundle.putString("jifen", jifen);
        bundle.putString("_uid", _uid);
        return bundle;
    }

    @OnClick({R.id.rl_back, R.id.tv_my_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                Back();
                break;
            case R.id.tv_my_exchange://我的兑换
                Intent intent = new Intent();
                intent.setClass(this, MyExchangeListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the records whenever an activity started with request code 1005 returns,
        // whatever its result code.
        if (requestCode == 1005)
            mPresenter.getIntegralList(1, 10000, userid);
    }

    @Override
    protected IntegralContract.IntegralPresenter createPresenter() {
        return new IntegralContract.IntegralPresenter();
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        MyLogUtils.e("积分详情列表");
        userid = getIntent().getStringExtra("_uid");
        tvJifen.setText(getIntent().getStringExtra("jifen"));
        adapter = new IntegralAdapter(R.layout.item_integral, LS);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        showLoadingDialog();
        mPresenter.getIntegralList(1, 10000, userid);
    }

    @Override
    public void getListResult(IntegralBean data) {
        hideLoadingDialog();
        if (data.getCode() == 0) {
            LS.clear();
            // The cleared list is dropped and LS now points at the server's records, which reach
            // the adapter through replaceData.
            LS = data.getData().getRecords();
            // Only a null records list shows the empty view; an empty non-null list still shows
            // the list, just with no rows.
            if (LS == null) {
                recyclerView.setVisibility(View.GONE);
                ll_null.setVisibility(View.VISIBLE);
                return;
            }
            recyclerView.setVisibility(View.VISIBLE);
            ll_null.setVisibility(View.GONE);
            adapter.replaceData(LS);
            adapter.notifyDataSetChanged();
        } else {
            // A non-zero code leaves the current rows in place and shows the server's msg.
            Utils.Toast(this, data.getMsg());
        }
    }

    @Override
    public void getListFailed(Throwable e) {
        // The exception's message is shown as is and may be null.
        showMsg(e.getMessage());
        hideLoadingDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_integral;
    }

}
