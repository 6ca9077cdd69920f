/*
 * Collects an exchange activity form (title, content, points, two counts, and a begin and an end
 * date) and submits it through the presenter from createPresenter, as the view side of
 * AddGoodsContract. initData reads the boss id and builds one date picker that onClick reuses for
 * both date labels. The timeType field tells the picker callback which label to fill. A request is
 * sent only after the ordered checks in onClick all pass. The presenter then reports through
 * getResult or getFailed, and both close the loading dialog opened before the request.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.mvplibrary.mvp.MvpActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.bean.ApiBaseBean2;
import com.ixvivex.paymentt.contract.AddGoodsContract;
import com.ixvivex.paymentt.datepicker.CustomDatePicker;
import com.ixvivex.paymentt.datepicker.DateFormatUtils;
import com.ixvivex.paymentt.weight.ToastUtil;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class AddGoodsAct extends MvpActivity<AddGoodsContract.AddGoodsPresenter> implements AddGoodsContract.AddGoodsView {
    @Override
    protected AddGoodsContract.AddGoodsPresenter createPresenter() {
        return new AddGoodsContract.AddGoodsPresenter();
    }


    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_content_mun)
    TextView tvContentMun;
    @BindView(R.id.tv_title_mun)
    TextView tvTitleMun;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_mun)
    EditText etMun;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.et_allow)
    EditText etAllow;

    private CustomDatePicker mDatePicker;
    /**
     * Set by onClick just before the picker opens, and read by the shared picker callback to
     * choose a label; while it is still null, a picked date updates neither label.
     */
    private String timeType;      //记录时间 begin 开始时间 end 结束时间
    private String userid;
    @OnClick({R.id.rl_back, R.id.tv_end_time, R.id.tv_begin_time, R.id.tv_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_begin_time:
                timeType = "begin";
                mDatePicker.show(System.currentTimeMillis());
                break;
            case R.id.tv_end_time:
                timeType = "end";
                mDatePicker.show(System.currentTimeMillis());
                break;
            case R.id.tv_go:   //添加活动
                // Checks run in a fixed order and stop at the first failure, which gets a toast
                // and a shake. The date labels count as unset while they still show their prompt
                // text, so the layout's initial label text must match these literals exactly.
                if(TextUtils.isEmpty(etTitle.getText().toString().trim())){
                    ToastUtil.showToast("请输入主题");
                    ToastUtil.shake(etTitle);
                }else if("选择开始时间 >".equals(tvBeginTime.getText().toString())){
                    ToastUtil.showToast("请选择开始时间");
                    ToastUtil.shake(tvBeginTime);
                }else if("选择结束时间 >".equals(tvEndTime.getText().toString())){
                    ToastUtil.showToast("请选择结束时间");
                    ToastUtil.shake(tvEndTime);
                }else if(TextUtils.isEmpty(etContent.getText().toString().trim())){
                    ToastUtil.showToast("请输入内容说明");
                    ToastUtil.shake(etContent);
                }
                else if(TextUtils.isEmpty(etMun.getText().toString().trim())){
                    ToastUtil.showToast("请输入所需积分");
                    ToastUtil.shake(etMun);
                }else if(TextUtils.isEmpty(etTime.getText().toString().trim())){
                    ToastUtil.showToast("请输入可兑换次数");
                    ToastUtil.shake(etTime);
                }
                else if(TextUtils.isEmpty(etAllow.getText().toString().trim())){
                    ToastUtil.showToast("请输入最多兑换次数");
                    ToastUtil.shake(etAllow);
                }
                else {
                        //创建SSLContext对象，并使用系统默认的信任管理器初始化
                        trustAllHosts();
                        // trustAllHosts runs on every submit, replacing the process-wide
                        // HttpsURLConnection default socket factory before the loading dialog
                        // opens.
                        showLoadingDialog();
                        // Values go to postGoods untrimmed, in the order allow, time, end date,
                        // begin date, points, user id, title, content; the trim above only serves
                        // the emptiness checks.
                        mPresenter.postGoods(etAllow.getText().toString(),etTime.getText().toString(),
                                tvEndTime.getText().toString(),tvBeginTime.getText().toString(),
                                etMun.getText().toString(),userid,etTitle.getText().toString(),etContent.getText().toString());

                }
                break;
        }
    }

    private void initDatePicker() {
        // The picker range starts at the current moment and ends at a fixed far-future date parsed
        // by DateFormatUtils.str2Long.
        long beginTimestamp = System.currentTimeMillis();
        long endTimestamp = DateFormatUtils.str2Long("2999-12-30", false);

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                if ("begin".equals(timeType)) {
                    tvBeginTime.setText(DateFormatUtils.long2Str(timestamp, false));
                } else if ("end".equals(timeType)) {
                    tvEndTime.setText(DateFormatUtils.long2Str(timestamp, false));
                }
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_goods;
    }

    /**
     * Builds a TLS SSLContext with default key and trust managers (both arguments null) and a
     * fresh SecureRandom, then installs its socket factory as the default for later
     * HttpsURLConnection instances in the process. Any failure is printed and ignored, which
     * leaves the previous default in place.
     */
    private static void trustAllHosts() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的信任管理器校验证书链
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        MyLogUtils.e("xd添加兑换活动");
        // userid is sent with each submit. initDatePicker must run here, before any click, because
        // onClick calls mDatePicker.show.
        userid = AppSpInfoUtils.getBossId();
        // 初始化日期
        initDatePicker();

        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the live character count of the title: typing abc shows 3, and an empty
                // field clears the label instead of showing 0.
                if(editable.toString().length()!=0){
                    tvTitleMun.setText(""+editable.toString().length());
                }else {
                    tvTitleMun.setText(null);
                }
            }
        });


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule for the content field: non-empty text shows its length, and empty text
                // clears tvContentMun.
                if(editable.toString().length()!=0){
                    tvContentMun.setText(""+editable.toString().length());
                }else {
                    tvContentMun.setText(null);
                }
            }
        });

    }


    @Override
    public void getResult(ApiBaseBean2 bean) {
        hideLoadingDialog();
        // Only code 0 sets result code 1, shows the message and closes the screen. Any other code
        // only hides the dialog, so the form stays open for another try.
        if(bean.getCode()==0){
            Intent intent = new Intent();
            setResult(1,intent);
            showMsg("活动新添成功");
            finish();
        }
    }

    @Override
    public void getFailed(Throwable e) {
        hideLoadingDialog();
        // The throwable's message is shown as is, and the form stays open.
        showMsg(e.getMessage());
    }
}
