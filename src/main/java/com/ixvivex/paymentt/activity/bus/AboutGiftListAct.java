/*
 * Shows the gifts linked to one card for one shop. It reads cardid and userid from the launching
 * intent, fetches the gift list from BaseAPI.GiftCardList and shows it in a single-column
 * RecyclerView through a WriteOffAdapter. getList is the only loader: it runs at startup, from the
 * pull-to-refresh handler, and again when the activity started with REQUESTCODE returns result
 * code 3. Each successful response replaces the shared list field and builds a new adapter, whose
 * item click opens GiftDetailActivity for that gift. A non-zero response code hides the list,
 * shows the empty view and toasts the server message.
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
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.GiftDetailActivity;
import com.ixvivex.paymentt.adapter.WriteOffAdapter;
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

public class AboutGiftListAct extends BaseActivity {
    RelativeLayout backRl;
    private RefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private WriteOffAdapter adapter;
    String userid;
    String cardid;
    LinearLayout ll_null;
    /**
     * Each successful load replaces this reference with a new list and passes it to a new adapter,
     * so the click handler's list.get(position) reads the same rows the adapter shows.
     */
    List<Gift> list = new ArrayList<>();
    CustomDialog dialoging;
    /**
     * None of hasmoredata, current or size is sent as a request parameter; current is only reset
     * to 1 before a reload and advanced by the load-more handler.
     */
    boolean hasmoredata = true;
    int current = 1;
    int size = 10;
    /**
     * Matched together with result code 3 in onActivityResult to trigger a reload.
     */
    private static final int REQUESTCODE = 1;
    CommonDialog dialog;
    @Override
    protected int initLayoutId() {
        return R.layout.activity_aboutgit_list;
    }

    @Override
    protected void initData() {
        dialog =new CommonDialog(this);
        Intent intent = getIntent();
        // Both extras are sent unchanged as the cardId and shopId query parameters in getList.
        cardid = intent.getStringExtra("cardid");
        userid = intent.getStringExtra("userid");
        mRefreshLayout= (RefreshLayout) findViewById(R.id.refreshLayout);
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        recyclerView= (RecyclerView) findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);
        // The request is started before the layout manager is set; the adapter is only attached
        // inside the response callback.
        getList();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Both gestures are switched off here, so the two listeners below run only if they are
        // enabled again.
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // After a 1000 ms delay, resets to the first page and reloads the whole list.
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
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both branches close the load-more footer; only the hasmoredata branch
                        // advances current, and no request is made here.
                        if(hasmoredata){
                            current++;
                            mRefreshLayout.finishLoadMore();
                        }else{
                            mRefreshLayout.finishLoadMore();
                        }

                    }
                }, 1000);
            }
        });

    }
    /**
     * Shows the loading dialog and sends a GET request with cardId and shopId. Both callbacks
     * dismiss the dialog, so it never stays open after a reply or an error.
     */
    private void getList() {
        dialoging.show();
        OkHttpUtils
                .get()
                .url(BaseAPI.GiftCardList)
                .addParams("cardId",cardid)
                .addParams("shopId",userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Log.e("9527", "onResponse: " + request.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "关联礼品: " + response);
                        // Code 0 means success. The gifts sit under data.result, and optString
                        // lets data arrive either as an object or as a JSON string. For example,
                        // {"code":0,"data":{"result":[{"id":"7","name":"Cup"}]}} gives one Gift
                        // with id "7" and name "Cup", and every other field "".
                        codeAndmsg condeAndmsg = FastJsonUtils.CodeandMsg(response);
                        if (condeAndmsg.getCode() == 0) {
                            // The list is cleared first, so if parsing throws, an empty adapter is
                            // still shown and the empty view stays hidden.
                            list.clear();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String dataa = jsonObject.optString("data");
                                JSONObject json = new JSONObject(dataa);
                                list = jsonToGiftList(json.optString("result"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Closes the refresh header when the load was started by
                            // pull-to-refresh.
                            mRefreshLayout.finishRefresh();
                            recyclerView.setVisibility(View.VISIBLE);
                            ll_null.setVisibility(View.GONE);
                            // A new adapter is built for every load and given the current list.
                            adapter = new WriteOffAdapter(R.layout.writeoff_item, list, "用户");

                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(AboutGiftListAct.this, GiftDetailActivity.class);
                                    // Every extra is passed as a String. status "3" and isGet "0"
                                    // are fixed for every gift opened from this screen.
                                    intent.putExtra("allCount", list.get(position).getAllCount());
                                    intent.putExtra("residueCount", list.get(position).getResidueCount());
                                    intent.putExtra("giftId", String.valueOf(list.get(position).getId()));
                                    intent.putExtra("isMe", String.valueOf(list.get(position).getIsMe()));
                                    intent.putExtra("cardname", String.valueOf(list.get(position).getName()));
                                    intent.putExtra("status", "3");
                                    intent.putExtra("isGet", "0");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            });
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            ll_null.setVisibility(View.VISIBLE);
                            Utils.Toast(AboutGiftListAct.this, condeAndmsg.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_add:
                Intent intent = new Intent(this, AddGiftAct.class);
                intent.putExtra("userid",userid);
                startActivityForResult(intent,REQUESTCODE);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 from the REQUESTCODE activity means the gifts may have changed, so the
        // list reloads from page 1.
        if(resultCode ==3 && requestCode ==REQUESTCODE){
            current = 1;
            getList();
        }
    }

    /**
     * Turns a JSON array string into Gift objects. Each field is read with optString, so missing
     * keys become "", and the key giftPhotoUrl is stored as photoUrl. A malformed array or element
     * ends the loop, and the gifts parsed before it are still returned.
     */
    public ArrayList<Gift> jsonToGiftList(String strbegingift) {
        ArrayList<Gift> mList = new ArrayList<Gift>();
        try {
            JSONArray jsonArray = new JSONArray(strbegingift);
            for (int i = 0; i < jsonArray.length(); i++) {
                Gift gifts = new Gift();
                JSONObject jsonInfo = jsonArray.getJSONObject(i);
                gifts.setId(jsonInfo.optString("id"));
                gifts.setName(jsonInfo.optString("name"));
                gifts.setPrice(jsonInfo.optString("price"));
                gifts.setAllCount(jsonInfo.optString("allCount"));
                gifts.setResidueCount(jsonInfo.optString("residueCount"));
                gifts.setRule(jsonInfo.optString("rule"));
                gifts.setIsMe(jsonInfo.optString("isMe"));
                gifts.setLoggingId(jsonInfo.optString("loggingId"));
                gifts.setPhotoUrl(jsonInfo.optString("giftPhotoUrl"));
                mList.add(gifts);
            }
        } catch (JSONException e) {
        }

        return mList;
    }
}
