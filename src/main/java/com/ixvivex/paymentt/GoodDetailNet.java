/*
 * Fetches one product's detail over HTTP and turns the JSON reply into a GoodDetail with nested
 * image, service, attribute, content and SKU lists. GetGoodDetail enqueues the request, and its
 * callback runs on an OkHttp worker thread. That callback parses the body through
 * jsonToGoodDetail, which hands each nested array to its own helper. Results travel back through
 * MainHandler. Each posted Message carries only its kind in arg1, while the text, error code and
 * parsed detail wait in the shared fields message, messageType and goodDetail. The listener set
 * with onSetGoodDetailListener is then called on the handler's thread.
 */
package com.ixvivex.paymentt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixvivex.paymentt.Utils.OkHttpUtil;
import com.ixvivex.paymentt.data.GoodDetail;
import com.ixvivex.paymentt.data.Sku;
import com.ixvivex.paymentt.data.SkuSpecs;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailNet extends OkHttpUtil {
    public Context context = null;
    /**
     * Values put in Message.arg1 to pick the listener callback; handleMessage switches on them, so
     * they must stay distinct.
     */
    final int onSystemFail = 0;
    final int onGetDetailSuccess = 1;
    final int onGetDetailListFail = 2;
    /**
     * The network thread writes this and handleMessage reads it. messageType is set only from a
     * server err_code, so other failures report whatever it last held, which is 0 at first.
     */
    String message = "";
    int messageType = 0;
    /**
     * Set just before the success message is posted, and read when handleMessage runs.
     */
    GoodDetail goodDetail;
    onGetGoodDetailListener lis;
    /**
     * Created with no Looper, so it binds to the thread that constructs this object; build it on
     * the main thread to have listener calls land there. lis must be set before a message is
     * handled, since handleMessage calls it without a check.
     */
    private final Handler MainHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case onSystemFail:
                    lis.onSystemFail(messageType, message);
                    break;
                case onGetDetailListFail:
                    lis.onGetDetailListFail(messageType, message);
                    break;
                case onGetDetailSuccess:
                    lis.onGetDetailSuccess(goodDetail);
                    break;
            }
        }
    };

    /**
     * Stores the single listener; since lis is read at handling time, a later call also receives
     * results that are still pending.
     */
    public void onSetGoodDetailListener(onGetGoodDetailListener lis) {
        this.lis = lis;
    }


    /**
     * 方法描述：商品详情
     */
    public void GetGoodDetail(int goodId, String userId) {
        // goodId and userId are appended as they are to the query string, so 12 and "7" give
        // goods_id=12&user_id=7.
        Request request = new Request.Builder()
                .url("http://api.shop.example/v1/goods/view?goods_id=" + goodId + "&user_id=" + userId)
                .get()
                .build();
        // mOkHttpClient comes from OkHttpUtil; enqueue returns at once and runs one of the two
        // callbacks on an OkHttp worker thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as no connection or a timeout report as a list failure
                // with the exception text, and messageType keeps its previous value.
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = onGetDetailListFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // An OkHttp body can be read only once; a body that is not JSON throws
                    // JSONException and ends in onSystemFail.
                    JSONObject jo = new JSONObject(response.body().string());
                    // An err_code of 0 means success; a missing or non-numeric err_code throws and
                    // takes the system-failure path.
                    if (jo.getInt("err_code") == 0) {
                        // getString hands the data object over as JSON text, which
                        // jsonToGoodDetail parses again. If that parse fails part way,
                        // onSystemFail is posted from inside it, and the success message below is
                        // still sent with the partly filled object.
                        goodDetail = jsonToGoodDetail(jo.getString("data"));
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onGetDetailSuccess;
                        MainHandler.sendMessage(msg);
                    } else {
                        // Server-side refusals go to onGetDetailListFail with the server's own
                        // code and text.
                        message = jo.getString("err_msg");
                        messageType = jo.getInt("err_code");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onGetDetailListFail;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    // An IOException here comes from reading the body; both exception kinds report
                    // their text through onSystemFail.
                    e.printStackTrace();
                    message = e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = onSystemFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Builds the top-level GoodDetail. Keys read with getString or getInt are required, and the
     * first one missing or of the wrong type throws. Setters already called keep their values, the
     * remaining fields stay at GoodDetail's defaults, and onSystemFail is posted. Keys read with
     * optString fall back to an empty string. The object is returned in every case, never null.
     */
    public GoodDetail jsonToGoodDetail(String str) {
        GoodDetail goodDetail = new GoodDetail();
        try {
            JSONObject jo = new JSONObject(str);
            goodDetail.setGoods_id(jo.getString("goods_id"));
            goodDetail.setName(jo.optString("name"));
            goodDetail.setSubtitle(jo.optString("subtitle"));
            goodDetail.setGoodtype(jo.getInt("type"));
            goodDetail.setCover_image(jo.optString("cover_image"));
            goodDetail.setCategory_id(jo.getInt("category_id"));
            goodDetail.setMarket_price(jo.optString("market_price"));
            goodDetail.setPrice(jo.optString("price"));
            goodDetail.setView_num(jo.getInt("view_num"));
            goodDetail.setSale_num(jo.optString("sale_num"));
            goodDetail.setCollect_num(jo.optString("collect_num"));
            goodDetail.setComment_num(jo.optString("comment_num"));
            goodDetail.setStock(jo.getInt("stock"));
            goodDetail.setFree_freight(jo.getInt("free_freight"));
            goodDetail.setEnable_sku(jo.getInt("enable_sku"));
            goodDetail.setIs_collect(jo.getInt("is_collect"));
            goodDetail.setComment_total(jo.getInt("comment_total"));
            goodDetail.setCart_total(jo.getInt("cart_total"));
            goodDetail.setShare_url(jo.optString("share_url"));
            goodDetail.setShare_title(jo.optString("share_title"));
            goodDetail.setShare_description(jo.optString("share_description"));
            goodDetail.setMax_rebate(jo.optString("max_rebate"));
            goodDetail.setMax_rebate(jo.optString("max_rebate"));
            goodDetail.setRush_activity_status(jo.getInt("rush_activity_status"));
            goodDetail.setIs_add_to_cart(jo.getString("is_add_to_cart"));
            // optString returns a nested array or object as its JSON text, which each helper
            // parses again. A missing key gives an empty array or object, so the list is empty.
            goodDetail.setImagelist(jsonToImageList(jo.optString("images", "[]")));
            goodDetail.setServiceslist(jsonToServiceList(jo.optString("services", "[]")));
            goodDetail.setAttributeslist(jsonToAttributesList(jo.optString("attributes", "[]")));
            goodDetail.setContentlist(jsonToContentList(jo.optString("content", "[]")));
            // sku is a single object, so its default is "{}" rather than "[]"; jsonToSKU splits it
            // into the SKU list and the specs.
            goodDetail.setSku(jsonToSKU(jo.optString("sku", "{}")));

        } catch (JSONException e) {
            // Every helper follows this pattern: the text goes into the shared message field and
            // onSystemFail is posted, while the method still returns what it built.
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            MainHandler.sendMessage(msg);
        }
        return goodDetail;
    }

    /**
     * Builds one GoodDetail per image entry, with goods_id and rank required. Each helper catches
     * its own JSONException, so a bad entry stops only this list. For three entries whose second
     * lacks rank, the list holds only the first, and the other lists still parse.
     */
    public ArrayList<GoodDetail> jsonToImageList(String str) {
        ArrayList<GoodDetail> goodDetailArrayList = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(str);
            for (int i = 0; i < ja.length(); i++) {
                GoodDetail goodDetail = new GoodDetail();
                JSONObject jo = ja.getJSONObject(i);
                goodDetail.setGoods_id(jo.getString("goods_id"));
                goodDetail.setImage(jo.optString("image"));
                // The image's type goes to setType, while the product's own type used setGoodtype.
                goodDetail.setType(jo.optString("type"));
                goodDetail.setRank(jo.getInt("rank"));
                goodDetailArrayList.add(goodDetail);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            MainHandler.sendMessage(msg);
        }
        return goodDetailArrayList;
    }

    /**
     * Service entries reuse GoodDetail as a name and content pair. Every key is optional, so only
     * a non-array input or an entry that is not an object fails.
     */
    public ArrayList<GoodDetail> jsonToServiceList(String str) {
        ArrayList<GoodDetail> goodDetailArrayList = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(str);
            for (int i = 0; i < ja.length(); i++) {
                GoodDetail goodDetail = new GoodDetail();
                JSONObject jo = ja.getJSONObject(i);
                goodDetail.setName(jo.optString("name"));
                goodDetail.setContent(jo.optString("content"));
                goodDetailArrayList.add(goodDetail);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            MainHandler.sendMessage(msg);
        }
        return goodDetailArrayList;
    }

    /**
     * Attributes are name and value pairs held in GoodDetail; parsing stops at the first entry
     * that is not a JSON object.
     */
    public ArrayList<GoodDetail> jsonToAttributesList(String str) {
        ArrayList<GoodDetail> goodDetailArrayList = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(str);
            for (int i = 0; i < ja.length(); i++) {
                GoodDetail goodDetail = new GoodDetail();
                JSONObject jo = ja.getJSONObject(i);
                goodDetail.setName(jo.optString("name"));
                goodDetail.setValue(jo.optString("value"));
                goodDetailArrayList.add(goodDetail);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            MainHandler.sendMessage(msg);
        }
        return goodDetailArrayList;
    }

    /**
     * Content entries carry url, width, height and ratio, all kept as the strings the server sent.
     */
    public ArrayList<GoodDetail> jsonToContentList(String str) {
        ArrayList<GoodDetail> goodDetailArrayList = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(str);
            for (int i = 0; i < ja.length(); i++) {
                GoodDetail goodDetail = new GoodDetail();
                JSONObject jo = ja.getJSONObject(i);
                goodDetail.setUrl(jo.optString("url"));
                goodDetail.setWidth(jo.optString("width"));
                goodDetail.setHeight(jo.optString("height"));
                goodDetail.setRatio(jo.optString("ratio"));
                goodDetailArrayList.add(goodDetail);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            MainHandler.sendMessage(msg);
        }
        return goodDetailArrayList;
    }

    /**
     * Sku serves both as the container here, holding list and specs, and as the type of each list
     * entry. A sku value that is not an object leaves both lists unset on the returned Sku.
     */
    public Sku jsonToSKU(String str) {
        Sku sku = new Sku();
        try {
            JSONObject jo = new JSONObject(str);
            sku.setList(jsonToSkuList(jo.optString("list", "[]")));
            sku.setSkuspacelist(jsonToSkuSpaceList(jo.optString("specs", "[]")));
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            MainHandler.sendMessage(msg);
        }
        return sku;
    }

    /**
     * 方法描述：商品详情 Sku中的list
     */
    public ArrayList<Sku> jsonToSkuList(String str) {
        // Each SKU entry is read with optString only, so stock and prices stay strings and missing
        // keys become empty strings. spec_list is stored as raw text without being parsed.
        ArrayList<Sku> skuArrayList = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(str);
            for (int i = 0; i < ja.length(); i++) {
                Sku sku = new Sku();
                JSONObject jo = ja.getJSONObject(i);
                sku.setSku_id(jo.optString("sku_id"));
                sku.setTitle(jo.optString("title"));
                sku.setSpec_list(jo.optString("spec_list"));
                sku.setImage(jo.optString("image"));
                sku.setMarket_price(jo.optString("market_price"));
                sku.setPrice(jo.optString("price"));
                sku.setSale_num(jo.optString("sale_num"));
                sku.setStock(jo.optString("stock"));
                skuArrayList.add(sku);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            MainHandler.sendMessage(msg);
        }
        return skuArrayList;
    }

    /**
     * 方法描述：商品详情 Sku中的specs
     */
    public ArrayList<SkuSpecs> jsonToSkuSpaceList(String str) {
        // Each spec's values array goes through jsonToSkuSpaceValueList, which has its own catch.
        // A bad values array gives that spec an empty or shorter list, while the remaining specs
        // still parse.
        ArrayList<SkuSpecs> skuList = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(str);
            for (int i = 0; i < ja.length(); i++) {
                SkuSpecs skuspecs = new SkuSpecs();
                JSONObject jo = ja.getJSONObject(i);
                skuspecs.setSpec_id(jo.optString("spec_id"));
                skuspecs.setName(jo.optString("name"));
                skuspecs.setValues(jsonToSkuSpaceValueList(jo.optString("values", "[]")));
                skuList.add(skuspecs);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            MainHandler.sendMessage(msg);
        }
        return skuList;
    }

    /**
     * 方法描述：商品详情 Sku中的specs中的values
     */
    public ArrayList<SkuSpecs> jsonToSkuSpaceValueList(String str) {
        // SkuSpecs doubles as the value type here, filling only value_id, value and image.
        ArrayList<SkuSpecs> skuspaceList = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(str);
            for (int i = 0; i < ja.length(); i++) {
                SkuSpecs skuspecs = new SkuSpecs();
                JSONObject jo = ja.getJSONObject(i);
                skuspecs.setValue_id(jo.optString("value_id"));
                skuspecs.setValue(jo.optString("value"));
                skuspecs.setImage(jo.optString("image"));
                skuspaceList.add(skuspecs);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            MainHandler.sendMessage(msg);
        }
        return skuspaceList;
    }

    /**
     * Callbacks run on MainHandler's thread. onSystemFail covers parse and body-read errors,
     * onGetDetailListFail covers transport failures and a nonzero err_code, and onGetDetailSuccess
     * receives the parsed object.
     */
    public interface onGetGoodDetailListener {
        /**
         * 方法描述：系统错误
         */
        void onSystemFail(int errcode, String errmsg);

        /**
         * 方法描述：加载失败
         */
        void onGetDetailListFail(int errcode, String errmsg);

        /**
         * 方法描述：加载成功
         */
        void onGetDetailSuccess(GoodDetail goodDetail);
    }
}
