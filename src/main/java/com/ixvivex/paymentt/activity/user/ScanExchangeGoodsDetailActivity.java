/*
 * Shows one scan-to-redeem activity and lets the user spend points on it. Callers build the launch
 * extras with getBundle, and initData reads those same keys. It shows the points cost at once and,
 * when an activity id is present, asks the presenter for details, which come back through
 * getGoodsResult or getGoodsFailed. Tapping the bottom bar opens a confirm dialog whose confirm
 * button posts the exchange. postExchangeResult then reveals the finish overlay when the code is
 * zero, and the score, shop id and activity id are kept in fields so the dialog callback can reuse
 * them.
 */
package com.ixvivex.paymentt.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quararex.mvplibrary.mvp.MvpActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.bean.ApiBaseBean;
import com.ixvivex.paymentt.bean.ScanExchangeGoodsBean;
import com.ixvivex.paymentt.contract.ScanExchangeGoodsContract;
import com.ixvivex.paymentt.weight.CommonDialog;

/**
 * 扫码兑换商品详情
 */
public class ScanExchangeGoodsDetailActivity extends MvpActivity<ScanExchangeGoodsContract.ScanExchangeGoodsPresenter> implements ScanExchangeGoodsContract.ScanExchangeGoodsView {

    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_act_name)
    TextView tvActName;
    @BindView(R.id.tv_act_time)
    TextView tvActTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_userScore)
    TextView tvUserScore;
    @BindView(R.id.tv_finish_score)
    TextView tvFinishScore;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;
    /**
     * The keys here must match the ones initData reads. The score travels as text and is shown
     * unchanged, so "200" appears both as the cost and later as the deducted amount.
     */
    public static Bundle getBundle(String score, String ShopId, String actId) {
        Bundle bundle = new Bundle();
        bundle.putString("_score", score);
        bundle.putString("_shopId", ShopId);
        bundle.putString("_activityId", actId);
        return bundle;
    }

    /**
     * These are set once in initData from the launch extras and read by the dialog callback and by
     * postExchangeResult. Any of them is null when its extra was not passed.
     */
    private String mScore;
    private String mShopId;
    private String mActId;


    @OnClick({R.id.ll_bottom_bg, R.id.rl_back, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bottom_bg:
                // The dialog's positive slot carries the cancel label and its negative slot
                // carries the confirm label, so onNegtiveClick is the path that submits the
                // exchange.
                final CommonDialog dialog = new CommonDialog(context);
                dialog.setMessage("确定使用" + mScore + "积分兑换活动吗?").setTitle("兑换提示")
                        .setPositive("取消").setNegtive("确定").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                        // The user id is read from AppSpInfoUtils at click time. The reply arrives
                        // in postExchangeResult or postExchangeFailed.
                        mPresenter.postExchangeGoods(mScore, mShopId, AppSpInfoUtils.getId(), mActId);
                    }
                }).show();
                break;
            // The finish button on the success overlay and the back bar both leave the screen the
            // same way.
            case R.id.tv_finish:
            case R.id.rl_back:
                Back();
                break;
        }
    }

    @Override
    protected ScanExchangeGoodsContract.ScanExchangeGoodsPresenter createPresenter() {
        return new ScanExchangeGoodsContract.ScanExchangeGoodsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_exchange_goods_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MyLogUtils.e("xd扫码兑换商品详情");

        mScore = getIntent().getStringExtra("_score");
        mShopId = getIntent().getStringExtra("_shopId");
        mActId = getIntent().getStringExtra("_activityId");

        // The cost is shown before any network call, so it appears even when no activity id was
        // passed.
        tvScore.setText(mScore);

        // Without an activity id, no details are fetched, no loading dialog is shown and the touch
        // listener below is not installed.
        if (TextUtils.isEmpty(mActId)) {
            return;
        }

        showLoadingDialog();
        mPresenter.getScanExchangeGoods(mActId, AppSpInfoUtils.getId());

        // Returning true consumes every touch on the finish overlay, so taps do not reach the
        // views beneath it.
        llFinish.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void getGoodsResult(ScanExchangeGoodsBean bean) {
        hideLoadingDialog();
        // The image load is skipped when no image URL comes back, which leaves ivImg unchanged.
        if (bean.getData().getShopImg() != null) {
            Glide.with(getApplicationContext()).load(bean.getData().getShopImg()).dontAnimate().into(ivImg);
        }
        tvName.setText(bean.getData().getShopName());
        tvActName.setText(bean.getData().getSubject());
        // Start A and end B produce "有效期：A 至 B".
        tvActTime.setText("有效期：" + bean.getData().getPeriodStart() + " 至 " + bean.getData().getPeriodEnd());
        tvContent.setText(bean.getData().getContent());
        tvUserScore.setText("本店可用积分：" + bean.getData().getUserScore());
    }

    @Override
    public void getGoodsFailed(Throwable throwable) {
        hideLoadingDialog();
        showMsg(throwable.getMessage());
    }

    @Override
    public void postExchangeResult(ApiBaseBean bean) {
        showMsg(bean.getMsg());
        // Only code 0 counts as success. The server message is shown either way, and on success
        // the overlay repeats the same mScore that was sent.
        if (bean.getCode() == 0) {
            llFinish.setVisibility(View.VISIBLE);
            tvFinishScore.setText("扣除积分：" + mScore);
        }
    }

    @Override
    public void postExchangeFailed(Throwable throwable) {
        showMsg(throwable.getMessage());
    }

}
