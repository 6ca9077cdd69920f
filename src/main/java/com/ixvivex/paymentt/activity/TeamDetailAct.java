/*
 * Shows a static team screen whose only action closes the activity.
 */
package com.ixvivex.paymentt.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;

/**
 * 团队
 */
public class TeamDetailAct extends BaseActivity {
    private RelativeLayout backRl;



    @Override
    protected void initData() {
        // The layout must contain rl_back, and the activity itself handles its clicks in onClick.
        backRl = findViewById(R.id.rl_back);
        backRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.rl_back)
            finish();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_detail_team;
    }
}
