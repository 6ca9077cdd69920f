/*
 * Shows one exchange record passed in through the intent bundle: its name, score, validity dates,
 * remaining count, content, and a QR image loaded into a web view. From here the merchant can open
 * the record's exchange list, delete the record, or save the web view's picture to storage. A
 * successful delete sets result code 1 and closes the screen, and the list screen uses that code
 * to reload. getBundle and initData must use the same "_bean" key.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.mvplibrary.mvp.MvpActivity;
import com.tencent.smtt.sdk.WebView;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.BitmapUtil;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.bean.VerificationExchangeBean;
import com.ixvivex.paymentt.contract.VerificationExchangeDetailsContract;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.X5WebView;

public class VerificationExchangeDetailsAct extends MvpActivity<VerificationExchangeDetailsContract.VerificationExchangeDetailsPresenter> implements VerificationExchangeDetailsContract.VerificationExchangeDetailsView{
    @BindView(R.id.tv_act_name)
    TextView tvActName;
    @BindView(R.id.tv_act_time)
    TextView tvActTime;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_mun)
    TextView tvMun;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.webview)
    X5WebView webView;

    /**
     * Set from the intent in initData and read by the list and delete branches of onClick.
     */
    private VerificationExchangeBean.DataBean.RecordsBean bean;

    /**
     * The record travels as a Serializable under "_bean", the key that initData reads back.
     */
    public static Bundle getBundle(VerificationExchangeBean.DataBean.RecordsBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("_bean", bean);
        return bundle;
    }

    @OnClick({R.id.rl_back,R.id.tv_verification_list,R.id.tv_delete,R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_verification_list:
                // The exchange list screen is keyed by this record's id.
                openActBundle(UserExchangeListActivity.class,UserExchangeListActivity.getBundle(bean.getId()));
                break;
            case R.id.tv_delete:

                final CommonDialog dialog = new CommonDialog(this);
                // Only onNegtiveClick deletes; onPositiveClick just closes the dialog.
                dialog.setMessage("确定删除该活动吗?").setTitle("注意").setPositive("取消").setNegtive("确定").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                        showLoadingDialog();
                        // The outcome arrives in postDelResult or postDelFailed, and both hide the
                        // loading dialog shown here.
                        mPresenter.postDelVerification(bean.getId(), AppSpInfoUtils.getBossId());
                    }
                }).show();
                break;
            case R.id.tv_save:
                final CommonDialog saveDialog = new CommonDialog(this);
                // Unlike the delete dialog, onPositiveClick performs the action here and
                // onNegtiveClick only closes.
                saveDialog.setMessage("是否需要下载图片?").setTitle("提醒").setPositive("马上下载").setNegtive("点错了").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {

                        saveDialog.dismiss();
                        // The capture runs on the UI thread and the file write on a worker thread.
                        // The file name is the current time in milliseconds.
                        final Bitmap bmp;
                        try {
                            bmp = capture(webView);
                        } catch (IllegalArgumentException | NullPointerException e) {
                            // No picture yet: zero size before the page loads, or none at all.
                            Utils.Toast(VerificationExchangeDetailsAct.this,"图片保存失败");
                            return;
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // saveBitmap2 reports whether the write succeeded; the flag is
                                // final so the UI-thread runnable can read it.
                                final boolean saved = BitmapUtil.saveBitmap2(bmp, String.valueOf(System.currentTimeMillis()));
                                // This toast appears once the save has finished.
                                VerificationExchangeDetailsAct.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.Toast(VerificationExchangeDetailsAct.this, saved ? "图片已保存，可前往相册查看" : "图片保存失败");
                                    }
                                });
                            }
                        }).start();

                    }

                    @Override
                    public void onNegtiveClick() {
                        saveDialog.dismiss();
                    }
                }).show();
                break;
        }
    }
    /**
     * Draws the web view's recorded picture into a new ARGB_8888 bitmap of the same size, at 4
     * bytes per pixel; a 500 by 500 picture needs about 1,000,000 bytes. createBitmap throws
     * IllegalArgumentException for a zero width or height, which the save handler catches.
     */
    public static Bitmap capture(WebView webView) {
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        MyLogUtils.e("xd商家端核销商品详情");
        // The cast assumes getBundle wrote the extra; if it is missing, bean is null and the next
        // line throws.
        bean = (VerificationExchangeBean.DataBean.RecordsBean) getIntent().getSerializableExtra("_bean");
        tvActName.setText(bean.getSubject());
        tvScore.setText(bean.getScore()+"");
        tvActTime.setText("有效期："+bean.getPeriodStart()+" 至 " + bean.getPeriodEnd());
        // Example: 3 left out of 10 shows as 3/10 after the label.
        tvMun.setText("剩余数量："+bean.getRemaining()+"/"+bean.getConvertibleTotal());
        tvContent.setText(bean.getContent());
        // Example: a record with id 7 loads BaseURL followed by score/activity/7/qrcode.png.
        String loadUrl = BaseAPI.BaseURL + "score/activity/" + bean.getId() + "/qrcode.png"; //bean得到id
        webView.loadUrl(loadUrl);
    }

    @Override
    protected VerificationExchangeDetailsContract.VerificationExchangeDetailsPresenter createPresenter() {
        return new VerificationExchangeDetailsContract.VerificationExchangeDetailsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_verification_exchange_details;
    }

    @Override
    public void postDelResult() {
        hideLoadingDialog();
        showMsg("删除成功！");
        // Result code 1 makes the list screen's onActivityResult reload; the empty Intent carries
        // no data.
        setResult(1,new Intent());
        Back();
    }

    @Override
    public void postDelFailed(Throwable msg) {
        hideLoadingDialog();
        showMsg(msg.getMessage());
    }
}
