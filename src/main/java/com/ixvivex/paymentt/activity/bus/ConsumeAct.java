/*
 * Screen for a shop's consumption discount. initData prepares a progress dialog, reads the shop id
 * and wires the back button to finish the activity. doGetInfo shows the dialog and requests the
 * shop's discounts from BaseAPI.ShopGetDiscounts. On a zero code it only logs whether the response
 * data is empty; any other code shows the server's message.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 *消费折扣
 */

public class ConsumeAct extends BaseActivity {

    private CustomDialog dialoging;
    private String shopId;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_consume;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    @Override
    protected void initData() {
        dialoging=new CustomDialog(this,R.style.CustomDialog,"数据提交中...");
        // shopId has to be read here before doGetInfo runs, because doGetInfo sends it as the
        // shopId parameter.
        shopId= AppSpInfoUtils.getBossId();
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void doGetInfo() {
        //得到商家折扣数据
       dialoging.show();
        OkHttpUtils.get()
                .url(BaseAPI.ShopGetDiscounts)
                .addParams("shopId",shopId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Both callbacks dismiss the dialog that doGetInfo showed, so it closes
                        // after either a reply or a failure.
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","参数信息: "+response);
                        codeAndmsg am= FastJsonUtils.CodeandMsg(response);
                        if (am.getCode()==0){
                            boolean isNull = FastJsonUtils.DateIsNull(response);
                            Log.e("9527","是否有数据: "+isNull);
                        }else{
                            //其他所有情况，显示后台返回的信息
                            Utils.Toast(ConsumeAct.this, am.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }
}
