/*
 * Lets the user step down through a server-provided category tree for WeChat (type "1") or Alipay
 * (type "2"), one level per request, and returns the chosen entry to the caller. initData picks
 * the endpoint from the "type" extra, sets up the list and asks for the top level. Each successful
 * response replaces the shown list and stores the server's "index" in a field. Tapping an entry
 * either requests the next level with that entry's name or, once the index is "3", returns the
 * entry with result code 3. For WeChat at index "1" the list is cut down according to
 * weixintype01.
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
import com.ixvivex.paymentt.adapter.MccAdapter;
import com.ixvivex.paymentt.data.MccInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信/支付宝 MCC 类目选择
 */

public class WXandZFBMccActivity extends BaseActivity implements View.OnClickListener {
    private CustomDialog dialoging;
    RelativeLayout  backRl;
    RecyclerView recyclerView;
    List<MccInfo> list;
    String type;
    String url;

    /**
     * Read from the "weixintype01" extra (default 0) and sent as the "type" parameter. At WeChat
     * index "1", values 1 or 3 keep only "个体工商户" and 2 keeps only "企业".
     */
    int weixintype01 ;
    /**
     * Backs the adapter. The filtered branches fill a fresh list with name-only copies, and the other
     * branches replace it with the parsed server list.
     */
    List<MccInfo> weixinlist01 = new ArrayList<>();


    int province_id = 0;
    int city_id = 0;
    int district_id = 0;
    int region_id = 0;
    String provincename = "";
    String cityname = "";
    String districtname = "";
    String regionname = "";

    StringBuffer strBuffer_id=  new StringBuffer();
    StringBuffer strBuffer_name = new StringBuffer();
    List<MccInfo> regionnamelist;
    List<MccInfo> districtnamelist;

    MccAdapter adapter;

    /**
     * initData resets this to 0, and onBackPressed finishes at 0 and reruns initData at 1.
     */
    int depth = 0;

