/*
 * Collects a merchant's business licence details during registration: the name, the licence code,
 * the validity start and end, a business address with its region ids, the street detail and a
 * licence photo. Taps on the bound views go through onViewClicked, which opens the address picker,
 * the shared date picker or the photo dialog. The next button checks each field, saves them
 * through AppSpInfoUtils and opens RegisterMiddle4Act. Results from other screens arrive in
 * onActivityResult: a returned photo is decoded, shown and uploaded, and a successful upload
 * stores the server path that the next button requires. A local "register_finish" broadcast closes
 * the screen.
 */
package com.ixvivex.paymentt.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.mvplibrary.base.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.BitmapUtil;
import com.ixvivex.paymentt.Utils.PhotoUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.ImageSeeAct;
import com.ixvivex.paymentt.activity.bus.ChooseAddressOnLineForRegisterActivity;
import com.ixvivex.paymentt.datepicker.CustomDatePicker;
import com.ixvivex.paymentt.datepicker.DateFormatUtils;
import com.ixvivex.paymentt.net.UpPhoneNet;
import com.ixvivex.paymentt.weight.ButtomDialogView;

import java.io.File;
import java.io.InputStream;

public class RegisterMiddle3Act extends BaseActivity {
    @BindView(R.id.etmerchantName)
    EditText etmerchantName;
    @BindView(R.id.etbusinessLicenseCode)
    EditText etbusinessLicenseCode;
    @BindView(R.id.tvbusinessLicenseFrom)
    TextView tvbusinessLicenseFrom;
    @BindView(R.id.tvbusinessLicenseTo)
    TextView tvbusinessLicenseTo;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rl_businessLicenseTo)
    RelativeLayout rl_businessLicenseTo;
    @BindView(R.id.tvbusinessAddress)
    TextView tvbusinessAddress;
    @BindView(R.id.et_stress)
    EditText et_stress;
    @BindView(R.id.img01)
    ImageView img01;
    /**
     * End date saved on submit. It starts at this far-off default, is reset to it whenever the
     * first radio button is checked, and changes only when a date is picked for the end field.
     */
    private String businessLicenseTo = "9999-12-31";
    /**
     * Request codes are passed to PhotoUtils and matched again in onActivityResult, so they must
     * differ from each other and from RETURNADDRESS.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    /**
     * The camera writes the photo to this file in the app's private cache folder (set when the
     * camera opens), and it is read back through imageUri.
     */
    private File fileUri;
    /**
     * One uploader is reused for every photo, and doPubilcNet passes it a new listener on each
     * upload.
     */
    private UpPhoneNet upDateNet = new UpPhoneNet();
    /**
     * Where the camera writes its photo: a file URI below API 24 and a FileProvider content URI
     * from 24 on. onActivityResult reads it back for CODE_CAMERA_REQUEST.
     */
    private Uri imageUri;
    /**
     * Tells the shared date picker's callback which field to fill: 20 for the start field and 2
     * for the end field. The initial 1 matches neither case, so a picked date is ignored until one
     * of the two fields has been tapped.
     */
    int timeIndex=1;
    private CustomDatePicker mDatePicker;
    private static final int RETURNADDRESS=7;

    private String businessAddress;
    /**
     * Region ids from the address picker's provinceId, cityId and areaId extras, saved on submit.
     * They stay null if no address came back.
     */
    private String province,city,area;
    /**
     * 证件的地址
     */
    private String businessLicensePhoto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mid_3;
    }

    @OnClick({R.id.img01, R.id.tv_back, R.id.tv_go,R.id.tvbusinessLicenseFrom,R.id.tvbusinessLicenseTo,R.id.tvbusinessAddress})
    public void onViewClicked(View view
    ) {
        switch (view.getId()
        ) {
            case R.id.tvbusinessAddress: {
                openActForResult(ChooseAddressOnLineForRegisterActivity.class, RETURNADDRESS);
                break;
            }
            case R.id.tvbusinessLicenseFrom: {
                // timeIndex is set after show(), but the callback runs only when the user confirms
                // a date, so it sees the new value.
                mDatePicker.show(System.currentTimeMillis());
                timeIndex = 20;
                break;
            }
            case R.id.tvbusinessLicenseTo: {
                mDatePicker.show(System.currentTimeMillis());
                timeIndex = 2;
                break;
            }
            case R.id.tv_back: {
                finish();
                break;
            }
            case R.id.tv_go: {
                // Checks run in order, and the first failure shows a toast and returns, so later
                // fields are not checked. Every check except the photo one also shakes the
                // offending view.
                if (TextUtils.isEmpty(etmerchantName.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请输入照营业执照名称");
                    Utils.shake(etmerchantName);
                    return;
                }
                // Emptiness is tested on the trimmed text and length on the raw text. A code
                // shorter than 13 characters, for example 6, is rejected here.
                if (TextUtils.isEmpty(etbusinessLicenseCode.getText().toString().trim())||etbusinessLicenseCode.getText().toString().length()<13) {
                    Utils.Toast(getApplicationContext(), "请输入13-18位营业执照编号/统一社会信用代码");
                    Utils.shake(etbusinessLicenseCode);
                    return;
                }
                // No end-date check is needed because businessLicenseTo always holds a value.
                if (TextUtils.isEmpty(tvbusinessLicenseFrom.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请选择开始时间");
                    Utils.shake(tvbusinessLicenseFrom);
                    return;
                }
                if (TextUtils.isEmpty(tvbusinessAddress.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请选择经营地址");
                    Utils.shake(tvbusinessAddress);
                    return;
                }
                if (TextUtils.isEmpty(et_stress.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请输入详细地址");
                    Utils.shake(et_stress);
                    return;
                }
                // Requires the uploaded server path, not just a chosen picture. The path is set
                // only in onUpSuccess, so an image that is still uploading or that failed to
                // upload blocks this step.
                if (TextUtils.isEmpty(businessLicensePhoto)) {
                    Utils.Toast(getApplicationContext(), "请上传营业执照");
                    return;
                }



                // The same trimmed merchant name is stored under both name and merchantName.
                AppSpInfoUtils.setname(etmerchantName.getText().toString().trim());
                AppSpInfoUtils.setmerchantName(etmerchantName.getText().toString().trim());
                AppSpInfoUtils.setlicenseNo(etbusinessLicenseCode.getText().toString().trim());
                AppSpInfoUtils.setbusinessLicenseFrom(tvbusinessLicenseFrom.getText().toString().trim());
                AppSpInfoUtils.setbusinessLicenseTo(businessLicenseTo);
                AppSpInfoUtils.setBusinessAddress(tvbusinessAddress.getText().toString().trim());
                AppSpInfoUtils.setprovince(province);
                AppSpInfoUtils.setcity(city);
                AppSpInfoUtils.setcounty(area);
                AppSpInfoUtils.setaddress(et_stress.getText().toString().trim());
                AppSpInfoUtils.setlicense(businessLicensePhoto);
                // This screen stays open behind the next step. It closes on the register_finish
                // broadcast or on the back button.
                openAct(RegisterMiddle4Act.class);
                break;
            }
            case R.id.img01: {
                //选择营业执照图片
                doPhoneChoose();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address result is matched by result code 3 together with RETURNADDRESS. Any other
        // result with RESULT_OK (-1) is treated as a photo and routed by request code.
        if (resultCode==3 && requestCode==RETURNADDRESS){
            businessAddress=data.getStringExtra("businessAddress");
            province=data.getStringExtra("provinceId");
            city=data.getStringExtra("cityId");
            area=data.getStringExtra("areaId");
            tvbusinessAddress.setText(businessAddress);
            Log.e("9527","经营地址: "+businessAddress+"  省："+province+"  市："+city+"   区："+area);

        }
        else if (resultCode == -1) {
            Bitmap photo;
            switch (requestCode) {
                case CODE_GALLERY_REQUEST://调用相册回来
                    try {
                        Uri selectedImage = data.getData();
                        // Try-with-resources closes the stream. decodeStream returns null for data
                        // it cannot decode, and updatePic ignores a null bitmap.
                        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
                            photo = BitmapFactory.decodeStream(in);
                            updatePic(photo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("tag", String.valueOf(e.getMessage()));

                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    try {
                        // Reads from the imageUri that was set when the camera was opened in
                        // doPhoneChoose.
                        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                            photo = BitmapFactory.decodeStream(in);
                            updatePic(photo);
                        }
                    } catch (Exception e) {
                    }

                    break;
            }

        }
    }


    private LocalBroadcastManager mLocalBroadcastManager;

    private LocalReceiver mLocalReceiver;

    @Override
    public void initData(Bundle savedInstanceState) {

        // The picker must exist before any tap reaches onViewClicked, which calls mDatePicker.show
        // without a null check.
        initDatePicker();
        radioGroup.setOnCheckedChangeListener(radioGrouplisten);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("register_finish");
        mLocalReceiver = new LocalReceiver();
        // Registered here and removed in onDestroy, so the receiver lives only as long as this
        // screen.
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, filter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null guard covers a destroy that happens before initData has run.
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }

    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits deliveries to this action; the check also guards against a
            // null intent.
            if (intent != null && intent.getAction().equalsIgnoreCase("register_finish")) {
             finish();
            }
        }
    }




    private void initDatePicker() {

        // Bounds of the dates that can be picked, shared by the start and end fields.
        long beginTimestamp = DateFormatUtils.str2Long("1971-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("2999-12-30", false);

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                switch (timeIndex) {
                    case 20: {
                        // Formatted without a time part, matching setCanShowPreciseTime(false).
                        String time = DateFormatUtils.long2Str(timestamp, false);
                        tvbusinessLicenseFrom.setText(time);
                        break;
                    }
                    case 2: {
                        String time = DateFormatUtils.long2Str(timestamp, false);
                        tvbusinessLicenseTo.setText(time);
                        // Reads back the text just set, so the saved end date matches what is
                        // displayed.
                        businessLicenseTo=tvbusinessLicenseTo.getText().toString();
                        break;
                    }
                }
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }




    private RadioGroup.OnCheckedChangeListener radioGrouplisten = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int checkedRadioButtonId = group.getCheckedRadioButtonId();
            switch (group.getCheckedRadioButtonId()) {
                case R.id.radiobut1: {
                    // radiobut1 restores the default and hides the end row. radiobut2 only shows
                    // the row and keeps businessLicenseTo as it is, so submitting without picking
                    // a date sends the default or the last date picked.
                    businessLicenseTo="9999-12-31";
                    rl_businessLicenseTo.setVisibility(View.GONE);
                    break;
                }
                case R.id.radiobut2: {
                    rl_businessLicenseTo.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    };
    private void doPhoneChoose() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_phone, null);
        final ButtomDialogView dialogView = new ButtomDialogView(context, view, true, true);
        TextView tvPhone01 = (TextView) view.findViewById(R.id.tv_phone01);
        TextView tvPhone02 = (TextView) view.findViewById(R.id.tv_phone02);
        TextView tvPhone03 = (TextView) view.findViewById(R.id.tv_phone03);
        //拍照
        tvPhone01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same cache file is reused on every capture, so a new photo overwrites the
                // previous one.
                fileUri = new File(getCacheDir(), "photo.jpg");
                imageUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(context, "com.ixvivex.payment.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(context, imageUri, CODE_CAMERA_REQUEST);
                dialogView.dismiss();
            }
        });
        //选择相册
        tvPhone02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoUtils.openPic(context, CODE_GALLERY_REQUEST);
                dialogView.dismiss();
            }
        });
        //查看图片
        tvPhone03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, ImageSeeAct.class);
                // Passes the uploaded server path, which is null until an upload has succeeded.
                intent.putExtra("image", businessLicensePhoto);
                startActivity(intent);
            }
        });
        dialogView.show();
    }


    private void updatePic(Bitmap photo) {
        if (photo != null) {
            // The scaled copy is used only for display. The full bitmap goes to the upload through
            // compressImage02.
            Bitmap bitmap_scale = Utils.comp(photo);
            img01.setImageBitmap(bitmap_scale);
            doPubilcNet("营业执照", photo);
        }
    }

    private void doPubilcNet(String tag, Bitmap bitmapUp) {
        upDateNet.UpPublicDateAvatar(tag, BitmapUtil.compressImage02(bitmapUp));
        upDateNet.onSetUpListener(new update());
    }

    class update implements UpPhoneNet.onGetUpListener{

        @Override
        public void onUpSuccess(String filePath, String msg) {
            // The stored path is what the next button checks and what the view-image option shows.
            businessLicensePhoto = filePath;
            Utils.Toast(context, "图片上传成功");
        }

        @Override
        public void onUpFail(int errorNo, String strMsg) {
            // Resets the preview to the placeholder but keeps any earlier businessLicensePhoto, so
            // a previous successful upload still satisfies the next button.
            img01.setImageResource(R.mipmap.photo_bg);
            Utils.Toast(context, "图片上传失败");
        }

        @Override
        public void onSystemFail(int errorNo, String strMsg) {
            img01.setImageResource(R.mipmap.photo_bg);
            Utils.Toast(context, "图片上传失败");
        }
    }
}
