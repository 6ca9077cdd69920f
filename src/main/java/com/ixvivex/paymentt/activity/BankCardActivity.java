/*
 * Shows the activity_bankcard layout with no data loading and no click handling, since initData
 * and onClick are empty.
 */
package com.ixvivex.paymentt.activity;

import android.view.View;

import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;

public class BankCardActivity extends BaseActivity {

    @Override
    protected int initLayoutId() {
        return R.layout.activity_bankcard;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