   int pos = 0;
   /**
    * Level marker taken from each response's "index" field. It starts at "0", and "3" marks the
    * level whose entries are returned.
    */
   String index = "0";
   String message;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_mcc ;
    }

    @Override
    public void initData() {
        dialoging = new CustomDialog(this, R.style.CustomDialog,"数据加载中...");

        type = getIntent().getStringExtra("type");
        // The caller must pass a "type" extra, since a null here throws. Any value other than "1"
        // or "2" leaves url unset.
        if(type.equals("1")){ //微信

            url = BaseAPI.YaspayVxMcc;
        }else if(type.equals("2")){
            //支付宝
            url = BaseAPI.YaspayAliMcc;
        }
        weixintype01 = getIntent().getIntExtra("weixintype01",0);
        depth = 0;
        pos = 0;
        backRl = findViewById(R.id.rl_back);
        recyclerView = findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        // This call replaces the linear manager set just above, and a one-column grid lays items
        // out like a vertical list.
        GridLayoutManager layoutManager1=new GridLayoutManager(WXandZFBMccActivity.this,1);

        recyclerView.setLayoutManager(layoutManager1);

        // The first request sends an empty name with the current index, which is "0" on first
        // launch.
        doAddressNet("",index,String.valueOf(weixintype01));

    }

    /**
     * 请求
     */
    private void doAddressNet(final String name, final String index,final String weixinType) {
        // The loading dialog is dismissed in both callbacks, so every request ends with it hidden.
        dialoging.show();
        OkHttpUtils.get()
                .url(url)
                .addParams("name", name)
                .addParams("index", index)
                .addParams("type", weixinType)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Request request, Exception e)
                    {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response)
                    {
                        // A code of 0 means success. The response then carries a "list" array and
                        // the next "index".
                        dialoging.dismiss();
                        Log.e("9527", "mcc结果: " + response);
                        codeAndmsg cm = FastJsonUtils.CodeandMsg(response);
                        if (cm.getCode() == 0){
                             list =FastJsonUtils.beanlist02(response,"list",MccInfo.class);
                              // The field is written through WXandZFBMccActivity.this because the
                              // parameter named index hides it. Clicks read this updated field.
                              WXandZFBMccActivity.this.index =FastJsonUtils.singleBean(response,"index");
                              // A null list counts as the bottom of the tree, so only a toast is
                              // shown and the current list stays.
                              if(list !=null ){

                                  if(type.equals("1")){
                                      weixinlist01 = new ArrayList<>();
                                      // && binds tighter than ||, so this reads as index "1" with
                                      // type 1, or index "1" with type 3. Example: type 3 with
                                      // entries [个体工商户, 企业] leaves one name-only copy of 个体工商户.
                                      if(WXandZFBMccActivity.this.index.equals("1") &&  weixintype01 == 1 || WXandZFBMccActivity.this.index.equals("1") && weixintype01 == 3){
                                          for (int i = 0; i < list.size(); i++) {
                                              if(list.get(i).getName().equals("个体工商户")){
                                                  MccInfo weixinbean = new MccInfo();
                                                  weixinbean.setName(list.get(i).getName());
                                                  weixinlist01.add(weixinbean);
                                              }
                                          }

                                      }else if(WXandZFBMccActivity.this.index.equals("1") &&  weixintype01 == 2){
                                          for (int i = 0; i < list.size(); i++) {
                                              if(list.get(i).getName().equals("企业")){
                                                  MccInfo weixinbean = new MccInfo();
                                                  weixinbean.setName(list.get(i).getName());
                                                  weixinlist01.add(weixinbean);
                                              }
                                          }
                                      }else {
                                          // Other WeChat levels and every Alipay level show the
                                          // server list unchanged.
                                          weixinlist01 = list;
                                      }
                                  }else if(type.equals("2")){
                                          weixinlist01 = list;
                                  }


                                  // A new adapter and click listener are attached on each response
                                  // rather than updating the old one.
                                  adapter = new MccAdapter(WXandZFBMccActivity.this, weixinlist01);
                                  recyclerView.setAdapter(adapter);
                                  adapter.notifyDataSetChanged();
                                  adapter.setOnItemClickListener(new MccAdapter.OnItemClickListener() {
                                      @Override
                                      public void onItemClick(View view, int position) {

                                          // The name-only copies from the filtered branches are
                                          // only seen at index "1", so categoryId is read only
                                          // from server entries at index "3".
                                          if(WXandZFBMccActivity.this.index.equals("3")){
                                              Intent intent=new Intent();
                                              intent.putExtra("categoryId",weixinlist01.get(position).getCategoryId());
                                              intent.putExtra("name",weixinlist01.get(position).getName());
                                              // The caller must check for result code 3, not
                                              // RESULT_OK, to pick up categoryId and name.
                                              WXandZFBMccActivity.this.setResult(3,intent);
                                              WXandZFBMccActivity.this.finish();

                                          }else{
                                        String name =  weixinlist01.get(position).getName();
                                        // Requests the next level with the tapped name, the
                                        // current index and the same WeChat type string.
                                        doAddressNet(name,WXandZFBMccActivity.this.index,String.valueOf(weixinType));
                                        }
                                      }
                                      @Override
                                      public void onItemLongClick(View view, int position) {
                                      }
                                  });

                              }else {
                                  Utils.Toast(WXandZFBMccActivity.this,"最后一层");
                              }
                        }else{
                            Utils.Toast(WXandZFBMccActivity.this,cm.getMsg());
                        }



                    }

                    });
    }
    @Override
    public void onClick(View view) {
            switch (view.getId()){
                case R.id.rl_back:
                      finish();
                break;
        }
    }

    /**
     * super is not called, so back only finishes at depth 0 or restarts from initData at depth 1.
     * Other depths do nothing.
     */
    @Override
    public void onBackPressed() {
        if(depth ==0){
            finish();
        }
        if(depth ==1){
           initData();
        }
    }
}
