/*
 * Shows a menu of two payment-code options. Tapping rl1 opens BusPaymentCodeAct, tapping rl2 opens
 * PaymentCodeAct, each with a custom slide animation, and the back row closes the screen. initData
 * looks up the three views and registers this activity as their click listener, and initLayoutId
 * supplies the layout they are found in.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.data.MemberInfo;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CustomDialog;

public class ChoosePaymentAct extends BaseActivity {


    private ACache aCache;

    String wechatStatus;
    MemberInfo info;
    ButtomDialogView dialogView;
    TextView tv_fuwushang;
    CustomDialog dialoging;
    private RelativeLayout rl1,rl2;
    Bitmap bitmap;
    ImageView iv_img;
    TextView tv_msg;

    String userid;
    private RelativeLayout back;

    @Override
    protected void initData() {
        userid = AppSpInfoUtils.getBossId();
        aCache = ACache.get(this);
        dialoging = new CustomDialog(ChoosePaymentAct.this, R.style.CustomDialog, "数据加载中...");
        rl1=findViewById(R.id.rl1);
        rl2=findViewById(R.id.rl2);
        back = (RelativeLayout)findViewById(R.id.rl_back);


        // Passing this works because the activity's own onClick handles all three views by id.
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        back.setOnClickListener(this);


    }
    @Override
    protected int initLayoutId() {
        return R.layout.activity_choose_payment;
    }


    @Override
    public void onClick(View v) {
        // One empty Intent is created per click, and only the branch that was hit sets its target
        // class.
        Intent intent = new Intent();  //intent中可以放参数

        switch (v.getId()) {
            case R.id.rl1:
                intent.setClass(ChoosePaymentAct.this, BusPaymentCodeAct.class);
                startActivity(intent);
                // overridePendingTransition is called right after startActivity, so the custom
                // enter and exit animations replace the default transition for this launch.
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl2:
                intent.setClass(ChoosePaymentAct.this, PaymentCodeAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.rl_back:
                finish();
                break;

            default:
                break;
        }
    }






}
