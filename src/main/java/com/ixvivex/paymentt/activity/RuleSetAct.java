/*
 * Shows the activity_set_rule layout with one active control: rl_back, which closes the screen
 * through onClick.
 */
package com.ixvivex.paymentt.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;

/**
 * 规则设置
 */
public class RuleSetAct extends BaseActivity {
    private RelativeLayout backRl;

    @Override
    protected void initData() {
        backRl = (RelativeLayout) findViewById(R.id.rl_back);

        backRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_set_rule;
    }
}
