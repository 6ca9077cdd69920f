/*
 * Lets the user pick an industry from a list fetched from the server and returns the choice to the
 * calling activity. initData creates the dialogs and list, then doShopList sends a GET to
 * BaseAPI.ShopIndustryList. On a response with code 0, jsonToMember turns the data array into
 * CardDetails items holding an id and a name, which back a new HangyeAdapter. Tapping an item
 * sends back hangyeId and hangyeName with result code 3 and finishes; the back view just finishes.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.HangyeAdapter;
import com.ixvivex.paymentt.data.CardDetails;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HangyeTypeAct extends BaseActivity {
    RelativeLayout backRl;
    CustomDialog dialoging;
    CommonDialog dialog;
    int pos;
    LinearLayout noaddress;
    private RecyclerView recyclerView;
    private HangyeAdapter adapter;
    /**
     * Replaced wholesale by each successful response; item clicks read from whichever list is
     * current.
     */
    ArrayList<CardDetails> list;
    ACache mache;
    int userid;
    @Override
    protected int initLayoutId() {

        return R.layout.activity_hangyetype;
    }

    @Override
    protected void initData() {
        mache = ACache.get(this);
        dialog = new CommonDialog(this);
        // Falls back to 0 when the caller passes no userid extra.
        userid = getIntent().getIntExtra("userid", 0);
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = findViewById(R.id.rl_back);
        recyclerView = findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);
        dialoging.show();
        list = new ArrayList<>();
        // Only starts the request; the adapter is attached later from its callback.
        doShopList();
        //设置纵向列表的布局管理
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // This one-column grid manager replaces the vertical linear manager set just above, so the
        // list still shows as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(HangyeTypeAct.this, 1));


    }
    private void doShopList() {
        dialoging.show();
        OkHttpUtils
                .get()
                .url(BaseAPI.ShopIndustryList)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "行业选择: " + response);

                        codeAndmsg bean = FastJsonUtils.CodeandMsg(response);
                        // Code 0 means success; any other code shows the server's msg as a toast.
                        if (bean.getCode() == 0) {
                            // The data field holds the array string that jsonToMember parses.
                            JSONObject object = FastJsonUtils.jobBean(response);
                            String data = object.optString("data");
                            list = jsonToMember(data);
                            adapter = new HangyeAdapter(HangyeTypeAct.this, list);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new HangyeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent();
                                    intent.putExtra("hangyeId", list.get(position).getId());
                                    intent.putExtra("hangyeName", list.get(position).getName());
                                    // Result code 3 carries the picked item's id and name;
                                    // position indexes the same list the adapter was built from.
                                    setResult(3, intent);
                                    finish();
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });

                        } else {
                            Utils.Toast(HangyeTypeAct.this, bean.getMsg());
                        }


                    }
                });

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
    /**
     * JsonToMemberList
     */
    public ArrayList<CardDetails> jsonToMember(String json) {
        // Each array element gives its id and cataName fields; for example
        // [{"id":"7","cataName":"A"}] yields one CardDetails with id "7" and name "A".
        JSONArray jArray;
        ArrayList<CardDetails> members = new ArrayList<>();
        try {
            // Input that is not a JSON array throws here and the method returns an empty list.
            jArray = new JSONArray(json);
            for (int i = 0; i < jArray.length(); i++) {

                CardDetails cardDetails = new CardDetails();

                // An element that is not an object throws, and the items already parsed before it
                // are returned.
                JSONObject json_data = jArray.getJSONObject(i);

                cardDetails.setId(json_data.optString("id"));
                cardDetails.setName(json_data.optString("cataName"));
                members.add(cardDetails);
            }
        } catch (JSONException e) {
        }
        return members;
    }

}
