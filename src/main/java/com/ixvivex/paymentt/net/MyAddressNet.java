/*
 * Wraps the shipping-address HTTP endpoints. Each public method builds a request, enqueues it on
 * the inherited mOkHttpClient, and turns the JSON reply into a callback on lis. OkHttp runs
 * onFailure and onResponse on a background thread, so each listener call is wrapped in a Runnable
 * and sent through post to the main-looper Handler. Replies are read as code, msg and data: code 0
 * means success, and any other code goes to the matching fail callback with the server's code and
 * msg. Transport errors report -1, and unreadable bodies fall through to systemFail, which reports
 * to onSystemFail.
 */
package com.ixvivex.paymentt.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.Utils.OkHttpUtil;
import com.ixvivex.paymentt.data.Address;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址：GET BaseURL + "address/list"?userId 取列表，POST BaseURL + "address/save" 新增或修改，
 * POST BaseURL + "address/delete" 删除。
 * 返回 {code, msg, data}，结果在主线程交给 lis，lis 可以在发起请求之后再设置。
 */
public class MyAddressNet extends OkHttpUtil {

    /**
     * Shared by all requests. Whichever listener is set when a posted Runnable runs gets the
     * reply, including replies to calls started before a replacement.
     */
    onGetAddressListener lis;

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread created
     * this object.
     */
    private final Handler MainHandler = new Handler(Looper.getMainLooper());

    public void onSetAddressListener(onGetAddressListener lis) {
        this.lis = lis;
    }

    //获得结果的监听接口
    public interface onGetAddressListener {
        //系统错误
        void onSystemFail(int errType, String errMsg);

        //获得地址列表 成功回调
        void onGetAddressListSuccess(ArrayList<Address> list);

        //获得地址列表 失败回调
        void onGetAddressListFail(int errType, String errMsg);

        //保存地址 成功回调
        void onGetAddressDetailSuccess(Address address);

        //保存地址 失败回调
        void onGetAddressDetailFail(int errType, String errMsg);

        //设置默认/删除地址 成功回调
        void onSetDefaultAndDeleteAddressSuccess(String message);

        //设置默认/删除地址 失败回调
        void onSetDefaultAndDeleteAddressFail(int errType, String errMsg);

        //获得默认地址 成功回调
        void onGetDefaultAddressSuccess(Address address);

        //获得默认地址 失败回调
        void onGetDefaultAddressFail(int errType, String errMsg);
    }

    /**
     * 地址列表
     */
    public void GetAddressList(String userId) {
        // HttpUrl.get throws IllegalArgumentException if BaseURL plus the path is not a valid http
        // or https URL. addQueryParameter percent-encodes userId, so a space in it becomes %20.
        HttpUrl url = HttpUrl.get(BaseAPI.BaseURL + "address/list").newBuilder()
                .addQueryParameter("userId", userId)
                .build();
        // enqueue returns at once; the Callback below runs later on an OkHttp worker thread.
        mOkHttpClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A network-level failure such as no connection or a timeout reports -1
                        // through the list-fail callback, not onSystemFail.
                        lis.onGetAddressListFail(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // OkHttp calls onResponse for any HTTP status, so a 404 or 500 page also
                    // reaches this line; a non-JSON body then throws JSONException and goes to
                    // systemFail. string() consumes the body, which can be read only once.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // getInt throws if code is missing, so a reply without a code becomes a system
                    // failure. optString gives an empty msg instead of throwing.
                    final int code = jsonObject.getInt("code");
                    final String msg = jsonObject.optString("msg");
                    // For example, {"code":0,"data":[...]} takes this branch, while
                    // {"code":2,"msg":"x"} ends in onGetAddressListFail(2, "x").
                    if (code == 0) {
                        // getString requires a data field; a JSON array text there is mapped by
                        // fastjson onto Address objects.
                        List<Address> parsed = JSON.parseArray(jsonObject.getString("data"), Address.class);
                        // Gives the callback a non-null ArrayList even when parseArray returns
                        // null, and converts the List into the ArrayList type the interface
                        // expects.
                        final ArrayList<Address> list = parsed == null ? new ArrayList<Address>() : new ArrayList<>(parsed);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                lis.onGetAddressListSuccess(list);
                            }
                        });
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                lis.onGetAddressListFail(code, msg);
                            }
                        });
                    }
                } catch (JSONException | IOException e) {
                    systemFail(e);
                }
            }
        });
    }

    /**
     * 新增（addressId 为 "0"）或修改地址
     */
    public void AddAddress(String userId, String name, String phone, String provinces, String street,
            String isDefault, String provinceId, String cityId, String districtId, String regionId,
            String addressId) {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("name", name)
                .add("phone", phone)
                .add("address", provinces)
                .add("street", street)
                .add("isDefault", isDefault)
                .add("provinceId", provinceId)
                .add("cityId", cityId)
                .add("districtId", districtId)
                .add("regionId", regionId)
                .add("id", addressId)
                .build();
        mOkHttpClient.newCall(new Request.Builder().url(BaseAPI.BaseURL + "address/save").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A transport error during a save reports -1 through the detail-fail
                        // callback.
                        lis.onGetAddressDetailFail(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    final int code = jsonObject.getInt("code");
                    final String msg = jsonObject.optString("msg");
                    if (code == 0) {
                        // optString returns an empty string when data is absent instead of
                        // throwing, unlike the list call. The parsed Address is passed on as is,
                        // with no null check.
                        final Address address = JSON.parseObject(jsonObject.optString("data"), Address.class);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                lis.onGetAddressDetailSuccess(address);
                            }
                        });
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                lis.onGetAddressDetailFail(code, msg);
                            }
                        });
                    }
                } catch (JSONException | IOException e) {
                    systemFail(e);
                }
            }
        });
    }

    /**
     * 删除地址
     */
    public void DeleteAddress(String userId, String addressId) {
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("id", addressId)
                .build();
        mOkHttpClient.newCall(new Request.Builder().url(BaseAPI.BaseURL + "address/delete").post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A transport error during a delete reports -1 through the delete-fail
                        // callback.
                        lis.onSetDefaultAndDeleteAddressFail(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    final int code = jsonObject.getInt("code");
                    final String msg = jsonObject.optString("msg");
                    // Here the code check happens inside the Runnable; code and msg are final so
                    // the anonymous class can capture them. A success delivers only the server's
                    // msg, not any data.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                lis.onSetDefaultAndDeleteAddressSuccess(msg);
                            } else {
                                lis.onSetDefaultAndDeleteAddressFail(code, msg);
                            }
                        }
                    });
                } catch (JSONException | IOException e) {
                    systemFail(e);
                }
            }
        });
    }

    /**
     * Used by all three requests for JSON and body-read errors. It logs the stack trace on the
     * worker thread, then reports -1 on the main thread.
     */
    private void systemFail(final Exception e) {
        e.printStackTrace();
        post(new Runnable() {
            @Override
            public void run() {
                lis.onSystemFail(-1, e.getMessage());
            }
        });
    }

    /**
     * Every listener call in this class goes through here, so it runs on the main thread in the
     * order it was posted.
     */
    private void post(Runnable runnable) {
        MainHandler.post(runnable);
    }
}
