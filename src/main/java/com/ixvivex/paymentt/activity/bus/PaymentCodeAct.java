/*
 * Fetches the shop's payment-code image URL when the screen opens, shows the image with Glide, and
 * lets the user save it to storage. initData builds the dialogs and views, then starts
 * dopaymentCodeNet. On a successful response, dopaymentCodeNet stores the image address in the url
 * field and makes rl_choose visible. onClick reads that same field when the user confirms the
 * save, downloads the bitmap on a worker thread and reports the result on the UI thread.
 */
package com.ixvivex.paymentt.activity.bus;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.BitmapUtil;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class PaymentCodeAct extends BaseActivity {
    private RelativeLayout rl_back, rl_choose;
    /**
     * userid is sent as the shopId parameter; url holds the "data" value of the last successful
     * response and is later read by the save thread.
     */
    String userid, url;
    ACache aCache;
    ImageView img;
    CustomDialog dialoging;
    CommonDialog dialog;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_paymentcode;
    }

    @Override
    protected void initData() {
        userid = AppSpInfoUtils.getBossId();
        aCache = ACache.get(this);
        dialog = new CommonDialog(this);
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        img = (ImageView) findViewById(R.id.img);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_choose = (RelativeLayout) findViewById(R.id.rl_choose);
        dopaymentCodeNet();
        rl_choose.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }


    /**
     * Shows the loading dialog and issues a GET with shopId; both callbacks dismiss it, and only a
     * response whose code is 0 sets url and reveals rl_choose, while any other code shows the
     * server's msg.
     */
    private  void dopaymentCodeNet(){
        dialoging.show();
        OkHttpUtils.get().url(BaseAPI.VipCodeDownloadUrl)
                .addParams("shopId", userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                Utils.Toast(PaymentCodeAct.this, "加载失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String s) {
                dialoging.dismiss();
                Log.e("9527","聚合码: "+s);
                codeAndmsg cm = FastJsonUtils.CodeandMsg(s);
                if (cm.getCode() == 0) {
                    rl_choose.setVisibility(View.VISIBLE);
                    // optString yields "" when "data" is absent, so the image load below is
                    // skipped, but rl_choose has already been made visible.
                    url=FastJsonUtils.jobBean(s).optString("data");
                    if (!url.equals("")){
                        Glide.with(getApplicationContext())
                                .load(url)
                                .dontAnimate()
                                .into(img);
                    }
                    Log.e("9527","url: "+url);
                }else {
                    Utils.Toast(PaymentCodeAct.this, cm.getMsg());
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_choose) {
                // The confirmation dialog gates the download, so only "马上下载" starts it and "点错了"
                // just closes the dialog.
                dialog.setMessage("是否需要下载图片?")
                        .setTitle("提醒")
                        .setPositive("马上下载")
                        .setNegtive("点错了")
                        .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // Fetching the bitmap is network work, which Android does not allow on the
                        // main thread, so it runs on a new thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //寻找存放位置，进行保存
                                Bitmap bitmap = Utils.getBitMBitmap(url);
                                // The current time in milliseconds is the file name, so saves made
                                // at different moments get different names.
                                final boolean saved = BitmapUtil.saveBitmap2(bitmap,String.valueOf(System.currentTimeMillis()));
                                // This toast is shown once the save has finished.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.Toast(PaymentCodeAct.this, saved ? "图片已保存，可前往相册查看" : "图片保存失败");
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
        }
    }
}
