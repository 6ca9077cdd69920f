/*
 * Shows a paged list of the gifts on a membership card reached from a scan, and opens a gift's
 * detail screen when a row is tapped. initData reads the card id, ownership flag, card number,
 * shop id and type from the launching intent, then getList loads page 1 and builds a fresh adapter
 * around list. Pull-to-refresh reloads page 1, and pull-up increments current and calls
 * getmoreList, which appends the next page to that same list. Both loaders read data.pages from
 * the response to set hasmoredata, which decides whether another pull-up requests a page. A result
 * code of 2 from the detail screen, opened with request code 5, reloads page 1.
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
import com.ixvivex.paymentt.activity.user.UserGiftDetailActivity;
import com.ixvivex.paymentt.adapter.WriteOffAdapter;
import com.ixvivex.paymentt.data.Gift;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码查看会员卡礼品列表
 */
public class ScanGiftMarketListAct extends BaseActivity{

    /**
     * Back row in the title bar; its clicks are routed to onClick, which finishes the activity.
     */
    RelativeLayout backRl;
    CommonDialog dialog;
    ACache mache;

    private RecyclerView recyclerView;
    private WriteOffAdapter adapter;
    private ACache aCache;
    CustomDialog dialoging;
    /**
     * Rows shown by the adapter. getList replaces this object with the parsed page and builds the
     * adapter from it, and getmoreList then adds later pages to it before calling
     * notifyDataSetChanged.
     */
    List<Gift> list=new ArrayList<>();
    /**
     * Holds only the most recent page from getmoreList until its items are copied into list.
     */
    List<Gift> lis=new ArrayList<>();

    private RefreshLayout mRefreshLayout;
    /**
     * False once the last loaded page number reaches the server's page count; while false, pull-up
     * only closes the loading footer.
     */
    boolean hasmoredata=true;
    /**
     * 1-based page number: reset to 1 before each full reload, raised by pull-up, and lowered
     * again when a getmoreList request fails.
     */
    int current=1;
    /**
     * Page size sent with every request, used both for the first page and for later pages.
     */
    int size=10;
    String vipId,isHave,cardNum,shopsid,type;
    LinearLayout ll_null;
    @Override
    protected void initData() {

        mache = ACache.get(this);
        aCache = ACache.get(this);
        dialog=new CommonDialog(this);
        Intent intent=getIntent();
        vipId=getIntent().getStringExtra("vipId");
        isHave=getIntent().getStringExtra("isHave");
        cardNum=getIntent().getStringExtra("cardNum");
        shopsid=getIntent().getStringExtra("shops");
        type=getIntent().getStringExtra("type");

        // The literal text "null" in the type extra is replaced by "0" before type is passed on to
        // the detail screen.
        if(type.equals("null")){
            type="0";
        }

        dialoging = new CustomDialog(ScanGiftMarketListAct.this, R.style.CustomDialog,"数据加载中...");
        backRl =  findViewById(R.id.rl_back);
        ll_null = findViewById(R.id.ll_null);
        mRefreshLayout =  findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);

