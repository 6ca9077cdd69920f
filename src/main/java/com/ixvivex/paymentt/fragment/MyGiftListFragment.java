/*
 * Shows a shop's gift list for one type in a RecyclerView, and shows an empty-state layout instead
 * when nothing comes back. onCreateView sets up the views, shows the progress dialog and calls
 * getList. getList fetches page 1 with size 1000, replaces the list, builds a new adapter and
 * attaches the item click that opens GiftDetailActivity. getmoreList appends later pages to the
 * same list object, with current as the page index and hasmoredata gating further loads, although
 * refresh and load-more are both disabled in the layout here. A local receiver for the updategift
 * action resets current and reloads; it is registered in onCreateView and unregistered in
 * onDestroyView.
 */
package com.ixvivex.paymentt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.GiftDetailActivity;
import com.ixvivex.paymentt.adapter.MyGiftListAdapter;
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

public class MyGiftListFragment extends Fragment implements View.OnClickListener {
    View view;
    /**
     * Boss id from AppSpInfoUtils, sent as shopId on every list request.
     */
    String userid;
    ACache mache;
    /**
     * Progress dialog shown before the first load and by getmoreList, and dismissed in every
     * request callback.
     */
    CustomDialog dialoging;
    CommonDialog dialog;
    private LinearLayout ll_null;
    private RecyclerView recyclerView;
    private RefreshLayout mRefreshLayout;
    private MyGiftListAdapter adapter;
    /**
     * Rows the adapter shows; getList swaps this reference for the parsed list and gives it to a
     * new adapter, and getmoreList appends to that same instance so notifyDataSetChanged picks up
     * the new rows.
     */
    List<Gift> list=new ArrayList<>();
    /**
     * Holds the last page parsed by getmoreList before it is copied into list.
     */
    List<Gift> lis=new ArrayList<>();
    /**
     * Set from the server's pages count after each response, and read by the load-more handler.
     */
    boolean hasmoredata = true;
    /**
     * 1-based page index; refresh and the broadcast reset it to 1, and load-more advances it
     * before each request.
     */
    int  current = 1;
    int size =10;
    /**
     * Request code used when GiftDetailActivity is opened and checked by the
     * startActivityForResult override.
     */
    private static final int REQUESTCODE =1;
    LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver mLocalReceiver;
    String type;


    public MyGiftListFragment() {
    }

