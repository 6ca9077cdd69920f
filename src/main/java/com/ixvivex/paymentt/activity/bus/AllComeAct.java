/*
 * Shows a menu of six income entries plus a back button, and opens the matching screen for each
 * entry. initData binds the seven views and points them all at this activity's onClick, which
 * builds one Intent per click. The first three entries open ComeDetailAct and differ only in the
 * title extra they pass. The other three open ProfitActivity, ComeInActivity and AllComeInAct with
 * no extras.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.activity.ComeDetailAct;

public class AllComeAct extends BaseActivity {

    private RelativeLayout backRl,comeRl01,comeRl02,comeRl03,comeRl04,comeRl05,comeRl06;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_all_come;
    }

    @Override
    protected void initData() {
        backRl = (RelativeLayout)findViewById(R.id.rl_back);
        comeRl01 = (RelativeLayout)findViewById(R.id.rl_come01);
        comeRl02 = (RelativeLayout)findViewById(R.id.rl_come02);
        comeRl03 = (RelativeLayout)findViewById(R.id.rl_come03);
        comeRl04 = (RelativeLayout)findViewById(R.id.rl_come04);
        comeRl05 = (RelativeLayout)findViewById(R.id.rl_come05);
        comeRl06 = (RelativeLayout)findViewById(R.id.rl_come06);
        backRl.setOnClickListener(this);
        comeRl01.setOnClickListener(this);
        comeRl02.setOnClickListener(this);
        comeRl03.setOnClickListener(this);
        comeRl04.setOnClickListener(this);
        comeRl05.setOnClickListener(this);
        comeRl06.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The Intent is created before the switch so each branch only sets its target; the back
        // branch just discards it.
        Intent intent = new Intent();
        switch (v.getId()){
            case  R.id.rl_back:
                finish();
                break;
            case  R.id.rl_come01:
                // Entries 01 to 03 share ComeDetailAct and change only the title string; for
                // example, rl_come02 passes 每月汇总.
                intent.setClass(this, ComeDetailAct.class);
                intent.putExtra("title","每日汇总");
                startActivity(intent);
                // Each forward navigation applies the same activity_in and activity_out transition
                // right after startActivity, which is when overridePendingTransition takes effect.
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case  R.id.rl_come02:
                intent.setClass(this, ComeDetailAct.class);
                intent.putExtra("title","每月汇总");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case  R.id.rl_come03:
                intent.setClass(this, ComeDetailAct.class);
                intent.putExtra("title","每日流水");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case  R.id.rl_come04:
                intent.setClass(this, ProfitActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case  R.id.rl_come05:
                intent.setClass(this, ComeInActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case  R.id.rl_come06:
                intent.setClass(this, AllComeInAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }
}
