/*
 * Runs a merchant sign-up form on one screen. The form collects business details,
 * legal-representative details, settlement-account details and login details, and it uploads up to
 * nine document photos one at a time. initData binds the views, refills them from a cached draft
 * when one exists, and attaches the listeners. onClick routes every tap. onActivityResult and the
 * date-picker callback write picked values into both the views and the String fields declared near
 * the end of the class, and those fields are the shared state that doRegisterForBus reads.
 * Submitting takes two requests: an SMS-code check, then the full registration POST, which is sent
 * only when the check returns code 0.
 */
package com.ixvivex.paymentt.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.BitmapUtil;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MD5Util;
import com.ixvivex.paymentt.Utils.PhotoUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.ChooseAddressOnLineActivity;
import com.ixvivex.paymentt.activity.ImageSeeAct;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.activity.bus.ChooseAddressOnLineForRegisterActivity;
import com.ixvivex.paymentt.activity.bus.MccActivity;
import com.ixvivex.paymentt.activity.user.BankListAct;
import com.ixvivex.paymentt.activity.user.BankZhiHangListAct;
import com.ixvivex.paymentt.adapter.MyAdapter;
import com.ixvivex.paymentt.data.ShopsOfShopsDetailVo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.datepicker.CustomDatePicker;
import com.ixvivex.paymentt.datepicker.DateFormatUtils;
import com.ixvivex.paymentt.net.UpPhoneNet;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *
 * 商户入驻注册
 *
 */
public class RegisterAct0001 extends BaseActivity {
    RelativeLayout backRl;
    TextView goTv;
    TextView title;
    private ImageView aggressIv;
    /**
     * Agreement toggle: 0 until the agreement area is tapped, then it flips between 0 and 1 on
     * each tap. tv_go refuses to submit while it is 0, and the icon shown tracks the value.
     */
    int isaggress = 0;

    /**
     * Draft JSON read from ACache under the key MEMBEROBJECT. Any value other than the marker text
     * 新用户 is parsed as a ShopsOfShopsDetailVo and used to prefill the whole form.
     */
    String memberObject = "";
    /**
     * Sent as the id parameter of the registration request. It falls back to "0" when the
     * launching intent has no MEMBERID extra, so the submitted map gets a non-null value here.
     */
    String MEMBERID = "";
    /**
     * 协议
     */
    TextView tv_xieyi;
    /**
     * 获取地址
     */
    RelativeLayout addressRl;
    /**
     * 拍照保存的图片
     */
    private Uri imageUri;
    /**
     * Cache-directory file that the camera writes into. imageUri points at it, through
     * FileProvider on API 24 and later, and onActivityResult reads the captured picture back from
     * that Uri.
     */
    private File fileUri;
    //相册请求码
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    //相机请求码
    private static final int CODE_CAMERA_REQUEST = 0xa1;


    /**
     * 业务参数
     */
    private EditText etmerchantName, etshortName, phoneEt, coadEt, stressEt, invitcodeEt, pwdEt;
    private FrameLayout fl_aggress;
    TextView getcoad;
    private TextView getcoadTv, addressTv;
    /**
     * Progress dialog shared by the SMS, code-check, registration and image-upload calls. Every
     * network callback in this class dismisses it, whether the call succeeded or failed.
     */
    private CustomDialog dialoging;
    private ACache aCache;
    private LinearLayout ll_bankCardPhoto, ll_duigongzhanghu;

    /**
     * radioGroup chooses the business-licence validity mode and radioGroup2 chooses the ID-card
     * validity mode. Their listeners, defined further down, hide or show the matching end-date
     * rows.
     */
    private RadioGroup radioGroup, radioGroup2;
    private RelativeLayout rl_businessLicenseTo, rl_certificateTo;
    private EditText etbusinessLicenseCode, etlawyerName, etlawyerCertNo, etsettleAccountNo, etopenBankReservePhone;
    TextView tvbusinessAddress, tvsettleAccount, tvmerchantType;
    RadioButton r1, r2, r3, r4;
    TextView tvmcc;
    RelativeLayout rl_openBankReservePhone;
    /**
     * Nine photo slots. tv_go treats a slot as still empty while its drawable shares its
     * ConstantState with the photo_bg placeholder, and a failed upload puts that placeholder back.
     */
    private ImageView img01, img03, img04, img05, img06, img07, img08, img20, img21;
    /**
     * Caption under each photo slot. It is passed to Utils.showSoftInputFromWindow when its slot
     * fails validation or receives a new image.
     */
    private TextView tvimg01, tvimg03, tvimg04, tvimg05, tvimg06, tvimg07, tvimg08, tvimg20, tvimg21;


    /**
     * 拍照选择弹窗部分
     */
    View view;
    /**
     * Date and bank pickers whose visible text is also checked against the placeholder 请选择 during
     * validation. That makes their text part of the form state, not just a display.
     */
    TextView tvbusinessLicenseTo, tvbusinessLicenseFrom, tvcertificateFome, tvcertificateTo, tvopenBank, tvopenSubBank, tvsettleAccountType;
    ListView listView;
    MyAdapter adapter;
    ButtomDialogView dialogView;
    /**
     * Request codes for child screens. Unlike the camera and gallery codes, onActivityResult
     * handles these five only when the child returns result code 3.
     */
    private static final int RETURNMCC = 8;
    private static final int RETURNADDRESS = 7;
    private static final int BANKLIST01 = 5;
    private static final int BANKLIST02 = 6;
    private static final int REQUESTCODE = 1;


    /**
     * 默认获取当前时间
     */
    private CustomDatePicker mDatePicker;
    /**
     * Today's date as a year-month-day string. Both expiry-date views show it at start-up, and it
     * is written back into them whenever a no-expiry radio option is chosen.
     */
    String nowTime;

    /**
     * A single uploader reused for every photo. Each upload registers a fresh update listener on
     * it before the dialog is shown.
     */
    UpPhoneNet upDateNet = new UpPhoneNet();

