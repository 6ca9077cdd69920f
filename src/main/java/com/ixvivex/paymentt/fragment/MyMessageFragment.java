/*
 * Shows league-log messages of one type for the shop whose id is cached under User_id, with
 * pull-to-refresh and load-more both enabled. getList fetches page 1 with size 10 and builds a new
 * MassageAdapter, whose agree and refuse buttons call doUpdata with status 1 or 2. doUpdata posts
 * the chosen record's fields. On success it broadcasts updatamessage when the type is 1, then
 * reloads from page 1. getmoreList appends the next page to the list the adapter holds. current
 * and hasmoredata are shared by the three requests.
 */
package com.ixvivex.paymentt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MassageAdapter;
import com.ixvivex.paymentt.data.MessageInfo;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageFragment extends Fragment implements View.OnClickListener {
    View view;
    /**
     * Read from the ACache entry User_id and sent with every list request.
     */
    String shopId;
    ACache mache;
    CustomDialog dialoging;
    CommonDialog dialog;
    private LinearLayout ll_null;
    private RecyclerView recyclerView;
    private RefreshLayout mRefreshLayout;
    private MassageAdapter adapter;
    /**
     * Rows the adapter shows; getList replaces the reference, and getmoreList appends to the same
     * instance.
     */
    List<MessageInfo> list=new ArrayList<>();
    List<MessageInfo> lis=new ArrayList<>();
    boolean hasmoredata = true;
    /**
     * 1-based page index: reset to 1 by refresh and after a successful doUpdata, advanced by
     * load-more.
     */
    int  current = 1;
    int size =10;
    private static final int REQUESTCODE =1;
    /**
     * Sent as the type filter on list requests and passed to the adapter.
     */
    String mtype;
    LocalBroadcastManager mLocalBroadcastManager;

    public MyMessageFragment() {
    }

    /**
     * type is sent as the "type" filter, and in doUpdata it decides whether a broadcast goes out.
     * It is kept in the arguments, which a fragment recreated by the system gets back.
     */
    public MyMessageFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before getList, which sends it as the type parameter.
        mtype = getArguments().getString("type");
        view = inflater.inflate(R.layout.frag_mygift, container, false);
        mache = ACache.get(getActivity());
        // Read before the first request so that request carries the shop id.
        shopId = mache.getAsString("User_id");
        dialoging = new CustomDialog(getActivity(), R.style.CustomDialog, "数据提交中...");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        ll_null = (LinearLayout) view.findViewById(R.id.ll_null);
        //实例化recyclerView
        recyclerView = (RecyclerView)view. findViewById(R.id.recycleview);
        Log.e("9527","type: "+ mtype);
        dialoging.show();
        getList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Waits one second, then resets to page 1 before reloading, so the next load-more
                // asks for page 2.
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // adapter stays null until the first successful getList, and getmoreList
                        // calls notifyDataSetChanged on it, so load-more only advances once a
                        // first page has been shown.
                        if (hasmoredata && adapter != null) {
                            //加载更多
                            current++;
                            getmoreList();
                            // Closes the spinner at once; the rows are appended later, when the
                            // asynchronous response arrives.
                            mRefreshLayout.finishLoadMore();
                        } else {
                            //加载完毕
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });


        return view;
    }
    @Override
    public void onClick(View v) {



    }
    /**
     * Loads page 1 with size 10. Because pages is compared with current using <=, pages 0 (no
     * results) or pages 1 with current 1 both stop load-more.
     */
    private void getList() {
        OkHttpUtils.get()
                .url(BaseAPI.LeagueLoggingMsg)
                .addParams("current", "1")
                .addParams("size", String.valueOf(size))
                .addParams("shopId",shopId)
                .addParams("type",mtype)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // On error the refresh header is closed and a toast is shown, so
                        // pull-to-refresh does not stay open.
                        mRefreshLayout.finishRefresh();
                        Utils.Toast(getActivity(), "网络请求失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","通知: type:"+mtype+response);
                        codeAndmsg andmsg =  FastJsonUtils.CodeandMsg(response);
                        if (andmsg.getCode()==0){
                            // Cleared first so a parse failure before reassignment leads to the
                            // empty state.
                            list.clear();
                            try {
                                String str = new JSONObject(response).optString("data");
                                JSONObject jsonObject = new JSONObject(str);
                                int page = jsonObject.getInt("pages");
                                if(page <= current){
                                    hasmoredata =false;
                                }else {
                                    hasmoredata =true;
                                }
                                // A new list object; the adapter and the agree and refuse
                                // callbacks below use this instance.
                                list = FastJsonUtils.beanlist02(response, "records", MessageInfo.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            if(list.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                            }else {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is built on every reload, replacing the previous one
                            // on the RecyclerView.
                            adapter = new MassageAdapter(getActivity(), list,mtype);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // Plain clicks and long clicks do nothing; agree and refuse send the
                            // row to doUpdata.
                            adapter.setOnItemClickListener(new MassageAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {

                                }

                                @Override
                                public void onItemLongClick(View v, int position) {

                                }

                                @Override
                                public void onAgreeItemClick(View v, int position) {
                                    // Status 1 for agree and 2 for refuse, sent as the status
                                    // parameter.
                                    doUpdata("1",list,position);
                                }

                                @Override
                                public void onRefuseItemClick(View v, int position) {
                                    doUpdata("2",list,position);

                                }


                            });


                        }else {
                            Utils.Toast(getActivity(), andmsg.getMsg());
                        }
                    }
                });
    }
    /**
     * Posts every field of the record at position along with the chosen status. position must be a
     * valid index in the list passed in, which is the list the adapter shows.
     */
    private void doUpdata(String states,List<MessageInfo> list,int position) {
        dialoging.show();
        OkHttpUtils.post()
                .url(BaseAPI.LeagueLoggingDispose)
                .addParams("leagueId",list.get(position).getLeagueId())
                .addParams("shopId",list.get(position).getShopId())
                .addParams("shopName",list.get(position).getShopName())
                .addParams("img",list.get(position).getImg())
                .addParams("type",list.get(position).getType())
                .addParams("superId",list.get(position).getSuperId())
                .addParams("superName",list.get(position).getSuperName())
                .addParams("status",states)
                .addParams("id",list.get(position).getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","通知处理: "+response);
                        codeAndmsg andmsg =  FastJsonUtils.CodeandMsg(response);
                        if (andmsg.getCode()==0){
                            // Only type 1 sends updatamessage to other local receivers; every type
                            // then reloads from page 1.
                            if(mtype.equals("1")){
                                //广播
                                Intent intent = new Intent();
                                intent.setAction("updatamessage");
                                mLocalBroadcastManager.sendBroadcast(intent);
                            }
                            // Reset before getList so the page count check and later load-more
                            // start again from the first page.
                            current = 1;
                            getList();

                        }else {
                            Utils.Toast(getActivity(), andmsg.getMsg());
                        }
                    }
                });



    }

    /**
     * Requests page current with size 10 and appends it to list. It does not show the dialog, but
     * its callbacks still dismiss it.
     */
    private void getmoreList() {
        OkHttpUtils.get()
                .url(BaseAPI.LeagueLoggingMsg)
                .addParams("current", String.valueOf(current))
                .addParams("size", String.valueOf(size))
                .addParams("shopId",shopId)
                .addParams("type",mtype)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // Steps back the increment from the load-more handler, so the failed page
                        // is requested again next time.
                        current--;
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","通知: type:"+mtype+response);
                        codeAndmsg andmsg =  FastJsonUtils.CodeandMsg(response);
                        if (andmsg.getCode()==0){
                            try {
                                String str = new JSONObject(response).optString("data");
                                JSONObject jsonObject = new JSONObject(str);
                                int page = jsonObject.getInt("pages");
                                // Here only equality ends paging, as in pages 3 with current 3,
                                // while getList uses <=.
                                if(page==current){
                                    hasmoredata =false;
                                }else {
                                    hasmoredata =true;
                                }
                                lis = FastJsonUtils.beanlist02(response, "records", MessageInfo.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // Guards a null result; an empty page leaves list and adapter as they
                            // were.
                            if(lis!=null&&lis.size()>0){
                                for(MessageInfo bean : lis){
                                    list.add(bean);
                                }
                                // Works because list is the same instance the adapter was built
                                // with.
                                adapter.notifyDataSetChanged();

                            }
                        }else {
                            Utils.Toast(getActivity(), andmsg.getMsg());
                        }
                    }
                });
    }


}
