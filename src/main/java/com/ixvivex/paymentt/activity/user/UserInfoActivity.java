/*
 * Shows the signed-in member's profile (avatar, nickname, phone, signature), lets the user edit
 * and save it, replace the avatar, or log out. initData binds the views, shows the loading dialog
 * and calls doNet, whose callback fills the fields and keeps the avatar address in imgdata. An
 * avatar change runs from the bottom menu to the camera or gallery, then through the crop step in
 * onActivityResult, then to an UpPhoneNet upload whose update listener replaces imgdata on
 * success. Saving posts the current field values plus imgdata and sends a local "updatemsg"
 * broadcast. Logout clears the cache, sends "loginout" and resets the stored login state.
 */
package com.ixvivex.paymentt.activity.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.BitmapUtil;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.PhotoUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.ImageSeeAct;
import com.ixvivex.paymentt.data.MemberInfo02;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.net.UpPhoneNet;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.weight.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity {
    private RelativeLayout backRL;
    private ImageView avatarIV;// 头像
    private TextView tv_go;// 编辑按钮
    private EditText nicknameTV;// 昵称
    private TextView txt_phone;// 手机
    private EditText etDescription;// 签名
    private TextView outTv;// 退出
    LocalBroadcastManager mLocalBroadcastManager;
    private String userId;// 会员ID
    CommonDialog dialog;
    ButtomDialogView dialogView;
    private Bitmap bmp;

    private ArrayList<String> mImagePaths;

    private ACache aCache;
    private Uri imageUri;//原图的地址
    /**
     * Fixed camera output file in the external storage root; the camera writes here through
     * imageUri and the crop step reads it back.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private Uri cropImageUri;//修剪图的地址
    /**
     * Fixed crop output file; the crop intent writes here through cropImageUri and
     * CODE_RESULT_REQUEST reads the bitmap from it.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Avatar address used by the save request, by the image viewer and to restore the preview
     * after a failed upload; set from the server in doNet and replaced by the upload url in
     * update.onUpSuccess, so it stays null until doNet succeeds.
     */
    private String imgdata;

    private CustomDialog dialoging; //加载框
    private static final int PHONE04 = 5;// 手机号变更
    //    请求相册
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    //    请求相机
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    //    裁剪
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * One uploader instance serves every avatar upload; its listener is set again after each
     * EditMemberAvatar call.
     */
    UpPhoneNet cardAttestNet = new UpPhoneNet();



    @Override
    protected int initLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initData() {
        dialog = new CommonDialog(UserInfoActivity.this);
        aCache = ACache.get(UserInfoActivity.this);
//        获取id
        userId = AppSpInfoUtils.getId();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
//        测试
        Log.e("9527", "userId: " + userId);
        backRL = findViewById(R.id.rl_back);
        avatarIV = findViewById(R.id.img_avatar);// 头像
        tv_go = findViewById(R.id.tv_go);// 编辑按钮
        txt_phone = findViewById(R.id.txt_phone);// 手机
        nicknameTV = findViewById(R.id.txt_nickname);// 昵称
        outTv = findViewById(R.id.tv_out);
        etDescription = findViewById(R.id.et_description);// 签名
        // The dialog shown here is dismissed in both doNet callbacks, so it covers the whole first
        // load.
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
        dialoging.show();
//        请求获取视图
        doNet();
//        点击操作
        outTv.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        avatarIV.setOnClickListener(this);
//        点击视图返回
        backRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取用户的信息
     */
    private void doNet() {
        OkHttpUtils.get().url(BaseAPI.UserMember)// 获取会员信息地址
                .addParams("userId", String.valueOf(userId))// 请求参数
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Utils.Toast(UserInfoActivity.this, "网络异常，请稍后重试");
                        // After a failed load the save button is disabled, because a save would
                        // post fields and an avatar address that were never loaded.
                        tv_go.setEnabled(false);
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "onResponse: " + response);
                        // A code of 0 means success and the data fields are read; any other code
                        // only shows the server's message and leaves the views as laid out.
                        codeAndmsg codeandmsg = FastJsonUtils.CodeandMsg(response);
//                        判断请求状态，以获取用户信息
                        if (codeandmsg.getCode() == 0) {
//                            成功，获取用户信息
                            Glide.with(getApplicationContext()).load(FastJsonUtils.parseObject(response, MemberInfo02.class).getData().getAvatar()).
                                    dontAnimate().into(avatarIV);
                            // The response is parsed again for each field; the avatar address is
                            // kept so a later save resends it unchanged unless a new upload
                            // replaces it.
                            imgdata = FastJsonUtils.parseObject(response, MemberInfo02.class).getData().getAvatar();
//                            获取昵称
                            nicknameTV.setText(FastJsonUtils.parseObject(response, MemberInfo02.class).getData().getNickname());
                            txt_phone.setText(FastJsonUtils.parseObject(response, MemberInfo02.class).getData().getAccount());
                            etDescription.setText(FastJsonUtils.parseObject(response, MemberInfo02.class).getData().getDescription());
                        } else {
//                            返回错误的信息
                            Utils.Toast(UserInfoActivity.this, codeandmsg.getMsg());
                        }
                    }
                });
    }

    /**
     * 处理图片的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled camera, gallery or crop screen leaves the
        // preview and imgdata untouched.
        super.onActivityResult(requestCode, resultCode, data);
//        判断回调状态
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                //相册
                case CODE_GALLERY_REQUEST:
                    // The gallery result is turned into a file path by PhotoUtils.getPath; on API
                    // 24 and up it is rewrapped as a FileProvider content uri, then cropped at
                    // aspect 1:1 to 800 by 800 into fileCropUri, which comes back as
                    // CODE_RESULT_REQUEST.
                    cropImageUri = Uri.fromFile(fileCropUri);
//                    根据相册返回，获取图片地址信息
                    Uri newUri = Uri.parse(PhotoUtils.getPath(UserInfoActivity.this, data.getData()));
//                    判断系统版本，以更改图片地址
                    if (Build.VERSION.SDK_INT >= 24) {
//                        适配 android 7.0 ,改用 FileProvider 地址
                        newUri = FileProvider.getUriForFile(
                                UserInfoActivity.this,
                                "com.ixvivex.payment.fileprovider",
                                new File(newUri.getPath()));
                    }
//                    修改图片大小，宽：800，高：800
                    PhotoUtils.cropImageUri(UserInfoActivity.this, newUri, cropImageUri, CODE_RESULT_REQUEST, 1, 1, 800, 800);
                    break;
                //拍照
                case CODE_CAMERA_REQUEST:
//                    图片获取完毕，获取源地址和输出地址
                    cropImageUri = Uri.fromFile(fileCropUri);
//                    更改图片大小，宽：800，高：800
                    PhotoUtils.cropImageUri(UserInfoActivity.this, imageUri, cropImageUri, CODE_RESULT_REQUEST, 1, 1, 800, 800);
                    // imageUri here is the one set in the camera permission callback just before
                    // takePicture, so it points at fileUri.
                    break;
                // The cropped bitmap is shown at once in compressed form and uploaded in a second
                // compressed form; the loading dialog stays up until one of the update callbacks
                // dismisses it.
                case CODE_RESULT_REQUEST:
                    //截图后返回
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, UserInfoActivity.this);
                    // A null bitmap (crop file unreadable) skips both the preview and the upload.
                    if (bitmap != null) {
                        // 显示头像
                        avatarIV.setImageBitmap(Utils.comp(bitmap));
                        dialoging.show();
//                        上传文件
                        cardAttestNet.EditMemberAvatar(userId, BitmapUtil.compressImage02(bitmap));
//                        请求监听结果
                        cardAttestNet.onSetUpListener(new update());
                    }
                    break;
            }
        }
    }

    //    上传图片监听
    class update implements UpPhoneNet.onGetUpListener {

        /**
         * The returned url becomes imgdata, so the next save and the image viewer use the new
         * avatar.
         */
        @Override
        public void onUpSuccess(String url, String file) {
            dialoging.dismiss();
            imgdata = url;
//            更新imgData的值
            Log.e("9527", "头像上传成功: " + imgdata);
        }

        @Override
        public void onUpFail(int code, String msg) {
            dialoging.dismiss();
            // Reloads the previous avatar address to undo the local preview set before the upload.
            Glide.with(getApplicationContext()).load(imgdata).
                    dontAnimate().into(avatarIV);
            Utils.Toast(UserInfoActivity.this, "图片上传失败");
            Log.e("9527", "头像上传失败: ");
        }

        @Override
        public void onSystemFail(int code, String msg) {
            // Only the dialog is closed here; the local preview of the new avatar stays in place.
            dialoging.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
//        退出登录：1、清除所有所存，2、发送广播，3、关闭页面
        Intent it = new Intent();
        AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.shake);
        switch (v.getId()) {
            case R.id.tv_go:
                // An empty nickname blocks the save; the field is shaken and no request is sent.
                if (nicknameTV.getText().toString().length() == 0) {
                    Utils.Toast(getApplicationContext(), "昵称不能为空");// 提示
                    ToastUtil.shake(nicknameTV);

                } else {
                    dialoging.show();
                    // Posts every editable field plus imgdata; account is the phone text shown,
                    // which this screen does not edit.
                    OkHttpUtils.post().url(BaseAPI.UpDateUserMember)// 编辑信息接口
                            .addParams("id", String.valueOf(userId))// id
                            .addParams("avatar", imgdata)// 头像
                            .addParams("nickName", nicknameTV.getText().toString())// 昵称
                            .addParams("account", txt_phone.getText().toString())// 账号（手机号码）
                            .addParams("description", etDescription.getText().toString())// 签名
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dialoging.dismiss();
                            Utils.Toast(UserInfoActivity.this, "网络异常，信息未保存");
                        }

                        @Override
                        public void onResponse(String response) {
                            dialoging.dismiss();
                            Log.e("9527", "onResponse: " + response);
                            codeAndmsg codeandmsg = FastJsonUtils.CodeandMsg(response);
//                        判断请求状态
                            if (codeandmsg.getCode() == 0) {
                                // On success receivers of "updatemsg" get the new nickname and
                                // avatar address before the screen closes; on failure the screen
                                // stays open with the edits intact.
                                Intent intent = new Intent();
                                intent.setAction("updatemsg");
                                intent.putExtra("username", nicknameTV.getText().toString());
                                intent.putExtra("useraraver", imgdata);
                                mLocalBroadcastManager.sendBroadcast(intent);
                                Utils.Toast(UserInfoActivity.this, "信息修改成功");
                                finish();
                            } else {
//                            请求失败，提示返回信息
                                Utils.Toast(UserInfoActivity.this, codeandmsg.getMsg());
                            }
                        }
                    });
                }
                break;
            case R.id.img_avatar:
