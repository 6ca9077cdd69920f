/*
 * Fetches the goods category tree and paged goods lists from the shop API with OkHttp, parses the
 * JSON into GoodCategory and GoodsList objects, and hands results to a single listener. Each
 * callback runs on an OkHttp thread. It writes shared fields such as message, messageType or
 * goodCategorylist and posts a Message whose arg1 holds a status code. MainHandler switches on
 * that code to call the matching listener method. The listener must be set with onSetGoodCategory
 * before a reply arrives, and the object must be created on a thread with a Looper.
 */
package com.ixvivex.paymentt;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixvivex.paymentt.Utils.OkHttpUtil;
import com.ixvivex.paymentt.data.GoodCategory;
import com.ixvivex.paymentt.data.GoodsList;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodCategoryNet extends OkHttpUtil {
    /**
     * Status codes carried in Message.arg1. As final ints with constant initializers they are
     * constant variables, which lets the handler use them as case labels; each value has to stay
     * distinct.
     */
    final int onSystemFail = 0;
    final int onGetGoodCategoryListSuccess = 1;
    final int onGetGoodCategoryListFail = 2;
    final int onGetGoodListSuccess = 3;
    final int onGetGoodListFail = 4;
    final int onGetGoodHotListSuccess = 5;
    final int onGetGoodHotListFail = 6;
    final int onGetBlackGoodListSuccess = 7;
    final int onGetBlackGoodListFail = 8;
    /**
     * Written on OkHttp threads and read later on the handler thread; if two requests fail close
     * together, the earlier message may show the later text. messageType is set only from err_code
     * replies, so network and parse failures report whatever it last held, 0 at first.
     */
    String message = "";
    int messageType = 0;
    ArrayList<GoodCategory> ingoodCategorylist;
    ArrayList<GoodsList> goodsLists;
    public Context context = null;

    /**
     * Holds the last parsed category tree; the success message carries no payload, so the handler
     * reads this field when it runs.
     */
    ArrayList<GoodCategory> goodCategorylist;
    boolean hasmoredata = true;                  //用来判断是否还有数据
    ArrayList<GoodsList> free_list, free_trial, vip_list;
    int blackgoods_id;

    //回调接口。
    onGetGoodCategoryListener lis;



    /**
     * Replaces any previous listener; every handler case calls it without a null check, so it must
     * be set before the first reply.
     */
    public void onSetGoodCategory(onGetGoodCategoryListener listener) {
        lis = listener;
    }


    /**
     * keyword is percent-encoded with Uri.encode; page, length, sort and category_id are appended
     * to the query as they are.
     */
    public void GetGoodListList( final int page, int length, String sort, String keyword, int category_id)
    {
        //创建一个Request
        final Request request = new Request.Builder()
                .url("http://api.shop.example/v1/goods/list?page=" + page + "&pageSize=" + length + "&sort=" + sort + "&keyword=" + Uri.encode(keyword) + "&category_id=" + category_id)
                .get()
                .build();

        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = onGetGoodListFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body and closes it, so the body can be consumed
                    // only once; it goes straight into a JSONObject.
                    JSONObject jsondata = new JSONObject(response.body().string());
                    if (0 == jsondata.getInt("err_code")) {
                        // The data text is parsed once into goods objects and once more as a raw
                        // array, only to compare lengths.
                        ArrayList<GoodsList> pageList = jsonToGoodListList(jsondata.getString("data"));
                        JSONArray dataArray = jsondata.optJSONArray("data");
                        // A mismatch means jsonToGoodListList stopped early on a missing or
                        // mistyped field and has already posted onSystemFail, so no success
                        // follows. Example: five items where the third lacks subtitle give a list
                        // of two; 2 != 5, and the callback returns.
                        if (dataArray != null && pageList.size() != dataArray.length()) {
                            return;
                        }
                        String _meta = jsondata.getString("_meta");
                        JSONObject jsonObject = new JSONObject(_meta);
                        // Paging ends only when the requested page equals pageCount. For example,
                        // page 3 with pageCount 3 gives false (arg2 0), and page 2 gives true
                        // (arg2 1); a page beyond pageCount also reports more.
                        int pageCount = jsonObject.getInt("pageCount") ;
                        boolean pageHasMore;
                        if(pageCount == page){
                            pageHasMore = false;
                        }else {
                            pageHasMore = true;
                        }
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onGetGoodListSuccess;
                        // The list travels in msg.obj rather than in a shared field, so
                        // overlapping list requests each deliver their own page.
                        msg.obj = pageList;
                        msg.arg2 = pageHasMore ? 1 : 0;

                        MainHandler.sendMessage(msg);
                    } else {
                        message = jsondata.getString("err_msg");
                        messageType = jsondata.getInt("err_code");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onGetGoodListFail;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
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
 * 获取商品分类列表
 */
    public void GetGoodCategoryList() {
        //创建一个Request
        Request request = new Request.Builder()
                .url("http://api.shop.example/v1/category/list?depth=3")
                .get()
                .build();

        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = onGetGoodCategoryListFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try {
                    JSONObject jsondata = new JSONObject(response.body().string());
                    if (0 == jsondata.getInt("err_code")) {
                        // The tree is stored before the message is posted, so the handler sees it
                        // when it runs.
                        goodCategorylist = parseData(jsondata.optJSONArray("data"));
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onGetGoodCategoryListSuccess;
                        MainHandler.sendMessage(msg);
                    } else {
                        message = jsondata.getString("err_msg");
                        messageType = jsondata.getInt("err_code");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onGetGoodCategoryListFail;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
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
     * Builds the tree recursively: each object becomes a GoodCategory, and a non-empty children
     * array is parsed the same way into its child list, at any depth. Missing keys fall back to
     * optInt's 0 and optString's empty string, so absent fields raise no JSONException here.
     */
    private ArrayList<GoodCategory> parseData(JSONArray data) {
        ArrayList<GoodCategory> categoryList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            GoodCategory goodCategory = new GoodCategory();
            JSONObject json = data.optJSONObject(i);
            goodCategory.setCategory_id(json.optInt("category_id"));
            goodCategory.setDepth(json.optInt("depth"));
            goodCategory.setGoods_num(json.optInt("goods_num"));
            goodCategory.setImage(json.optString("image"));
            goodCategory.setIntro(json.optString("intro"));
            goodCategory.setName(json.optString("name"));
            goodCategory.setParent_id(json.optInt("parent_id"));
            JSONArray children = json.optJSONArray("children");
            // A leaf or an empty children array leaves childrenlist untouched.
            if (children != null && children.length() > 0) {
                goodCategory.setChildrenlist(parseData(children));
            }
            categoryList.add(goodCategory);
        }
        return categoryList;
    }

    /**
     * Stricter parser from JSON text: every field is read with get*, so a missing or mistyped key
     * ends parsing, posts onSystemFail and returns the entries already added. Null or empty input
     * returns an empty list without posting anything.
     */
    public ArrayList<GoodCategory> jsonToGoodCategoryList(String json) {
        if (json == null || "".equals(json)) {
            return new ArrayList<>();
        }
        ArrayList<GoodCategory> list = new ArrayList<GoodCategory>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                GoodCategory goodCategory = new GoodCategory();
                JSONObject jsonObject = array.getJSONObject(i);
                goodCategory.setCategory_id(jsonObject.getInt("category_id"));
                goodCategory.setDepth(jsonObject.getInt("depth"));
                goodCategory.setGoods_num(jsonObject.getInt("goods_num"));
                goodCategory.setImage(jsonObject.getString("image"));
                goodCategory.setIntro(jsonObject.getString("intro"));
                goodCategory.setName(jsonObject.getString("name"));
                goodCategory.setParent_id(jsonObject.getInt("parent_id"));

                // Only depth-1 entries get children, parsed by a recursive call on the raw
                // children text. A depth-2 child's own children are therefore not read, so the
                // result has at most two levels. An absent key gives an empty string, which hits
                // the early return.
                if (jsonObject.getInt("depth") == 1) {
                    goodCategory.setChildrenlist(jsonToGoodCategoryList(jsonObject.optString("children")));

                    // Runs only when children is a single object rather than an array; it reads
                    // depth and writes a log line and changes nothing in the result.
                    JSONObject childObject = jsonObject.optJSONObject("children");
                    if (childObject != null) {
                        childObject.getInt("depth");
                        Log.e("9527", "jsonToGoodCategoryList: " +
                                childObject.optJSONObject("children")
                        );
                    }
                }
                list.add(goodCategory);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            MainHandler.sendMessage(msg);
        }
        return list;
    }

    /**
     * Has no empty-string guard, so empty input ends in the catch. getString also accepts numbers
     * and returns their text, so numeric ids, prices and counts still parse; only lv1_price is
     * optional and becomes an empty string when absent.
     */
    public ArrayList<GoodsList> jsonToGoodListList(String json) {
        ArrayList<GoodsList> list = new ArrayList<GoodsList>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                GoodsList goodCategory = new GoodsList();
                JSONObject jsonObject = array.getJSONObject(i);
                goodCategory.setGoods_id(jsonObject.getString("goods_id"));
                goodCategory.setCategory_id(jsonObject.getInt("category_id"));
                goodCategory.setSubtitle(jsonObject.getString("subtitle"));
                goodCategory.setName(jsonObject.getString("name"));
                goodCategory.setCover_image(jsonObject.getString("cover_image"));
                goodCategory.setMarket_price(jsonObject.getString("market_price"));
                goodCategory.setPrice(jsonObject.getString("price"));
                goodCategory.setView_num(jsonObject.getString("view_num"));
                goodCategory.setSale_num(jsonObject.getString("sale_num"));
                goodCategory.setCollect_num(jsonObject.getString("collect_num"));
                goodCategory.setComment_num(jsonObject.getString("comment_num"));
                goodCategory.setRecommend(jsonObject.getInt("recommend"));
                goodCategory.setFree_freight(jsonObject.getInt("free_freight"));
                goodCategory.setLv1_price(jsonObject.optString("lv1_price"));
                list.add(goodCategory);
            }
        } catch (JSONException e) {
            // The partial list is still returned after onSystemFail is posted; GetGoodListList
            // detects this by comparing lengths.
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = onSystemFail;
            MainHandler.sendMessage(msg);
        }
        return list;
    }

    /**
     * The no-argument constructor binds to the Looper of the thread that creates this object, so
     * every listener call below runs there and never on an OkHttp thread.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Dispatch is by arg1, not what, and unknown codes are ignored. The hot-list and
            // black-goods cases read goodsLists, hasmoredata, free_list, free_trial, vip_list and
            // blackgoods_id as they are when the message is handled.
            switch (msg.arg1) {
                case onSystemFail:
                    lis.onSystemFail(messageType, message);
                    break;
                case onGetGoodCategoryListSuccess:
                    lis.onGetGoodCategoryListSuccess(goodCategorylist);
                    break;
                case onGetGoodCategoryListFail:
                    lis.onGetGoodCategoryListFail(messageType, message);
                    break;
                case onGetGoodListSuccess:
                    // arg2 is turned back into the has-more flag: 1 means more pages follow, 0
                    // means this was the last page.
                    lis.onGetGoodListSuccess((ArrayList<GoodsList>) msg.obj, msg.arg2 == 1);
                    break;
                case onGetGoodListFail:
                    lis.onGetGoodListFail(messageType, message);
                    break;
                case onGetGoodHotListSuccess:
                    lis.onGetGoodHotListSuccess(goodsLists,hasmoredata);
                    break;
                case onGetGoodHotListFail:
                    lis.onGetGoodHotListFail(messageType, message);
                    break;
                case onGetBlackGoodListSuccess:
                    lis.onGetBlackGoodListSuccess(free_list, free_trial, vip_list, blackgoods_id);
                    break;
                case onGetBlackGoodListFail:
                    lis.onGetBlackGoodListFail(messageType, message);
                    break;
            }
        }
    };

    /**
     * Calls arrive on the handler's thread; the failure methods receive messageType as type and
     * message as msg.
     */
    public interface onGetGoodCategoryListener {
        void onGetGoodCategoryListSuccess(ArrayList<GoodCategory> goodCategory);
        void onGetGoodCategoryListFail(int type, String msg);
        void onGetGoodListSuccess(ArrayList<GoodsList> goodsLists,Boolean hasmoredata);
        void onGetGoodListFail(int type, String msg);

        void onGetGoodHotListSuccess(ArrayList<GoodsList> goodsLists,Boolean hasmoredata);
        void onGetGoodHotListFail(int type, String msg);
        void onGetBlackGoodListSuccess(ArrayList<GoodsList> g1, ArrayList<GoodsList> g2, ArrayList<GoodsList> g3, int blackgoods_id);
        void onGetBlackGoodListFail(int type, String msg);
        void onSystemFail(int type, String msg);
    }
}
