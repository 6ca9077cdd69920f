/*
 * Lets the signed-in boss create a league. The user enters a name and a consumption rule, picks a
 * start date from a date picker and a type from a bottom dialog list, and the form is posted with
 * OkHttpUtils to BaseAPI.LeagueSave. initData must run first, since it creates the progress dialog
 * and the picker and reads the boss id, name and image from AppSpInfoUtils and ACache. onClick
 * dispatches every click. The network callbacks close the dialog, and when the response code is 0
 * they set result code 3 and finish.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.BasisTimesUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MyAdapter;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.datepicker.CustomDatePicker;
import com.ixvivex.paymentt.datepicker.DateFormatUtils;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

public class AddTeamAct extends BaseActivity {

    private RelativeLayout backRl;
    private TextView tv_teamtype,tv_go,tv_startDate;
    private EditText et_name,et_rule;
    ListView listView;
    View view;
    TextView title,tv_xieyi;
    MyAdapter adapter;
    ArrayList<String> strs = new ArrayList<>();
    /**
     * teamId is assigned only in the type list's item handler. The other fields hold boss data
     * from initData or form text read on submit.
     */
    String  teamId,bossId,bossName,bossurl,rule,name;

    private CustomDatePicker mDatePicker;
    private ACache aCache;

    /**
     * Shown before the request and dismissed in both network callbacks.
     */
    private CustomDialog dialoging;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_add_team;
    }

    @Override
    protected void initData() {
    aCache = ACache.get(this);
    dialoging = new CustomDialog(this, R.style.CustomDialog,"数据提交中...");
        bossId = AppSpInfoUtils.getBossId();
        bossName =aCache.getAsString("User_name");
        bossurl = aCache.getAsString("User_url");
        // Views are looked up by hand, and the four that react to clicks all route to this
        // activity's onClick.
        backRl= (RelativeLayout) findViewById(R.id.rl_back);
        tv_teamtype = (TextView)findViewById(R.id.tv_teamtype);
        et_name= (EditText) findViewById(R.id.et_name);
        et_rule = (EditText)findViewById(R.id.et_rule);
        tv_startDate = (TextView)findViewById(R.id.tv_startDate);
        tv_go= (TextView) findViewById(R.id.tv_go);

        initDatePicker();

        backRl.setOnClickListener(this);
        tv_teamtype.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        tv_startDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The shake animation is loaded on every click but played only on the field that fails
        // validation.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake);
        switch (v.getId()){
            case  R.id.rl_back:
                finish();
                break;
            case R.id.tv_startDate:

                mDatePicker.show(System.currentTimeMillis());
                break;
            case R.id.tv_teamtype:
                // The list is rebuilt each time the dialog opens, so repeated opens do not
                // duplicate entries.
                strs.clear();
                strs.add("商家");
                view = LayoutInflater.from(this).inflate(
                        R.layout.dialog_list, null);
                final ButtomDialogView dialogView = new ButtomDialogView(this, view,
                        true, true);
                listView = (ListView) view.findViewById(R.id.listview);
                title = (TextView) view.findViewById(R.id.tv_title);

                title.setText("请选择分类");
                    adapter = new MyAdapter(this,strs);
                    listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialogView.dismiss();
                        tv_teamtype.setText(strs.get(position));

                        // Maps the chosen label to the code sent as the type parameter; for
                        // example, 商家 gives 0. A label with no matching case leaves teamId
                        // unchanged.
                        switch (tv_teamtype.getText().toString()){
                            case  "商家":
                                teamId = "0";
                                break;
                            case  "物业":
                                teamId = "1";
                                break;
                            case  "团体":
                                teamId = "2";
                                break;
                        }

                    }
                });

                dialogView.show();
                break;
            case  R.id.tv_go:
                name = et_name.getText().toString();
                rule = et_rule.getText().toString();
                // Checks stop at the first failure: an empty name, a start date or type label
                // still reading 请选择, then an empty rule. Passing the type check means a list item
                // was picked, and picking an item is what sets teamId.
                if(name.length()==0){
                    Utils.Toast(getApplicationContext(),"请输入联盟名称");
                    et_name.startAnimation(animation);
                }else if(tv_startDate.getText().toString().equals("请选择")){
                    Utils.Toast(getApplicationContext(),"请选择起始时间");
                    tv_startDate.startAnimation(animation);
                }else if(tv_teamtype.getText().toString().equals("请选择")){
                    Utils.Toast(getApplicationContext(),"请选择分类");
                    tv_teamtype.startAnimation(animation);
                }else if(rule.length()==0){
                    Utils.Toast(getApplicationContext(),"请输入消费规则");
                    et_rule.startAnimation(animation);
                }
                else {
                    dialoging.show();
                    // The request carries the boss data from initData and a fixed status of 1. The
                    // start time is the picked date text with 23:59:59 appended, converted by
                    // BasisTimesUtils.getStringTime02.
                    OkHttpUtils.post().url(BaseAPI.LeagueSave)
                            .addParams("name",name)
                            .addParams("bossId",bossId)
                            .addParams("bossName",bossName)
                            .addParams("type",teamId)
                            .addParams("img",bossurl)
                            .addParams("startDate",BasisTimesUtils.getStringTime02(tv_startDate.getText().toString()+" 23:59:59"))
                            .addParams("rule",rule)
                            .addParams("status","1")
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // On a network error the dialog closes, a message is shown and the
                            // form stays open.
                            dialoging.dismiss();
                            Log.e("9527","新建联盟失败: ", e);
                            Utils.Toast(AddTeamAct.this,"网络异常，新建联盟失败");
                        }

                        @Override
                        public void onResponse(String s) {
                            dialoging.dismiss();
                            Log.e("9527","新建联盟: "+s);
                            dialoging.dismiss();
                            // FastJsonUtils.CodeandMsg parses the body into a code and a message.
                            // Code 0 returns result code 3 to the caller; any other code shows the
                            // server message and keeps the form open.
                            codeAndmsg objResult = FastJsonUtils.CodeandMsg(s);
                            if (objResult.getCode()==0){
                                Intent intent = new Intent();
                                setResult(3,intent);
                                Utils.Toast(AddTeamAct.this,"新建联盟成功");
                                AddTeamAct.this.finish();
                            }else {
                                Utils.Toast(AddTeamAct.this,objResult.getMsg());
                            }
                        }
                    });


                }
                break;
        }
    }
    private void initDatePicker() {
        // The range starts now and ends at a fixed far-future date. The single callback always
        // writes to tv_startDate, the only date field on this screen.
        long beginTimestamp = System.currentTimeMillis();
        long endTimestamp = DateFormatUtils.str2Long("2999-12-30", false);
        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {

                tv_startDate.setText(DateFormatUtils.long2Str(timestamp, false));
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }
}
