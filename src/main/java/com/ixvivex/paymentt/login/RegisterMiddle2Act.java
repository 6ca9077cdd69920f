/*
 * Handles the second merchant sign-up step, where the user picks an industry in MccActivity and
 * types a short merchant name. The industry choice comes back through onActivityResult, is shown
 * in tvmcc and is saved through AppSpInfoUtils. The short name is saved only when the user moves
 * on to RegisterMiddle3Act. A local receiver registered in initData and removed in onDestroy
 * closes the screen when a "register_finish" broadcast arrives.
 */
package com.ixvivex.paymentt.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.mvplibrary.base.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.bus.MccActivity;

/**
 * 注册中间页
 */


public class RegisterMiddle2Act extends BaseActivity {
    /**
     * Request code for the industry picker. It is matched together with result code 3 in
     * onActivityResult.
     */
    private static final int RETURNMCC = 8;

    @BindView(R.id.tvmcc)
    TextView tvmcc;
    @BindView(R.id.etshortName)
    EditText etshortName;

    private LocalBroadcastManager mLocalBroadcastManager;
    private LocalReceiver mLocalReceiver;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_mid_2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("register_finish");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result 3 for this request. "applyScope" is the industry name that is shown
        // and saved, and "mmcCode" is saved as the industry id.
        if (resultCode == 3 && requestCode == RETURNMCC) {
            tvmcc.setText(data.getStringExtra("applyScope"));
            AppSpInfoUtils.setindustrId(data.getStringExtra("mmcCode"));
            AppSpInfoUtils.setindustrName(data.getStringExtra("applyScope"));
        }
    }

    @OnClick({R.id.tv_go, R.id.tvmcc, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvmcc://所属行业 mcc
                // A merchant type of "2" maps to 个体工商户 and "1" maps to 企业. Any other value sends a
                // null parentName to MccActivity.
                String parentName = null;

                if (AppSpInfoUtils.getmerchantType().equals("2")) {
                    parentName = "个体工商户";
                } else if (AppSpInfoUtils.getmerchantType().equals("1")) {
                    parentName = "企业";
                }
                Intent intent8 = new Intent();
                intent8.setClass(context, MccActivity.class);
                intent8.putExtra("parentName", parentName);
                startActivityForResult(intent8, RETURNMCC);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_go:
                // The trimmed short name must be non-empty, and tvmcc must hold text, which only a
                // picker result puts there. Only then is the name saved and the next step opened.
                if (TextUtils.isEmpty(etshortName.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请输入商户名称");
                    Utils.shake(etshortName);
                }else {
                    if (TextUtils.isEmpty(tvmcc.getText().toString().trim())) {
                        Utils.Toast(getApplicationContext(), "请选择行业类型");
                        Utils.shake(tvmcc);
                    }else {
                        AppSpInfoUtils.setshortName(etshortName.getText().toString().trim());

                        openAct(RegisterMiddle3Act.class);
                    }
                }

                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }


    /**
     * Closes this step when the "register_finish" action arrives. The action is compared without
     * regard to case.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equalsIgnoreCase("register_finish")) {
                    finish();
                }
            }
        }
    }

}
