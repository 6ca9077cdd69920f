/*
 * Shows the product behind a scanned exchange code and lets the user write it off. initData reads
 * the serialized BusScanExchangeResultBean stored under the "bean" key, the key getBundle writes.
 * It then shows a loading dialog and asks the presenter for the goods by code and order number.
 * getGoodsResult or getGoodsFailed closes that dialog. Confirming in the bottom dialog posts the
 * exchange with the same code and order number, and a response code of 0 closes the screen.
 */
package com.ixvivex.paymentt.activity.bus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quararex.mvplibrary.mvp.MvpActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.bean.ApiBaseBean;
import com.ixvivex.paymentt.bean.BusScanExchangeGoodsBean;
import com.ixvivex.paymentt.bean.BusScanExchangeResultBean;
import com.ixvivex.paymentt.contract.BusScanExchangeGoodsContract;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.ToastUtil;

public class BusScanExchangeGoodsDetailActivity extends MvpActivity<BusScanExchangeGoodsContract.BusScanExchangeGoodsPresenter> implements BusScanExchangeGoodsContract.BusScanExchangeGoodsView {

    /**
     * Scanned result read in initData. It supplies the code and order number for both presenter
     * calls and the code text shown.
     */
    private BusScanExchangeResultBean mBean;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_price2)
    TextView tv_price2;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_img)
    ImageView ivImg;

    /**
     * Wraps the bean under the "bean" key that initData reads back with getSerializableExtra.
     */
    public static Bundle getBundle(BusScanExchangeResultBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        return bundle;
    }
    @OnClick({R.id.rl_back, R.id.rl_bottom})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bottom:
                CommonDialog dialog=new CommonDialog(context);
                // The labels are reversed against the callbacks: setPositive holds 取消 (cancel) and
                // setNegtive holds 确定 (confirm). The exchange is therefore posted from
                // onNegtiveClick.
                dialog.setMessage("确定核销该商品吗?").setTitle("提示").setPositive("取消").setNegtive("确定").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }
                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                        //扫码兑换
                        mPresenter.postBusExchangeGoods(mBean.getCode(), mBean.getOrderSn());
                    }
                }).show();

                break;
            case R.id.rl_back:
                Back();
                break;
        }
    }

    @Override
    protected BusScanExchangeGoodsContract.BusScanExchangeGoodsPresenter createPresenter() {
        return new BusScanExchangeGoodsContract.BusScanExchangeGoodsPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MyLogUtils.e("xd扫码兑换商品详情");
        // The activity must be started with this extra, since mBean is dereferenced on the next
        // calls.
        mBean = (BusScanExchangeResultBean) getIntent().getSerializableExtra("bean");
        showLoadingDialog();
        mPresenter.getBusScanExchangeGoods(mBean.getCode(), mBean.getOrderSn());
    }

    @Override
    public void getGoodsResult(BusScanExchangeGoodsBean mResult) {
        hideLoadingDialog();
        // Only the first product is shown. The product list must be non-empty or get(0) throws.
        if (mResult.getData().getProducts().get(0).getPicUrl()!=null){
            Glide.with(getApplicationContext()).load(mResult.getData().getProducts().get(0).getPicUrl()).dontAnimate().into(ivImg);
        }
        tvName.setText(mResult.getData().getProducts().get(0).getGoodsName());
        tv_code.setText(mBean.getCode());
        // Both price views get the same text. For example, an order price of 10 and an integral
        // price of 200 give "￥10 + 200消费积分".
        tv_price2.setText("￥"+mResult.getData().getOrderPrice()+" + "+mResult.getData().getIntegralPrice()+"消费积分");
        tv_price.setText("￥"+mResult.getData().getOrderPrice()+" + "+mResult.getData().getIntegralPrice()+"消费积分");
    }

    @Override
    public void getGoodsFailed(Throwable e) {
        hideLoadingDialog();
        showMsg(e.getMessage());
    }

    @Override
    public void postExchangeResult(ApiBaseBean mResult) {
        // The server message is shown for every code. Only code 0 adds the completion toast and
        // finishes, otherwise the screen stays open for another attempt.
        showMsg(mResult.getMsg());
        if (mResult.getCode() == 0) {
            ToastUtil.showToast("核销完成");
            finish();
        }
    }

    @Override
    public void postExchangeFailed(Throwable e) {
        // No loading dialog was shown for the exchange call, so only the error text is shown.
        showMsg(e.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bus_scan_exchange_goods_details;
    }
}
