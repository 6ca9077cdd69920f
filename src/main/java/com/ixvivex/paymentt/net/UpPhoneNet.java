/*
 * Uploads image bytes as a multipart form and reports the server's reply to lis on the main
 * thread. Both public methods only choose the tag and delegate to upload, which enqueues the
 * request on the inherited mOkHttpClient. A reply with code 0 passes its data string to
 * onUpSuccess together with the tag. Other codes and transport errors go to onUpFail, and
 * unparsable bodies go to onSystemFail.
 */
package com.ixvivex.paymentt.net;

import android.os.Handler;
import android.os.Looper;

import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.Utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传：POST BaseURL + "upload/image"（multipart，字段 file），返回 {code, msg, data: 图片地址}。
 * 结果在主线程交给 lis，lis 可以在发起上传之后再设置。
 */
public class UpPhoneNet extends OkHttpUtil {

    private static final String UPLOAD_PATH = "upload/image";

    /**
     * Read when each posted Runnable runs, so the listener that is current at delivery time gets
     * the result.
     */
    onGetUpListener lis;

    private final Handler MainHandler = new Handler(Looper.getMainLooper());

    public void onSetUpListener(onGetUpListener lis) {
        this.lis = lis;
    }

    //获得结果的监听接口
    public interface onGetUpListener {
        //上传成功，tag 为上传时传入的标记
        void onUpSuccess(String url, String tag);

        //上传失败
        void onUpFail(int code, String msg);

        //系统错误
        void onSystemFail(int code, String msg);
    }

    /**
     * 上传图片，tag 原样回传给 onUpSuccess
     */
    public void UpPublicDateAvatar(String tag, byte[] image) {
        upload(tag, image);
    }

    /**
     * 上传头像，图片地址由调用方再提交保存
     */
    public void EditMemberAvatar(String id, byte[] image) {
        // The member id is used as the tag, so onUpSuccess receives it back with the image
        // address.
        upload(id, image);
    }

    /**
     * tag is final so the anonymous callbacks can capture it and echo it back unchanged.
     */
    private void upload(final String tag, byte[] image) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), image))
                .build();
        Request request = new Request.Builder().url(BaseAPI.BaseURL + UPLOAD_PATH).post(body).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A connection error reports code -1 through onUpFail rather than
                        // onSystemFail.
                        lis.onUpFail(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    final int code = jsonObject.getInt("code");
                    final String msg = jsonObject.optString("msg");
                    // optString yields an empty url when data is missing, so a code-0 reply
                    // without data still calls onUpSuccess with "".
                    final String url = jsonObject.optString("data");
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                lis.onUpSuccess(url, tag);
                            } else {
                                lis.onUpFail(code, msg);
                            }
                        }
                    });
                } catch (final JSONException | IOException e) {
                    e.printStackTrace();
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            lis.onSystemFail(-1, e.getMessage());
                        }
                    });
                }
            }
        });
    }
}
