/*
 * Sends cart list, delete and add requests asynchronously with OkHttp and hands their outcomes to
 * one listener on the Handler's thread. Each request method builds a GET URL from its arguments,
 * enqueues it on the inherited mOkHttpClient, and in the callback parses a JSON body in which an
 * "err_code" of 0 means success. The outcome is packed into a Message whose arg1 picks the
 * listener method; network failures, nonzero codes and parse errors become the matching fail or
 * onSystemFail message. The callbacks also write shared fields such as message, messageType and
 * shopCartslist from OkHttp's worker threads, and the JSON helpers may post onSystemFail
 * themselves.
 */
package com.ixvivex.paymentt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixvivex.paymentt.Utils.OkHttpUtil;
import com.ixvivex.paymentt.data.ShopCart;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cart requests over OkHttp. Each callback stores its result in a field and in the message it posts,
 * so MainHandler calls lis. lis must be set through onSetShopCart before any request finishes, or
 * dispatch throws a NullPointerException.
 */
public class ShopCartNet extends OkHttpUtil {
    /**
     * Set by jsonToEdit; the onEditShopCartSuccess case passes this field, together with goodsid,
     * to the listener instead of reading the message.
     */
    ShopCart editshopcart;
    /**
     * Last list parsed by a successful GetShopCartList, overwritten on each success.
     */
    ArrayList<ShopCart> shopCartslist;
    ArrayList<ShopCart> editshopCartslist;
    ArrayList<ShopCart> addshopCartslist;
    /**
     * message holds the text of the latest error or delete result and messageType the latest
     * nonzero err_code; because every network or parse failure copies messageType into arg2, such
     * a failure reports the code of an earlier server error, or 0 if none has happened yet.
     */
    String message = "";//消息信息
    int messageType = 0;//类型
    String goodsid;
    String goodsprice;
    public Context context = null;
    /**
     * Replaces the single listener; a message goes to whichever listener is set when it is
     * handled, not when its request was made.
     */
    public void onSetShopCart(onGetShopCartListener lis) {
        this.lis = lis;
    }
    onGetShopCartListener lis;
    /**
     * Cart total from the latest successful add, also sent in arg2 of its message.
     */
    int shopcarttotal = 0;
    //获得结果的监听接口
    public interface onGetShopCartListener {
        //系统错误
        void onSystemFail(int errType, String errMsg);

        //获得购物车列表 成功回调
        void onGetShopCartListSuccess(ArrayList<ShopCart> shoppingcarts);

        //获得购物车列表 失败回调
        void onGetShopCartListFail(int errType, String errMsg);

        //添加购物车成功后回调
        void onAddToShopCartSuccess(int total, String goodsprice);

        //添加购物车失败后回调
        void onAddToShopCartFail(int errType, String errMsg);

        //编辑购物车成功后回调
        void onEditShopCartSuccess(ShopCart shoppingcart, String goodsid);

        //编辑购物车失败后回调
        void onEditShopCartFail(int errType, String errMsg);

        //删除购物车—— 成功后回调
        void onDeleteShopCartSuccess(String data);

        //删除购物车—— 失败后回调
        void onDeleteShopCartFail(int errType, String errMsg);


    }