    /**
     * type is sent as the "type" filter in every request and is handed to the adapter. It is kept
     * in the arguments, which a fragment recreated by the system gets back.
     */
    public MyGiftListFragment (String type){
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be read before getList runs, because every request sends it as the type parameter.
        type = getArguments().getString("type");
        view = inflater.inflate(R.layout.frag_mygift, container, false);
        mache = ACache.get(getActivity());
        dialoging = new CustomDialog(getActivity(), R.style.CustomDialog, "数据提交中...");
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Read before the first request so that request carries the shop id.
        userid = AppSpInfoUtils.getBossId();
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        ll_null = (LinearLayout) view.findViewById(R.id.ll_null);
        //实例化recyclerView
        recyclerView = (RecyclerView)view. findViewById(R.id.recycleview);
        Log.e("9527","type: "+ type);
        // getList dismisses this in both its error and success callbacks.
        dialoging.show();
        getList();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Replaces the LinearLayoutManager set just above; a one-column GridLayoutManager lays the
        // items out as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Waits one second, then goes back to page 1 before reloading, so that a later
                // load-more asks for page 2.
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
                        // When hasmoredata is false the spinner is only closed. current is
                        // advanced before the request, and getmoreList's onError steps it back: if
                        // page 2 fails, current returns to 1.
                        if (hasmoredata) {
                            //加载更多
                            current++;
                            getmoreList();
                            // Closes the spinner at once; the request is asynchronous, and its
                            // rows are appended when onResponse arrives.
                            mRefreshLayout.finishLoadMore();
                        } else {
                            //加载完毕
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                }, 1000);
            }
        });
        //广播接收
        IntentFilter intentFilter = new IntentFilter();
        // A local broadcast with this action makes LocalReceiver reload from page 1.
        intentFilter.addAction("updategift");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
        return view;
    }
    @Override
    public void onClick(View v) {



    }
    /**
     * Fetches page 1 with size 1000 and status 0 for this shop and type, so one request covers up
     * to 1000 gifts.
     */
    private void getList() {
        OkHttpUtils.get()
                .url(BaseAPI.GiftMerchantList)
                .addParams("shopId",userid)
                .addParams("current", "1")
                .addParams("size", "1000")
                .addParams("type", type)
                .addParams("status", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","礼品仓库: "+response);
                        // Code 0 means success. Any other code shows the server message as a toast
                        // and leaves the current rows on screen.
                        codeAndmsg andmsg =  FastJsonUtils.CodeandMsg(response);
                        if (andmsg.getCode()==0){
                            // Cleared first so that, if parsing throws before list is reassigned,
                            // the empty state is shown.
                            list.clear();
                            try {
                                // The data field is parsed again as an object to read pages. For
                                // example, pages 3 with current 1 keeps hasmoredata true, and
                                // pages 1 sets it false.
                                String str = new JSONObject(response).optString("data");
                                JSONObject jsonObject = new JSONObject(str);
                                int page = jsonObject.getInt("pages");
                                if(page==current){
                                    hasmoredata =false;
                                }else {
                                    hasmoredata =true;
                                }
                                // Assigns a new list instead of filling the old one, so the
                                // adapter built below and the click handler both read this
                                // instance.
                                list = FastJsonUtils.beanlist02(response, "records", Gift.class);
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
                            // The adapter gets the same list object that getmoreList appends to
                            // later, plus a fixed role label and the type.
                            adapter = new MyGiftListAdapter(R.layout.my_giftlist_item, list,"商家",type);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), GiftDetailActivity.class);
                                    intent.putExtra("allCount",list.get(position).getAllCount());
                                    // For MYSELF gifts the remaining count is allCount minus
                                    // destroyCount, with a null destroyCount taken as 0: allCount
                                    // 10 and destroyCount 3 give 7. Other types pass the server's
                                    // residueCount.
                                    if(list.get(position).getType().equals("MYSELF")){
                                        intent.putExtra("residueCount",
                                                String.valueOf(Integer.parseInt(list.get(position).getAllCount())-Integer.parseInt(list.get(position).getDestroyCount()==null?"0":list.get(position).getDestroyCount())));

                                    }else {
                                        intent.putExtra("residueCount",list.get(position).getResidueCount());

                                    }
                                    intent.putExtra("giftId",String.valueOf(list.get(position).getId()));
                                    intent.putExtra("isMe",String.valueOf(list.get(position).getIsMe()));
                                    intent.putExtra("loggingId",String.valueOf(list.get(position).getLoggingId()));
                                    intent.putExtra("status",String.valueOf(list.get(position).getStatus()));
                                    // Gifts opened from this list always pass isGet as 0.
                                    intent.putExtra("isGet","0");
                                    // Started through the host activity with REQUESTCODE, and the
                                    // slide animation is applied right after.
                                    getActivity().startActivityForResult(intent, REQUESTCODE);
                                    getActivity().overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                                }
                            });


                        }else {
                            Utils.Toast(getActivity(), andmsg.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests page current with size 10 and appends its rows to list. The adapter built by a
     * successful getList must already exist, because the success path calls
     * adapter.notifyDataSetChanged.
     */
    private void getmoreList() {
        dialoging.show();
        OkHttpUtils.get()
                .url(BaseAPI.GiftMerchantList)
                .addParams("shopId",userid)
                .addParams("current",String.valueOf(current))
                .addParams("size",String.valueOf(size))
                .addParams("type", type)
                .addParams("status", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        // Undoes the increment made by the load-more handler, so the same page is
                        // asked for next time.
                        current--;
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","礼品管理: "+response);
                        codeAndmsg andmsg =  FastJsonUtils.CodeandMsg(response);
                        if (andmsg.getCode()==0){
                            try {
                                String str = new JSONObject(response).optString("data");
                                JSONObject jsonObject = new JSONObject(str);
                                int page = jsonObject.getInt("pages");
                                // Only an exact match ends paging: pages 4 with current 4 stops
                                // further loads.
                                if(page==current){
                                    hasmoredata =false;
                                }else {
                                    hasmoredata =true;
                                }
                                lis = FastJsonUtils.beanlist02(response, "records", Gift.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mRefreshLayout.finishRefresh();
                            // Guards a null result; an empty page leaves list and adapter
                            // untouched.
                            if(lis!=null&&lis.size()>0){
                                for(Gift bean : lis){
                                    list.add(bean);
                                }
                                adapter.notifyDataSetChanged();

                            }
                        }else {
                            Utils.Toast(getActivity(), andmsg.getMsg());
                        }
                    }
                });
    }


    /**
     * A call on this fragment with REQUESTCODE also reloads the list right after the activity
     * starts, without waiting for a result.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if(requestCode==REQUESTCODE){
            getList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a destroyed view gets no reload
        // broadcasts; a recreated view registers a new receiver.
        mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
    }
    /**
     * Handles the updategift broadcast by going back to page 1 and refetching.
     */
    class LocalReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent data) {
            // The filter only admits updategift, so a matching intent always passes this check.
            if (data != null &&data.getAction().equalsIgnoreCase("updategift")){
                current = 1;
                getList();
            }


        }


    }


    /**
     * Builds Gift objects from a JSON array string one field at a time, using optString's default
     * for missing keys.
     */
    public ArrayList<Gift> jsonToGiftList(String jsonString) {
        ArrayList<Gift> list = new ArrayList<>();
        try {
            // If the array fails to parse, the catch below returns the items read so far, or an
            // empty list if none were read.
            JSONArray arry=new JSONArray(jsonString);
            for (int i=0;i<arry.length();i++){
                Gift bean = new Gift();
                JSONObject obj=arry.getJSONObject(i);
                bean.setId(obj.optString("id"));
                bean.setName(obj.optString("name"));
                bean.setPrice(obj.optString("price"));
                bean.setAllCount(obj.optString("allCount"));
                bean.setResidueCount(obj.optString("residueCount"));
                bean.setRule(obj.optString("rule"));
                bean.setIsMe(obj.optString("isMe"));
                bean.setLoggingId(obj.optString("loggingId"));
                bean.setPhotoUrl(obj.optString("photoUrl"));
                bean.setStatus(obj.optString("status"));
                bean.setAuditStatus(obj.optString("auditStatus"));
                list.add(bean);
            }
        } catch (JSONException e) {
        }
        return list;
    }
}
