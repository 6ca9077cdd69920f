/*
 * Lets the user pick a league team from a list fetched from BaseAPI.LeagueLelevanceList for the
 * current shop, and returns the chosen team's id and name to the caller with result code 2.
 * initData shows a loading dialog, calls getList, and sets up the RecyclerView and refresh layout.
 * getList replaces list and builds a fresh TeamAdapter. getmoreList appends a later page's records
 * to that same list and updates hasmoredata from the server's page count, so it depends on getList
 * having created the adapter first.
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

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.TeamAdapter;
import com.ixvivex.paymentt.data.TeamInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseTeamAct extends BaseActivity {


    private ACache aCache;
    private RelativeLayout backRl;
    CustomDialog dialoging;
    private static final int REQUESTCODE = 1;
    String userid;
    private RefreshLayout mRefreshLayout ;
    private RecyclerView recyclerView ;
    private TeamAdapter adapter;
    private LinearLayout ll_null;
    /**
     * hasmoredata, current and list are shared by getList, getmoreList and the refresh listeners;
     * current is the 1-based page number.
     */
    boolean hasmoredata=true;
    int current=1;
    int size=10;
    List<TeamInfo> list = new ArrayList<>();
    /**
     * Holds only the records of the most recent getmoreList response before they are copied into
     * list.
     */
    List<TeamInfo> lis = new ArrayList<>();
    @Override
    protected void initData() {
        userid = AppSpInfoUtils.getBossId();
        aCache = ACache.get(this);
        dialoging = new CustomDialog(ChooseTeamAct.this, R.style.CustomDialog, "数据加载中...");
        // The dialog is shown before the first request, and both the error and response callbacks
        // of each request dismiss it.
        dialoging.show();
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        mRefreshLayout=findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycleview);
        backRl.setOnClickListener(this);


        getList();
        // This manager is replaced by the one-column GridLayoutManager set two lines below, which
        // lays items out vertically in the same way.
        LinearLayoutManager idesLayoutManager = new LinearLayoutManager(this);
        idesLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(idesLayoutManager);
//            设置布局管理器为1列，纵向
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // Both gestures are switched off, so the refresh and load-more listeners below run only if
        // they are enabled again. As written, data is loaded through initData and
        // onActivityResult.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        mRefreshLayout.setOnRefreshListener( new OnRefreshListener(){
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // After a one-second delay the page counter goes back to 1 and the list is fetched
                // again from the start.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current=1;
                        getList();
                    }
                }, 1000);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // hasmoredata comes from the last getmoreList response, so once the final
                        // page has been reached, later load-more gestures only close the footer.
                        if(hasmoredata){
                            current++;
                            getmoreList();
                            // The footer is closed right after the request starts, not when its
                            // response arrives.
                            mRefreshLayout.finishLoadMore();
                        }else{
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });




    }

    private void getList(){
        OkHttpUtils
                .get()
                .url(BaseAPI.LeagueLelevanceList)
                .addParams("shopId", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "我的联盟: "+response);

                        codeAndmsg inte =  FastJsonUtils.CodeandMsg(response);
                        // A code of 0 counts as success; any other code shows the server's message
                        // in a toast and leaves the list unchanged.
                        if(inte.getCode()==0){
                            list.clear();
                            // The field is reassigned to the parsed list, so the adapter built
                            // below and the click listener both use this new object, including
                            // items that getmoreList later appends to it.
                            list= FastJsonUtils.beanlist01(response,TeamInfo.class);

                            // An empty result hides the RecyclerView and shows the ll_null
                            // placeholder instead.
                            if(list.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            }else{
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }

                            adapter = new TeamAdapter(ChooseTeamAct.this,list,"联盟");
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            //        实现监听
                            adapter.setOnItemClickListener(new TeamAdapter.OnItemClickListener() {


                                @Override
                                public void onItemClick(View view, int postion) {
                                    Intent it = new Intent();
                                    // The click handler reads list at click time, so positions
                                    // past the first page resolve once getmoreList has appended to
                                    // it.
                                    it.putExtra("teamId",String.valueOf(list.get(postion).getId()));
                                    it.putExtra("teamName",list.get(postion).getName());
                                    // The caller receives result code 2 with teamId as a string
                                    // and teamName, and this screen closes immediately.
                                    setResult(2,it);
                                    finish();
                                }

                                @Override
                                public void onItemLongClick(View view, int postion) {
                                }
                            });


                        }else{
                            Utils.Toast(ChooseTeamAct.this,inte.getMsg());

                        }

                    }
                });
    }


    private void getmoreList() {
        OkHttpUtils
                .get()
                .url(BaseAPI.LeagueLelevanceList)
                .addParams("shopId", userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527", "我的联盟: "+response);

                        codeAndmsg inte =  FastJsonUtils.CodeandMsg(response);
                        if(inte.getCode()==0){
                            try {
                                String data = new JSONObject(response).optString("data");
                                JSONObject jsobj = new JSONObject(data);
                                // Compares the server's total page count with the page just
                                // requested. With pages 3, current 2 gives true and current 3
                                // gives false.
                                if(jsobj.getInt("pages")!=current){
                                    hasmoredata=true;
                                }else{
                                    hasmoredata=false;
                                }
                                // Parses the TeamInfo items from the records array inside the
                                // response.
                                lis=FastJsonUtils.beanlist02(response,"records",TeamInfo.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Stops any running refresh animation whether or not new records
                            // arrived.
                            mRefreshLayout.finishRefresh();
                            if(lis!=null&&lis.size()>0){
                                for(TeamInfo item:lis){
                                    list.add(item);
                                }
                                // Uses the adapter that getList created, so this only updates the
                                // screen after getList has succeeded at least once.
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            Utils.Toast(ChooseTeamAct.this,inte.getMsg());

                        }

                    }
                });
    }





    @Override
    protected int initLayoutId() {
        return R.layout.activity_choose_team;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();  //intent中可以放参数

        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when both the result code is 3 and the request code matches
        // REQUESTCODE; any other combination changes nothing.
        if (resultCode == 3) {
            if (requestCode == REQUESTCODE) {
                current=1;
                getList();

            }
        }
    }


}