    /**
     * Message codes carried in arg1. They are final with constant initializers, which makes them
     * constant variables usable as case labels; dropping final or the initializer breaks the
     * switch, and each value must stay distinct.
     */
    final int onSystemFail = 0;
    final int onGetShopCartListSuccess = 1;
    final int onGetShopCartListFail = 2;
    final int onAddToShopCartSuccess = 3;
    final int onAddToShopCartFail = 4;
    final int onEditShopCartSuccess = 5;
    final int onEditShopCartFail = 6;
    final int onDeleteShopCartSuccess = 7;
    final int onDeleteShopCartFail = 8;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread. Build this object on
     * a thread that has one, usually the main thread. Payloads of the messages posted here travel
     * inside the message, in arg2 and obj, and are read from it when the message is handled.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Only arg1 selects the callback; a value outside the nine codes is ignored without
            // any call.
            switch (msg.arg1) {
                case onSystemFail:
                    lis.onSystemFail(msg.arg2, (String) msg.obj);
                    break;
                case onGetShopCartListSuccess:
                    //获得购物车列表 成功回调
                    lis.onGetShopCartListSuccess((ArrayList<ShopCart>) msg.obj);
                    break;
                case onGetShopCartListFail:
                    //获得购物车列表 失败回调
                    lis.onGetShopCartListFail(msg.arg2, (String) msg.obj);
                    break;
                case onAddToShopCartSuccess:
                    //添加购物车列表 成功回调
                    lis.onAddToShopCartSuccess(msg.arg2, (String) msg.obj);
                    break;
                case onAddToShopCartFail:
                    //添加购物车列表 失败回调
                    lis.onAddToShopCartFail(msg.arg2, (String) msg.obj);
                    break;
                case onEditShopCartSuccess:
                    //编辑购物车列表 成功回调
                    lis.onEditShopCartSuccess(editshopcart, goodsid);
                    break;
                case onEditShopCartFail:
                    //编辑购物车列表 失败回调
                    lis.onEditShopCartFail(messageType, message);
                    break;
                case onDeleteShopCartSuccess:
                    //删除购物车列表 成功回调
                    lis.onDeleteShopCartSuccess((String) msg.obj);
                    break;
                case onDeleteShopCartFail:
                    //删除购物车列表 失败回调
                    lis.onDeleteShopCartFail(msg.arg2, (String) msg.obj);
                    break;

            }
        }
    };

    /**
     * 购物车列表接口
     *
     * @param uid
     */
    public void GetShopCartList(int uid) {
        //创建一个Request
        final Request request = new Request.Builder()
                .url("http://api.mall.example/v1/cart/list?user_id=" + uid)
                .get()
                .build();
        //new call 通过request 发请求
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度，重写回调方法
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this off the main thread for connection and timeout failures;
                // posting to MainHandler moves the listener call onto the Handler's thread.
                message = e.getMessage();
                android.os.Message msg = MainHandler.obtainMessage();
                msg.arg1 = onGetShopCartListFail;
                msg.arg2 = messageType;
                msg.obj = e.getMessage();
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A missing "err_code" or unparsable body throws JSONException and ends in
                    // onSystemFail. An IOException from reading the body ends in the fail callback.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int err_code = jsonObject.getInt("err_code");
                    // Only 0 counts as success. For example, err_code 1001 with err_msg "x" posts
                    // onGetShopCartListFail with arg2 1001 and obj "x", and also stores both
                    // values in message and messageType.
                    if (err_code == 0) {
                        Log.i("9527", ""+jsonObject.getString("data"));
                        // getString turns a JSON array value into its text, which
                        // jsonToShopCartList parses again. If that parse fails, onSystemFail is
                        // posted first and this success message follows with the items read before
                        // the error, possibly none.
                        ArrayList<ShopCart> list = jsonToShopCartList(jsonObject.getString("data"));
                        shopCartslist = list;
                        // arg1 must be set on every obtained message, because an unset arg1 is 0,
                        // which handleMessage dispatches as onSystemFail.
                        android.os.Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onGetShopCartListSuccess;
                        msg.obj = list;
                        MainHandler.sendMessage(msg);
                    } else {
                        message = jsonObject.getString("err_msg");
                        messageType = jsonObject.getInt("err_code");
                        android.os.Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onGetShopCartListFail;
                        msg.arg2 = err_code;
                        msg.obj = jsonObject.getString("err_msg");
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message = e.getMessage();
                    android.os.Message msg = MainHandler.obtainMessage();
                    msg.arg1 = onSystemFail;
                    msg.arg2 = messageType;
                    msg.obj = e.getMessage();
                    MainHandler.sendMessage(msg);
                } catch (IOException e) {
                    message = e.getMessage();
                    android.os.Message msg = MainHandler.obtainMessage();
                    msg.arg1 = onGetShopCartListFail;
                    msg.arg2 = messageType;
                    msg.obj = e.getMessage();
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 删除购物车接口
     *
     * @param uid
     */
    public void DeleteShopCart(int uid, String car_id) {
        //创建一个Request
        final Request request = new Request.Builder()
                .url("http://api.mall.example/v1/cart/delete?user_id=" + uid + "&cart_id=" + car_id)
                .get()
                .build();
        //new call 通过request 发请求
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度，重写回调方法
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                android.os.Message msg = MainHandler.obtainMessage();
                msg.arg1 = onDeleteShopCartFail;
                msg.arg2 = messageType;
                msg.obj = e.getMessage();
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int err_code = jsonObject.getInt("err_code");
                    if (err_code == 0) {
                        // On success the raw "data" string reaches the listener through the message.
                        message = jsonObject.getString("data");
                        android.os.Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onDeleteShopCartSuccess;
                        msg.obj = jsonObject.getString("data");
                        MainHandler.sendMessage(msg);
                    } else {
                        message = jsonObject.getString("err_msg");
                        messageType = jsonObject.getInt("err_code");
                        android.os.Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onDeleteShopCartFail;
                        msg.arg2 = err_code;
                        msg.obj = jsonObject.getString("err_msg");
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    message = e.getMessage();
                    android.os.Message msg = MainHandler.obtainMessage();
                    msg.arg1 = onSystemFail;
                    msg.arg2 = messageType;
                    msg.obj = e.getMessage();
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 加入购物车接口
     *
     * @param goods_id
     */
    public void AddToShopCart(String uid, int goods_id, int sku_id, int qty) {
        //创建一个Request
        final Request request = new Request.Builder()
                .url("http://api.mall.example/v1/cart/add?user_id=" + uid + "&goods_id=" + goods_id + "&sku_id=" + sku_id + "&qty=" + qty)
                .get()
                .build();
        //new call 通过request 发请求
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度，重写回调方法
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                android.os.Message msg = MainHandler.obtainMessage();
                msg.arg1 = onAddToShopCartFail;
                msg.arg2 = messageType;
                msg.obj = e.getMessage();
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    int err_code = jsonObject.getInt("err_code");
                    if (err_code == 0) {
                        // data must be an object holding cart_total and price; if either is
                        // missing, JSONException posts onSystemFail instead of success. For data
                        // {"cart_total":3,"price":"9.90"} the listener gets total 3 and price
                        // "9.90". Each value is read twice, once into the shared fields and once
                        // into the message.
                        shopcarttotal = jsonObject.getJSONObject("data").getInt("cart_total");
                        goodsprice = jsonObject.getJSONObject("data").getString("price");
                        android.os.Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onAddToShopCartSuccess;
                        msg.arg2 = jsonObject.getJSONObject("data").getInt("cart_total");
                        msg.obj = jsonObject.getJSONObject("data").getString("price");
                        MainHandler.sendMessage(msg);
                    } else {
                        message = jsonObject.getString("err_msg");
                        messageType = jsonObject.getInt("err_code");
                        android.os.Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onAddToShopCartFail;
                        msg.arg2 = err_code;
                        msg.obj = jsonObject.getString("err_msg");
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    message = e.getMessage();
                    android.os.Message msg = MainHandler.obtainMessage();
                    msg.arg1 = onSystemFail;
                    msg.arg2 = messageType;
                    msg.obj = e.getMessage();
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    //解析json为shopCartlist
    public ArrayList<ShopCart> jsonToShopCartList(String json) {
        // Every listed key is required, and int fields must be numeric, so a missing key or bad
        // value stops parsing at that element and the items before it are returned. For "[]" the
        // loop never runs and an empty list comes back with no message. The catch posts
        // onSystemFail from whatever thread called this method.
        ArrayList<ShopCart> shoppingcartslist = new ArrayList<>();
        try {
            JSONArray shoppingCarsArray = new JSONArray(json);
            for (int i = 0; i < shoppingCarsArray.length(); i++) {
                ShopCart shoppingCart = new ShopCart();
                JSONObject shoppingCartObject = shoppingCarsArray.getJSONObject(i);
                shoppingCart.setId(shoppingCartObject.getString("id"));
                shoppingCart.setGoods_id(shoppingCartObject.getString("goods_id"));
                shoppingCart.setSku_id(shoppingCartObject.getInt("sku_id"));
                shoppingCart.setTitle(shoppingCartObject.getString("title"));
                shoppingCart.setName(shoppingCartObject.getString("name"));
                shoppingCart.setImage(shoppingCartObject.getString("image"));
                shoppingCart.setMarket_price(shoppingCartObject.getString("market_price"));
                shoppingCart.setPrice(shoppingCartObject.getString("price"));
                shoppingCart.setQty(shoppingCartObject.getInt("qty"));
                shoppingCart.setStock(shoppingCartObject.getInt("stock"));
                shoppingCart.setLimit_num(shoppingCartObject.getInt("limit_num"));
                shoppingCart.setType(shoppingCartObject.getInt("type"));
                shoppingCart.setRecommend_user_id(shoppingCartObject.getInt("recommend_user_id"));
                shoppingCart.setProfit(shoppingCartObject.getInt("profit"));
                shoppingCart.setSku_title(shoppingCartObject.getString("sku_title"));
                shoppingcartslist.add(shoppingCart);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            android.os.Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            msg.arg2 = messageType;
            msg.obj = "解析json时发生错误：" + e.getMessage();
            MainHandler.sendMessage(msg);
        }
        return shoppingcartslist;
    }

    //生成固定的测试用购物车列表
    public ArrayList<ShopCart> jsonToShopCartList02() {
        // Builds 20 identical items from fixed values, with no network or JSON involved.
        ArrayList<ShopCart> shoppingcartslist = new ArrayList<>();
        for (int i = 0 ; i < 20 ; i++)
        {
            ShopCart shoppingCart = new ShopCart();
            shoppingCart.setId("1");
            shoppingCart.setGoods_id("1");
            shoppingCart.setSku_id(1);
            shoppingCart.setTitle("商品");
            shoppingCart.setName("商品");
            shoppingCart.setImage("https://image.pay.example/images/app_logo.png");
            shoppingCart.setMarket_price("1236");
            shoppingCart.setPrice("1236");
            shoppingCart.setQty(1);
            shoppingCart.setStock(1);
            shoppingCart.setLimit_num(2324);
            shoppingCart.setType(1);
            shoppingCart.setRecommend_user_id(1);
            shoppingCart.setProfit(1);
            shoppingCart.setSku_title("商品");
            shoppingcartslist.add(shoppingCart);
        }
        return shoppingcartslist;
    }
    //解析json为ShopCart
    public ShopCart jsonToEdit(String json) {
        // A new ShopCart replaces editshopcart on every call, even when parsing fails, in which
        // case it is returned with none of the setters applied. optInt gives 0 for absent or
        // non-numeric keys, so only text that is not a JSON object reaches the catch; "{}" yields
        // reward, limit_num, stock and qty all 0 with no error.
        editshopcart = new ShopCart();

        try {
            JSONObject shoppingCartObject = new JSONObject(json);

            editshopcart.setReward(shoppingCartObject.optInt("reward"));
            editshopcart.setLimit_num(shoppingCartObject.optInt("limit_num"));
            editshopcart.setStock(shoppingCartObject.optInt("stock"));
            editshopcart.setQty(shoppingCartObject.optInt("qty"));
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            android.os.Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            msg.arg2 = messageType;
            msg.obj = "解析json时发生错误：" + e.getMessage();
            MainHandler.sendMessage(msg);
        }
        return editshopcart;
    }


}
