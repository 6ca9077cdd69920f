/*
 * The WeChat SDK opens this activity to deliver a payment result. It makes sure the shared IWXAPI
 * exists, passes the launching intent to handleIntent, and receives the result in onResp, which
 * toasts success, cancel, or failure and then closes. An intent the SDK does not handle closes the
 * page at once.
 */
package com.ixvivex.paymentt.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：微信支付完成后打开本页，提示结果后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    //与MyApplication注册到微信的appId相同
    private static final String APP_ID = "WX_APP_ID";
    /**
     * Static and public. registToWeiXin sets it, and onCreate creates it when nothing has
     * registered it yet.
     */
    public static IWXAPI api;

    public static void registToWeiXin(Context context) {
        // The third argument, true, asks the SDK to check the app's signature when it communicates
        // with WeChat.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (api == null) {
            // This ensures handleIntent below has an api even when the process was started fresh
            // just to receive the result.
            registToWeiXin(this);
        }
        // 不是微信带回的结果就直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer result intent instead of the one
        // that first created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses show a toast; any other response just closes the page.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs for every response type, so the page never stays open after a callback.
        finish();
    }
}
