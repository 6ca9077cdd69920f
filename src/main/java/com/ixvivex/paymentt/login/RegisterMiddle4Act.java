/*
 * Collects the legal representative's name, 18-character ID number, ID validity dates and photos
 * of both ID sides, then saves them through AppSpInfoUtils and opens RegisterMiddle5Act. Tapping a
 * photo slot sets type and opens a bottom dialog to shoot, pick or view a photo. onActivityResult
 * decodes the chosen image, updatePic previews it and doPubilcNet uploads it, and the update
 * listener stores the returned URL in the front or back field. The date picker writes to whichever
 * date view timeIndex names, and timeIndex is set right after the picker is shown. A local
 * register_finish broadcast closes the screen, and the receiver is unregistered in onDestroy.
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
import com.ixvivex.paymentt.datepicker.CustomDatePicker;
import com.ixvivex.paymentt.datepicker.DateFormatUtils;
import com.ixvivex.paymentt.net.UpPhoneNet;
import com.ixvivex.paymentt.weight.ButtomDialogView;

import java.io.File;
import java.io.InputStream;

/**
 * @描述 输入法人身份证信息
 */

public class RegisterMiddle4Act extends BaseActivity {


    @BindView(R.id.img03)
    ImageView img03;
    @BindView(R.id.img04)
    ImageView img04;
    @BindView(R.id.etlawyerName)
    EditText etlawyerName;
    @BindView(R.id.etlawyerCertNo)
    EditText etlawyerCertNo;
    @BindView(R.id.tvcertificateFome)
    TextView tvcertificateFome;
    @BindView(R.id.tvcertificateTo)
    TextView tvcertificateTo;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rl_certificateTo)
    RelativeLayout rl_certificateTo;


    /**
     * Label of the ID side the user last tapped, front or back; updatePic and the view option of
     * the photo dialog both read it.
     */
    private String type;
    // Slot of the most recent upload, used when a failure is reported.
    private String upType;
    private CustomDatePicker mDatePicker;
    /**
     * Default end date; radiobut1 restores it, while radiobut2 and the end-date picker overwrite
     * it.
     */
    private String certificateTo = "9999-12-31";

    /**
     * Remote URL set only by a successful upload; both URLs must be non-empty before tv_go
     * continues.
     */
    private String lawyerCertPhotoFront;//法定代表人身份证正面
    private String lawyerCertPhotoBack;//法定代表人身份证反面
    private String imageSeeUrl;//查看大图地址
    private LocalBroadcastManager mLocalBroadcastManager;
    private LocalReceiver mLocalReceiver;

    private Uri imageUri;

    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int CODE_GALLERY_REQUEST = 160;//调用相册返回值
    private static final int CODE_CAMERA_REQUEST = 161;//调用相机返回值
    /**
     * photo.jpg in the app's private cache folder, set when the camera opens: every camera capture
     * overwrites it.
     */
    private File fileUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mid_4;
    }

    /**
     * One uploader serves both ID sides; each upload replaces its listener with a fresh update
     * instance.
     */
    private UpPhoneNet upDateNet = new UpPhoneNet();


    @Override
    public void initData(Bundle savedInstanceState) {
        // The picker must exist before any date view is clicked, because onViewClicked calls
        // mDatePicker.show without a null check.
        initDatePicker();
        radioGroup.setOnCheckedChangeListener(radioGrouplisten);

        // Listens for register_finish so that a later registration step can close this screen too.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);  // 获取实例
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("register_finish");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    private RadioGroup.OnCheckedChangeListener radioGrouplisten = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 更新界面
            int radioButtonId = group.getCheckedRadioButtonId();
            // radiobut2 reveals the end-date row and takes certificateTo from the date shown there.
            switch (radioButtonId) {
                case R.id.radiobut1:
                    // Restores the default end date and hides the end-date row.
                    certificateTo = "9999-12-31";
                    rl_certificateTo.setVisibility(View.GONE);
                    break;
                case R.id.radiobut2:
                    certificateTo = tvcertificateTo.getText().toString().trim();
                    rl_certificateTo.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Handles every bound click. For img03 and img04 the dialog is shown first and type is
     * assigned afterwards; this works because the dialog's buttons can only fire after this method
     * has returned.
     */
    @OnClick({R.id.img03, R.id.img04, R.id.tv_back, R.id.tv_go,
            R.id.tvcertificateFome, R.id.tvcertificateTo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //拍照选择
            case R.id.img03:
                doPhoneChoose();
                type = "法人身份证正面";
                break;
            case R.id.img04:
                doPhoneChoose();
                type = "法人身份证背面";
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_go:
                // Name, ID and start date are trimmed. The ID must be exactly 18 characters.
                if (TextUtils.isEmpty(etlawyerName.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请输入法人姓名");
                    Utils.shake(etlawyerName);
                    return;
                } else if (etlawyerCertNo.getText().toString().trim().length() != 18) {
                    Utils.Toast(getApplicationContext(), "请输入18位法人身份证号码");
                    Utils.shake(etlawyerCertNo);
                    return;
                } else if (TextUtils.isEmpty(tvcertificateFome.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请选择开始时间");
                    Utils.shake(tvcertificateFome);
                    return;
                } else if (TextUtils.isEmpty(lawyerCertPhotoFront)) {
                    Utils.Toast(getApplicationContext(), "请上传正面照");
                    return;
                } else if (TextUtils.isEmpty(lawyerCertPhotoBack)) {
                    Utils.Toast(getApplicationContext(), "请上传反面照");
                    return;
                }
                // The same name and ID number are saved under several keys. The two photo URLs are
                // joined with a semicolon, so front URL a and back URL b are saved as a;b.
                AppSpInfoUtils.setcontactPerson(etlawyerName.getText().toString().trim());
                AppSpInfoUtils.setuserName(etlawyerName.getText().toString().trim());//法人姓名
                AppSpInfoUtils.setlinkmanNumber(etlawyerCertNo.getText().toString().trim());//法人身份证号
                AppSpInfoUtils.setlegalIdcard(etlawyerCertNo.getText().toString().trim());//法人身份证号
                AppSpInfoUtils.setidCard(etlawyerCertNo.getText().toString().trim());//法人身份证号
                AppSpInfoUtils.setlawyerCertType("1");//法定代表人证件种类
                AppSpInfoUtils.setcontactsIdCodeType("1");//联系人身份证类型
                AppSpInfoUtils.setlinkmanPeriod(tvcertificateFome.getText().toString().trim());
                AppSpInfoUtils.setcertificateFrom(tvcertificateFome.getText().toString().trim());//法人证件有效期开始时间
                AppSpInfoUtils.setcertificateTo(certificateTo);//法人证件有效期结束时间
                AppSpInfoUtils.setlinkmanTo(certificateTo);//法人证件有效期结束时间
                AppSpInfoUtils.setindentityPhoto(lawyerCertPhotoFront + ";" + lawyerCertPhotoBack);//法人身份证正反面，分号分隔

                // Reached only when every check above has passed.
                openAct(RegisterMiddle5Act.class);


                break;
            case R.id.tvcertificateFome:
                // Both date views open the picker at the current time; timeIndex, 20 for the start
                // and 2 for the end, tells the callback which view to fill.
                mDatePicker.show(System.currentTimeMillis());
                timeIndex = 20;
                break;
            case R.id.tvcertificateTo:
                mDatePicker.show(System.currentTimeMillis());
                timeIndex = 2;
                break;
            default:
                break;
        }
    }

    /**
     * 1 matches neither callback case, so a date picked before either date view was tapped changes
     * nothing.
     */
    int timeIndex = 1;

    /**
     * Builds the single date-only picker, limited to 1971-01-01 through 2999-12-30.
     */
    private void initDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1971-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("2999-12-30", false);

        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                switch (timeIndex) {
                    case 20:
                        tvcertificateFome.setText(DateFormatUtils.long2Str(timestamp, false));
                        break;
                    case 2:
                        tvcertificateTo.setText(DateFormatUtils.long2Str(timestamp, false));
                        // Picking an end date also updates certificateTo, so the saved end date is
                        // the last one picked.
                        certificateTo = tvcertificateTo.getText().toString();

                        break;
                    default:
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
     * Cancelled results are ignored. A camera result is read back through imageUri, the file
     * handed to the camera, and a gallery result through the intent's data Uri. try-with-resources
     * closes either stream, and a null bitmap from decodeStream is dropped in updatePic.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CAMERA_REQUEST:
                    try (InputStream is = getContentResolver().openInputStream(imageUri)) {
                        Bitmap bit = BitmapFactory.decodeStream(is);
                        updatePic(bit);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.Toast(getApplicationContext(), "图片读取失败");
                    }
                    break;
                // A read failure here is only logged, while the camera branch also shows a toast.
                case CODE_GALLERY_REQUEST:
                    try (InputStream is = getContentResolver().openInputStream(data.getData())) {
                        Bitmap bit = BitmapFactory.decodeStream(is);
                        updatePic(bit);
                    } catch (Exception e) {
                        e.printStackTrace();
                        String errorMessage = e.getMessage();
                        Log.d("tag", errorMessage);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows a bottom dialog with three choices: take a photo, pick from the gallery, or view the
     * current photo. Each choice dismisses the dialog.
     */
    private void doPhoneChoose() {
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_phone, null);
        final ButtomDialogView buttomDialogView = new ButtomDialogView(context, layout, true, true);
        TextView tv_phone01 = (TextView) layout.findViewById(R.id.tv_phone01);
        TextView tv_phone02 = (TextView) layout.findViewById(R.id.tv_phone02);
        TextView tv_phone03 = (TextView) layout.findViewById(R.id.tv_phone03);
        tv_phone01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 24 a file: Uri cannot be passed to another app, so a content: Uri from
                // the FileProvider authority replaces it.
                fileUri = new File(getCacheDir(), "photo.jpg");
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(context, "com.ixvivex.payment.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(context, imageUri, CODE_CAMERA_REQUEST);
                buttomDialogView.dismiss();
            }
        });
        tv_phone02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.openPic(context, CODE_GALLERY_REQUEST);
                buttomDialogView.dismiss();
            }
        });
        tv_phone03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttomDialogView.dismiss();
                // Passes the stored URL of the tapped side, which stays null until that side's
                // upload succeeds.
                if (type.equals("法人身份证正面")) {
                    imageSeeUrl = lawyerCertPhotoFront;
                } else if (type.equals("法人身份证背面")) {
                    imageSeeUrl = lawyerCertPhotoBack;
                }
                Intent intent = new Intent();
                intent.setClass(context, ImageSeeAct.class);
                intent.putExtra("image", imageSeeUrl);
                startActivity(intent);

            }
        });

        buttomDialogView.show();
    }


    /**
     * Shows a compressed preview in the slot that type names and uploads the bitmap under the same
     * label; a null bitmap is ignored.
     */
    private void updatePic(Bitmap bm) {
        if (bm != null) {
            if (type.equals("法人身份证正面")) {
                img03.setImageBitmap(Utils.comp(bm));
                doPubilcNet("法人身份证正面", bm);
            } else if (type.equals("法人身份证背面")) {
                img04.setImageBitmap(Utils.comp(bm));
                doPubilcNet("法人身份证背面", bm);
            }
        }
    }

    /**
     * Upload callback. On success, the label passed back picks which URL field to fill.
     */
    class update implements UpPhoneNet.onGetUpListener {
        @Override
        public void onUpSuccess(String url, String type) {
            if (type.equals("法人身份证正面")) {
                lawyerCertPhotoFront = url;//法定代表人身份证正面
            } else if (type.equals("法人身份证背面")) {
                lawyerCertPhotoBack = url;//法定代表人身份证反面
            }
            Utils.Toast(context, "图片上传成功");
        }

        @Override
        public void onUpFail(int code, String msg) {
            // onUpFail receives no type, so it resets the preview for the side of the most
            // recent upload.
            if (upType.equals("法人身份证正面")) {
                img03.setImageResource(R.mipmap.photo_bg);
            } else if (upType.equals("法人身份证背面")) {
                img04.setImageResource(R.mipmap.photo_bg);
            }
            Utils.Toast(context, "图片上传失败");
        }

        @Override
        public void onSystemFail(int code, String msg) {

        }

    }

    /**
     * upType is recorded before the request so that onUpFail knows which preview to reset; the
     * bitmap is compressed before sending.
     */
    private void doPubilcNet(String type, Bitmap bitmap) {
        upType = type;
        upDateNet.UpPublicDateAvatar(type, BitmapUtil.compressImage02(bitmap));
        upDateNet.onSetUpListener(new update());
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from initData; the null checks cover a destroy that happens
        // before initData has run.
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
        super.onDestroy();
    }

    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the register_finish action closes the screen.
            if (intent != null && intent.getAction().equalsIgnoreCase("register_finish"))
                finish();
        }
    }
}
