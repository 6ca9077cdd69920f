/*
 * Lists the member cards held by the signed-in user, in one of two modes set by the "type" extra.
 * In mode "1", tapping a card opens userVipCardDetailActivity with that card's id. In mode "2",
 * the tapped card's id, name and number go back to the caller under result code 2, and tv_remove
 * returns a no-card choice the same way. The presenter's getUserVipCardList reply arrives in
 * getVipCardListResult, which refills the shared list, may add a synthetic card entry, and
 * switches between the list and the empty placeholder.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MyVipCardAdapter;
import com.ixvivex.paymentt.bean.VipCardBean;
import com.ixvivex.paymentt.contract.PersonVipCardNoPassContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择/查看会员卡列表
 */
public class PersonVipCardListAct extends MvpActivity<PersonVipCardNoPassContract.VipCardPresenter> implements PersonVipCardNoPassContract.VipCardView {

    @BindView(R.id.ll_null)
    LinearLayout ll_null;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    private MyVipCardAdapter adapter;
    /**
     * Backing rows for the adapter; cleared and refilled on each successful reply, and indexed by
     * tap position.
     */
    private List<VipCardBean.DataBean.RecordsBean> list = new ArrayList<>();
    private String userid;
    @BindView(R.id.tv_remove)
    TextView tv_remove;
    /**
     * Mode read from the launching intent; it is compared with equals without a null check, so the
     * extra must be present.
     */
    private String type;
    /**
     * Read only in mode "2"; it is compared with "1" to decide whether a synthetic card entry is
     * added.
     */
    private String isLifeCarnivalUser;

    @OnClick({R.id.rl_back, R.id.tv_remove})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_remove:
                // Returns the no-card values vipId "0", vipname "请选择" and cardnum "0" under result
                // code 2, the same code used for a real selection.
                intent.putExtra("vipId", "0");
                intent.putExtra("vipname", "请选择");
                intent.putExtra("cardnum", "0");
                setResult(2, intent);
                finish();
                break;
            case R.id.rl_back:
                Back();
                break;
            default:
                break;
        }
    }

    /**
     * Request code checked in onActivityResult; a result code 3 under it repeats the list query
     * with the same arguments as initData.
     */
    private static final int REQUESTCODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3) {
            if (requestCode == REQUESTCODE) {
                //重新请求数据
                mPresenter.getUserVipCardList(1, 10000, userid, 0);
            }
        }
    }

    @Override
    protected PersonVipCardNoPassContract.VipCardPresenter createPresenter() {
        return new PersonVipCardNoPassContract.VipCardPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        userid = AppSpInfoUtils.getId();
        Log.e("9527", "我的会员卡页面用户id: " + userid);
        type = intent.getStringExtra("type");//type == 1用户点击查看会员详情接口    type == 2用户点击【选择会员卡】页面接口

        // Only mode "2" shows the remove button and reads the carnival flag, so in mode "1" the
        // flag stays null.
        if (type.equals("2")) {
            tv_remove.setVisibility(View.VISIBLE);
            isLifeCarnivalUser = getIntent().getStringExtra("isLifeCarnivalUser");
            Log.e("9527", "是否参加活动: " + isLifeCarnivalUser);
        }

        // The adapter is built over the list field, and getVipCardListResult later hands that same
        // list back to it.
        adapter = new MyVipCardAdapter(R.layout.myvipcard_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent();
                // Position i indexes list, which includes any synthetic entry added in
                // getVipCardListResult.
                if (type.equals("1")) {
                    intent.setClass(PersonVipCardListAct.this, userVipCardDetailActivity.class);
                    intent.putExtra("vipId", String.valueOf(list.get(i).getCardId()));
                    intent.putExtra("type", "0");
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                } else if (type.equals("2")) {//= 2用户点击【选择会员卡】页面接口  1- 用户点击【会员卡】页面接口
                    intent.putExtra("vipId", String.valueOf(list.get(i).getCardId()));
                    intent.putExtra("vipname", String.valueOf(list.get(i).getName()));
                    intent.putExtra("cardnum", String.valueOf(list.get(i).getCardNum()));
                    setResult(2, intent);
                    finish();
                }
            }
        });
        // Either presenter callback hides this loading dialog.
        showLoadingDialog();
        //查询用户持有的会员卡列表
        mPresenter.getUserVipCardList(1, 10000, userid, 0);
    }

    @Override
    public void getVipCardListResult(VipCardBean usercardlistbean) {
        hideLoadingDialog();
        // Code 0 means success; any other code shows the reply's msg and leaves the current rows
        // in place.
        if (usercardlistbean.getCode() == 0) {
            list.clear();
            // In mode "1" with the flag "1", a synthetic card is put first. It is marked with
            // Integer.MAX_VALUE as both id and cardId, the text "null" as expiry, and card number
            // "0".
            if (type.equals("1") && "1".equals(isLifeCarnivalUser)) {
                VipCardBean.DataBean.RecordsBean recordsBean = new VipCardBean.DataBean.RecordsBean();
                recordsBean.setId(Integer.MAX_VALUE);
                recordsBean.setName("ClubPay");
                recordsBean.setPhotoUrl("https://image.cardshop.example/cardStyle/尊贵/vip_card_style18.jpg");
                recordsBean.setCardId(Integer.MAX_VALUE);
                recordsBean.setExpireTime("null");
                recordsBean.setCardNum("0");
                list.add(recordsBean);
            }

            // Server records follow, in the order received.
            for (int i = 0; i < usercardlistbean.getData().getRecords().size(); i++) {
                list.add(usercardlistbean.getData().getRecords().get(i));
            }

            // With at least one row the list is shown; for example, one server card gives size 1
            // and hides ll_null.
            if (list.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                ll_null.setVisibility(View.GONE);
            } else {
                // An empty result still shows a list when the flag is "1": one synthetic card with
                // the same markers as above is added.
                if ("1".equals(isLifeCarnivalUser)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_null.setVisibility(View.GONE);

                    //item_my_vip_card    添加一个item
                    VipCardBean.DataBean.RecordsBean recordsBean = new VipCardBean.DataBean.RecordsBean();
                    recordsBean.setId(Integer.MAX_VALUE);
                    recordsBean.setName("生活狂欢卡");
                    recordsBean.setPhotoUrl("https://oss.cardshop.example/null/img/2020/07/cd94730b9a044c76bc33142bec38bdc2.png");
                    recordsBean.setCardId(Integer.MAX_VALUE);
                    recordsBean.setExpireTime("null");
                    recordsBean.setCardNum("0");
                    list.add(recordsBean);

                } else {
                    recyclerView.setVisibility(View.GONE);
                    ll_null.setVisibility(View.VISIBLE);
                }
            }
            // The adapter is given the refilled list and redrawn.
            adapter.replaceData(list);
            adapter.notifyDataSetChanged();
        } else {
            Utils.Toast(context, usercardlistbean.getMsg());
        }
    }

    @Override
    public void getVipCardListFailed(Throwable throwable) {
        // Request failures show the throwable's message.
        hideLoadingDialog();
        showMsg(throwable.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_card_list;
    }
}
