/*
 * Lets the user pick an area in three levels fetched from YaspayAreaList and returns the chosen
 * codes and the joined name to the caller. Each doAddressNet call requests the children of a code,
 * an empty code giving the top level, increments pos and installs a new adapter for the parsed
 * list. A click appends the item's code plus a comma and its name to two StringBuffers, then
 * either loads the next level or, at pos 3, splits the codes and returns them with setResult(3). A
 * failed request rolls back pos and the buffers so the same step can be retried.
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

public class ChooseAddressOnLineForRegisterActivity extends BaseActivity implements View.OnClickListener {
    List<AddressOnline> list;
    RelativeLayout backRl;
    RecyclerView recyclerView;
    AddressOnLineAdapter adapter;
    // loading
    private CustomDialog dialoging;
    List<AddressOnline> citynamelist, districtnamelist,
            regionnamelist;

    String message;

    @Override
    public void initData() {
        dialoging = new CustomDialog(this, R.style.CustomDialog,
                "数据加载中...");
        depth = 0;

        backRl = findViewById(R.id.rl_back);
        recyclerView = findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The one-column GridLayoutManager set here replaces the LinearLayoutManager set just
        // above.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // An empty code requests the top level of the area list.
        doAddressNet("");

    }

    private void doAddressNet(String id) {
        dialoging.show();
        // Incremented before the request, so while a list is shown pos equals its level: 1 for the
        // first list, 3 for the third.
        pos++;
        OkHttpUtils.get().url(BaseAPI.YaspayAreaList).addParams("code", id).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                dialoging.dismiss();
                pos--;
                // The top-level request follows no click and appended nothing, so only deeper
                // requests truncate the buffers back to their lengths before the click.
                if (!id.isEmpty()) {
                    strBuffer_code.setLength(lastCodeLen);
                    strBuffer_name.setLength(lastNameLen);
                }
                Utils.Toast(ChooseAddressOnLineForRegisterActivity.this, "数据加载失败，请重试");
            }

            @Override
            public void onResponse(String response) {
                dialoging.dismiss();
                Log.e("9527", "地址结果: " + response);
                codeAndmsg codeandmsg = FastJsonUtils.CodeandMsg(response);
                if (codeandmsg.getCode() == 0) {
                    String data = FastJsonUtils.jobBean(response).optString("data");
                    // The list field is replaced with each level, so the click listener always
                    // indexes the list currently shown.
                    list = jsonToGiftList(data);
                    adapter = new AddressOnLineAdapter(ChooseAddressOnLineForRegisterActivity.this, list);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    adapter.setOnItemClickListener(new AddressOnLineAdapter.OnItemClickListener() {

                        @Override
                        public void onItemClick(View view, int position) {
                            // The lengths before appending are recorded so that a failed request
                            // for the next level can cut the buffers back.
                            lastCodeLen = strBuffer_code.length();
                            lastNameLen = strBuffer_name.length();
                            strBuffer_code = strBuffer_code.append(list.get(position).getId() + ",");
                            strBuffer_name = strBuffer_name.append(list.get(position).getRegionName());
                            // Example with illustrative codes A, B and C: clicks on A, B and C
                            // leave "A,B,C," in the code buffer, and split(",") drops the trailing
                            // empty string, giving exactly three codes for the three extras.
                            if (pos == 3) {
                                Intent intent = new Intent();
                                String[] code = strBuffer_code.toString().split(",");
                                intent.putExtra("provinceId", code[0]);
                                intent.putExtra("cityId", code[1]);
                                intent.putExtra("areaId", code[2]);
                                intent.putExtra("businessAddress", strBuffer_name.toString());
                                setResult(3, intent);
                                finish();
                            } else {
                                doAddressNet(list.get(position).getId());
                            }
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    });

                } else {
                    Utils.Toast(ChooseAddressOnLineForRegisterActivity.this, codeandmsg.getMsg());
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

    @Override
    protected int initLayoutId() {
        return R.layout.activity_choose_address;
    }

    int province_id = 0;
    int city_id = 0;
    int district_id = 0;
    int region_id = 0;
    String provincename = "";
    String cityname = "";
    String districtname = "";
    String regionname = "";
    /**
     * These two buffers build up the picked codes and names across levels; they are reset only by
     * truncation on a failed request.
     */
    StringBuffer strBuffer_code = new StringBuffer();
    StringBuffer strBuffer_name = new StringBuffer();
    int depth = 0;
    int pos = 0;
    int lastCodeLen = 0;
    int lastNameLen = 0;

    /**
     * At depth 0 Back closes the screen; at depth 1 it reruns initData, which reloads the
     * top-level list.
     */
    @Override
    public void onBackPressed() {
        if (depth == 0) {
            finish();
        }
        if (depth == 1) {
            initData();
        }
    }

    /**
     * Converts a JSON array of objects with "code" and "name" into AddressOnline items. On a parse
     * error it returns the items parsed so far, which may be an empty list.
     */
    public ArrayList<AddressOnline> jsonToGiftList(String jsonString) {
        ArrayList<AddressOnline> giftlist = new ArrayList<AddressOnline>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                AddressOnline addressonline = new AddressOnline();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                addressonline.setId(jsonObject.optString("code"));
                addressonline.setRegionName(jsonObject.optString("name"));
                giftlist.add(addressonline);
            }
        } catch (JSONException e) {
        }
        return giftlist;
    }

}
