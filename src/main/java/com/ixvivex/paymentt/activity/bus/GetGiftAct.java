/*
 * Lets the user claim a gift for the shop with a chosen membership card. initData reads the gift's
 * name, time, rule, mail flag and id from the launching Intent and fills the views. Tapping the
 * card row opens MyChooseVipCardListAct for a result, and onActivityResult stores the returned
 * cardId and shows the card name. Tapping confirm checks that a card was chosen, then posts
 * giftId, cardId, the shop id and the entered count to BaseAPI.GiftDraw. The screen closes when
 * the server returns a zero code.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MyAdapter;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 *领取礼品
 */

public class GetGiftAct extends BaseActivity {

    private RelativeLayout backRl;
    private TextView nameTv,viptypeTv,countEt;
    TextView timeTv,ruleTv,ismailTv,goTv;
    String name,time,ismail,rule,giftId,cardId;
    private RelativeLayout viptypeRl;
    /**
     * Request code that onActivityResult matches to know the result came from the card chooser.
     */
    private static final int REQUESTCODE = 1;
    String userid;
    private ACache aCache;
    View view;
    MyAdapter adapter;
    CustomDialog dialoging;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_get_gift;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_viptype://会员卡
                //会员卡选择列表
                intent.setClass(this, MyChooseVipCardListAct.class);
                startActivityForResult(intent, REQUESTCODE);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_go://确认领取
                // If viptypeTv still shows the placeholder "请选择", no card has come back from the
                // chooser, so no request is sent and the field shakes instead.
                if (viptypeTv.getText().toString().equals("请选择")){
                    Utils.Toast(getApplicationContext(),"请选择会员卡");
                    viptypeTv.startAnimation(shake);
                }else{
                    //领取礼品接口
                    dialoging.show();
                    dialoging.show();
                    // cardId is set only in onActivityResult, so a request that gets this far
                    // carries the card chosen there. count is sent as the raw text of countEt.
                    OkHttpUtils.post()
                            .url(BaseAPI.GiftDraw)
                            .addParams("giftId",giftId)
                            .addParams("cardId",cardId)
                            .addParams("shopId",userid)
                            .addParams("count",countEt.getText().toString())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    dialoging.dismiss();
                                    Utils.Toast(GetGiftAct.this, "领取礼品失败，请检查网络后重试");
                                }

                                @Override
                                public void onResponse(String response) {
                                    dialoging.dismiss();
                                    Log.e("9527","领取礼品: "+response);
                                    codeAndmsg am= FastJsonUtils.CodeandMsg(response);
                                    // Only a zero code closes the screen. Any other code keeps it
                                    // open so the user can try again.
                                    if (am.getCode()==0){
                                        Utils.Toast(GetGiftAct.this,"领取礼品成功");
                                        finish();
                                    }else{
                                        //其他所有情况，显示后台返回的信息
                                        Utils.Toast(GetGiftAct.this, am.getMsg());
                                    }
                                }
                            });

                }
                break;

        }

    }
    @Override
    protected void initData() {
        userid= AppSpInfoUtils.getBossId();
        aCache = ACache.get(this);
        name=getIntent().getStringExtra("name");
        time=getIntent().getStringExtra("time");
        ismail=getIntent().getStringExtra("ismail");
        rule=getIntent().getStringExtra("rule");
        giftId=getIntent().getStringExtra("giftId");
        backRl=findViewById(R.id.rl_back);
        nameTv=findViewById(R.id.tv_name);
        timeTv=findViewById(R.id.tv_time);
        ruleTv=findViewById(R.id.tv_rule);
        ismailTv=findViewById(R.id.tv_ismail);
        viptypeRl=findViewById(R.id.rl_viptype);
        viptypeTv=findViewById(R.id.tv_viptype);
        countEt=findViewById(R.id.et_count);
        goTv=findViewById(R.id.tv_go);
        backRl.setOnClickListener(this);
        goTv.setOnClickListener(this);
        viptypeRl.setOnClickListener(this);
        nameTv.setText(name);
        timeTv.setText(time);
        ruleTv.setText(rule);
        // A mail flag of "0" or "1" picks the label; any other value leaves the view unchanged.
        if (ismail.equals("0")){
            ismailTv.setText("不包邮");
        }else if(ismail.equals("1")){
            ismailTv.setText("包邮");
        }

        // The dialog is created here, after the click listeners are set, and is first used when
        // confirm is tapped.
        dialoging=new CustomDialog(this,R.style.CustomDialog,"数据加载中...");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUESTCODE:
                // Only result code 1 from the chooser is accepted. Other results, such as a
                // cancelled chooser, keep the card chosen before.
                if (resultCode==1) {
                    cardId=data.getStringExtra("cardId");
                    viptypeTv.setText(data.getStringExtra("cardname"));
                }
                break;
        }
    }

}
