/*
 * Collects the settlement-account step of a merchant registration: account name, account number,
 * bank-reserved phone, a bank and branch picked on list screens, and photos of the bank card, ID
 * card, authorisation letters or a corporate account document. Tapping any image slot records that
 * slot in `type` and opens a bottom dialog offering camera, gallery or preview. A picked picture
 * comes back through onActivityResult, is shown compressed in its slot by updatePic, and is
 * uploaded by doPubilcNet. The upload callback then stores the returned string in that slot's
 * field. On "next", the inputs are checked according to accountType, written to AppSpInfoUtils,
 * and RegisterMiddle6Act opens; a local "register_finish" broadcast closes this screen.
 */
package com.ixvivex.paymentt.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.ixvivex.paymentt.activity.user.BankListAct;
import com.ixvivex.paymentt.activity.user.BankZhiHangListAct;
import com.ixvivex.paymentt.net.UpPhoneNet;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen shown as one step of registration; all state lives in fields, so it is only valid for the
 * life of this activity instance.
 */
public class RegisterMiddle5Act extends BaseActivity {


    @BindView(R.id.tvsettleAccount)
    TextView tvsettleAccount;
    @BindView(R.id.tvopenBank)
    TextView tvopenBank;
    @BindView(R.id.tvopenSubBank)
    TextView tvopenSubBank;
    @BindView(R.id.transferPhotoNo)
    EditText transferPhotoNo;
    @BindView(R.id.etsettleAccountNo)
    EditText etsettleAccountNo;
    @BindView(R.id.etopenBankReservePhone)
    EditText etopenBankReservePhone;
    @BindView(R.id.img05)
    ImageView img05;
    @BindView(R.id.img11)
    ImageView img11;
    @BindView(R.id.img12)
    ImageView img12;
    @BindView(R.id.img20)
    ImageView img20;
    @BindView(R.id.img21)
    ImageView img21;
    @BindView(R.id.img30)
    ImageView img30;
    @BindView(R.id.img31)
    ImageView img31;
    @BindView(R.id.ll_duisi)
    LinearLayout ll_duisi;
    @BindView(R.id.ll_duigong)
    LinearLayout ll_duigong;
    @BindView(R.id.iv_jiesuan)
    ImageView iv_jiesuan;
    @BindView(R.id.iv_fenzhang)
    ImageView iv_fenzhang;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;


    /**
     * Bank name returned by BankListAct; it is stored later as the open-bank name, while bankCode
     * is stored as the open-bank value.
     */
    private String openBank;
    /**
     * Branch number ("bankNum") returned by BankZhiHangListAct, saved as openBankCode on submit.
     */
    private String openBankCode;
    private String cityLinkman;

    /**
     * Each photo field holds the string the upload callback returned for that slot; while empty or
     * null, the matching check in the "next" handler stops submission.
     */
    private String bankCardPhotoFront;
    private String bankCardPhotoBack;

    /**
     * Kept in step with the radio group: "2" selects the private-account checks and "1" the
     * corporate check, so until the radio changes, the private rules apply.
     */
    private String accountType = "2";//1.对公账号/;2对私账号
    /**
     * Set only by the bank list result; the branch picker refuses to open while it is empty,
     * because the branch list is requested for this bank code.
     */
    private String bankCode;
    /**
     * Label of the image slot being filled or previewed; updatePic and the preview button both
     * branch on it, so it must match one of the seven slot labels exactly.
     */
    private String type;
    // Slot of the most recent upload, used when a failure is reported.
    private String upType;

    /**
     * The camera writes the full-size shot to this one file in the app's private cache folder (set
     * when the camera opens), so each capture overwrites the last.
     */
    private File fileUri;
    /**
     * Camera target URI: a file URI, or a FileProvider content URI from Android N on;
     * CODE_CAMERA_REQUEST decodes the picture from here.
     */
    private Uri imageUri;
    /**
     * Gallery and camera request codes are 160 and 161, distinct from the bank list codes 5 and 6,
     * so onActivityResult can tell all four apart.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * A single uploader serves every slot; each upload sets a fresh listener on it.
     */
    private UpPhoneNet upDateNet = new UpPhoneNet();
    private String provinceLinkman;
    /**
     * Upload string of the slot being previewed, passed to ImageSeeAct as the "image" extra.
     */
    private String IMAGESEE;
    private String transferPhotoFront;
    private String transferPhotoBack;
    private String thirdAuthPhoto;
    private String companyProve;
    private String openingLicenseAccountPhoto;


