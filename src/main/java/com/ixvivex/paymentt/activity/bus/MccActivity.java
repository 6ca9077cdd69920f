/*
 * Lets the user pick an MCC category. doAddressNet fetches the categories for the parentName extra
 * and shows them with AddressOnLineAdapter, and a tap returns the chosen item to the caller with
 * result code 3, as the mmcCode and applyScope extras. Category entries are parsed into
 * AddressOnline objects, with categoryId stored as the id and categoryName as the region name.
 */
package com.ixvivex.paymentt.activity.bus;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.AddressOnLineAdapter;
import com.ixvivex.paymentt.data.AddressOnline;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mcc选择
 */
public class MccActivity extends BaseActivity implements View.OnClickListener{

    RecyclerView recyclerView;
    RelativeLayout backRl;
    AddressOnLineAdapter adapter;
    private CustomDialog dialoging;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_mcc;
    }

    String message;
    List<AddressOnline> list = new ArrayList<>();
    List<AddressOnline> citynamelist;
    List<AddressOnline> districtnamelist;
    List<AddressOnline> regionnamelist;

    int province_id = 0;
    int city_id = 0;
    int district_id = 0;
    int region_id = 0;
    String provincename = "";
    String cityname = "";
    String districtname = "";
    String regionname = "";
    StringBuffer strBuffer_code = new StringBuffer();
    StringBuffer strBuffer_name = new StringBuffer();
    /**
     * depth decides what the back key does; initData resets both depth and pos to 0.
     */
    int depth = 0, pos = 0;

    /**
     * Read from the intent in initData and sent unchanged as the parentName query parameter.
     */
    String parentName;
    String[] title = {"虚拟", "实体"};

    @Override
    public void initData() {
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        depth = 0;
        pos = 0;
        parentName = getIntent().getStringExtra("parentName");
        backRl = findViewById(R.id.rl_back);
        recyclerView = findViewById(R.id.recycleview);

        backRl.setOnClickListener(this);

        doAddressNet();


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

    }

    private void doAddressNet() {
        dialoging.show();
        // Shows the loading dialog, which either callback dismisses. On error nothing else
        // happens, so the screen keeps whatever list it had.
        OkHttpUtils.get().url(BaseAPI.YaspayMcc).addParams("type", "1").addParams("parentName", parentName).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
            }

            @Override
            public void onResponse(String result) {
                dialoging.dismiss();
                Log.e("9527", "mcc结果: " + result);
                codeAndmsg cms = FastJsonUtils.CodeandMsg(result);
                if (cms.getCode() == 0) {
                    // list is replaced with the parsed categories and a new adapter is attached,
                    // so another call discards the previous list.
                    list = jsonToGiftList(FastJsonUtils.jobBean(result).optString("data"));
                    adapter = new AddressOnLineAdapter(MccActivity.this, list);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    adapter.setOnItemClickListener(new AddressOnLineAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, final int position) {
                            Intent intent = new Intent();
                            // The chosen item's id and name go back with result code 3, and the
                            // screen closes.
                            intent.putExtra("mmcCode", list.get(position).getId());
                            intent.putExtra("applyScope", list.get(position).getRegionName());
                            setResult(3, intent);
                            finish();
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });
                } else {
                    Utils.Toast(MccActivity.this, cms.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling. At depth 0 the screen closes; at depth 1 initData
        // runs again, which resets depth to 0 and reloads the category list; any other depth does
        // nothing.
        if (depth == 0) {
            finish();
        }
        if (depth == 1) {
            initData();
        }
    }

    /**
     * Works like the gift parser: optString turns a missing key into an empty string, and a JSON
     * error returns the entries parsed so far.
     */
    public ArrayList<AddressOnline> jsonToGiftList(String json) {
        ArrayList<AddressOnline> gifts = new ArrayList<AddressOnline>();
        try {
            JSONArray jsonarray = new JSONArray(json);
            for (int i = 0; i < jsonarray.length(); i++) {
                AddressOnline gift = new AddressOnline();
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                gift.setId(jsonobject.optString("categoryId"));
                gift.setRegionName(jsonobject.optString("categoryName"));
                gifts.add(gift);
            }
        } catch (JSONException e) {
        }
        return gifts;
    }
}
