/*
 * Lets the user edit a league's name and consumption rule, then submits the change to the server.
 * initData fills the form from the intent extras the caller supplies. The submit button checks
 * both fields before posting them with the league id. On success the new name and rule go back
 * both as the activity result and as a local broadcast, and the screen closes.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.datepicker.CustomDatePicker;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class UpDateMyTeamAct extends BaseActivity {

    private RelativeLayout backRl;
    private ACache aCache;

    private CustomDialog dialoging;

    private CustomDatePicker mDatePicker;
    private TextView tv_teamtype;
    private TextView tv_startDate;
    private TextView tv_go;
    private EditText et_name;
    private EditText et_rule;
    String leagueType;
    String leagueName;
    String leagueRule;
    /**
     * Sent as the id parameter so the server knows which league to update; it is passed on exactly
     * as received in the extras.
     */
    String leagueId;
    String leagueTime;
    String name;

    LocalBroadcastManager mLocalBroadcastManager;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_update_team;
    }

    @Override
    protected void initData() {
        aCache = ACache.get(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        leagueType = getIntent().getStringExtra("leagueType");
        leagueName = getIntent().getStringExtra("leagueName");
        leagueRule = getIntent().getStringExtra("leagueRule");
        leagueId= getIntent().getStringExtra("leagueId");
        leagueTime= getIntent().getStringExtra("leagueTime");

        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        tv_teamtype = (TextView) findViewById(R.id.tv_teamtype);
        et_name = (EditText) findViewById(R.id.et_name);
        et_rule = (EditText) findViewById(R.id.et_rule);
        tv_startDate = (TextView) findViewById(R.id.tv_startDate);
        tv_go = (TextView) findViewById(R.id.tv_go);
        backRl.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        et_name.setText(leagueName);
        // Only the first ten characters of leagueTime are shown, so the extra must be present and
        // at least ten characters long, or substring throws.
        tv_startDate.setText(leagueTime.substring(0,10));
        // The type and start date are only displayed and are not part of the update request.
        tv_teamtype.setText(leagueType);

        et_rule.setText(leagueRule);


    }

    @Override
    public void onClick(View v) {
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();

        } else if (id == R.id.tv_go) {
            // Stored in the name field before validation; the request sends this value, while the
            // rule is read again from et_rule.
            name = et_name.getText().toString();
            // Both fields must be non-empty; the first empty one gets a toast and a shake
            // animation, and no request is sent.
            if (name.length() == 0) {
                Utils.Toast(getApplicationContext(), "请输入联盟名称");
                et_name.startAnimation(shake);
            } else if (et_rule.getText().toString().length() == 0) {
                Utils.Toast(getApplicationContext(), "请输入消费规则");
                et_rule.startAnimation(shake);
            } else {


                dialoging.show();

                OkHttpUtils
                        .post()//
                        .url(BaseAPI.LeagueUpdate)//
                        .addParams("name", name)//
                        .addParams("id",leagueId)
                        .addParams("rule", et_rule.getText().toString())//
                        .build()//
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                dialoging.dismiss();
                                // A network failure shows a fixed failure toast and leaves the
                                // form filled in.
                                Utils.Toast(UpDateMyTeamAct.this, "修改联盟失败");
                            }

                            @Override
                            public void onResponse(String response) {
                                dialoging.dismiss();
                                Log.e("9527", "修改联盟: "+response );



                                dialoging.dismiss();
                                codeAndmsg myc = FastJsonUtils.CodeandMsg(response);

                                if (myc.getCode() == 0) {

                                    // One intent does two jobs: with result code 3 it returns the
                                    // values to the caller, and with the updateteamname action it
                                    // reaches receivers registered with the local broadcast
                                    // manager in this process.
                                    Intent intent=new Intent();
                                    intent.putExtra("updatename",et_name.getText().toString());
                                    intent.putExtra("updaterule",et_rule.getText().toString());
                                    setResult(3,intent);
                                    intent.setAction("updateteamname");
                                    mLocalBroadcastManager.sendBroadcast(intent);
                                    Utils.Toast(UpDateMyTeamAct.this,"修改联盟成功");


                                    // The screen closes only on success; on a server error code
                                    // the message is shown and the form stays open for another
                                    // try.
                                    finish();

                                } else {
                                    Utils.Toast(UpDateMyTeamAct.this, myc.getMsg());


                                }
                            }
                        });
            }
        }
    }

}
