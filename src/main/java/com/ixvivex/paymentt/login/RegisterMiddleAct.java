/*
 * Shows the merchant-type choice: on continue it maps the checked radio button to a type code,
 * stores it through AppSpInfoUtils, and opens RegisterMiddle2Act. A local broadcast receiver,
 * registered in initData and unregistered in onDestroy, closes this activity when an intent with
 * action "register_finish" arrives.
 */
package com.ixvivex.paymentt.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quararex.mvplibrary.base.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.Utils;

/**
 * 商户入驻第一步：选择商户性质（个体工商户 "2" / 企业 "1"），后面各步按它取值
 */
public class RegisterMiddleAct extends BaseActivity implements View.OnClickListener {

    private RadioGroup radioGroup;

    private LocalBroadcastManager mLocalBroadcastManager;
    private LocalReceiver mLocalReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mid_1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        radioGroup = findViewById(R.id.radioGroup);
        findViewById(R.id.tv_go).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("register_finish");
        mLocalReceiver = new LocalReceiver();
        // Registration goes through LocalBroadcastManager, so only broadcasts sent inside this app
        // reach the receiver.
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go:
                // getCheckedRadioButtonId returns -1 when nothing is checked, which falls to the
                // else branch.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                if (checkedId == R.id.radiobut1) {
                    // Note the crossed mapping: radiobut1 stores "2" and radiobut2 stores "1".
                    AppSpInfoUtils.setmerchantType("2");
                } else if (checkedId == R.id.radiobut2) {
                    AppSpInfoUtils.setmerchantType("1");
                } else {
                    Utils.Toast(getApplicationContext(), "请选择商户性质");
                    Utils.shake(radioGroup);
                    // Returning here keeps the user on this page until a type is chosen; nothing
                    // is stored.
                    return;
                }
                openAct(RegisterMiddle2Act.class);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks skip unregistering when initData never ran, so the receiver was never
        // registered.
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
        super.onDestroy();
    }

    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The action is compared case-insensitively with the one added to the filter in
                // initData.
                if (intent.getAction().equalsIgnoreCase("register_finish")) {
                    finish();
                }
            }
        }
    }

}
