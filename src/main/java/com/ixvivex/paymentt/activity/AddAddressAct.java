/*
 * Form screen for entering or editing a delivery address. initData prefills name, phone, region
 * label, street, title and the default flag from intent extras. onClick validates the form and
 * submits it through MyAddressNet, and AddressListener handles the outcome. The region is picked
 * on ChooseAddressOnLineActivity, whose result replaces the four location ids and the label. The
 * ids, default flag and addressid are shared fields read at submit time, and on success the caller
 * gets result code 2 and the screen closes.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.data.Address;
import com.ixvivex.paymentt.net.MyAddressNet;
import com.ixvivex.paymentt.weight.CustomDialog;

import java.util.ArrayList;

/*
* 添加地址
*
* */

public class AddAddressAct extends BaseActivity {
    private RelativeLayout backRl,chooseaddRl;
    private TextView title;
    private FrameLayout approveFl;
    private EditText nameEt,phoneEt,strssEt;
    private ImageView approveIv;
    private String name,phone,strss;
    private CustomDialog dialoging;
    /**
     * Ids and flags come from the launching intent and are sent unchanged on submit, unless a
     * region pick replaces the four location ids; isapprove is kept as the text "0" or "1".
     */
    String userid,provinceId,cityId,regionId,districtId,isapprove,addressid="0";
    private TextView chooseaddTv,goTv;
    MyAddressNet myAddressNet;
    /**
     * Request code for the region picker; onActivityResult only applies picker results that carry
     * this code.
     */
    private static final int REQUESTCODE = 1;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initData() {
        // Progress dialog shown during submit and dismissed by every AddressListener callback that
        // has a body.
        dialoging = new CustomDialog(this,R.style.CustomDialog,"数据提交中...");
        userid=getIntent().getStringExtra("userid");
        addressid=getIntent().getStringExtra("addressid");
        chooseaddRl=(RelativeLayout) findViewById(R.id.rl_chooseadd);
        chooseaddTv=(TextView) findViewById(R.id.tv_chooseadd);
        backRl=(RelativeLayout)findViewById(R.id.rl_back );
        title=(TextView) findViewById(R.id.title );
        approveFl=(FrameLayout)findViewById(R.id.fl_approve) ;

        approveIv=(ImageView)findViewById(R.id.iv_approve) ;
        nameEt=(EditText)findViewById(R.id.et_name );
        phoneEt=(EditText)findViewById(R.id.et_phone );
        strssEt=(EditText)findViewById(R.id.et_strssadd );
        goTv=(TextView)findViewById(R.id.tv_go) ;
        chooseaddRl.setOnClickListener(AddAddressAct.this);
        backRl.setOnClickListener(AddAddressAct.this );
        approveFl.setOnClickListener(AddAddressAct.this );
        goTv.setOnClickListener(AddAddressAct.this);
        // 是否是默认地址 1：是     0：不是
        isapprove=getIntent().getStringExtra("isDefault") ;

        provinceId=getIntent().getStringExtra("provinceId") ;
        cityId=getIntent().getStringExtra("cityId") ;

        regionId=getIntent().getStringExtra("regionId") ;
        districtId=getIntent().getStringExtra("districtId") ;

        nameEt.setText(getIntent().getStringExtra("name"));
        phoneEt.setText(getIntent().getStringExtra("phone"));
        chooseaddTv.setText(getIntent().getStringExtra("provinces"));
        strssEt.setText(getIntent().getStringExtra("stree"));
        title.setText(getIntent().getStringExtra("title"));

        // Only "0" and "1" change the icon, and any other value leaves the layout's default image;
        // checkbox_one marks not-default and checkbox_two marks default.
        if (isapprove.equals("0")){
            approveIv.setImageResource(R.mipmap.checkbox_one_icon_yx);
        }else if (isapprove.equals("1")){
            approveIv.setImageResource(R.mipmap.checkbox_two_icon_yx);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        // 加载动画
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_chooseadd:
                intent.setClass(this,ChooseAddressOnLineActivity.class);
                startActivityForResult(intent, REQUESTCODE);
                overridePendingTransition(R.anim.activity_in,R.anim.activity_out);

                break;
            case R.id.fl_approve:
                // Flips the flag and its icon together, so the submitted value always matches what
                // is shown.
                if (isapprove.equals("0")){
                    isapprove="1";
                    approveIv.setImageResource(R.mipmap.checkbox_two_icon_yx);
                }else if (isapprove.equals("1")){
                    isapprove="0";
                    approveIv.setImageResource(R.mipmap.checkbox_one_icon_yx);
                }
               break;
            case R.id.tv_go:
                name=nameEt.getText().toString();
                phone=phoneEt.getText().toString();
                strss=strssEt.getText().toString();

                // Checks run in order and stop at the first failure, which is toasted while its
                // field shakes: name, phone present, phone is 11 characters and passes
                // Utils.isMobileNO, region picked, street present. For example, a 10-digit phone
                // falls through to the "enter a correct phone number" branch.
                if (name.length()==0){
                    Utils.Toast(getApplicationContext(),"请输入收货人姓名");
                    nameEt.startAnimation(shake);
                }else if (phone.length()==0){
                    Utils.Toast(getApplicationContext(),"请输入手机号码");
                    phoneEt.startAnimation(shake);
                }else if (phone.length()==11&&Utils.isMobileNO(phone)){
                    // The label keeps its placeholder text until a pick overwrites it, so this
                    // text comparison detects that no region was chosen.
                    if (chooseaddTv.getText().toString().equals("省、市、区(县)")){
                        Utils.Toast(getApplicationContext(),"请选择省市区");
                        chooseaddTv.startAnimation(shake);
                    }else if (strss.length()==0){
                        Utils.Toast(getApplicationContext(),"请输入详细地址");
                        strssEt.startAnimation(shake);
                    }else {
                        dialoging.show();
                        myAddressNet=new MyAddressNet();
                        // The displayed region label is sent alongside the ids; in this argument
                        // list districtId comes before regionId.
                        myAddressNet.AddAddress(userid,name,phone,chooseaddTv.getText().toString(),strss,
                                isapprove,provinceId,cityId,districtId,regionId,addressid);
                        // The listener is attached right after the request is issued, and results
                        // arrive through AddressListener.
                        myAddressNet.onSetAddressListener(new AddressListener());

                    }
                }else {
                    Utils.Toast(getApplicationContext(),"请输入正确手机号");
                    phoneEt.startAnimation(shake);
                }

                break;
            default:break;

        }
    }