    /**
     * Manager and receiver are kept so onDestroy can unregister the same receiver that initData
     * registered.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    private LocalReceiver mLocalReceiver;

    int timeIndex = 1;


    /**
     * Runs on every radio change: it first refreshes the account name from the merchant type, then
     * switches the visible panel and accountType.
     */
    private RadioGroup.OnCheckedChangeListener radioGrouplisten = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            checkedId = group.getCheckedRadioButtonId();

            // Merchant type "2" shows the user name and "1" the merchant name; any other value
            // leaves the text as it was.
            if(AppSpInfoUtils.getmerchantType().equals("2")){
                tvsettleAccount.setText(AppSpInfoUtils.getuserName());
            }else if(AppSpInfoUtils.getmerchantType().equals("1")){
                tvsettleAccount.setText(AppSpInfoUtils.getmerchantName());
            }

            // radiobut1 shows the private panel and sets "2"; radiobut2 shows the corporate panel
            // and sets "1"; any other id changes nothing.
            switch (checkedId) {
                case R.id.radiobut1:
                    ll_duisi.setVisibility(View.VISIBLE);
                    ll_duigong.setVisibility(View.GONE);
                    accountType = "2";
                    break;

                case R.id.radiobut2:
                    ll_duisi.setVisibility(View.GONE);
                    ll_duigong.setVisibility(View.VISIBLE);
                    accountType = "1";
                    break;

            }

        }

    };


    /**
     * Single click handler for image slots, submit, bank pickers, back, and saving the two
     * authorisation templates.
     */
    @OnClick({R.id.tv_back, R.id.tv_go, R.id.img12, R.id.img30, R.id.img31, R.id.img20, R.id.img21, R.id.img11, R.id.img05, R.id.tvopenBank, R.id.tvopenSubBank, R.id.tv_jiesuan, R.id.tv_fenzhang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // doPhoneChoose only shows the dialog, and `type` is assigned in this same call,
            // before any dialog button can be tapped, so the dialog callbacks always see this
            // slot's label.
            case R.id.img05:
                doPhoneChoose();
                type = "对公账户照";
                break;
            case R.id.img11:
                doPhoneChoose();
                type = "结算账户授权书";
                break;
            case R.id.img12:
                doPhoneChoose();
                type = "分账授权书";
                break;
            case R.id.img20:
                doPhoneChoose();
                type = "银行卡正面";
                break;
            case R.id.img21:
                doPhoneChoose();
                type = "银行卡反面";
                break;
            case R.id.img30:
                doPhoneChoose();
                type = "结算身份证正面";
                break;
            case R.id.img31:
                doPhoneChoose();
                type = "结算身份证反面";
                break;
            case R.id.tv_go:

                // Checks run in screen order; the first empty field shows a toast (and for text
                // fields shakes the view) and returns, so only one problem is reported per tap.
                if (TextUtils.isEmpty(tvsettleAccount.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请输入结算账户名称");
                    Utils.shake(tvsettleAccount);
                    return;
                }
                if (TextUtils.isEmpty(etsettleAccountNo.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请输入结算账户号码");
                    Utils.shake(etsettleAccountNo);
                    return;
                }
                if (TextUtils.isEmpty(etopenBankReservePhone.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请输入银行预留手机号");
                    Utils.shake(etopenBankReservePhone);
                    return;
                }

                if (TextUtils.isEmpty(tvopenBank.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请选择开户行");
                    Utils.shake(tvopenBank);
                    return;
                }

                if (TextUtils.isEmpty(tvopenSubBank.getText().toString().trim())) {
                    Utils.Toast(getApplicationContext(), "请选择开户支行");
                    Utils.shake(tvopenSubBank);
                    return;
                }

                // Private accounts need both bank-card sides, both ID sides, the ID number and the
                // account authorisation letter; corporate accounts need only the account photo;
                // any other accountType skips both blocks.
                if (accountType.equals("2")) {
                    if (TextUtils.isEmpty(bankCardPhotoFront)) {
                        Utils.Toast(getApplicationContext(), "请上传银行卡正面照");
                        return;
                    }
                    if (TextUtils.isEmpty(bankCardPhotoBack)) {
                        Utils.Toast(getApplicationContext(), "请上传银行卡反面照");
                        return;
                    }
                    if (TextUtils.isEmpty(transferPhotoFront)) {
                        Utils.Toast(getApplicationContext(), "请上传结算身份证正面");
                        return;
                    }
                    if (TextUtils.isEmpty(transferPhotoBack)) {
                        Utils.Toast(getApplicationContext(), "请上传结算身份证反面");
                        return;
                    }
                    if (TextUtils.isEmpty(transferPhotoNo.getText().toString().trim())) {
                        Utils.Toast(getApplicationContext(), "请输入身份证号码");
                        return;
                    }
                    if (TextUtils.isEmpty(thirdAuthPhoto)) {
                        Utils.Toast(getApplicationContext(), "请上传结算账户授权书");
                        return;
                    }
                } else if (accountType.equals("1")) {
                    if (TextUtils.isEmpty(openingLicenseAccountPhoto)) {
                        Utils.Toast(getApplicationContext(), "请上传对公账户照");
                        return;
                    }
                }


                // The split-account authorisation letter is required for both account types.
                if (TextUtils.isEmpty(companyProve)) {
                    Utils.Toast(getApplicationContext(), "请上传分账授权书");
                    return;
                }

                // Values are persisted through AppSpInfoUtils only after every check passes, so a
                // failed check leaves earlier stored values untouched.
                AppSpInfoUtils.setlicenceAccount(tvsettleAccount.getText().toString().trim());
                AppSpInfoUtils.setlicenceAccountNo(etsettleAccountNo.getText().toString().trim());
                AppSpInfoUtils.settel(etopenBankReservePhone.getText().toString().trim());
                AppSpInfoUtils.setlicenceOpenBank(bankCode);
                AppSpInfoUtils.setlicenceOpenBankName(openBank);
                AppSpInfoUtils.setopenSubBank(tvopenSubBank.getText().toString());
                AppSpInfoUtils.setopenBankCode(openBankCode);
                AppSpInfoUtils.setprovinceLinkman(provinceLinkman);
                AppSpInfoUtils.setcityLinkman(cityLinkman);

                AppSpInfoUtils.setbankCardPhotoFront(bankCardPhotoFront);
                AppSpInfoUtils.setbankCardPhotoBack(bankCardPhotoBack);

                // Front and back ID uploads are stored as one string joined by "||", e.g. "a" and
                // "b" become "a||b".
                AppSpInfoUtils.settransferPhoto(transferPhotoFront + "||" + transferPhotoBack);

                AppSpInfoUtils.setaccountType(accountType);
                AppSpInfoUtils.setthirdAuthPhoto(thirdAuthPhoto);
                AppSpInfoUtils.setcompanyProve(companyProve);
                AppSpInfoUtils.setopeningLicenseAccountPhoto(openingLicenseAccountPhoto);


                openAct(RegisterMiddle6Act.class);
                break;
            case R.id.tvopenBank:
                // The bank list answers with request code 5, handled in onActivityResult.
                openActForResult(BankListAct.class, BANKLIST01);
                break;
            case R.id.tvopenSubBank:
                // A branch can only be listed for a chosen bank, so the bank code from the bank
                // list result is passed as the "bankCode" extra.
                if (TextUtils.isEmpty(bankCode)) {
                    ToastUtil.showToast("请先选择开户行");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, BankZhiHangListAct.class);
                    intent.putExtra("bankCode", String.valueOf(bankCode));
                    startActivityForResult(intent, BANKLIST02);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
                break;
            case R.id.tv_back:
                finish();
                break;

            /*保存结算授权书图片*/
            case R.id.tv_jiesuan:
                // Saves the bitmap currently shown in the template image; the cast requires that
                // view's drawable to be a BitmapDrawable.
                BitmapUtil.saveBitmap2(((BitmapDrawable) iv_jiesuan.getDrawable()).getBitmap(), "结算授权书");
                ToastUtil.showToast("图片保存成功！");
                break;

            /*保存分账授权书图片*/
            case R.id.tv_fenzhang:
                BitmapUtil.saveBitmap2(((BitmapDrawable) iv_fenzhang.getDrawable()).getBitmap(), "分账授权书");
                ToastUtil.showToast("图片保存成功！");
                break;
        }
    }

    /**
     * Request codes for the bank list (5) and branch list (6).
     */
    private static final int BANKLIST01 = 5;

    private static final int BANKLIST02 = 6;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mid_5;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        radioGroup.setOnCheckedChangeListener(radioGrouplisten);
        if(AppSpInfoUtils.getmerchantType().equals("2")){
            tvsettleAccount.setText(AppSpInfoUtils.getuserName());
        }else if(AppSpInfoUtils.getmerchantType().equals("1")){
            tvsettleAccount.setText(AppSpInfoUtils.getmerchantName());
        }

        // Any local broadcast with action "register_finish" will finish this activity until
        // onDestroy unregisters it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("register_finish");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, myIntentFilter); // 注册本地广播监听器
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData; without it the receiver would outlive the
        // activity.
        mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
    }

    /**
     * Reads the whole image at full size from the content resolver and closes the stream in
     * finally even when decoding throws; BitmapFactory returns null for undecodable data, which
     * updatePic ignores.
     */
    private Bitmap decodeUri(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK and covers the photo requests; results with code 3 are read as
        // bank or branch choices.
        if (resultCode == -1) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    try {
                        // Gallery results carry the picked image URI in the intent data.
                        Uri cc = intent.getData();
                        updatePic(decodeUri(cc));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("tag", e.getMessage());
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    try {
                        // The camera result is read from imageUri, which was set when the camera
                        // was opened, not from the returned intent.
                        updatePic(decodeUri(imageUri));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.Toast(context, "图片读取失败");
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 0x0003) {
            switch (requestCode) {
                case BANKLIST01:
                    // Bank choice: the name is shown and kept in openBank, and the code in
                    // bankCode enables the branch picker.
                    openBank = intent.getStringExtra("bankname");
                    bankCode = intent.getStringExtra("bankCode");
                    tvopenBank.setText(openBank);
                    break;
                case BANKLIST02:
                    // Branch choice supplies the branch number, province and city ids, and the
                    // display name.
                    openBankCode = intent.getStringExtra("bankNum");//openBankCode
                    provinceLinkman = intent.getStringExtra("provinceId");
                    cityLinkman = intent.getStringExtra("cityId");
                    String bankname = intent.getStringExtra("bankname");
                    tvopenSubBank.setText(bankname);
                    break;
            }
        }
    }


    /**
     * Builds the bottom dialog: option one opens the camera, option two the gallery, option three
     * previews the upload already stored for the current slot.
     */
    private void doPhoneChoose() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_phone, null);
        final ButtomDialogView dialogView = new ButtomDialogView(context, view, true, true);
        TextView phone01 = (TextView) view.findViewById(R.id.tv_phone01);
        TextView phone02 = (TextView) view.findViewById(R.id.tv_phone02);
        TextView phone03 = (TextView) view.findViewById(R.id.tv_phone03);
        phone01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each capture reuses "photo.jpg" in the cache folder.
                fileUri = new File(getCacheDir(), "photo.jpg");
                imageUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //通过FileProvider创建一个content类型的Uri
                    imageUri = FileProvider.getUriForFile(context, "com.ixvivex.payment.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(context, imageUri, CODE_CAMERA_REQUEST);
                dialogView.dismiss();
            }
        });
        phone02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.openPic(context, CODE_GALLERY_REQUEST);
                dialogView.dismiss();
            }
        });
        phone03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the current slot label to its stored upload string; if no label matches,
                // IMAGESEE keeps whatever it held before.
                dialogView.dismiss();
                if (type.equals("银行卡正面")) {
                    IMAGESEE = bankCardPhotoFront;
                } else if (type.equals("银行卡反面")) {
                    IMAGESEE = bankCardPhotoBack;
                } else if (type.equals("结算身份证正面")) {
                    IMAGESEE = transferPhotoFront;
                } else if (type.equals("结算身份证反面")) {
                    IMAGESEE = transferPhotoBack;
                } else if (type.equals("结算账户授权书")) {
                    IMAGESEE = thirdAuthPhoto;
                } else if (type.equals("分账授权书")) {
                    IMAGESEE = companyProve;
                } else if (type.equals("对公账户照")) {
                    IMAGESEE = openingLicenseAccountPhoto;
                }
                Intent intent = new Intent();
                intent.setClass(context, ImageSeeAct.class);
                intent.putExtra("image", IMAGESEE);
                startActivity(intent);
            }
        });
        dialogView.show();

    }


    /**
     * A null bitmap (undecodable picture) does nothing; otherwise the slot shows a compressed copy
     * and the original bitmap goes to doPubilcNet, which compresses it again for upload.
     */
    private void updatePic(Bitmap bitmap) {
        if (bitmap != null) {
            if (type.equals("银行卡正面")) {
                img20.setImageBitmap(Utils.comp(bitmap));
                doPubilcNet("银行卡正面", bitmap);
            } else if (type.equals("银行卡反面")) {
                img21.setImageBitmap(Utils.comp(bitmap));
                doPubilcNet("银行卡反面", bitmap);
            } else if (type.equals("结算身份证正面")) {
                img30.setImageBitmap(Utils.comp(bitmap));
                doPubilcNet("结算身份证正面", bitmap);
            } else if (type.equals("结算身份证反面")) {
                img31.setImageBitmap(Utils.comp(bitmap));
                doPubilcNet("结算身份证反面", bitmap);
            } else if (type.equals("结算账户授权书")) {
                img11.setImageBitmap(Utils.comp(bitmap));
                doPubilcNet("结算账户授权书", bitmap);
            } else if (type.equals("分账授权书")) {
                img12.setImageBitmap(Utils.comp(bitmap));
                doPubilcNet("分账授权书", bitmap);
            } else if (type.equals("对公账户照")) {
                img05.setImageBitmap(Utils.comp(bitmap));
                doPubilcNet("对公账户照", bitmap);

            }
        }
    }

    /**
     * 上传图片的请求网络
     *
     * @param photoType
     * @param bitmap
     */
    private void doPubilcNet(String photoType, Bitmap bitmap) {
        // Remembered because onUpFail receives no photo type, and it needs to know which slot
        // image to reset.
        upType = photoType;
        upDateNet.UpPublicDateAvatar(photoType, BitmapUtil.compressImage02(bitmap));
        upDateNet.onSetUpListener(new update());
    }


    /**
     * Upload callbacks: success stores the returned string in the field for the photo type the
     * callback reports; failure puts the placeholder back on the slot named by upType.
     */
    class update implements UpPhoneNet.onGetUpListener {

        @Override
        public void onUpSuccess(String report, String photoType) {
            // Uses the photo type passed to the callback rather than `type`, so the result lands
            // in the right field even if the user has since tapped another slot.
            if (photoType.equals("银行卡正面")) {
                bankCardPhotoFront = report;
            } else if (photoType.equals("银行卡反面")) {
                bankCardPhotoBack = report;
            } else if (photoType.equals("结算身份证正面")) {
                transferPhotoFront = report;
            } else if (photoType.equals("结算身份证反面")) {
                transferPhotoBack = report;
            } else if (photoType.equals("结算账户授权书")) {
                thirdAuthPhoto = report;
            } else if (photoType.equals("分账授权书")) {
                companyProve = report;
            } else if (photoType.equals("对公账户照")) {
                openingLicenseAccountPhoto = report;

            }
            Utils.Toast(context, "图片上传成功");
        }

        @Override
        public void onUpFail(int code, String msg) {
            // upType holds the label of the most recently started upload.
            if (upType.equals("银行卡正面")) {
                img20.setImageResource(R.mipmap.photo_bg);
            } else if (upType.equals("银行卡反面")) {
                img21.setImageResource(R.mipmap.photo_bg);
            } else if (upType.equals("结算身份证正面")) {
                img30.setImageResource(R.mipmap.photo_bg);
            } else if (upType.equals("结算身份证反面")) {
                img31.setImageResource(R.mipmap.photo_bg);
            } else if (upType.equals("结算账户授权书")) {
                img11.setImageResource(R.mipmap.photo_bg);
            } else if (upType.equals("分账授权书")) {
                img12.setImageResource(R.mipmap.photo_bg);
            } else if (upType.equals("对公账户照")) {
                img05.setImageResource(R.mipmap.photo_bg);
            }
            Utils.Toast(context, "图片上传失败");
        }

        /**
         * System failures leave the picture shown and its field unchanged, with no message.
         */
        @Override
        public void onSystemFail(int code, String msg) {

        }
    }


    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared case-insensitively with the one registered in initData; the
            // null check covers only the intent, not its action.
            if (intent != null && intent.getAction().equalsIgnoreCase("register_finish")) {
                finish();
            }
        }

    }

}
