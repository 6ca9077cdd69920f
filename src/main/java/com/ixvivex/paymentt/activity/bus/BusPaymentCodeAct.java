/*
 * Shows a shop's aggregated payment code image and lets the user save it. initData takes the
 * stored boss id as the shop id, builds the dialogs, finds the views and starts dopaymentCodeNet.
 * On a zero response code, dopaymentCodeNet stores the returned image URL in url, loads it into
 * img with Glide and makes rl_choose visible. Tapping rl_choose asks for confirmation, then
 * fetches the bitmap from url on a background thread. It saves the bitmap under a
 * millisecond-timestamp name and posts the outcome to the UI thread. url is the only state the
 * fetch and the save share.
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

//聚合码
public class BusPaymentCodeAct extends BaseActivity {

    private RelativeLayout rl_back;
    private RelativeLayout rl_choose;
    ImageView img;
    /**
     * Shop id sent as the shopId request parameter.
     */
    String userid;
    CommonDialog dialog;
    ACache aCache;
    CustomDialog dialoging;
    /**
     * Image URL from the last successful response. It stays null until then and may be an empty
     * string.
     */
    String url;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_buspaymentcode;
    }

    @Override
    protected void initData() {
        userid = AppSpInfoUtils.getBossId();
        aCache=ACache.get(BusPaymentCodeAct.this);
        dialog=new CommonDialog(BusPaymentCodeAct.this);
        dialoging=new CustomDialog(BusPaymentCodeAct.this, R.style.CustomDialog,"数据加载中...");
        img = (ImageView) findViewById(R.id.img);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_choose = (RelativeLayout) findViewById(R.id.rl_choose);
        // The request is started here, but its callbacks arrive later. The click listeners below
        // are still in place before any response can enable saving.
        dopaymentCodeNet();
        rl_choose.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    private void dopaymentCodeNet() {
        dialoging.show();
        // Fetches the payment code image URL for this shop. On error the loading dialog closes and
        // a message is shown, so rl_choose keeps its layout visibility and url stays null.
        OkHttpUtils.get().url(BaseAPI.BusCodeDownloadUrl).addParams("shopId",userid).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                Log.e("9527", "聚合码请求失败", e);
                Utils.Toast(BusPaymentCodeAct.this,"网络请求失败，请稍后重试");
            }
            @Override
            public void onResponse(String string) {
                dialoging.dismiss();
                Log.e("9527", "聚合码: "+string);
                codeAndmsg andmsg= FastJsonUtils.CodeandMsg(string);
                // A code of 0 means success. Any other code shows the server's msg and leaves url
                // unset.
                if (andmsg.getCode()==0){
                    url=FastJsonUtils.jobBean(string).optString("data");
                    rl_choose.setVisibility(View.VISIBLE);
                    // An empty data value skips the Glide load but still leaves rl_choose visible.
                    if (!url.equals("")){
                        // Uses the application context, so the load follows the application's
                        // lifecycle rather than this activity's.
                        Glide.with(getApplicationContext()).load(url).dontAnimate().into(img);
                    }
                    Log.e("9527", "url: "+url);
                }
                else{
                    Utils.Toast(BusPaymentCodeAct.this,andmsg.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both clickable views route here, and the view id picks the action.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_choose:
                // The positive button starts the download. The negative button only closes the
                // dialog.
                dialog.setMessage("是否需要下载图片?").setTitle("提醒").setPositive("马上下载").setNegtive("点错了").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // The network fetch and file write run on a new thread, because Android
                        // does not allow network access on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Reads url from the last successful fetch. If no fetch succeeded,
                                // url is still null here.
                                Bitmap bitmap = Utils.getBitMBitmap(url);
                                // A millisecond timestamp as the file name keeps successive saves
                                // apart; two saves one second apart get names that differ by about
                                // 1000.
                                final boolean saved = BitmapUtil.saveBitmap2(bitmap,String.valueOf(System.currentTimeMillis()));
                                // The toast touches the UI, so it is posted back to the main
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.Toast(BusPaymentCodeAct.this, saved ? "图片已保存，可前往相册查看" : "图片保存失败");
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
                break;
        }
    }

}