//                头像：拍照、相册、查看图片
                View menuView = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.dialog_phone, null);
                dialogView = new ButtomDialogView(UserInfoActivity.this, menuView, true, true);
                menuView.findViewById(R.id.tv_phone01).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera entry asks for CAMERA and READ_EXTERNAL_STORAGE; the menu is
                        // closed only when both are granted, and a denial just shows a toast.
                        requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
                            @Override
                            public void granted() {
                                // A file uri is used below API 24 (N); from N on a FileProvider
                                // content uri with the same authority as the gallery branch
                                // replaces it.
                                imageUri = Uri.fromFile(fileUri);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    imageUri = FileProvider.getUriForFile(UserInfoActivity.this, "com.ixvivex.payment.fileprovider", fileUri);
                                }
                                PhotoUtils.takePicture(UserInfoActivity.this, imageUri, CODE_CAMERA_REQUEST);
                                dialogView.dismiss();
                            }

                            @Override
                            public void denied() {
                                Toast.makeText(UserInfoActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
                menuView.findViewById(R.id.tv_phone02).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestPermissions(UserInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
                            @Override
                            public void granted() {
                                PhotoUtils.openPic(UserInfoActivity.this, CODE_GALLERY_REQUEST);
                                dialogView.dismiss();
                            }

                            @Override
                            public void denied() {
                                Toast.makeText(UserInfoActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
                menuView.findViewById(R.id.tv_phone03).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        // Opens the viewer with imgdata, which is null if the first load failed.
                        startActivity(new Intent(UserInfoActivity.this, ImageSeeAct.class).putExtra("image", imgdata));
                    }
                });
                dialogView.show();
                break;
            // Confirmation dialog: the positive button only closes it, while the negative one
            // performs the logout.
            case R.id.tv_out:
//                弹窗
                dialog.setMessage("确定退出登录吗?").setTitle("注意").setPositive("点错了")
                        .setNegtive("忍心离开").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                        // Logout clears the cache, tells local receivers via "loginout", then
                        // marks the user logged out with login 0 and id "0" before closing.
                        aCache.clear();
                        Intent intent = new Intent();
                        intent.setAction("loginout");
                        mLocalBroadcastManager.sendBroadcast(intent);
                        AppSpInfoUtils.setLogin(0);
                        AppSpInfoUtils.setId("0");
                        finish();
                    }
                }).show();
                break;

        }
    }
}