    /**
     * Binds every view, reads the draft, attaches click listeners, builds the date picker and
     * prefills the form. Inside the draft block, the merchant type is restored before the
     * settlement-account block because that block branches on merchantTypeId. The radio-group
     * listeners are attached last, so the setChecked calls made during prefill do not fire them.
     */
    @Override
    protected void initData() {

        // The cache handle is obtained first because the draft lookup a few lines below depends on
        // it.
        aCache = ACache.get(this);

        /**
         *  网络部分
         */
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        // 是否为草稿
        memberObject = aCache.getAsString("MEMBEROBJECT");
        //获取MEMBERID
        MEMBERID = getIntent().getStringExtra("MEMBERID");
        // A missing extra becomes "0", so the id parameter put into the submit map is never null.
        if (MEMBERID == null) {
            MEMBERID = "0";
        }

        /**
         * 布局部分
         */
        backRl = findViewById(R.id.rl_back);
        fl_aggress = findViewById(R.id.fl_aggress);
        addressRl = findViewById(R.id.rl_address);
        etmerchantName = findViewById(R.id.etmerchantName);
        tv_xieyi = findViewById(R.id.tv_xieyi);
        etshortName = findViewById(R.id.etshortName);
        phoneEt = findViewById(R.id.et_phone);
        coadEt = findViewById(R.id.et_coad);
        getcoad = findViewById(R.id.tv_getcoad);
        ll_duigongzhanghu = findViewById(R.id.ll_duigongzhanghu);
        rl_openBankReservePhone = findViewById(R.id.rl_openBankReservePhone);
        aggressIv = findViewById(R.id.iv_aggress);
        stressEt = findViewById(R.id.et_stress);
        invitcodeEt = findViewById(R.id.et_invitcode);
        pwdEt = findViewById(R.id.et_pwd);
        getcoadTv = findViewById(R.id.tv_getcoad);
        addressTv = findViewById(R.id.tv_address);
        // Produces a ten-character year-month-day string for today. This is the same shape as the
        // dates the picker writes and the drafts store.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        nowTime = formatter.format(curDate);
        goTv = findViewById(R.id.tv_go);
        //拍照选择
        img01 = findViewById(R.id.img01);
        img03 = findViewById(R.id.img03);
        img04 = findViewById(R.id.img04);
        img05 = findViewById(R.id.img05);
        img06 = findViewById(R.id.img06);
        img07 = findViewById(R.id.img07);
        img08 = findViewById(R.id.img08);
        img20 = findViewById(R.id.img20);
        img21 = findViewById(R.id.img21);
        rl_openBankReservePhone = findViewById(R.id.rl_openBankReservePhone);
        //拍照选择
        tvimg01 = findViewById(R.id.tv_img01);
        tvimg03 = findViewById(R.id.tv_img03);
        tvimg04 = findViewById(R.id.tv_img04);
        tvimg05 = findViewById(R.id.tv_img05);
        tvimg06 = findViewById(R.id.tv_img06);
        tvimg07 = findViewById(R.id.tv_img07);
        tvimg08 = findViewById(R.id.tv_img08);
        tvimg20 = findViewById(R.id.tv_img20);
        tvimg21 = findViewById(R.id.tv_img21);

        radioGroup = findViewById(R.id.radioGroup);//营业执照
        ll_bankCardPhoto = findViewById(R.id.ll_bankCardPhoto);//银行卡照
        radioGroup2 = findViewById(R.id.radioGroup2);//法人身份证


        //营业执照
        etbusinessLicenseCode = findViewById(R.id.etbusinessLicenseCode);
        tvbusinessAddress = findViewById(R.id.tvbusinessAddress);//经营地址
        tvsettleAccount = findViewById(R.id.tvsettleAccount);//结算账户
        tvmerchantType = findViewById(R.id.tvmerchantType);//商户性质
        r1 = findViewById(R.id.radiobut1);
        r2 = findViewById(R.id.radiobut2);

        //法人身份证
        r3 = findViewById(R.id.radiobut11);
        r4 = findViewById(R.id.radiobut22);
        tvmcc = findViewById(R.id.tvmcc);//经营范围
        etlawyerName = findViewById(R.id.etlawyerName);//法人姓名
        etlawyerCertNo = findViewById(R.id.etlawyerCertNo);//证件号


        //结算卡信息
        etsettleAccountNo = findViewById(R.id.etsettleAccountNo);//开户行账号


        // Rows holding the end-date pickers. Each is hidden while its no-expiry radio option is
        // selected and shown otherwise.
        rl_businessLicenseTo = findViewById(R.id.rl_businessLicenseTo);
        rl_certificateTo = findViewById(R.id.rl_certificateTo);

        //开户信息
        tvcertificateFome = findViewById(R.id.tvcertificateFome);
        etopenBankReservePhone = findViewById(R.id.etopenBankReservePhone);//银行卡预留手机号
        tvbusinessLicenseTo = findViewById(R.id.tvbusinessLicenseTo);
        tvbusinessLicenseFrom = findViewById(R.id.tvbusinessLicenseFrom);
        tvcertificateTo = findViewById(R.id.tvcertificateTo);
        tvcertificateFome = findViewById(R.id.tvcertificateFome);
        tvopenBank = findViewById(R.id.tvopenBank);
        tvopenSubBank = findViewById(R.id.tvopenSubBank);
        tvsettleAccountType = findViewById(R.id.tvsettleAccountType);


        //点击事件
        tvmcc.setOnClickListener(this);
        tvmerchantType.setOnClickListener(this);

        // Every tap on these views reaches this activity's onClick, which switches on the view id
        // to decide what to do.
        tvbusinessLicenseTo.setOnClickListener(this);
        tvbusinessLicenseFrom.setOnClickListener(this);
        tvcertificateTo.setOnClickListener(this);
        tvcertificateFome.setOnClickListener(this);
        tvbusinessAddress.setOnClickListener(this);
        tvopenBank.setOnClickListener(this);
        tvopenSubBank.setOnClickListener(this);
        backRl.setOnClickListener(this);
        img01.setOnClickListener(this);
        img03.setOnClickListener(this);
        img04.setOnClickListener(this);
        img05.setOnClickListener(this);
        img06.setOnClickListener(this);
        img07.setOnClickListener(this);
        img08.setOnClickListener(this);
        img20.setOnClickListener(this);
        img21.setOnClickListener(this);
        // Both expiry views start at today so they show a date before any pick is made.
        // businessLicenseTo and certificateTo still hold their sentinel default until a date is
        // actually picked.
        tvbusinessLicenseTo.setText(nowTime);
        tvcertificateTo.setText(nowTime);
        fl_aggress.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        goTv.setOnClickListener(this);
        addressRl.setOnClickListener(this);
        getcoad.setOnClickListener(this);

        // Passes the password and merchant-name inputs to Utils.setEditTextInhibitInputSpace
        // before any draft text is filled in.
        Utils.setEditTextInhibitInputSpace(pwdEt);
        Utils.setEditTextInhibitInputSpace(etmerchantName);


        //初始化日期选择器
        initDatePicker();

        /***
         * 草稿数据
         */
        if (!memberObject.equals("新用户")) {
            // Draft restore. Every value is written both to its view and, where submission reads a
            // field rather than a view, to that field too. For example, businessLicenseFrom,
            // province, bankCode and the photo URLs are sent from fields, so restoring only the
            // views would submit the defaults.
            Log.e("9527", "草稿: " + memberObject);
            ShopsOfShopsDetailVo shopsOfShopsDetailVo = FastJsonUtils.jobBean(memberObject, ShopsOfShopsDetailVo.class);
            Log.e("9527", "MerchantType: " + shopsOfShopsDetailVo.getMerchantType());
            // Draft merchant type "2" maps to 个体工商户 with id 2, and "1" maps to 企业 with id 1. Any
            // other value leaves merchantTypeId at 0 and the view at its layout text, so tv_go
            // will ask for a type.
            if (shopsOfShopsDetailVo.getMerchantType() != null) {
                if (shopsOfShopsDetailVo.getMerchantType().equals("2")) {
                    merchantTypeId = 2;
                    tvmerchantType.setText("个体工商户");
                } else if (shopsOfShopsDetailVo.getMerchantType().equals("1")) {
                    merchantTypeId = 1;
                    tvmerchantType.setText("企业");
                }
            }

            etmerchantName.setText(shopsOfShopsDetailVo.getMerchantName());
            etshortName.setText(shopsOfShopsDetailVo.getShortName());
            if (shopsOfShopsDetailVo.getMcc() != null) {
                mcc = shopsOfShopsDetailVo.getMcc();
            }
            if (shopsOfShopsDetailVo.getIndustrName() != null) {
                applyScope = shopsOfShopsDetailVo.getIndustrName();
                tvmcc.setText(shopsOfShopsDetailVo.getIndustrName());
            }
            if (shopsOfShopsDetailVo.getBusinessLicenseFrom() != null) {
                tvbusinessLicenseFrom.setText(shopsOfShopsDetailVo.getBusinessLicenseFrom());
                // The field is read back from the view so that the field and the view hold
                // identical text.
                businessLicenseFrom = tvbusinessLicenseFrom.getText().toString();
            }

            if (shopsOfShopsDetailVo.getBusinessLicenseTo() != null) {
                // A licence end equal to the sentinel string selects r1 and hides the end-date
                // row. Any other value selects r2, shows the row and copies the date into both the
                // view and businessLicenseTo.
                if (shopsOfShopsDetailVo.getBusinessLicenseTo().equals("9999-12-31")) {
                    r1.setChecked(true);
                    r2.setChecked(false);
                    rl_businessLicenseTo.setVisibility(View.GONE);
                    businessLicenseTo = "9999-12-31";
                } else {
                    r1.setChecked(false);
                    r2.setChecked(true);
                    rl_businessLicenseTo.setVisibility(View.VISIBLE);
                    if (shopsOfShopsDetailVo.getBusinessLicenseTo() != null) {
                        tvbusinessLicenseTo.setText(shopsOfShopsDetailVo.getBusinessLicenseTo());
                        businessLicenseTo = tvbusinessLicenseTo.getText().toString();
                    }
                }
            }

            if (shopsOfShopsDetailVo.getBusinessAddress() != null) {
                tvbusinessAddress.setText(shopsOfShopsDetailVo.getBusinessAddress());
            }
            if (shopsOfShopsDetailVo.getProvince() != null) {
                province = shopsOfShopsDetailVo.getProvince();
            }
            if (shopsOfShopsDetailVo.getCity() != null) {
                city = shopsOfShopsDetailVo.getCity();
            }
            if (shopsOfShopsDetailVo.getCounty() != null) {
                area = shopsOfShopsDetailVo.getCounty();
            }

            // Unlike the other draft values, the four region ids are restored without a null
            // check. They are later sent as provinceId, cityId, districtId and regionId.
            provinceId = String.valueOf(shopsOfShopsDetailVo.getProvinceId());
            cityId = String.valueOf(shopsOfShopsDetailVo.getCityId());
            districtId = String.valueOf(shopsOfShopsDetailVo.getDistrictId());
            regionId = String.valueOf(shopsOfShopsDetailVo.getRegionId());

            //邀请码
            invitcodeEt.setText(shopsOfShopsDetailVo.getCode());
            //登陆账号
            phoneEt.setText(shopsOfShopsDetailVo.getMobile());
            if (shopsOfShopsDetailVo.getLicenseNo() != null) {
                etbusinessLicenseCode.setText(shopsOfShopsDetailVo.getLicenseNo());
            }

            // mcc was first taken from getMcc above. When the draft also has an industry id, that
            // id replaces it, so the industry id wins when both exist.
            if (shopsOfShopsDetailVo.getIndustrId() != null) {
                mcc = shopsOfShopsDetailVo.getIndustrId();
            }
            // 证件起始时间
            if (shopsOfShopsDetailVo.getCertificateFrom() != null) {
                // A draft ID start date fills both the view and certificateFome. Otherwise the
                // placeholder 请选择 is shown, so tv_go will demand a pick.
                tvcertificateFome.setText(shopsOfShopsDetailVo.getCertificateFrom());
                certificateFome = shopsOfShopsDetailVo.getCertificateFrom();
            } else {
                tvcertificateFome.setText("请选择");
            }
            // 到期时间
            if (shopsOfShopsDetailVo.getCertificateTo() != null) {
                // Same sentinel rule as the licence end date, applied to the ID-card end date with
                // r3 and r4 and the certificate end-date row.
                if (shopsOfShopsDetailVo.getCertificateTo().equals("9999-12-31")) {
                    r3.setChecked(true);
                    r4.setChecked(false);
                    rl_certificateTo.setVisibility(View.GONE);
                    certificateTo = "9999-12-31";
                } else {
                    r3.setChecked(false);
                    r4.setChecked(true);
                    rl_certificateTo.setVisibility(View.VISIBLE);
                    if (shopsOfShopsDetailVo.getCertificateTo() != null) {
                        tvcertificateTo.setText(shopsOfShopsDetailVo.getCertificateTo());
                        certificateTo = tvcertificateTo.getText().toString();
                    }
                }
            }

            // The settlement layout follows the merchant type. Type 1 shows the corporate-account
            // photo block and hides the bank-card photos and reserve-phone row. Type 2 does the
            // reverse. The chosen label in tvsettleAccountType later decides which branch of tv_go
            // and of the submit map applies.
            if (merchantTypeId == 1) {
                //上传对公照，隐藏银行卡正反面照
                tvsettleAccountType.setText("对公账户");
                settleAccountTypeId = 1;
                ll_bankCardPhoto.setVisibility(View.GONE);

                rl_openBankReservePhone.setVisibility(View.GONE);
                ll_duigongzhanghu.setVisibility(View.VISIBLE);

            } else if (merchantTypeId == 2) {
                //对私账户，隐藏上传对公照
                tvsettleAccountType.setText("对私账户");
                settleAccountTypeId = 2;
                ll_bankCardPhoto.setVisibility(View.VISIBLE);

                rl_openBankReservePhone.setVisibility(View.VISIBLE);
                ll_duigongzhanghu.setVisibility(View.GONE);


            }
            if (shopsOfShopsDetailVo.getLicenceOpenBankName() != null) {
                tvopenBank.setText(shopsOfShopsDetailVo.getLicenceOpenBankName());
                openBank = shopsOfShopsDetailVo.getLicenceOpenBankName();
            }
            if (shopsOfShopsDetailVo.getProvinceLinkman() != null) {
                provinceLinkman = shopsOfShopsDetailVo.getProvinceLinkman();
            }
            if (shopsOfShopsDetailVo.getCityLinkman() != null) {
                cityLinkman = shopsOfShopsDetailVo.getCityLinkman();
            }

            if (shopsOfShopsDetailVo.getLicenceAccount() != null) {
                tvsettleAccount.setText(shopsOfShopsDetailVo.getLicenceAccount());
            }
            if (shopsOfShopsDetailVo.getLicenceAccountNo() != null) {
                etsettleAccountNo.setText(shopsOfShopsDetailVo.getLicenceAccountNo());
            }
            if (shopsOfShopsDetailVo.getBusinessAddress() != null) {
                businessAddress = shopsOfShopsDetailVo.getBusinessAddress();
            }
            if (shopsOfShopsDetailVo.getLicenceOpenSubBank() != null) {
                licenceOpenSubBank = shopsOfShopsDetailVo.getLicenceOpenSubBank();
            }
            if (shopsOfShopsDetailVo.getLicenceOpenBank() != null) {
                // bankCode is what tvopenSubBank later passes to BankZhiHangListAct as the
                // bankCode extra, and it is also sent as licenceOpenBank.
                bankCode = shopsOfShopsDetailVo.getLicenceOpenBank();
            }
            if (shopsOfShopsDetailVo.getOpenBankCode() != null) {
                openBankCode = shopsOfShopsDetailVo.getOpenBankCode();
            }

            // When the draft has openBank, it replaces the value taken from licenceOpenBankName
            // above. tvopenBank is likewise overwritten a few lines further down.
            if (shopsOfShopsDetailVo.getOpenBank() != null) {
                openBank = shopsOfShopsDetailVo.getOpenBank();
            }
            if (shopsOfShopsDetailVo.getOpenSubBank() != null) {
                openSubBank = shopsOfShopsDetailVo.getOpenSubBank();
            }
            if (shopsOfShopsDetailVo.getUserName() != null) {

                etlawyerName.setText(shopsOfShopsDetailVo.getUserName());
            }
            if (shopsOfShopsDetailVo.getIdCard() != null) {
                etlawyerCertNo.setText(shopsOfShopsDetailVo.getIdCard());
            }
            // A settle-account holder in the draft replaces the licenceAccount text set into
            // tvsettleAccount above. The same override applies to the account number right after.
            if (shopsOfShopsDetailVo.getSettleAccount() != null) {

                tvsettleAccount.setText(shopsOfShopsDetailVo.getSettleAccount());
            }
            if (shopsOfShopsDetailVo.getSettleAccountNo() != null) {
                etsettleAccountNo.setText(shopsOfShopsDetailVo.getSettleAccountNo());
            }
            if (shopsOfShopsDetailVo.getOpenBank() != null) {
                tvopenBank.setText(shopsOfShopsDetailVo.getOpenBank());
            }
            if (shopsOfShopsDetailVo.getOpenSubBank() != null) {
                tvopenSubBank.setText(shopsOfShopsDetailVo.getOpenSubBank());
            }
            if (shopsOfShopsDetailVo.getTel() != null) {
                etopenBankReservePhone.setText(shopsOfShopsDetailVo.getTel());
            }
            if (shopsOfShopsDetailVo.getAddress() != null) {
                stressEt.setText(shopsOfShopsDetailVo.getAddress());
            }

            if (shopsOfShopsDetailVo.getAppAddress() != null) {
                addressTv.setText(shopsOfShopsDetailVo.getAppAddress());
            }

            // Restored photo URLs go into their fields and are loaded into the slots with Glide.
            // Once an image has loaded, the slot no longer shows the placeholder, so tv_go's
            // empty-slot check passes without a new upload and the stored URL is resent as is.
            if (shopsOfShopsDetailVo.getLicense() != null) {
                businessLicensePhoto = shopsOfShopsDetailVo.getLicense();
                Glide.with(getApplicationContext()).load(businessLicensePhoto).dontAnimate().into(img01);
            }
            if (shopsOfShopsDetailVo.getIndentityPhoto() != null) {

                // The ID photos are stored as front and back URLs joined by one ';', the same
                // format doRegisterForBus builds. Example: "f;b" gives indexOf 1, so the front is
                // substring(0,1) = "f" and the back is substring(2,3) = "b". The stored value must
                // contain the separator.
                String certificateFront = shopsOfShopsDetailVo.getIndentityPhoto().substring(0, shopsOfShopsDetailVo.getIndentityPhoto().indexOf(";"));
                String certificateBack = shopsOfShopsDetailVo.getIndentityPhoto().substring(certificateFront.length() + 1, shopsOfShopsDetailVo.getIndentityPhoto().length());
                lawyerCertPhotoFront = certificateFront;
                lawyerCertPhotoBack = certificateBack;
                Glide.with(getApplicationContext()).load(lawyerCertPhotoFront).dontAnimate().into(img03);
                Glide.with(getApplicationContext()).load(lawyerCertPhotoBack).dontAnimate().into(img04);
            }

            if (shopsOfShopsDetailVo.getOpeningLicenseAccountPhoto() != null) {
                openingLicenseAccountPhoto = shopsOfShopsDetailVo.getOpeningLicenseAccountPhoto();
                Glide.with(getApplicationContext()).load(openingLicenseAccountPhoto).dontAnimate().into(img05);
            }
            if (shopsOfShopsDetailVo.getShopsDoorImg() != null) {
                storeHeadPhoto = shopsOfShopsDetailVo.getShopsDoorImg();
                Glide.with(getApplicationContext()).load(storeHeadPhoto).dontAnimate().into(img06);
            }

            if (shopsOfShopsDetailVo.getStoreCashierPhoto() != null) {
                storeCashierPhoto = shopsOfShopsDetailVo.getStoreCashierPhoto();
                Glide.with(getApplicationContext()).load(storeCashierPhoto).dontAnimate().into(img07);
            }
            if (shopsOfShopsDetailVo.getStoreHallPhoto() != null) {

                storeHallPhoto = shopsOfShopsDetailVo.getStoreHallPhoto();
                Glide.with(getApplicationContext()).load(storeHallPhoto).dontAnimate().into(img08);
            }

            if (shopsOfShopsDetailVo.getBankCardPhotoFront() != null) {

                bankCardPhotoFront = shopsOfShopsDetailVo.getBankCardPhotoFront();
                Glide.with(getApplicationContext()).load(bankCardPhotoFront).dontAnimate().into(img20);
            }
            if (shopsOfShopsDetailVo.getBankCardPhotoBack() != null) {

                bankCardPhotoBack = shopsOfShopsDetailVo.getBankCardPhotoBack();
                Glide.with(getApplicationContext()).load(bankCardPhotoBack).dontAnimate().into(img21);
            }
        }


        // Whenever the legal-representative name becomes non-empty, doText recomputes the
        // settlement-account holder shown in tvsettleAccount.
        etlawyerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    doText();
                }
            }
        });
        // The merchant name feeds the same holder logic: for enterprises the holder is the
        // merchant name, so it is refreshed on each non-empty change.
        etmerchantName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    doText();
                }
            }
        });


        //设置单选按钮的监听事件
        radioGroup.setOnCheckedChangeListener(radioGrouplisten);
        // Both radio listeners are attached only after the draft prefill, so r1 to r4 being set
        // above does not reset the end dates to today.
        radioGroup2.setOnCheckedChangeListener(radioGrouplisten2);
    }


    /**
     * Single click dispatcher for every view registered in initData. A fresh Intent and the shake
     * animation are prepared on each tap and used by whichever branch needs them.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);


        switch (v.getId()) {

            case R.id.rl_back:
                finish();
                break;
            // Flips the agreement state between 0 and 1 and swaps the checkbox icon to match.
            case R.id.fl_aggress:
                if (isaggress == 0) {
                    isaggress = 1;
                    aggressIv.setImageResource(R.mipmap.checkbox_two_icon_yx);
                } else if (isaggress == 1) {
                    isaggress = 0;
                    aggressIv.setImageResource(R.mipmap.checkbox_one_icon_yx);
                }
                break;
            // doPhoneChoose only builds and shows the dialog, and its buttons act later. So
            // assigning type after the call still takes effect before a photo is picked. type then
            // tells updatePic, the upload failure callback and the preview which slot is meant.
            case R.id.img01:
                doPhoneChoose();
                type = "营业执照";
                break;
            case R.id.img03:
                doPhoneChoose();
                type = "法人身份证正面";
                break;
            case R.id.img04:
                doPhoneChoose();
                type = "法人身份证背面";
                break;
            case R.id.img05:
                doPhoneChoose();
                type = "对公账户照";
                break;
            case R.id.img06:
                doPhoneChoose();
                type = "店铺门头";
                break;
            case R.id.img07:
                doPhoneChoose();
                type = "收银台";
                break;
            case R.id.img08:
                doPhoneChoose();
                type = "店内";
                break;
            case R.id.img20:
                doPhoneChoose();
                type = "银行卡正面";
                break;
            case R.id.img21:
                doPhoneChoose();
                type = "银行卡背面";
                break;
            case R.id.rl_address:
                intent.setClass(this, ChooseAddressOnLineActivity.class);
                startActivityForResult(intent, REQUESTCODE);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            // The SMS code is requested only for exactly 11 characters that also pass
            // Utils.isMobileNO. An empty number and an invalid number get different messages.
            case R.id.tv_getcoad:
                phone = phoneEt.getText().toString();
                if (phone.length() == 0) {
                    Utils.Toast(getApplicationContext(), "请输入手机号码");
                    phoneEt.startAnimation(shake);
                } else if (phone.length() == 11 && Utils.isMobileNO(phone)) {
                    // 开始倒计时
                    down = new CountDownTimerUtils(60000, 1000);
                    // 60000 ms in total with a tick every 1000 ms. Each tick shows the remaining
                    // time divided by 1000, so 45300 ms left shows 45s. The timer starts before
                    // the request, so the button stays disabled even if sending fails.
                    down.start();
                    // 发送验证码给手机号
                    OkHttpUtils.post()
                            .url(BaseAPI.SmsGetCode)
                            .addParams("phone", phone)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    dialoging.dismiss();
                                    Log.e("9527", "获取验证码: " + request.toString());
                                    Toast.makeText(RegisterAct0001.this, "短信发送失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onResponse(String s) {
                                    dialoging.dismiss();
                                    Log.e("9527", "获取验证码: " + s);
                                    // Server result code 0 means the SMS was sent. Any other code
                                    // shows the server's message.
                                    codeAndmsg cm = FastJsonUtils.CodeandMsg(s);
                                    if (cm.getCode() == 0) {
                                        Toast.makeText(RegisterAct0001.this, "短信发送成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Utils.Toast(getApplication(), cm.getMsg());
                                    }
                                }
                            });
                } else {
                    Utils.Toast(getApplicationContext(), "请输入正确手机号");
                    phoneEt.startAnimation(shake);
                }
                break;


            case R.id.tv_xieyi:

                intent.setClass(RegisterAct0001.this, WebViewAct.class);
                intent.putExtra("url", "https://static.example/h5/MerchantNsageAgreement.html");
                intent.putExtra("title", "商户使用协议");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                break;


            // The photo_bg placeholder's ConstantState is taken first. Any slot whose drawable
            // shares that state is treated as having no photo. The text inputs are then copied
            // into fields, which doRegisterForBus reads after the asynchronous code check.
            case R.id.tv_go:
                //默认图片
                Drawable.ConstantState phoneimage = getResources().getDrawable(R.mipmap.photo_bg).getConstantState();
                //各参数的赋值部分

                merchantName = etmerchantName.getText().toString();
                shortName = etshortName.getText().toString();
                phone = phoneEt.getText().toString();
                coad = coadEt.getText().toString();
                stress = stressEt.getText().toString();
                invitcode = invitcodeEt.getText().toString();
                pwd = pwdEt.getText().toString();

                //营业执照
                businessLicenseCode = etbusinessLicenseCode.getText().toString();

                //法人信息
                lawyerName = etlawyerName.getText().toString();//法人姓名
                lawyerCertNo = etlawyerCertNo.getText().toString();//证件号

                //结算账户
                settleAccountNo = etsettleAccountNo.getText().toString();//开户行账号
                openBankReservePhone = etopenBankReservePhone.getText().toString();//银行卡预留手机号

                // One if-else chain, so only the first failing check is reported, with a toast, a
                // shake and Utils.showSoftInputFromWindow on that view. The order is: type, names,
                // industry, licence code, licence start, business address, street, legal name, ID
                // number, ID start, account number, bank, branch, six shared photos, phone, invite
                // code, SMS code, password, region, agreement, then the account-type checks.
                if (tvmerchantType.getText().toString().equals("请选择")) {
                    Utils.Toast(getApplicationContext(), "请选择商户性质");
                    tvmerchantType.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvmerchantType);
                }
                //商户名称
                else if (merchantName.length() == 0) {
                    Utils.Toast(getApplicationContext(), "请输入商户全称");
                    etmerchantName.startAnimation(shake);
                    Utils.showSoftInputFromWindow(etmerchantName);
                }
                //商户简称
                else if (shortName.length() == 0) {
                    Utils.Toast(getApplicationContext(), "请输入商户简称");
                    etshortName.startAnimation(shake);
                    Utils.showSoftInputFromWindow(etshortName);
                }
                //行业类型
                else if (tvmcc.getText().toString().equals("请选择")) {
                    Utils.Toast(getApplicationContext(), "请选择行业类型");
                    tvmcc.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvmcc);
                }
                //统一社会信用代码
                else if (businessLicenseCode.length() < 13) {
                    // Only a lower bound of 13 characters is checked here, and the content of the
                    // code is not checked.
                    Utils.Toast(getApplicationContext(), "请输入13-18位营业执照编号/统一社会信用代码");
                    etbusinessLicenseCode.startAnimation(shake);
                    Utils.showSoftInputFromWindow(etbusinessLicenseCode);
                }
                //执照时间周期
                else if (tvbusinessLicenseFrom.getText().toString().equals("请选择")) {
                    Utils.Toast(getApplicationContext(), "请选择执照起始时间");
                    tvbusinessLicenseFrom.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvbusinessLicenseFrom);
                }
                //经营地址
                else if (tvbusinessAddress.getText().toString().equals("请选择")) {
                    Utils.Toast(getApplicationContext(), "请选择经营地址");
                    tvbusinessAddress.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvbusinessAddress);
                }
                //地址
                else if (stress.length() == 0) {
                    Utils.Toast(getApplicationContext(), "请输入详细地址");
                    stressEt.startAnimation(shake);
                    Utils.showSoftInputFromWindow(stressEt);
                }
                //法人姓名
                else if (lawyerName.length() == 0) {
                    Utils.Toast(getApplicationContext(), "请输入法人姓名");
                    etlawyerName.startAnimation(shake);
                    Utils.showSoftInputFromWindow(etlawyerName);
                }
                //法人证件号
                else if (lawyerCertNo.length() != 18) {
                    // The ID number must be exactly 18 characters long. Its characters are not
                    // checked beyond the length.
                    Utils.Toast(getApplicationContext(), "请输入18位法人身份证号码");
                    etlawyerCertNo.startAnimation(shake);
                    Utils.showSoftInputFromWindow(etlawyerCertNo);
                }
                //证件有效期
                else if (tvcertificateFome.getText().toString().equals("请选择")) {
                    Utils.Toast(getApplicationContext(), "请选择身份证起始时间");
                    tvcertificateFome.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvcertificateFome);
                }

                //结算账户号
                else if (settleAccountNo.length() == 0) {
                    Utils.Toast(getApplicationContext(), "请输入结算账户号");
                    etsettleAccountNo.startAnimation(shake);
                    Utils.showSoftInputFromWindow(etsettleAccountNo);
                }
                //开户行
                else if (tvopenBank.getText().toString().equals("请选择")) {
                    Utils.Toast(getApplicationContext(), "请选择开户行");
                    tvopenBank.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvopenBank);
                }
                //开户支行
                else if (tvopenSubBank.getText().toString().equals("请选择")) {
                    Utils.Toast(getApplicationContext(), "请选择开户支行");
                    tvopenSubBank.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvopenSubBank);
                }

                //法人信息
                else if (img03.getDrawable().getConstantState().equals(phoneimage)) {
                    // The six photos every merchant needs are checked in this order: ID front, ID
                    // back, licence, storefront, cashier, interior. The corporate-account and
                    // bank-card photos are checked later, depending on the account type.
                    Utils.Toast(getApplicationContext(), "请上传法人身份证信息面");
                    img03.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvimg03);

                } else if (img04.getDrawable().getConstantState().equals(phoneimage)) {
                    Utils.Toast(getApplicationContext(), "请上传法人身份证国徽面");
                    img04.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvimg04);

                } else if (img01.getDrawable().getConstantState().equals(phoneimage)) {
                    Utils.Toast(getApplicationContext(), "请上传营业执照");
                    img01.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvimg01);

                } else if (img06.getDrawable().getConstantState().equals(phoneimage)) {
                    Utils.Toast(getApplicationContext(), "请上传店铺门头照");
                    img06.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvimg06);

                } else if (img07.getDrawable().getConstantState().equals(phoneimage)) {
                    Utils.Toast(getApplicationContext(), "请上传收银台照");
                    img07.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvimg07);

                } else if (img08.getDrawable().getConstantState().equals(phoneimage)) {
                    Utils.Toast(getApplicationContext(), "请上传店铺内景照片");
                    img08.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvimg08);

                }
                //手机号
                else if (phone.length() == 0) {
                    // The phone checks come after the photos. The remaining checks run only for an
                    // 11-character number that passes Utils.isMobileNO. If tvsettleAccountType
                    // holds neither account label, the chain ends with no message and no
                    // submission.
                    Utils.Toast(getApplicationContext(), "请输入手机号码");
                    phoneEt.startAnimation(shake);
                    Utils.showSoftInputFromWindow(phoneEt);
                } else if (phone.length() == 11 && Utils.isMobileNO(phone)) {
                    //邀请码
                    if (invitcode.length() == 0) {
                        Utils.Toast(getApplicationContext(), "请输入邀请码");
                        invitcodeEt.startAnimation(shake);
                        Utils.showSoftInputFromWindow(invitcodeEt);
                    }
                    //验证码
                    else if (coad.length() == 0) {
                        Utils.Toast(getApplicationContext(), "请输入验证码");
                        coadEt.startAnimation(shake);
                        Utils.showSoftInputFromWindow(coadEt);
                    }
                    //密码
                    else if (pwd.length() == 0 || pwd.length() < 6) {
                        // A password shorter than six characters is rejected, and this check sets
                        // no maximum length.
                        Utils.Toast(getApplicationContext(), "请输入6-12位密码");
                        pwdEt.startAnimation(shake);
                        Utils.showSoftInputFromWindow(pwdEt);
                    }

                    //所属地域
                    else if (addressTv.getText().toString().equals("选择店铺所属区域")) {
                        // The region view still showing its initial prompt text means no region
                        // was picked from ChooseAddressOnLineActivity.
                        Utils.Toast(getApplicationContext(), "请选择店铺所属区域");
                        addressTv.startAnimation(shake);
                        Utils.showSoftInputFromWindow(addressTv);
                    }
                    //协议
                    else if (isaggress == 0) {
                        // Reached only after every earlier field has passed. The agreement must be
                        // toggled on before either account branch can submit.
                        Utils.Toast(getApplicationContext(), "请同意商户使用协议");
                    }

                    //对私
                    else if (tvsettleAccountType.getText().toString().equals("对私账户")) {
                        // 银行预留手机号
                        if (openBankReservePhone.length() == 0) {
                            // The personal-account branch also needs a bank reserve phone that
                            // passes the same 11-character check as the login phone, followed by
                            // both bank-card photos.
                            Utils.Toast(getApplicationContext(), "请输入银行预留手机号");
                            etopenBankReservePhone.startAnimation(shake);
                            Utils.showSoftInputFromWindow(etopenBankReservePhone);
                        } else if (openBankReservePhone.length() == 11 && Utils.isMobileNO(openBankReservePhone)) {

                            if (img20.getDrawable().getConstantState().equals(phoneimage)) {
                                Utils.Toast(getApplicationContext(), "请上传银行卡正面");
                                img20.startAnimation(shake);
                                Utils.showSoftInputFromWindow(tvimg20);
                            } else if (img21.getDrawable().getConstantState().equals(phoneimage)) {
                                Utils.Toast(getApplicationContext(), "请上传银行卡背面");
                                img21.startAnimation(shake);
                                Utils.showSoftInputFromWindow(tvimg21);
                            } else {
                                // 提交
                                doRegisterForBus();
                            }

                        } else {
                            Utils.Toast(getApplicationContext(), "请输入正确手机号");
                            etopenBankReservePhone.startAnimation(shake);
                            Utils.showSoftInputFromWindow(etopenBankReservePhone);
                        }

                    }
                    //对公
                    else if (tvsettleAccountType.getText().toString().equals("对公账户")) {
                        // The corporate-account branch needs only the account-opening photo before
                        // submitting. No reserve phone or bank-card photos are checked.
                        if (img05.getDrawable().getConstantState().equals(phoneimage)) {
                            Utils.Toast(getApplicationContext(), "请上传对公账户照");
                            img05.startAnimation(shake);
                            Utils.showSoftInputFromWindow(tvimg05);
                        } else {
                            // 提交
                            doRegisterForBus();
                        }
                    }

                } else {
                    // Reached when the phone is non-empty but is not 11 characters or fails
                    // Utils.isMobileNO.
                    Utils.Toast(getApplicationContext(), "请输入正确手机号");
                    phoneEt.startAnimation(shake);
                    Utils.showSoftInputFromWindow(phoneEt);
                }


                break;

            // Offers 个体工商户 and 企业 in a bottom dialog built from dialog_list. Picking one sets
            // tvmerchantType, resets the industry view to the placeholder and calls doText. The
            // industry is reset because tvmcc sends the merchant type to MccActivity, so an
            // earlier industry choice is discarded.
            case R.id.tvmerchantType:
                // The list is cleared first; otherwise each reopening would append the two options
                // again.
                strs.clear();
                strs.add("个体工商户");
                strs.add("企业");
                view = LayoutInflater.from(this).inflate(R.layout.dialog_list, null, false);
                dialogView = new ButtomDialogView(this, view, true, true);
                listView = (ListView) view.findViewById(R.id.listview);
                title = (TextView) view.findViewById(R.id.tv_title);
                title.setText("商户性质");

                adapter = new MyAdapter(this, strs);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();


                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialogView.dismiss();
                        tvmerchantType.setText(strs.get(position));
                        //经营范围
                        tvmcc.setText("请选择");

                        doText();
                    }
                });

                dialogView.show();

                break;

            case R.id.tvmcc:
                // The industry screen needs a merchant type, which it receives as the parentName
                // extra. So a type must be picked first.
                if (tvmerchantType.getText().toString().equals("请选择")) {
                    Utils.Toast(getApplicationContext(), "请选择商户性质");
                    tvmerchantType.startAnimation(shake);
                    Utils.showSoftInputFromWindow(tvmerchantType);
                } else {
                    intent.setClass(this, MccActivity.class);
                    intent.putExtra("parentName", tvmerchantType.getText().toString());
                    startActivityForResult(intent, RETURNMCC);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }


                break;
            case R.id.tvcertificateFome:
                // The four date views share one picker. timeIndex records which view
                // onTimeSelected should fill: 5 for ID start, 6 for ID end, 20 for licence start,
                // 2 for licence end. It is read in the callback, so it must hold the right value
                // by the time a date is picked.
                mDatePicker.show(System.currentTimeMillis());
                timeIndex = 5;
                break;
            case R.id.tvcertificateTo:
                mDatePicker.show(System.currentTimeMillis());
                timeIndex = 6;
                break;


            case R.id.tvbusinessLicenseFrom:
                //开始营业期限
                mDatePicker.show(System.currentTimeMillis());
                timeIndex = 20;
                break;
            case R.id.tvbusinessLicenseTo:
                mDatePicker.show(System.currentTimeMillis());
                timeIndex = 2;
                break;

            case R.id.tvbusinessAddress:
                intent.setClass(this, ChooseAddressOnLineForRegisterActivity.class);
                startActivityForResult(intent, RETURNADDRESS);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tvopenBank:
                intent.setClass(this, BankListAct.class);
                startActivityForResult(intent, BANKLIST01);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tvopenSubBank:
                //选择开户支行
                intent.setClass(this, BankZhiHangListAct.class);
                // The bank code from the bank list or the draft is passed through String.valueOf
                // as the bankCode extra for the branch screen.
                intent.putExtra("bankCode", String.valueOf(bankCode));
                startActivityForResult(intent, BANKLIST02);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;

        }
    }


    /**
     * 商户性质改变
     */
    private void doText() {
        // Derives merchantTypeId and the settlement layout from tvmerchantType's text, then fills
        // the account holder. Example: with 个体工商户, merchant name X and legal name Y,
        // merchantTypeId becomes 2 and tvsettleAccount shows Y. With 企业, it becomes 1 and X is
        // shown. tvsettleAccount is later sent as licenceAccount.
        if (tvmerchantType.getText().toString().equals("个体工商户")) {
            merchantTypeId = 2;
            tvsettleAccountType.setText("对私账户");
            settleAccountTypeId = 1;
            ll_bankCardPhoto.setVisibility(View.VISIBLE);

            rl_openBankReservePhone.setVisibility(View.VISIBLE);
            ll_duigongzhanghu.setVisibility(View.GONE);
        } else if (tvmerchantType.getText().toString().equals("企业")) {
            merchantTypeId = 1;
            tvsettleAccountType.setText("对公账户");
            settleAccountTypeId = 2;
            ll_bankCardPhoto.setVisibility(View.GONE);

            rl_openBankReservePhone.setVisibility(View.GONE);
            ll_duigongzhanghu.setVisibility(View.VISIBLE);

        }

        // The holder is filled only once a type is chosen and both names are non-empty. Otherwise
        // tvsettleAccount keeps its previous text.
        if (!tvmerchantType.getText().toString().equals("请选择")) {
            if (etmerchantName.getText().length() > 0 && etlawyerName.getText().toString().length() > 0) {
                if (merchantTypeId == 2) {
                    tvsettleAccount.setText(etlawyerName.getText().toString());
                } else if (merchantTypeId == 1) {
                    tvsettleAccount.setText(etmerchantName.getText().toString());
                }

            }
        }


        Log.e("9527", "merchantType: " + merchantTypeId);
    }


    /**
     * 入驻商家
     */
    private void doRegisterForBus() {
        // The SMS code is checked against the phone with a GET. Only a code-0 reply leads to the
        // registration POST to ShopEnter, and the progress dialog is shown between the two. Many
        // parameters come from fields set elsewhere: photo URLs from uploads, bank and region
        // values from onActivityResult, and dates from the picker or radio listeners.
        OkHttpUtils.get()
                .url(BaseAPI.ShopGetEqCodeOfShop)
                .addParams("mobile", phoneEt.getText().toString())
                .addParams("code", coad)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Log.e("9527", "校验验证码: " + request.toString());
                        Toast.makeText(RegisterAct0001.this, request.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        Log.e("9527", "校验验证码: " + s);
                        codeAndmsg cm = FastJsonUtils.CodeandMsg(s);
                        if (cm.getCode() == 0) {
                            //验证通过，提交
                            dialoging.show();

                            // accountType comes from the settlement label: 对公账户 gives "1" and 对私账户
                            // gives "2". It is assigned again in the same way below while the map
                            // is being built.
                            if (tvsettleAccountType.getText().toString().equals("对公账户")) {
                                accountType = "1";

                            } else if (tvsettleAccountType.getText().toString().equals("对私账户")) {
                                accountType = "2";
                            }
                            // Every parameter is a String in one map. Several values are sent
                            // under two keys, for example merchantName as name and merchantName,
                            // and the ID number as linkmanNumber and legalIdcard.
                            HashMap<String, String> stringStringHashMap = new HashMap<>();
                            stringStringHashMap.put("id", MEMBERID);
                            stringStringHashMap.put("merchantType", String.valueOf(merchantTypeId));
                            stringStringHashMap.put("code", invitcode);
                            stringStringHashMap.put("name", merchantName);
                            stringStringHashMap.put("merchantName", merchantName);
                            stringStringHashMap.put("shortName", shortName);
                            stringStringHashMap.put("industrId", mcc);
                            stringStringHashMap.put("industrName", applyScope);
                            stringStringHashMap.put("licenseNo", businessLicenseCode);
                            stringStringHashMap.put("businessLicenseFrom", businessLicenseFrom);
                            stringStringHashMap.put("businessLicenseTo", businessLicenseTo);
                            stringStringHashMap.put("address", stress);
                            stringStringHashMap.put("BusinessAddress", businessAddress);
                            stringStringHashMap.put("province", province);
                            stringStringHashMap.put("city", city);
                            stringStringHashMap.put("county", area);
                            stringStringHashMap.put("mobile", phoneEt.getText().toString());
                            stringStringHashMap.put("serviceTel", phoneEt.getText().toString());
                            stringStringHashMap.put("email", email);
                            //法人证件类型
                            stringStringHashMap.put("contactsIdCodeType", "1");
                            stringStringHashMap.put("contactPerson", lawyerName);
                            stringStringHashMap.put("userName", lawyerName);
                            //法人证件类型
                            stringStringHashMap.put("lawyerCertType", "1");
                            stringStringHashMap.put("linkmanNumber", lawyerCertNo);
                            stringStringHashMap.put("legalIdcard", lawyerCertNo);
                            stringStringHashMap.put("certificateTo", certificateTo);
                            stringStringHashMap.put("linkmanTo", certificateTo);
                            stringStringHashMap.put("certificateFrom", certificateFome);
                            stringStringHashMap.put("linkmanPeriod", certificateFome);

                            // The corporate account adds only the account-opening photo. The
                            // personal account adds the ID type, the ID number and both bank-card
                            // photo URLs.
                            if (tvsettleAccountType.getText().toString().equals("对公账户")) {
                                accountType = "1";

                                stringStringHashMap.put("openingLicenseAccountPhoto", openingLicenseAccountPhoto);
                            } else if (tvsettleAccountType.getText().toString().equals("对私账户")) {
                                accountType = "2";

                                stringStringHashMap.put("idCardType", "1");
                                //法人证件号
                                stringStringHashMap.put("idCard", lawyerCertNo);

                                stringStringHashMap.put("bankCardPhotoFront", bankCardPhotoFront);
                                stringStringHashMap.put("bankCardPhotoBack", bankCardPhotoBack);
                            }
                            // The reserve phone is sent for both account types. For corporate
                            // accounts it is whatever the hidden reserve-phone input holds.
                            stringStringHashMap.put("tel", openBankReservePhone);

                            stringStringHashMap.put("accountType", accountType);
                            stringStringHashMap.put("licenceAccount", tvsettleAccount.getText().toString());
                            // The account number is read from the view here, although the
                            // validated copy is in settleAccountNo. Both hold the same text at
                            // submit time.
                            stringStringHashMap.put("licenceAccountNo", etsettleAccountNo.getText().toString());
                            stringStringHashMap.put("licenceOpenBank", bankCode);
                            stringStringHashMap.put("licenceOpenBankName", openBank);
                            stringStringHashMap.put("openSubBank", tvopenSubBank.getText().toString());
                            stringStringHashMap.put("openBankCode", openBankCode);
                            stringStringHashMap.put("provinceLinkman", provinceLinkman);
                            stringStringHashMap.put("cityLinkman", cityLinkman);

                            // Front and back ID photo URLs are joined with ';', the format
                            // initData splits when it restores a draft.
                            stringStringHashMap.put("indentityPhoto", lawyerCertPhotoFront + ";" + lawyerCertPhotoBack);
                            stringStringHashMap.put("license", businessLicensePhoto);
                            stringStringHashMap.put("shopsDoorImg", storeHeadPhoto);
                            stringStringHashMap.put("storeCashierPhoto", storeCashierPhoto);
                            stringStringHashMap.put("storeHallPhoto", storeHallPhoto);

                            stringStringHashMap.put("appAddress", addressTv.getText().toString());
                            stringStringHashMap.put("provinceId", provinceId);
                            stringStringHashMap.put("cityId", cityId);
                            stringStringHashMap.put("districtId", districtId);
                            stringStringHashMap.put("regionId", regionId);

                            // The password is sent as the result of MD5Util.md5 on the typed text,
                            // not as the typed text itself.
                            stringStringHashMap.put("password", MD5Util.md5(pwd));
                            stringStringHashMap.put("img", storeHeadPhoto);
                            OkHttpUtils.post()
                                    .url(BaseAPI.ShopEnter)
                                    .params(stringStringHashMap)
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Request request, Exception e) {
                                            dialoging.dismiss();
                                            Log.e("9527", "入驻商家: " + request.toString());
                                            Utils.Toast(RegisterAct0001.this, request.toString());
                                        }

                                        @Override
                                        public void onResponse(String s) {
                                            dialoging.dismiss();
                                            Log.e("9527", "入驻商家: " + s);
                                            codeAndmsg cm = FastJsonUtils.CodeandMsg(s);

                                            // On success, time and num are read from the data
                                            // object and passed to RegisterActFinish together with
                                            // the mobile and password fields. This screen then
                                            // finishes, so back navigation does not return to the
                                            // form.
                                            if (cm.getCode() == 0) {
                                                String time = "";
                                                String num = "";
                                                JSONObject jsonObject = null;
                                                try {
                                                    // 先获取返回的json数据
                                                    String regis = FastJsonUtils.jobBean(s).optString("data");
                                                    jsonObject = new JSONObject(regis);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                time = jsonObject.optString("time");
                                                num = jsonObject.optString("num");
                                                Intent iiiiii = new Intent();
                                                iiiiii.setClass(RegisterAct0001.this, RegisterActFinish.class);
                                                iiiiii.putExtra("mobile", mobile);
                                                iiiiii.putExtra("pwd", password);
                                                iiiiii.putExtra("time", time);
                                                iiiiii.putExtra("num", num);
                                                startActivity(iiiiii);
                                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                                finish();
                                            } else {
                                                Utils.Toast(getApplication(), cm.getMsg());
                                            }
                                        }
                                    });
                        } else {
                            Utils.Toast(RegisterAct0001.this, cm.getMsg());
                        }
                    }
                });
    }


    /**
     * Handles two result conventions. RESULT_OK (-1) carries a photo from the camera or the
     * gallery, and result code 3 carries picks from the bank, branch, business-address, industry
     * and region screens. Only photo results cause network traffic, through updatePic's upload.
     * All other results just update fields and views.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("9527", "requestCode: " + requestCode + "    resultCode：" + resultCode);
        if (resultCode == -1) {
            switch (requestCode) {
                // The gallery returns a content Uri in data. try-with-resources closes the stream.
                // If decoding yields null, updatePic ignores it; exceptions are only logged.
                case CODE_GALLERY_REQUEST: {
                    //相册
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        Bitmap bitmapImage = BitmapFactory.decodeStream(in);
                        updatePic(bitmapImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        String aBoolean = e.getMessage();
                        Log.d("tag", aBoolean);
                    }
                }
                break;


                // The camera result is read from imageUri, which doPhoneChoose pointed at the
                // cache file before launching the camera, not from the returned Intent.
                case CODE_CAMERA_REQUEST: {
                    //照相
                    try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                        Bitmap bitmapImage = BitmapFactory.decodeStream(in);
                        updatePic(bitmapImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.Toast(getApplicationContext(), "图片读取失败");
                    }
                }
                break;

            }
        } else if (resultCode == 3) {
            if (requestCode == BANKLIST01) {
                // The bank list returns both a display name and a code. The code is needed later
                // by the branch screen and by the submit map.
                openBank = data.getStringExtra("bankname");
                bankCode = data.getStringExtra("bankCode");
                tvopenBank.setText(openBank);

            } else if (requestCode == BANKLIST02) {
                // The branch screen returns its code plus province and city ids. These go into
                // provinceLinkman and cityLinkman, which are sent with the registration.
                openBankCode = data.getStringExtra("bankNum");
                openSubBank = data.getStringExtra("bankname");
                provinceLinkman = data.getStringExtra("provinceId");
                cityLinkman = data.getStringExtra("cityId");
                tvopenSubBank.setText(openSubBank);

            } else if (requestCode == RETURNADDRESS) {
                //选择经营地址
                businessAddress = data.getStringExtra("businessAddress");
                // province, city and area receive the extras named provinceId, cityId and areaId,
                // and they are sent as province, city and county.
                province = data.getStringExtra("provinceId");
                city = data.getStringExtra("cityId");
                area = data.getStringExtra("areaId");
                tvbusinessAddress.setText(businessAddress);

                Log.e("9527", "经营地址: " + businessAddress + "  省：" + province + "  市：" + city + "   区：" + area);


            } else if (requestCode == RETURNMCC) {
                // The industry screen returns a code, stored in mcc, and a label, stored in
                // applyScope and shown in tvmcc. Both are sent as industrId and industrName.
                mcc = data.getStringExtra("mmcCode");
                applyScope = data.getStringExtra("applyScope");
                tvmcc.setText(applyScope);

            } else if (requestCode == REQUESTCODE) {
                // Region picks fill the four id fields and appAddress. Changing addressTv's text
                // away from its prompt is what lets tv_go's region check pass.
                appAddress = data.getStringExtra("name");
                provinceId = data.getStringExtra("provinceId");
                cityId = data.getStringExtra("cityId");
                districtId = data.getStringExtra("districtId");
                regionId = data.getStringExtra("regionId");
                Log.e("9527", "地区id: " + provinceId + cityId + districtId + regionId + "    *****地区name：" + appAddress);
                addressTv.setText(appAddress);
            }
        }
        // super is called after the local handling, for every request and result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //营业执照有效期单选按钮的监听事件
    private RadioGroup.OnCheckedChangeListener radioGrouplisten = new RadioGroup.OnCheckedChangeListener() {
        // Choosing radiobut1 sets the sentinel end date, hides the row and puts today's date back
        // into the view. radiobut2 only shows the row, so businessLicenseTo keeps its current
        // value until a date is picked.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int id = group.getCheckedRadioButtonId();

            switch (id) {
                case R.id.radiobut1:
                    businessLicenseTo = "9999-12-31";
                    rl_businessLicenseTo.setVisibility(View.GONE);
                    tvbusinessLicenseTo.setText(nowTime);
                    break;
                case R.id.radiobut2:
                    rl_businessLicenseTo.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    //身份证有效期单选按钮的监听事件
    private RadioGroup.OnCheckedChangeListener radioGrouplisten2 = new RadioGroup.OnCheckedChangeListener() {
        // Same rule for the ID card: radiobut11 sets certificateTo to the sentinel and hides its
        // row. radiobut22 just shows the row and leaves certificateTo unchanged.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int id = group.getCheckedRadioButtonId();

            switch (id) {
                case R.id.radiobut11:
                    certificateTo = "9999-12-31";
                    rl_certificateTo.setVisibility(View.GONE);
                    tvcertificateTo.setText(nowTime);
                    break;
                case R.id.radiobut22:
                    rl_certificateTo.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * 上传图片工具方法
     *
     * @param bitmapImage
     */
    private void updatePic(Bitmap bitmapImage) {
        // A compressed copy from Utils.comp is shown in the slot chosen by type, while the
        // original bitmap is uploaded under the same label. A null bitmap, such as one from a
        // failed decode, changes nothing. A type matching no label shows and uploads nothing.
        if (bitmapImage != null) {
            if (type.equals("营业执照")) {
                img01.setImageBitmap(Utils.comp(bitmapImage));
                Utils.showSoftInputFromWindow(tvimg01);
                doPubilcNet("营业执照", bitmapImage);

            } else if (type.equals("法人身份证正面")) {
                img03.setImageBitmap(Utils.comp(bitmapImage));
                Utils.showSoftInputFromWindow(tvimg03);
                doPubilcNet("法人身份证正面", bitmapImage);

            } else if (type.equals("法人身份证背面")) {
                img04.setImageBitmap(Utils.comp(bitmapImage));
                Utils.showSoftInputFromWindow(tvimg04);
                doPubilcNet("法人身份证背面", bitmapImage);

            } else if (type.equals("对公账户照")) {
                img05.setImageBitmap(Utils.comp(bitmapImage));
                Utils.showSoftInputFromWindow(tvimg05);
                doPubilcNet("对公账户照", bitmapImage);

            } else if (type.equals("店铺门头")) {
                img06.setImageBitmap(Utils.comp(bitmapImage));
                Utils.showSoftInputFromWindow(tvimg06);
                doPubilcNet("店铺门头", bitmapImage);

            } else if (type.equals("收银台")) {
                img07.setImageBitmap(Utils.comp(bitmapImage));
                Utils.showSoftInputFromWindow(tvimg07);
                doPubilcNet("收银台", bitmapImage);

            } else if (type.equals("店内")) {
                img08.setImageBitmap(Utils.comp(bitmapImage));
                Utils.showSoftInputFromWindow(tvimg08);
                doPubilcNet("店内", bitmapImage);

            } else if (type.equals("银行卡正面")) {
                img20.setImageBitmap(Utils.comp(bitmapImage));
                Utils.showSoftInputFromWindow(tvimg20);
                doPubilcNet("银行卡正面", bitmapImage);

            } else if (type.equals("银行卡背面")) {
                img21.setImageBitmap(Utils.comp(bitmapImage));
                Utils.showSoftInputFromWindow(tvimg21);
                doPubilcNet("银行卡背面", bitmapImage);

            }
        }
    }

    /**
     * 上传图片
     *
     * @param type
     * @param bitmapImage
     */
    private void doPubilcNet(String type, Bitmap bitmapImage) {
        // The bitmap is compressed again with BitmapUtil.compressImage02 before upload, and the
        // label travels with it. The listener is replaced on each upload and the progress dialog
        // is shown until a callback dismisses it.
        upDateNet.UpPublicDateAvatar(type, BitmapUtil.compressImage02(bitmapImage));
        upDateNet.onSetUpListener(new update());
        dialoging.show();
    }

    /**
     * Upload callbacks. Success stores the returned URL in the field matching the label the
     * callback receives, and doRegisterForBus later sends that field. Failure restores the
     * placeholder so the slot counts as empty again.
     */
    class update implements UpPhoneNet.onGetUpListener {

        @Override
        public void onUpSuccess(String url, String type) {
            dialoging.dismiss();
            if (type.equals("营业执照")) {
                businessLicensePhoto = url;

            } else if (type.equals("法人身份证正面")) {
                lawyerCertPhotoFront = url;

            } else if (type.equals("法人身份证背面")) {
                lawyerCertPhotoBack = url;

            } else if (type.equals("对公账户照")) {
                openingLicenseAccountPhoto = url;

            } else if (type.equals("店铺门头")) {
                storeHeadPhoto = url;

            } else if (type.equals("收银台")) {
                storeCashierPhoto = url;

            } else if (type.equals("店内")) {
                storeHallPhoto = url;

            } else if (type.equals("银行卡正面")) {
                bankCardPhotoFront = url;

            } else if (type.equals("银行卡背面")) {
                bankCardPhotoBack = url;

            }
            Log.e("9527", "图片上传成功: " + url);
        }

        /**
         * Failure picks the slot from the activity's own type field, which is the slot last tapped
         * in onClick, not from a label in the callback. A toast reports the failure.
         */
        @Override
        public void onUpFail(int reason, String msg) {
            dialoging.dismiss();
            if (type.equals("营业执照")) {
                img01.setImageResource(R.mipmap.photo_bg);

            } else if (type.equals("法人身份证正面")) {
                img03.setImageResource(R.mipmap.photo_bg);

            } else if (type.equals("法人身份证背面")) {
                img04.setImageResource(R.mipmap.photo_bg);

            } else if (type.equals("对公账户照")) {
                img05.setImageResource(R.mipmap.photo_bg);

            } else if (type.equals("店铺门头")) {
                img06.setImageResource(R.mipmap.photo_bg);

            } else if (type.equals("收银台")) {
                img07.setImageResource(R.mipmap.photo_bg);

            } else if (type.equals("店内")) {
                img08.setImageResource(R.mipmap.photo_bg);

            } else if (type.equals("银行卡正面")) {
                img20.setImageResource(R.mipmap.photo_bg);

            } else if (type.equals("银行卡背面")) {
                img21.setImageResource(R.mipmap.photo_bg);

            }
            Utils.Toast(RegisterAct0001.this, "图片上传失败");
        }


        /**
         * This callback only closes the dialog. The slot keeps its preview and the URL field keeps
         * whatever value it had before.
         */
        @Override
        public void onSystemFail(int reason, String msg) {
            dialoging.dismiss();

        }


    }


    /**
     * 当前选择的图片类型
     */
    String type;

    /**
     * Shows a bottom sheet with three actions: camera, gallery and view current image. Camera and
     * gallery first request runtime permissions and close the sheet only when they are granted. A
     * denial shows a toast and leaves the sheet open.
     */
    private void doPhoneChoose() {
        view = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null, false);
        dialogView = new ButtomDialogView(this, view, true, true);

        TextView title01 = (TextView) view.findViewById(R.id.tv_phone01);
        TextView title02 = (TextView) view.findViewById(R.id.tv_phone02);
        TextView title03 = (TextView) view.findViewById(R.id.tv_phone03);

        title01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions(RegisterAct0001.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new RequestPermissionCallBack() {
                            @Override
                            public void granted() {
                                //拍照
                                fileUri = new File(getCacheDir(), "photo.jpg");
                                // Every capture reuses the same cache file, which is overwritten
                                // each time. On API 24 and later a FileProvider content Uri
                                // replaces the plain file Uri, because file Uris cannot be handed
                                // to another app there.
                                imageUri = Uri.fromFile(fileUri);
                                //get uri
                                if (Build.VERSION.SDK_INT >= 24) {
                                    imageUri = FileProvider.getUriForFile(RegisterAct0001.this, "com.ixvivex.payment.fileprovider", fileUri);
                                }
                                PhotoUtils.takePicture(RegisterAct0001.this, imageUri, CODE_CAMERA_REQUEST);
                                dialogView.dismiss();
                            }

                            @Override
                            public void denied() {
                                Toast.makeText(RegisterAct0001.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });

        title02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions(RegisterAct0001.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        new RequestPermissionCallBack() {
                            @Override
                            public void granted() {
                                //相册
                                PhotoUtils.openPic(RegisterAct0001.this, CODE_GALLERY_REQUEST);
                                dialogView.dismiss();
                            }

                            @Override
                            public void denied() {
                                Toast.makeText(RegisterAct0001.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
        title03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the stored URL for the current type. A slot with nothing uploaded or
                // restored gives an empty string, and a type matching no label keeps the previous
                // IMAGESEE value.
                dialogView.dismiss();
                //查看图片
                if (type.equals("营业执照")) {
                    IMAGESEE = businessLicensePhoto;

                } else if (type.equals("法人身份证正面")) {
                    IMAGESEE = lawyerCertPhotoFront;

                } else if (type.equals("法人身份证背面")) {
                    IMAGESEE = lawyerCertPhotoBack;

                } else if (type.equals("对公账户照")) {
                    IMAGESEE = openingLicenseAccountPhoto;

                } else if (type.equals("店铺门头")) {
                    IMAGESEE = storeHeadPhoto;

                } else if (type.equals("收银台")) {
                    IMAGESEE = storeCashierPhoto;

                } else if (type.equals("店内")) {
                    IMAGESEE = storeHallPhoto;

                } else if (type.equals("银行卡正面")) {
                    IMAGESEE = bankCardPhotoFront;

                } else if (type.equals("银行卡背面")) {
                    IMAGESEE = bankCardPhotoBack;

                }
                Intent inine = new Intent();
                inine.setClass(RegisterAct0001.this, ImageSeeAct.class);
                inine.putExtra("image", IMAGESEE);
                startActivity(inine);
            }
        });

        dialogView.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Form state shared by the handlers above. The photo URL fields start empty and are filled by
     * uploads or by the draft, and the dates are filled by the picker or the radio listeners.
     */
    String businessLicensePhoto = "";
    /**
     * A fixed value sent as the email parameter. The form has no email input.
     */
    String email = "service@example.com";
    private String invitcode, pwd, shortName, merchantName;
    String businessLicenseFrom;
    /**
     * Sentinel end date kept until radiobut2 is chosen and a date is picked, or until a draft
     * supplies another date.
     */
    String businessLicenseTo = "9999-12-31";//营业日期
    String businessAddress = "", province = "", city = "", area = "";
    String lawyerName = "", lawyerCertNo = "", certificateFome = "", mobile = "", password = "", IMAGESEE = "";
    String certificateTo = "9999-12-31";
    String businessLicenseCode = "";
    String openBankReservePhone = "";
    /**
     * 0 until doText or the draft sets 1 (企业) or 2 (个体工商户). It is sent as merchantType.
     */
    int merchantTypeId;
    int settleAccountTypeId = 0;
    String bankCode;
    String openBankCode = "";
    String openBank = "";
    String settleAccountNo = "";
    String openSubBank = "";
    String openingLicenseAccountPhoto = "";
    String licenceOpenSubBank = "";
    String storeHeadPhoto = "";
    String storeCashierPhoto = "";
    String storeHallPhoto = "";
    String cityLinkman;
    String provinceLinkman;
    String bankCardPhotoFront = "", bankCardPhotoBack = "";
    String lawyerCertPhotoFront = "";
    String lawyerCertPhotoBack = "";

    String accountType;
    String appAddress;
    private String provinceId, cityId, districtId, regionId;

    /**
     * Options shown in the merchant-type dialog. The list is rebuilt each time that dialog opens.
     */
    ArrayList<String> strs = new ArrayList<String>();

    /**
     * Which date view the picker fills next. 1 is the starting value and matches no view.
     */
    int timeIndex = 1;

    String mcc = "";

    String applyScope = "";//经营范围

    private String phone;
    private String coad;
    private String stress;
    /**
     * The SMS countdown, kept so that onDestroy can cancel it.
     */
    private CountDownTimerUtils down;

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating getcoadTv after the activity is destroyed.
        if (down != null) {
            down.cancel();
        }
        super.onDestroy();
    }

    /**
     * 验证码有效期60秒内，只可以发送一次短信验证
     */
    public class CountDownTimerUtils extends CountDownTimer {
        /**
         * Locks the SMS button and shows the remaining seconds. When the countdown ends it
         * restores the label and makes the button clickable again.
         */
        public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //设置不可点击
            getcoadTv.setClickable(false);
            // Integer division drops the milliseconds, so 1999 ms left shows 1s.
            getcoadTv.setText(millisUntilFinished / 1000 + "s");
            //设置倒计时的样式
            String string = getcoadTv.getText().toString();
            SpannableString spannableString = new SpannableString(string);  //spannableString不会拆分数字
            getcoadTv.setText(spannableString);
            getcoadTv.setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onFinish() {
            // Restores the button label and colour once the countdown ends, before making it
            // clickable again.
            getcoadTv.setText("点击获取");
            getcoadTv.setTextColor(Color.parseColor("#ffffff"));
            //重新设置可点击
            getcoadTv.setClickable(true);
        }
    }


    /**
     * 初始化日期选择
     */
    private void initDatePicker() {
        // The selectable range runs from a fixed earliest day to a fixed latest day, both parsed
        // with DateFormatUtils.str2Long. The callback switches on timeIndex, which onClick sets.
        long beginTimestamp = DateFormatUtils.str2Long("1971-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("2999-12-30", false);
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                switch (timeIndex) {
                    // The starting timeIndex matches no view, so a pick made with it changes
                    // nothing.
                    case 1:
                        break;
                    case 2:
                        // Each case writes the formatted date to its view, then copies the view
                        // text into the field that is submitted, so the two stay identical.
                        tvbusinessLicenseTo.setText(DateFormatUtils.long2Str(timestamp, false));
                        businessLicenseTo = tvbusinessLicenseTo.getText().toString();
                        break;
                    case 5:
                        tvcertificateFome.setText(DateFormatUtils.long2Str(timestamp, false));
                        certificateFome = tvcertificateFome.getText().toString();
                        break;
                    case 6:
                        tvcertificateTo.setText(DateFormatUtils.long2Str(timestamp, false));
                        certificateTo = tvcertificateTo.getText().toString();
                        break;
                    case 20:
                        tvbusinessLicenseFrom.setText(DateFormatUtils.long2Str(timestamp, false));
                        businessLicenseFrom = tvbusinessLicenseFrom.getText().toString();
                        break;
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


    /**
     * 布局
     */
    @Override
    protected int initLayoutId() {
        //布局
        return R.layout.activity_save0001;
    }

}
