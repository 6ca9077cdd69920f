/*
 * Collects three store photos for a registration step, uploads each one, and moves on only when
 * all three have remote URLs. Tapping an image slot records the active slot in type and opens a
 * bottom dialog offering camera, gallery or a full-size view. Camera and gallery results come back
 * through onActivityResult and are decoded into a Bitmap, which is shown compressed in that slot
 * and uploaded through the shared UpPhoneNet. The upload callback stores the returned URL in the
 * field for the slot it names, and tv_go saves the three URLs to AppSpInfoUtils before opening
 * RegisterMiddle7Act. A local "register_finish" broadcast closes the screen.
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
import android.widget.ImageView;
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
import com.ixvivex.paymentt.net.UpPhoneNet;
import com.ixvivex.paymentt.weight.ButtomDialogView;

import java.io.File;
import java.io.InputStream;

public class RegisterMiddle6Act extends BaseActivity {

    /**
     * The target the camera app writes to: a file Uri below API 24, and a FileProvider content Uri
     * from API 24 on. The camera branch of onActivityResult reads it back.
     */
    private Uri imageUri;
    /**
     * Request codes that onActivityResult switches on to tell a gallery pick from a camera shot.
     * Any other code is ignored.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * Single capture file in the app's private cache folder, set when the camera opens. Every
     * camera shot, for any of the three slots, overwrites it.
     */
    private File fileUri;

    /**
     * Slot label of the image tapped last. It is one of three fixed strings and decides which
     * preview, upload and viewed URL each later step uses.
     */
    private String type;

    // Slot of the most recent upload, used when a failure is reported.
    private String upType;

    /**
     * A single uploader shared by all three slots.
     */
    private UpPhoneNet upDateNet = new UpPhoneNet();

    @BindView(R.id.img06)
    ImageView img06;

    @BindView(R.id.img07)
    ImageView img07;

    @BindView(R.id.img08)
    ImageView img08;

    // 要查看的图片地址
    private String IMAGESEE;

    // 门头
    private String storeHeadPhoto;
    // 收银台
    private String storeCashierPhoto;
    // 内部
    private String storeHallPhoto;

    /**
     * All five bound views route here and are matched by view id.
     */
    @OnClick({R.id.img06, R.id.img07, R.id.img08, R.id.tv_back, R.id.tv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            // Checks the three URLs in a fixed order and stops at the first missing one. For
            // example, with only the cashier photo uploaded, the head-photo toast shows and
            // nothing is saved. A URL becomes non-empty only through onUpSuccess, so a photo that
            // is picked but not yet uploaded still blocks.
            case R.id.tv_go:
                if (TextUtils.isEmpty(storeHeadPhoto)) {
                    Utils.Toast(getApplicationContext(), "请上传店铺门头照");
                    return;
                }
                if (TextUtils.isEmpty(storeCashierPhoto)) {
                    Utils.Toast(getApplicationContext(), "请上传收银台照");
                    return;
                }
                if (TextUtils.isEmpty(storeHallPhoto)) {
                    Utils.Toast(getApplicationContext(), "请上传店铺内景照片");
                    return;
                }
                AppSpInfoUtils.setshopsDoorImg(storeHeadPhoto);
                AppSpInfoUtils.setstoreCashierPhoto(storeCashierPhoto);
                AppSpInfoUtils.setstoreHallPhoto(storeHallPhoto);
                openAct(RegisterMiddle7Act.class);
                break;

            case R.id.img06:
                // The dialog only shows here, and its options run later on a tap. Setting type
                // after the call still happens before any option reads it.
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
        }
    }

    private LocalReceiver mLocalReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Registered here and unregistered in onDestroy, so the screen listens for the finish action
     * for its whole life.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // 创建广播管理器
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // 注册本地广播监听器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("register_finish");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot leaves the slot's preview and URL untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    try {
                        // The gallery result carries the picked content Uri in data.
                        // Try-with-resources closes the stream once it is decoded.
                        Uri uri = data.getData();
                        try (InputStream in = getContentResolver().openInputStream(uri)) {
                            Bitmap img = BitmapFactory.decodeStream(in);
                            updatePic(img);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("tag", e.getMessage());
                    }
                    break;

                case CODE_CAMERA_REQUEST:
                    try {
                        // The camera returns no Uri of its own, so the image is read back from
                        // imageUri, which the camera option set just before launching.
                        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            updatePic(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.Toast(context, "图片读取失败");
                    }
                    break;
            }
        }
    }

    /**
     * The view inflated from dialog_phone offers three options, and each option dismisses the
     * dialog itself.
     */
    private void doPhoneChoose() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_phone, null);
        final ButtomDialogView dialogView = new ButtomDialogView(context, view, true, true);

        TextView phone01 = view.findViewById(R.id.tv_phone01);
        TextView phone02 = view.findViewById(R.id.tv_phone02);
        TextView phone03 = view.findViewById(R.id.tv_phone03);

        phone01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileUri = new File(getCacheDir(), "photo.jpg");
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //7.0以上要通过FileProvider将File转化为Uri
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
                dialogView.dismiss();
                // Picks the uploaded URL for the active slot. For a slot with no successful upload
                // yet, the image extra passed to ImageSeeAct is null.
                if (type.equals("店铺门头")) {
                    IMAGESEE = storeHeadPhoto;
                } else if (type.equals("收银台")) {
                    IMAGESEE = storeCashierPhoto;
                } else if (type.equals("店内")) {
                    IMAGESEE = storeHallPhoto;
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
     * A null bitmap, such as decodeStream returns for an undecodable stream, is skipped without a
     * message. The preview shows Utils.comp of the bitmap, while the upload gets
     * BitmapUtil.compressImage02 of the same original, so the two compressions are independent of
     * each other.
     */
    private void updatePic(Bitmap bitmap) {

        if (bitmap != null) {
            if (type.equals("店铺门头")) {
                img06.setImageBitmap(Utils.comp(bitmap));
                doPubilcNet("店铺门头", bitmap);
            } else if (type.equals("收银台")) {
                img07.setImageBitmap(Utils.comp(bitmap));
                doPubilcNet("收银台", bitmap);
            } else if (type.equals("店内")) {
                img08.setImageBitmap(Utils.comp(bitmap));
                doPubilcNet("店内", bitmap);
            }
        }
    }

    /**
     * upType is written before the request so onUpFail can find the slot. The type parameter hides
     * the field and is the label sent with the upload. A new listener object is passed after each
     * request.
     */
    private void doPubilcNet(String type, Bitmap bitmap) {
        upType = type;
        upDateNet.UpPublicDateAvatar(type, BitmapUtil.compressImage02(bitmap));
        upDateNet.onSetUpListener(new update());
    }

    /**
     * Routes each result by the label passed to onUpSuccess, not by the current type field, so
     * choosing another slot while an upload runs does not misplace its URL.
     */
    class update implements UpPhoneNet.onGetUpListener {
        @Override
        public void onUpSuccess(String realUrl, String type) {
            if (type.equals("店铺门头")) {
                storeHeadPhoto = realUrl;
            } else if (type.equals("收银台")) {
                storeCashierPhoto = realUrl;
            } else if (type.equals("店内")) {
                storeHallPhoto = realUrl;
            }
            Utils.Toast(context, "图片上传成功");
        }

        @Override
        public void onUpFail(int code, String msg) {
            // onUpFail carries no slot name, so the preview reset uses the slot of the most
            // recent upload.
            if ("店铺门头".equals(upType)) {
                img06.setImageResource(R.mipmap.photo_bg);
            } else if ("收银台".equals(upType)) {
                img07.setImageResource(R.mipmap.photo_bg);
            } else if ("店内".equals(upType)) {
                img08.setImageResource(R.mipmap.photo_bg);
            }
            // The slot's stored URL is left as it was, so an earlier successful upload for that
            // slot still counts for tv_go.
            Utils.Toast(context, "图片上传失败");
        }

        @Override
        public void onSystemFail(int code, String msg) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mid_6;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips unregistering when initData never set these fields.
        if (mLocalBroadcastManager != null && mLocalReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        }
    }

    /**
     * Any component that sends "register_finish" through LocalBroadcastManager closes this screen.
     * The action match ignores case.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equalsIgnoreCase("register_finish")) {
                    finish();
                }
            }
        }
    }
}
