/*
 * Shows a shop's profile from the server and, in edit mode, lets the user replace the shop image
 * and edit the description before saving. initData wires the views and starts donet, whose
 * response fills info, the text fields and imgdata. Tapping the image opens a bottom sheet with
 * camera, gallery and full-screen options. Camera and gallery results both go through a 1:1 crop
 * into fileCropUri, and the cropped bitmap is uploaded through UpPhoneNet, whose update listener
 * replaces imgdata with the returned URL. Saving posts the id, imgdata and the description, then
 * caches and broadcasts the image URL before closing.
 */
package com.ixvivex.paymentt.activity.bus;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ixvivex.paymentt.data.MemberInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.net.UpPhoneNet;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSetAct extends BaseActivity {

    /**
     * Request codes that route results in onActivityResult. Gallery and camera results both start
     * a crop, and only the crop result triggers the upload.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Fixed paths in the external storage root: the camera writes its full photo here and every
     * crop writes to fileCropUri, so each new pick overwrites the previous files.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * imageUri is set when the camera is launched and read again when its result arrives, to feed
     * the crop. cropImageUri is where the cropped image is read back from.
     */
    private Uri imageUri;
    private Uri cropImageUri;

    ButtomDialogView dialogView;

    ACache aCache;
    LocalBroadcastManager mLocalBroadcastManager;

    MemberInfo info;
    CustomDialog dialoging;
    private RelativeLayout backRl;
    TextView city;
    TextView name;
    TextView address;
    TextView phone;
    TextView opentime;
    TextView content;
    TextView cataName;
    ImageView img;
    ImageView img01;
    ImageView img02;
    ImageView img03;
    /**
     * Shop id sent with the fetch, the upload and the save. It comes from the shopid extra, or
     * from the stored boss id when that extra is absent.
     */
    String userid;
    TextView tv_save;
    TextView preferential;
    /**
     * Current image URL: first the loaded avatar, then the URL returned by a successful upload. It
     * stays null until donet succeeds, and the save guard checks for that.
     */
    String imgdata;
    EditText et_content;
    TextView tv_content;
    String type;
    private ArrayList<String> mImagePaths;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_set_shop;
    }

    @Override
    protected void initData() {
        //当前用户信息
        userid = getIntent().getStringExtra("shopid");
        type = getIntent().getStringExtra("type");
        // Without a shopid extra the screen falls back to the boss's own shop id.
        if (userid == null) {
            userid = AppSpInfoUtils.getBossId();
        }
        aCache = ACache.get(this);
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = findViewById(R.id.rl_back);
        img01 = findViewById(R.id.img01);
        img02 = findViewById(R.id.img02);
        img03 = findViewById(R.id.img03);
        opentime = findViewById(R.id.opentime);
        img = findViewById(R.id.img);
        tv_save = findViewById(R.id.tv_save);
        et_content = findViewById(R.id.et_content);
        tv_content = findViewById(R.id.tv_content);
        name = findViewById(R.id.name);
        content = findViewById(R.id.content);
        cataName = findViewById(R.id.cataName);
        preferential = findViewById(R.id.preferential);
        city = findViewById(R.id.city);
        address = findViewById(R.id.address);
        phone = findViewById(R.id.phone);
        // The fetch is asynchronous, so the listeners below are attached before its response
        // arrives. A save tapped before then is caught by the imgdata null check.
        donet();
        backRl.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // The type extra picks the mode. The view value hides the save button and the editor and
        // shows the read-only description, and the edit value does the opposite. Any other value
        // keeps the layout's default visibility.
        if(type.equals("查看")){
            tv_save.setVisibility(View.GONE);
            et_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
        }else if(type.equals("修改")){
            tv_save.setVisibility(View.VISIBLE);
            et_content.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh sheet is inflated on each tap and stored in dialogView, so the option
                // handlers below dismiss the sheet that is currently shown.
                View menuView = LayoutInflater.from(ShopSetAct.this).inflate(R.layout.dialog_phone, null);
                dialogView = new ButtomDialogView(ShopSetAct.this, menuView, true, true);
                //相机
                TextView tv_phone01 = menuView.findViewById(R.id.tv_phone01);
                //相册
                TextView tv_phone02 = menuView.findViewById(R.id.tv_phone02);
                TextView tv_phone03 = menuView.findViewById(R.id.tv_phone03);
                //拍照
                tv_phone01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //检查相机和存储卡权限
                        requestPermissions(ShopSetAct.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
                            @Override
                            public void granted() {
                                // Starts with a plain file URI, which is what the camera receives
                                // below Android 7.0. From 7.0 on, handing a file URI to another
                                // app fails, which is why it is replaced.
                                imageUri = Uri.fromFile(fileUri);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    //Android 7.0 及以上通过 FileProvider 获取 Uri
                                    imageUri = FileProvider.getUriForFile(ShopSetAct.this, "com.ixvivex.payment.fileprovider", fileUri);
                                }
                                // The photo is written to fileUri and handled in onActivityResult
                                // under CODE_CAMERA_REQUEST. The sheet closes only after
                                // permission has been granted.
                                PhotoUtils.takePicture(ShopSetAct.this, imageUri, CODE_CAMERA_REQUEST);
                                dialogView.dismiss();
                            }

                            @Override
                            public void denied() {
                                Toast.makeText(ShopSetAct.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                });
                //相册选择
                tv_phone02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //检查存储卡权限
                        requestPermissions(ShopSetAct.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
                            @Override
                            public void granted() {
                                // The picked image returns under CODE_GALLERY_REQUEST and is sent
                                // to the crop step.
                                PhotoUtils.openPic(ShopSetAct.this, CODE_GALLERY_REQUEST);
                                dialogView.dismiss();
                            }

                            @Override
                            public void denied() {
                                Toast.makeText(ShopSetAct.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
                // Third option opens the current image URL full screen. It needs no permission and
                // works in both modes.
                tv_phone03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(ShopSetAct.this, ImageSeeAct.class);
                        intent.putExtra("image",imgdata);
                        startActivity(intent);
                    }
                });
                dialogView.show();
            }
        });
    }

    /**
     * Fetches the shop record by id and fills the views. info and imgdata are set only when the
     * response code is 0.
     */
    private void donet() {
        OkHttpUtils.get()
                .url(BaseAPI.ShopUserMember)
                .addParams("id", String.valueOf(userid))
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Request request, Exception e) {
                                 dialoging.dismiss();
                                 Utils.Toast(ShopSetAct.this, "网络异常，店铺信息加载失败");
                             }

                             @Override
                             public void onResponse(String response) {
                                 dialoging.dismiss();
                                 Log.e("9527", "店铺设置: " + response);
                                 // The envelope code is checked first. A non-zero code shows the
                                 // server message and leaves info and imgdata untouched.
                                 codeAndmsg CodeandMsg = FastJsonUtils.CodeandMsg(response);
                                 if (CodeandMsg.getCode() == 0) {
                                     JSONObject jsonObject = FastJsonUtils.jobBean(response);
                                     // The data field is parsed again as its own JSON object.
                                     // jsonToBusMember returns an object even on bad JSON, holding
                                     // whatever fields were set before the failure.
                                     info = jsonToBusMember(jsonObject.optString("data"));
                                     if (info != null) {
                                         Glide.with(getApplicationContext()).load(info.getAvatar()).dontAnimate().into(img);
                                         Glide.with(getApplicationContext()).load(info.getShopsDoorImg()).dontAnimate().into(img01);
                                         Glide.with(getApplicationContext()).load(info.getShopsCashiImg()).dontAnimate().into(img02);
                                         Glide.with(getApplicationContext()).load(info.getShopsImg()).dontAnimate().into(img03);

                                         // Saving sends this URL back unchanged unless an upload
                                         // replaces it.
                                         imgdata = info.getAvatar();
                                         city.setText(info.getCity());
                                         name.setText(info.getNickname());
                                         address.setText(info.getAddress());
                                         phone.setText(info.getMobile());
                                         opentime.setText(info.getOpenTime());
                                         preferential.setText(info.getPreferential());
                                         content.setText(info.getContent());
                                         cataName.setText(info.getCataName());
                                        // optString turns a JSON null into the text "null", so
                                        // that text is treated like a missing description: the
                                        // editor is cleared and the read-only view shows a
                                        // placeholder.
                                        if(info.getContent()!=null&&!info.getContent().equals("null")){
                                            et_content.setText(info.getContent());
                                            tv_content.setText(info.getContent());
                                        }else{
                                            et_content.setText(null);
                                            tv_content.setText("商家没有留下店铺简介");
                                        }

                                     }
                                 } else {
                                     Utils.Toast(ShopSetAct.this, CodeandMsg.getMsg());
                                 }
                             }
                         }
                );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_save:
                // imgdata stays null until donet succeeds, so this check blocks saving before the
                // shop has loaded and keeps a null image out of the request.
                if (imgdata == null) {
                    Utils.Toast(ShopSetAct.this, "店铺信息尚未加载，请稍后重试");
                    break;
                }
                // Posts the current description text and image URL. The response is checked by its
                // code, as in donet.
                OkHttpUtils.post()
                        .url(BaseAPI.ShopUpdateShop)
                        .addParams("id", String.valueOf(userid))
                        .addParams("img", imgdata)
                        .addParams("content", et_content.getText().toString())
                        .build()
                        .execute(new StringCallback() {
                                     @Override
                                     public void onError(Request request, Exception e) {
                                         dialoging.dismiss();
                                         Utils.Toast(ShopSetAct.this, "网络异常，保存失败");
                                     }
                                     @Override
                                     public void onResponse(String response) {
                                         dialoging.dismiss();
                                         Log.e("9527", "商家端更新信息: " + response);
                                         codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(response);
                                         if (codeAndmsg.getCode() == 0) {
                                             // On success the new URL is cached under User_url and
                                             // broadcast locally with action bossupdateimg for any
                                             // registered receiver, then the screen closes.
                                             aCache.put("User_url", imgdata);
                                             Utils.Toast(ShopSetAct.this, "用户信息更新成功");
                                             mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplication());  //实例化
                                             Intent intent = new Intent();
                                             intent.putExtra("img", imgdata);
                                             intent.setAction("bossupdateimg");
                                             mLocalBroadcastManager.sendBroadcast(intent);   //发送广播
                                             finish();
                                         } else {
                                             Utils.Toast(ShopSetAct.this, codeAndmsg.getMsg());
                                         }
                                     }
                                 }
                        );
                break;
        }
    }


    /**
     * Copies fields from the data JSON into a MemberInfo and renames keys: name becomes nickname,
     * img becomes avatar and detailName becomes city. optString yields an empty string for a
     * missing key. If the text isn't valid JSON, the exception is swallowed and an unfilled
     * MemberInfo is returned.
     */
    public MemberInfo jsonToBusMember(String response) {
        MemberInfo data = new MemberInfo();
        try {
            JSONObject jsonObject = new JSONObject(response);
            data.setUid(jsonObject.optString("id"));
            data.setMobile(jsonObject.optString("mobile"));
            data.setNickname(jsonObject.optString("name"));
            data.setAvatar(jsonObject.optString("img"));
            data.setAddress(jsonObject.optString("address"));
            data.setCity(jsonObject.optString("detailName"));
            data.setCataName(jsonObject.optString("cataName"));
            data.setOpenTime(jsonObject.optString("openTime"));
            data.setPreferential(jsonObject.optString("preferential"));
            data.setContent(jsonObject.optString("content"));
            data.setShopsDoorImg(jsonObject.optString("shopsDoorImg"));
            data.setShopsImg(jsonObject.optString("shopsImg"));
            data.setShopsCashiImg(jsonObject.optString("shopsCashiImg"));
            data.setContent(jsonObject.optString("content"));
        } catch (JSONException e) {

        }
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that aren't RESULT_OK are ignored, but the super call below still runs.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST://相册回调
                    //裁剪后的存储路径
                    cropImageUri = Uri.fromFile(fileCropUri);
                    //相册选择的文件
                    Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                    // From Android 7.0 the resolved file path is wrapped back into a FileProvider
                    // URI so that the crop activity can read it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //Android 7.0 及以上通过 FileProvider 获取 Uri
                        newUri = FileProvider.getUriForFile(this, "com.ixvivex.payment.fileprovider", new File(newUri.getPath()));
                    }
                    // The crop is fixed at a 1:1 aspect and 800 by 800 output. It is written to
                    // fileCropUri and returned under CODE_RESULT_REQUEST.
                    PhotoUtils.cropImageUri(this, newUri, cropImageUri, CODE_RESULT_REQUEST, 1, 1, 800, 800);
                    break;
                case CODE_CAMERA_REQUEST:
                    //拍照
                    //裁剪后的存储路径
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // Crops the photo the camera wrote to imageUri, which was set when the camera
                    // was launched.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, CODE_RESULT_REQUEST, 1, 1, 800, 800);
                    break;
                case CODE_RESULT_REQUEST:
                    //获取图片
                    //压缩前的图片
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    // A null bitmap, for example when the crop file can't be read, skips both the
                    // preview and the upload.
                    if (BitmapisNoll(bitmap)) {
                        //压缩后的图片 显示界面上
                        img.setImageBitmap(Utils.comp(bitmap));
                        //上传图片
                        cardAttestNet.EditMemberAvatar(userid, BitmapUtil.compressImage02(bitmap));
                        // The update listener receives the outcome: success swaps imgdata for the
                        // uploaded URL, and failure reloads the previous imgdata into the image
                        // view.
                        cardAttestNet.onSetUpListener(new update());
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true exactly when the bitmap is non-null.
     */
    boolean BitmapisNoll(Bitmap bitmap) {
        if (bitmap != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * One uploader serves the activity for its whole life. Its listener is set again after each
     * upload call.
     */
    UpPhoneNet cardAttestNet = new UpPhoneNet();

    /**
     * Only onUpSuccess changes imgdata, which is what a save later sends. Both failure paths put
     * the old image back in the view, so the preview matches what would be saved.
     */
    class update implements UpPhoneNet.onGetUpListener {
        @Override
        public void onSystemFail(int code, String mag) {
            dialoging.dismiss();
            Glide.with(getApplicationContext()).load(imgdata).dontAnimate().into(img);
            Utils.Toast(ShopSetAct.this, "图片上传失败");
        }

        @Override
        public void onUpSuccess(String url, String mag) {
            dialoging.dismiss();
            // From here on, a save posts the uploaded URL instead of the loaded avatar.
            imgdata = url;
            Log.e("9527", "头像上传成功: " + imgdata);
        }

        @Override
        public void onUpFail(int code, String mag) {
            dialoging.dismiss();
            Glide.with(getApplicationContext()).load(imgdata).dontAnimate().into(img);
            Utils.Toast(ShopSetAct.this, "图片上传失败");
            Log.e("9527", "头像上传失败: ");
        }
    }
}