    /**
     * Receives the submit outcome. Only the detail callbacks act on it: the list and system-fail
     * callbacks just close the progress dialog, and the default/delete callbacks do nothing.
     */
    class AddressListener implements MyAddressNet.onGetAddressListener{

        @Override
        public void onSystemFail(int code, String msg) {
            dialoging.dismiss();
        }

        @Override
        public void onGetAddressListSuccess(ArrayList<Address> arrayList) {
            dialoging.dismiss();
        }

        @Override
        public void onGetAddressListFail(int code, String msg) {
            dialoging.dismiss();
        }

        @Override
        public void onGetAddressDetailSuccess(Address address) {
            dialoging.dismiss();
            Toast.makeText(AddAddressAct.this,"地址添加成功",Toast.LENGTH_SHORT).show();

            Intent intent=new Intent();

            // Result code 2 tells the opener that an address was saved; the intent carries no
            // extras.
            setResult(2,intent);
            finish();
        }

        @Override
        public void onGetAddressDetailFail(int code, String msg) {
            dialoging.dismiss();
            // Shows the server's message and keeps the form open so the user can retry.
            Toast.makeText(AddAddressAct.this,msg,Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onSetDefaultAndDeleteAddressSuccess(String msg) {

        }

        @Override
        public void onSetDefaultAndDeleteAddressFail(int code, String msg) {

        }

        @Override
        public void onGetDefaultAddressSuccess(Address address) {

        }

        @Override
        public void onGetDefaultAddressFail(int code, String msg) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 from the picker is applied; any other code keeps the current
        // selection.
        if (resultCode == 3) {
            switch (requestCode) {
                case REQUESTCODE:
                    if (requestCode == REQUESTCODE) {
                        provinceId=data.getStringExtra("provinceId");
                        cityId=data.getStringExtra("cityId");

                        districtId=data.getStringExtra("districtId");
                        regionId=data.getStringExtra("regionId");

                        chooseaddTv.setText(data.getStringExtra("name"));
                        // Switches the label from placeholder styling to the normal text color
                        // once a real region is shown.
                        chooseaddTv.setTextColor(Color.parseColor("#353535"));

                    }
                    break;
                default:
                    break;
            }

        }
    }
}