        // The loading dialog is shown before the first request, and both callbacks of getList and
        // getmoreList dismiss it.
        dialoging.show();
        getList();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ScanGiftMarketListAct.this);//线性布局
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);//给RecyclerView设置布局管理器
        // This one-column grid manager replaces the linear manager set just above, so rows still
        // stack vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(ScanGiftMarketListAct.this, 1));//添加布局管理器

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        //下拉应有刷新
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshLayout) {
                // The reload runs after a 1000 ms delay, with current reset to 1 so the
                // hasmoredata check in getList compares against page 1.
                mRefreshLayout.getLayout().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        current=1;
                        getList();

                    }
                },1000);
            }
        });

        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        // For example, with pages = 3 the first load leaves hasmoredata true, two
                        // pull-ups request pages 2 and 3, and after page 3 the check 3 <= 3 sets
                        // it false.
                        if(hasmoredata){
                            current++;
                        getmoreList();
                        mRefreshLayout.finishLoadMore();}else{
                            mRefreshLayout.finishLoadMore();
                        }

                    }
                },1000);
            }
        });

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_scan_market_gift;
    }

    private void getList() {

        // Always requests page 1, whatever current holds, then swaps in the parsed records,
        // toggles the empty view, and attaches a new adapter and click listener.
        OkHttpUtils
                .get()
                .url(BaseAPI.VipUserGiftList)//礼品列表
                .addParams("current","1")
                .addParams("size",String.valueOf(size))
                .addParams("isHave",isHave)
                .addParams("id",vipId)
                .addParams("cardNum",cardNum)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error the current rows stay on screen; only the dialog and
                        // the refresh header are closed.
                        dialoging.dismiss();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","扫码会员卡礼品商城: "+response);
                        codeAndmsg cm= FastJsonUtils.CodeandMsg(response);
                        // A code of 0 means success; any other code shows the server's msg as a
                        // toast and closes the refresh header.
                        if(cm.getCode()==0){

                            // The list is cleared before parsing, so a JSONException below leaves
                            // it empty and the empty view is shown.
                            list.clear();

                            JSONObject jsonObject1 = null;//先转换成jsonobject
                            try {
                                jsonObject1 = new JSONObject(response);
                                String data = jsonObject1.optString("data");
                                JSONObject jsonObject = new JSONObject(data);
                                int total = jsonObject.getInt("pages");
                                // The comparison uses current rather than the fixed "1" sent
                                // above, which is why callers reset current to 1 before calling.
                                if(total<=current){//最大的一页
                                    hasmoredata=false;

                                }else{
                                   hasmoredata=true;
                                }

                                // Gift rows are read from the "records" array of the response.
                                list = FastJsonUtils.beanlist02(response, "records", Gift.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            //设置加载完成
                            mRefreshLayout.finishRefresh();

                            if(list.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            }else{
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is built on every full load, so the item click
                            // listener is attached again each time.
                            adapter=new WriteOffAdapter(R.layout.writeoff_item,list,"用户");//礼品的
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(ScanGiftMarketListAct.this,UserGiftDetailActivity.class);//礼品详情
                                    // The tapped gift's coupon number, id, counts, and this
                                    // screen's card id, type and shop id are passed to the detail
                                    // screen as extras.
                                    intent.putExtra("couponNum",String.valueOf(list.get(position).getCouponNum()));
                                    intent.putExtra("giftId",String.valueOf(list.get(position).getId()));
                                    intent.putExtra("cardid",vipId);
                                    intent.putExtra("type",type);
                                    intent.putExtra("shopsid",shopsid);
                                    intent.putExtra("allCount",list.get(position).getAllCount());
                                    intent.putExtra("residueCount",list.get(position).getResidueCount());
                                    // Request code 5 is matched in onActivityResult so that the
                                    // list reloads when the detail screen returns result code 2.
                                    startActivityForResult(intent,5);
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            });

                        }else {
                            mRefreshLayout.finishRefresh();
                            Utils.Toast(ScanGiftMarketListAct.this,  cm.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests page current and appends its records to list without replacing the adapter, so it
     * depends on getList having built one first.
     */
    private void getmoreList() {
        OkHttpUtils.get()
                .url(BaseAPI.VipUserGiftList)//礼品列表
                .addParams("current",String.valueOf(current))
                .addParams("size",String.valueOf(size))
                .addParams("isHave",isHave)
                .addParams("id",vipId)
                .addParams("cardNum",cardNum)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // Undoes the increment made by the pull-up handler, so the next pull-up
                        // asks for the same page again.
                        current--;
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","扫码会员卡礼品商城: "+response);
                        codeAndmsg cm= FastJsonUtils.CodeandMsg(response);
                        if(cm.getCode()==0){

                            JSONObject jsonObject1 = null;//先转换成jsonobject
                            try {
                                jsonObject1 = new JSONObject(response);
                                String data = jsonObject1.optString("data");
                                JSONObject jsonObject = new JSONObject(data);
                                int total = jsonObject.getInt("pages");
                                if(total<=current){//最大的一页
                                    hasmoredata=false;

                                }else{
                                    hasmoredata=true;
                                }

                                lis = FastJsonUtils.beanlist02(response, "records", Gift.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // After a parse failure the page counts as empty, so nothing is
                                // appended.
                                lis = new ArrayList<>();
                            }

                            //设置加载完成
                            mRefreshLayout.finishRefresh();

                            // A null or empty page leaves list and the adapter untouched.
                            if(lis!=null&&lis.size()>0){
                                for (Gift ji:lis) {
                                    list.add(ji);
                                }
                                if(adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }else {
                            Utils.Toast(ScanGiftMarketListAct.this,  cm.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.rl_back)
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request code 5 reloads from page 1, with the dialog shown again
        // during the request.
        if(resultCode==2&&requestCode==5){//更新礼品列表

            dialoging.show();
            current=1;
            getList();

        }

    }
}
