/*
 * Lets the user pick a region by drilling down lists fetched from BaseAPI.RegionList, and returns
 * the choice to the caller with result code 2. doAddressNet requests the children of a region id,
 * using an empty id for the top level, and binds a fresh AddressOnLineAdapter to the result.
 * Tapping an entry appends its id and name to strBuffer_id and strBuffer_name. An entry whose
 * regionLevel is "2" returns the result; any other entry triggers a fetch of the next level.
 * tv_all returns an empty cityId with a fixed nationwide name. onBackPressed at depth 1 clears
 * both buffers and restarts from the top level through initData.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class MainAddressOnLineActivity extends BaseActivity implements View.OnClickListener{

    RelativeLayout backRl;
    RecyclerView recyclerView;
    AddressOnLineAdapter adapter;
    List<AddressOnline> list;
    List<AddressOnline> citynamelist;
    String message;
    private CustomDialog dialoging;

    int province_id = 0;
    int city_id = 0;
    int district_id = 0;
    int region_id = 0;

    String provincename = "";
    String cityname = "";
    String districtname = "";
    String regionname = "";

    List<AddressOnline> districtnamelist;
    List<AddressOnline> regionnamelist;
    private TextView tv_all;

    /**
     * strBuffer_id holds the chosen ids, each followed by a comma. strBuffer_name joins the chosen
     * names with no separator.
     */
    StringBuffer strBuffer_id = new StringBuffer();
    StringBuffer strBuffer_name = new StringBuffer();

    /**
     * 0 while showing the top level, 1 once any deeper level is shown; onBackPressed reads it.
     */
    int depth = 0;
    int pos = 0;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_choose_address ;
    }

    @Override
    public void initData() {
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        depth = 0;
        pos = 0;
        backRl = (RelativeLayout)findViewById(R.id.rl_back);
        recyclerView = (RecyclerView)findViewById(R.id.recycleview);
        tv_all = (TextView)findViewById(R.id.tv_all);
        tv_all.setVisibility(View.VISIBLE);
        backRl.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        // An empty regionId asks for the top-level list.
        doAddressNet("");
    }
    private void doAddressNet(String cityId) {
        dialoging.show();
        OkHttpUtils
                .get()
                .url(BaseAPI.RegionList)
                .addParams("regionId",cityId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Utils.Toast(MainAddressOnLineActivity.this, "网络错误，请稍后重试");
                    }
                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","地址结果: "+response);
                        codeAndmsg  cm = FastJsonUtils.CodeandMsg(response);

                        if (cm.getCode() == 0){
                            list = FastJsonUtils.beanlist01(response, AddressOnline.class);
                            adapter = new AddressOnLineAdapter(MainAddressOnLineActivity. this, list);
                            // These lengths mark the path built before this level. Each tap first
                            // cuts the buffers back to them, so tapping another entry on the same
                            // level replaces the earlier pick instead of adding to it. For
                            // example, after "11," is chosen, tapping 1101 gives "11,1101,", and
                            // tapping 1102 instead gives "11,1102,".
                            final int idLen = strBuffer_id.length();
                            final int nameLen = strBuffer_name.length();
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new AddressOnLineAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    strBuffer_id.setLength(idLen);
                                    strBuffer_name.setLength(nameLen);
                                    strBuffer_id = strBuffer_id.append(list.get(position).getId() + ",");
                                    strBuffer_name =strBuffer_name.append(list.get(position).getRegionName());
                                    // Level "2" ends the selection. String.split drops the
                                    // trailing empty piece, so "11,1101," becomes ["11","1101"],
                                    // giving provinceId 11 and cityId 1101.
                                    if (list.get(position).getRegionLevel().equals("2")){
                                        Intent intent = new Intent();
                                        String strBuffer_id01 = strBuffer_id.toString();
                                        String[] split1 = strBuffer_id01.split(",");
                                        intent.putExtra("provinceId",split1[0]);
                                        intent.putExtra("cityId",split1[1]);
                                        intent.putExtra("name",strBuffer_name.toString());
                                        setResult(2,intent);
                                        finish();
                                    }else{
                                        // Every level below the top sets depth to 1, so Back
                                        // always returns straight to the top level rather than one
                                        // step up.
                                        depth = 1;
                                        doAddressNet(list.get(position).getId());
                                    }
                                }
                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        }else{
                            Utils.Toast(MainAddressOnLineActivity.this,cm.getMsg());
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

            case R.id.tv_all:
                Intent intent = new Intent();
                intent.putExtra("cityId", "");
                intent.putExtra("name", "全国");
                setResult(2, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // At depth 1 the screen stays open: the path is cleared and initData resets depth to 0,
        // rebinds the views and fetches the top level again.
        if (depth == 0) {
            finish();
        }
        if (depth == 1) {
            strBuffer_id.setLength(0);
            strBuffer_name.setLength(0);
            initData();
        }
    }


    /**
     * Parses a JSON array into AddressOnline items with id, regionName and regionLevel. On a parse
     * error it records the message in the message field and returns the items parsed before the
     * error.
     */
    public ArrayList<AddressOnline> jsonToMember(String jsonStr) {
        ArrayList<AddressOnline> commonAddress = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                AddressOnline ca = new AddressOnline();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ca.setId(jsonObject.optString("id"));
                ca.setRegionName(jsonObject.optString("regionName"));
                ca.setRegionLevel(jsonObject.optString("regionLevel"));
                commonAddress.add(ca);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
        }
        return commonAddress;
    }

}
