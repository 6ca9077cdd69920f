/*
 * Lists a shop's LEAGUE gifts that have audit status 1, taking the shop id from the ACache entry
 * User_id rather than from the intent. initData shows the loading dialog and calls getList, which
 * fetches up to 1000 MYSELF records with status 0 in one request and filters them into myselfList.
 * myselfList backs a new MyGiftList02Adapter, and tapping a row opens MyGiftWhoGetAct for that
 * gift. Refresh and load-more listeners are attached but both gestures are switched off, so
 * reloads come from the first call and from onActivityResult.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MyGiftList02Adapter;
import com.ixvivex.paymentt.data.Gift;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamMyGiftListAct extends BaseActivity {

    RelativeLayout backRl;
    String userid;
    CommonDialog dialog;
    LinearLayout ll_null;
    CustomDialog dialoging;
    private RefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private MyGiftList02Adapter adapter;
    /**
     * Every record from the last getList response before filtering; getmoreList also appends to
     * it.
     */
    List<Gift> list = new ArrayList<>();
    /**
     * The filtered rows: the adapter's data and the source for item clicks.
     */
    List<Gift> myselfList = new ArrayList<>();
    List<Gift> lis = new ArrayList<>();
    /**
     * Read only by the load-more listener; getList and getmoreList set it from the page count.
     */
    boolean hasmoredata = true;
    int current = 1;
    int size = 10;
    /**
     * Cache handle used to read the shop id; aCache below receives the same ACache.get result.
     */
    ACache mache;
    private ACache aCache;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_my_team_gift;
    }

    @Override
    protected void initData() {
        mache = ACache.get(TeamMyGiftListAct.this);
        aCache = ACache.get(TeamMyGiftListAct.this);
        dialog = new CommonDialog(TeamMyGiftListAct.this);
        getIntent();
        // The shop id comes from the ACache entry User_id, not from the launching intent.
        userid = mache.getAsString("User_id");

        dialoging = new CustomDialog(TeamMyGiftListAct.this, R.style.CustomDialog, "数据加载中...");

        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);

        backRl.setOnClickListener(this);

        dialoging.show();
        getList();

        LinearLayoutManager manager = new LinearLayoutManager(TeamMyGiftListAct.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);// 设置 recyclerview 布局方式为竖直
        // The one-column GridLayoutManager set just after replaces this manager, so rows still
        // stack vertically.
        recyclerView.setLayoutManager(manager);// 设置 recyclerview 布局方式为竖直


        recyclerView.setLayoutManager(new GridLayoutManager(TeamMyGiftListAct.this, 1));
        // Both gestures are switched off, so the listeners below do not fire from a pull; the
        // single 1000-row page from getList is the whole list.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current = 1;
                        getList();
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (hasmoredata) {
                            current++;
                            getmoreList();
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });
    }


    private void getList() {
        // Asks for page 1 with size 1000, type MYSELF and status 0 in one call rather than paging
        // by size.
        OkHttpUtils.get()
                .url(BaseAPI.GiftMerchantList)
                .addParams("shopId", userid)
                .addParams("current", "1")
                .addParams("size", "1000")
                .addParams("type", "MYSELF")
                .addParams("status", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();

                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "我的管理联盟礼品: " + response);
                        codeAndmsg code = FastJsonUtils.CodeandMsg(response);
                        if (code.getCode() == 0) {
                            // Both lists are emptied before parsing, so a parse failure leaves the
                            // screen empty rather than showing old rows.
                            list.clear();
                            myselfList.clear();
                            try {
                                JSONObject json = new JSONObject(response);
                                String data = json.optString("data");
                                JSONObject json2 = new JSONObject(data);
                                // hasmoredata is true unless pages equals current; it is read only
                                // by the load-more listener.
                                int pages = json2.getInt("pages");
                                if (pages == current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                                list = FastJsonUtils.beanlist02(response, "records", Gift.class);

                                // Keeps, in server order, only records whose type is LEAGUE and
                                // whose audit status is the string 1; for example, of LEAGUE with
                                // status 1, LEAGUE with no status, and another type with status 1,
                                // only the first stays. The null check keeps equals off a missing
                                // status.
                                if (list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getType().equals("LEAGUE")
                                                 && list.get(i).getAuditStatus() != null
                                                 && list.get(i).getAuditStatus().equals("1")) {
                                            Gift myself = list.get(i);
                                            myselfList.add(myself);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // Visibility follows the filtered rows, not the raw records, so a
                            // response holding only other gifts shows ll_null.
                            if (myselfList.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }

                            // A new adapter over myselfList is made on each successful load, and
                            // click positions index myselfList.
                            adapter = new MyGiftList02Adapter(R.layout.mygift02_item, myselfList);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(TeamMyGiftListAct.this, MyGiftWhoGetAct.class);
                                    // Only the gift id is passed, as a string, and the screen is
                                    // started without a request code, so returning from it does
                                    // not reload this list.
                                    intent.putExtra("giftId", String.valueOf(myselfList.get(position).getId()));
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            });
                        } else {

                            // A non-zero code leaves both lists as they were and shows the server
                            // message.
                            Utils.Toast(TeamMyGiftListAct.this, code.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches one size-row page of INLAND records with status 0 for current and appends them
     * unfiltered to list before notifying the adapter.
     */
    private void getmoreList() {
        OkHttpUtils.get()
                .url(BaseAPI.GiftMerchantList)
                .addParams("shopId", userid)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .addParams("type", "INLAND")
                .addParams("status", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();

                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "我的管理联盟礼品: " + response);
                        codeAndmsg code = FastJsonUtils.CodeandMsg(response);
                        if (code.getCode() == 0) {
                            try {
                                JSONObject json = new JSONObject(response);
                                String data = json.optString("data");
                                JSONObject json2 = new JSONObject(data);
                                int pages = json2.getInt("pages");
                                // hasmoredata turns false only when pages equals current exactly,
                                // e.g. after fetching page 2 of 2.
                                if (pages == current) {
                                    hasmoredata = false;
                                } else {
                                    hasmoredata = true;
                                }
                                lis = FastJsonUtils.beanlist02(response, "records", Gift.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // A null or empty page leaves list and the adapter unchanged.
                            if (lis != null && lis.size() > 0) {
                                for (Gift dataX : lis) {
                                    list.add(dataX);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {

                            Utils.Toast(TeamMyGiftListAct.this, code.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2 for request code 5 resets current to 1 and rebuilds the list through
        // getList.
        if (resultCode == 2) {
            if(requestCode == 5) {
                current = 1;
                getList();
            }
        }
    }

    /**
     * Builds Gift objects from a JSON array string, copying each field with optString so an absent
     * key yields an empty string, and storing giftPhotoUrl through setPhotoUrl. A malformed string
     * or a non-object element ends parsing and returns the gifts built so far, possibly none.
     */
    public ArrayList<Gift> jsonToGiftList(String jsonStr) {
        ArrayList<Gift> giftList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                Gift gift = new Gift();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                gift.setId(jsonObject.optString("id"));
                gift.setName(jsonObject.optString("name"));
                gift.setPrice(jsonObject.optString("price"));
                gift.setAllCount(jsonObject.optString("allCount"));
                gift.setResidueCount(jsonObject.optString("residueCount"));
                gift.setRule(jsonObject.optString("rule"));
                gift.setIsMe(jsonObject.optString("isMe"));
                gift.setPhotoUrl(jsonObject.optString("giftPhotoUrl"));
                giftList.add(gift);
            }
        } catch (JSONException e) {
        }
        return giftList;
    }
}
