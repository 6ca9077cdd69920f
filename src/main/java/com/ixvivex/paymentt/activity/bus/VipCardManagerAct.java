/*
 * Offers two rows that each open a card-list screen and a back row that closes the screen, with
 * the activity itself handling all three clicks in onClick by view id. initData must run first: it
 * reads the boss id, builds the dialog and wires the listeners. doDilog holds a prompt whose
 * confirm button opens SetAct with that id.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.weight.CommonDialog;

import java.util.HashMap;

/**
 * vip卡管理
 */

public class VipCardManagerAct  extends BaseActivity {

    private RelativeLayout cardRl01;
    private RelativeLayout cardRl02;
    private RelativeLayout backRl;
    CommonDialog dialog;
    private  HashMap<String ,String> mMap = new HashMap<>();
    String userid;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_vipcardmanager ;
    }

    @Override
    protected void initData() {

        // The id is read once here and later passed as the "userid" extra by the prompt's confirm
        // button.
        userid = AppSpInfoUtils.getBossId();
        dialog = new CommonDialog(this);

        cardRl01 = findViewById(R.id.rl_card01);
        cardRl02 = findViewById(R.id.rl_card02);
        backRl = findViewById(R.id.rl_back);

        cardRl01.setOnClickListener(this);
        cardRl02.setOnClickListener(this);
        backRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Intent is made for each click, but only the two card cases give it a target class.
        Intent intent = new Intent();

        switch (v.getId()){
            case R.id.rl_back:
              finish();
                break;
            case R.id.rl_card01:
                intent.setClass(VipCardManagerAct.this,MyVipCardListAct.class);
                startActivity(intent);
                // overridePendingTransition has to follow startActivity to apply these animations
                // to that launch.
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                break;
            case R.id.rl_card02:
                intent.setClass(VipCardManagerAct.this,MyTeamCardListAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }


    /**
     * Builds a two-button prompt on the dialog made in initData and shows it; both buttons dismiss
     * it first.
     */
    private void doDilog(){

        dialog.setMessage("请前往设置消费规则后，再创建会员卡")
                .setTitle("未设置消费规则")
                .setPositive("立即前往")
                .setNegtive("取消")
                .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("userid",userid);
                intent.setClass(VipCardManagerAct.this, SetAct.class);
                // The SetAct result comes back tagged with request code 1006.
                startActivityForResult(intent,1006);

            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }


        }).show();
    }

}
