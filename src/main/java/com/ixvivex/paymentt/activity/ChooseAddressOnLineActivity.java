/*
 * Lets the user drill through four levels of regions fetched from a server, one request per level,
 * and returns the chosen path to the caller. doAddressNet loads one level's children for a parent
 * id and installs a fresh AddressOnLineAdapter. Its click handler either requests the next level
 * or, at level "4", finishes with the result. The ids and names picked so far sit in two
 * StringBuffers, and each level cuts them back to its own starting length before appending.
 */
package com.ixvivex.paymentt.activity;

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

public class ChooseAddressOnLineActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout backRl;
    RecyclerView recyclerView;
    String message;
    AddressOnLineAdapter adapter;


    /**
     * Replaced by every successful response, so click positions index the level last loaded.
     */
    List<AddressOnline> list;  //当前地址列表

    List<AddressOnline> citynamelist;
    List<AddressOnline> districtnamelist;
    List<AddressOnline> regionnamelist;
    private CustomDialog dialoging;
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
     * Grows by "id," for each chosen level. For picks 11, 1101, 110101 and 110101001 it reads
     * "11,1101,110101,110101001,".
     */
    StringBuffer strBuffer_id = new StringBuffer();//地址id
    /**
     * Region names are appended with no separator, forming the full address text returned as
     * "name".
     */
    StringBuffer strBuffer_name = new StringBuffer();//完整地址
    int depth = 0;
    int pos = 0;

    @Override
    public void initData() {
        // The dialog is created here because doAddressNet shows it straight away.
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        depth = 0;
        pos = 0;
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // This one-column grid manager replaces the linear manager set just above.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // An empty parent id asks the server for the top level.
        doAddressNet("");
    }

    /**
     * 获取地址列表
     * 父级id为""时获取全国列表，选到第4级时返回结果
     */
    private void doAddressNet(String regionId) {
        // Shown for every request and dismissed in both the error and the response callbacks.
        dialoging.show();
        OkHttpUtils.get()
                .url(BaseAPI.RegionList)
                .addParams("regionId", regionId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Utils.Toast(ChooseAddressOnLineActivity.this, "网络请求失败，请重试");
                    }

                    @Override
                    public void onResponse(String s) {
                        dialoging.dismiss();
                        Log.e("9527", "地址结果: " + s);
                        codeAndmsg codeandMsg = FastJsonUtils.CodeandMsg(s);
                        if (codeandMsg.getCode() == 0) {
                            list = FastJsonUtils.beanlist01(s, AddressOnline.class);
                            adapter = new AddressOnLineAdapter(ChooseAddressOnLineActivity.this, list);
                            // These lengths are captured when this level is shown. Restoring them
                            // on each click drops whatever an earlier click on the same level
                            // appended, so tapping A and then B at one level keeps only B.
                            final int idLen = strBuffer_id.length();
                            final int nameLen = strBuffer_name.length();
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new AddressOnLineAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    strBuffer_id.setLength(idLen);
                                    strBuffer_name.setLength(nameLen);
                                    strBuffer_id.append(list.get(position).getId() + ",");
                                    strBuffer_name.append(list.get(position).getRegionName());
                                    // The level is compared as the string "4", and reaching it
                                    // ends the selection.
                                    if (list.get(position).getRegionLevel().equals("4")) {
                                        Intent intent = new Intent();
                                        // String.split drops the trailing empty piece, so four
                                        // picks give exactly four ids, indexed 0 to 3 for
                                        // province, city, district and region.
                                        String[] str = strBuffer_id.toString().split(",");
                                        intent.putExtra("provinceId", str[0]);
                                        intent.putExtra("cityId", str[1]);
                                        intent.putExtra("districtId", str[2]);
                                        intent.putExtra("regionId", str[3]);
                                        intent.putExtra("name", strBuffer_name.toString());//完整地址
                                        // Uses result code 3, the same as ChooseAddressActivity,
                                        // carrying string ids and the joined name.
                                        setResult(3, intent);
                                        finish();
                                    } else {
                                        // Descends a level: the clicked region's id becomes the
                                        // parent for the next request.
                                        doAddressNet(list.get(position).getId());
                                    }
                                }

                                @Override
                                public void onItemLongClick(View view, int position) {

                                }
                            });
                        } else {
                            // A non-zero code leaves the current list in place and shows the
                            // server's message.
                            Utils.Toast(ChooseAddressOnLineActivity.this, codeandMsg.getMsg());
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
     * At depth 0 back closes the screen. At depth 1 initData restarts from the top level with a
     * new request.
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
     * Builds AddressOnline items from a JSON array using optString, so missing keys become empty
     * strings. On a parse error it records the message in the message field and returns the items
     * read before the error.
     */
    public ArrayList<AddressOnline> jsonToMember(String rootstring) {
        ArrayList<AddressOnline> list = new ArrayList<AddressOnline>();
        try {
            JSONArray mJsonArray = new JSONArray(rootstring);

            for (int i = 0; i < mJsonArray.length(); i++) {
                AddressOnline info = new AddressOnline();
                JSONObject jsonObject = mJsonArray.getJSONObject(i);
                info.setId(jsonObject.optString("id"));
                info.setRegionName(jsonObject.optString("regionName"));
                info.setRegionLevel(jsonObject.optString("regionLevel"));
                list.add(info);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
        }
        return list;
    }

}
