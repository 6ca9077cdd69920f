/*
 * Shows a merchant's gifts so that one can be picked for a membership card, and hands the picked
 * gift back to the hosting activity. onCreateView reads the type and gifttype arguments, sets up
 * the views and a progress dialog, and starts getList. getList requests the gift list, filters it
 * into myselfList and binds a fresh MyGiftListAdapter with a tap handler. A tap checks the gift's
 * kind and stock, puts the gift's fields into an Intent, sets result code 2 and finishes the
 * activity. getList runs again on an "updategift" local broadcast and when startActivityForResult
 * is called with request code 1, while getmoreList appends further pages to the same list and
 * relies on the adapter that getList created.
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

public class ChooseGiftToCardListFragment extends Fragment implements View.OnClickListener {
    private View view;
    private static final int REQUESTCODE = 1;
    /**
     * Raw records from the last getList response, replaced as a whole on each success; only
     * myselfList is displayed.
     */
    List<Gift>  list= new ArrayList<>();
    /**
     * Gifts that passed the filters. The adapter is built over this same list object, so
     * getmoreList's appends appear after notifyDataSetChanged, and getList clears it before
     * refilling.
     */
    List<Gift>  myselfList= new ArrayList<>();
    private RecyclerView recyclerView;
    private MyGiftListAdapter adapter;
    private RefreshLayout mRefreshLayout;
    private LinearLayout ll_null;
    ACache mache;
    CommonDialog dialog;
    CustomDialog dialoging;
    LocalBroadcastManager mLocalBroadcastManager;


    String userid;
    /**
     * Holds the last page fetched by getmoreList; if that response fails to parse, this still
     * holds the page from the previous call.
     */
    List<Gift>  lis= new ArrayList<>();
    /**
     * Set by comparing the response's pages field with current: pages 3 with current 1 gives true,
     * pages 1 with current 1 gives false. The load-more handler only advances current while this
     * is true.
     */
    boolean hasmoredata = true;
    /**
     * Page number for getmoreList: it starts at 1, is raised before each load-more request and is
     * reset to 1 by the refresh handler. getList always asks for page 1 but still compares pages
     * against this value.
     */
    int current = 1;
    /**
     * Page size for getmoreList only; getList asks for up to 1000 records in a single page.
     */
    int size = 10;
    LocalReceiver mLocalReceiver;
    String type;
    String gifttype;

    public ChooseGiftToCardListFragment() {
    }

    /**
     * "type" is sent as the request's type parameter and drives the MYSELF filter. "gifttype"
     * decides which gifts a tap may return. Both are kept in the arguments, which a fragment
     * recreated by the system gets back.
     */
    public   ChooseGiftToCardListFragment(String type, String gifttype) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("gifttype", gifttype);
        setArguments(bundle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null when the no-argument constructor is used without setting
        // arguments, so this fragment must be built with the two-argument constructor or be given
        // a Bundle holding both keys.
        type = getArguments().getString("type");
        gifttype = getArguments().getString("gifttype");
        view = inflater.inflate(R.layout.frag_mygift, container, false);
        mache= ACache.get(getActivity());
        dialoging = new CustomDialog(getActivity(), R.style.CustomDialog,"数据提交中...");
        // The stored boss id is sent as shopId on every list request.
        userid= AppSpInfoUtils.getBossId();
        mLocalBroadcastManager= LocalBroadcastManager.getInstance(getActivity());
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        ll_null = (LinearLayout) view.findViewById(R.id.ll_null);
         recyclerView= (RecyclerView) view.findViewById(R.id.recycleview);
        Log.e("9527", "type: "+type );
        // Shown before the request starts; getList's callbacks dismiss it on both success and
        // error.
        dialoging.show();
        // Loads the first list; the adapter is created only in this request's response handler,
        // not here.
        getList();
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Replaces the LinearLayoutManager set just above; a GridLayoutManager with span count 1
        // still lays items out in one vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mRefreshLayout.setEnableRefresh(false);//禁用下拉刷新
        // With refresh and load-more both switched off here, the two handlers below run only if
        // these are enabled; otherwise the list reloads through the broadcast receiver or
        // startActivityForResult.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // After a one-second delay, resets current to 1 and reloads the whole list through
                // getList.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        current = 1;
                        getList();
                    }
                },1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the page only while hasmoredata is true. finishLoadMore is
                        // called straight away in both branches, before getmoreList's response
                        // arrives.
                        if (hasmoredata) {
                            current = current + 1;
                            getmoreList();
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }

                    }
                },1000);
            }
        });
        // 使用IntentFilter动态注册广播接收器
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("updategift");
        mLocalReceiver=new LocalReceiver();
        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view; each new view registers a new receiver instance.
        mLocalBroadcastManager.registerReceiver(mLocalReceiver,intentFilter);//注册本地广播监听器
        return  view;
    }

    /**
     * Fetches up to 1000 gifts for this shop with status 0 in one request. It keeps those whose
     * auditStatus and status are both "1", and when type is "MYSELF" only those whose own type is
     * also "MYSELF". For example, records with (auditStatus, status, type) of (1,1,MYSELF),
     * (1,1,LEAGUE) and (0,1,MYSELF) leave one gift when type is MYSELF and two for any other type.
     * Each success builds a new adapter and click handler.
     */
    private void getList() {
            OkHttpUtils
                    .get()//
                    .url(BaseAPI.GiftMerchantList)//
                    .addParams("shopId", userid)//
                    .addParams("current", "1")//
                    .addParams("size",  "1000")//
                    .addParams("type", type)//
                    .addParams("status", "0")//
                    .build()//
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            dialoging.dismiss();
                        }

                        @Override
                        public void onResponse(String response) {
                            dialoging.dismiss();
                            Log.e("9527","会员卡选择礼品: "+response );
                            codeAndmsg codeandMsg = FastJsonUtils.CodeandMsg(response);
                            //json解析
                            if (codeandMsg.getCode()==0) {
                                // Both lists are cleared before parsing, so a JSON error leaves
                                // the empty-state layout showing instead of stale gifts.
                                list.clear();
                                myselfList.clear();
                                try {
                                    JSONObject jsonObject=new JSONObject(response);
                                    String  data=jsonObject.optString("data");

                                    JSONObject dataObj=new JSONObject(data);
                                    int  pages= dataObj.getInt("pages");
                                    if (pages==current){
                                        hasmoredata = false;//没有更多数据
                                    }else{
                                        hasmoredata = true;
                                    }
                                    list =FastJsonUtils.beanlist02(response, "records", Gift.class);
                                    if(list.size()>0){
                                        for (int i = 0; i <list.size() ; i++) {
                                            // The null check drops records without an auditStatus
                                            // before equals is called on it.
                                            if(list.get(i).getAuditStatus()!=null&&list.get(i).getAuditStatus().equals("1")){//可用的
                                                if (list.get(i).getStatus().equals("1")) {
                                                    if (type.equals("MYSELF")) {//自身相关的类型
                                                        if (list.get(i).getType().equals("MYSELF")) {
                                                            myselfList.add(list.get(i));
                                                        }
                                                    } else {
                                                        myselfList.add(list.get(i));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mRefreshLayout.finishRefresh();
                                // Switches between the list and the empty-state layout depending
                                // on whether any gift survived the filter.
                                if(myselfList.size()>0){
                                    recyclerView.setVisibility(View.VISIBLE);
                                    ll_null.setVisibility(View.GONE);
                                    //获取数据成功
                                }else{
                                    recyclerView.setVisibility(View.GONE);
                                    ll_null.setVisibility(View.VISIBLE);
                                }
                                // The adapter wraps myselfList itself, which getmoreList later
                                // appends to; the last two arguments are passed through as given.
                                adapter = new MyGiftListAdapter(R.layout.my_giftlist_item, myselfList, "商家", type);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The gifttype argument decides what a tap may return.
                                        // With this value, only LEAGUE gifts that have stock left
                                        // are accepted. With any other value, LEAGUE gifts are
                                        // refused, while MYSELF gifts and all other types are
                                        // checked for stock.
                                        if (gifttype.equals("联盟礼品")) {
                                            if (myselfList.get(position).getType().equals("LEAGUE")) {
                                                // Stock for a LEAGUE gift is read directly from
                                                // residueCount, and Integer.parseInt throws on a
                                                // null or non-numeric value. Only an exact zero is
                                                // refused.
                                                int allinvertSum = Integer.parseInt(myselfList.get(position).getResidueCount());
                                                if (allinvertSum == 0) {
                                                    Utils.Toast(getContext(), "该礼品库存不足，请勿添加");
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("choose_price", String.valueOf(myselfList.get(position).getPrice()));
                                                    intent.putExtra("choose_id", String.valueOf(myselfList.get(position).getId()));
                                                    intent.putExtra("choose_name", String.valueOf(myselfList.get(position).getName()));
                                                    intent.putExtra("choose_allCount", String.valueOf(myselfList.get(position).getAllCount()));
                                                    intent.putExtra("choose_residueCount", myselfList.get(position).getResidueCount());
                                                    intent.putExtra("choose_photoUrl", String.valueOf(myselfList.get(position).getPhotoUrl()));
                                                    // Result code 2 with the choose_ extras is what the
                                                    // activity returns to its caller. String.valueOf
                                                    // turns a null field into the text "null".
                                                    getActivity().setResult(2, intent);
                                                    getActivity().finish();
                                                }

                                            } else {
                                                Utils.Toast(getContext(), "只能添加领取的联盟礼品");
                                            }
                                        } else {
                                            if (myselfList.get(position).getType().equals("LEAGUE")) {
                                                Utils.Toast(getContext(), "只能添加 我上传的/领取的共享礼品");
                                            } else if (myselfList.get(position).getType().equals("MYSELF")) {//我上传的礼品
                                                //剩余数量 = 总数 - 已核销数
                                                int allinvertSum = Integer.parseInt(myselfList.get(position).getAllCount());
                                                // A null destroyCount counts as 0. For example,
                                                // allCount "20" with destroyCount "5" gives 15,
                                                // which is sent as choose_residueCount in place of
                                                // the stored residueCount, while "20" with "20"
                                                // gives 0 and the gift is refused.
                                                int destroy = Integer.parseInt(myselfList.get(position).getDestroyCount() == null ? "0" : myselfList.get(position).getDestroyCount());
                                                if (allinvertSum - destroy == 0) {//库存为0  不能添加进会员卡
                                                    Utils.Toast(getContext(), "该礼品库存不足，请勿添加");

                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("choose_price", String.valueOf(myselfList.get(position).getPrice()));
                                                    intent.putExtra("choose_id", String.valueOf(myselfList.get(position).getId()));
                                                    intent.putExtra("choose_name", String.valueOf(myselfList.get(position).getName()));
                                                    intent.putExtra("choose_allCount", String.valueOf(myselfList.get(position).getAllCount()));
                                                    intent.putExtra("choose_residueCount", String.valueOf(allinvertSum - destroy));
                                                    intent.putExtra("choose_photoUrl", String.valueOf(myselfList.get(position).getPhotoUrl()));
                                                    getActivity().setResult(2, intent);
                                                    getActivity().finish();
                                                }

                                            } else {
                                                // Any other gift type uses the stored residueCount
                                                // and is handled the same way as the LEAGUE branch
                                                // above.
                                                int allinvertSum = Integer.parseInt(myselfList.get(position).getResidueCount());
                                                if (allinvertSum == 0) {
                                                    Utils.Toast(getContext(), "该礼品库存不足，请勿添加");
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("choose_price", String.valueOf(myselfList.get(position).getPrice()));
                                                    intent.putExtra("choose_id", String.valueOf(myselfList.get(position).getId()));
                                                    intent.putExtra("choose_name", String.valueOf(myselfList.get(position).getName()));
                                                    intent.putExtra("choose_allCount", String.valueOf(myselfList.get(position).getAllCount()));
                                                    intent.putExtra("choose_residueCount", myselfList.get(position).getResidueCount());
                                                    intent.putExtra("choose_photoUrl", String.valueOf(myselfList.get(position).getPhotoUrl()));
                                                    getActivity().setResult(2, intent);
                                                    getActivity().finish();
                                                }

                                            }
                                        }


                                    }
                                });
                            }else{
                                // A non-zero code only shows the server's message; the lists and
                                // the adapter keep their previous contents.
                                Utils.Toast(getActivity(), codeandMsg.getMsg());
                            }
                        }
                    });
    }

    /**
     * Fetches page current with size entries and status 1, then appends each record whose
     * auditStatus is "1" to myselfList, without the status or type filters that getList applies.
     * It calls notifyDataSetChanged on the adapter that getList created, so getList must have
     * succeeded first; until then adapter is null.
     */
    private void getmoreList() {
        dialoging.show();
        OkHttpUtils
                .get()//
                .url(BaseAPI.GiftMerchantList)//
                .addParams("shopId", userid)//
                .addParams("current", String.valueOf(current))//
                .addParams("size", String.valueOf(size))//
                .addParams("type", type)//
                .addParams("status", "1")//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        Log.e("9527","会员卡选择礼品: "+response );
                        codeAndmsg codeandMsg = FastJsonUtils.CodeandMsg(response);
                        //json解析
                        if (codeandMsg.getCode()==0) {
                            try {
                                JSONObject jsonObject=new JSONObject(response);
                                String  data=jsonObject.optString("data");
                                JSONObject dataObj=new JSONObject(data);
                                int  pages= dataObj.getInt("pages");
                                if (pages==current){
                                    hasmoredata = false;//没有更多数据
                                }else{
                                    hasmoredata = true;
                                }
                                lis =FastJsonUtils.beanlist02(response, "records", Gift.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The empty-state layout is not updated here and keeps whatever
                            // getList last set.
                            mRefreshLayout.finishRefresh();
                            if(lis!=null&&lis.size()>0){
                                for (int i = 0; i <lis.size() ; i++) {
                                    if(lis.get(i).getAuditStatus()!=null&&lis.get(i).getAuditStatus().equals("1")){//可用的
                                        myselfList.add(lis.get(i));
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            Utils.Toast(getActivity(), codeandMsg.getMsg());
                        }
                    }
                });
    }
    /**
     * Because this overrides the launch call rather than the result callback, request code 1
     * reloads the list as soon as another activity is started, before any result comes back.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        switch (requestCode) {
            case REQUESTCODE://刷新列表
                getList();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView and removes the receiver belonging to the
        // view being destroyed.
        mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
    }

    /**
     * Reloads the whole list through getList whenever an "updategift" local broadcast arrives
     * while the view exists; the action is compared ignoring case.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if(intent.getAction().equalsIgnoreCase("updategift")) {
                    getList();
                }
            }
        }
    }


    /**
     * Builds Gift objects from a JSON array string, copying each listed field with optString, so a
     * missing key becomes an empty string rather than null. If an element is not an object, the
     * exception is swallowed and the gifts parsed up to that point are returned. A string that is
     * not a JSON array gives an empty list.
     */
    public ArrayList<Gift> jsonToGiftList(String result){
        Gift bean;
        ArrayList<Gift> beanList = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(result);
            for(int i=0;i<jsonArray.length();i++){
                bean = new Gift();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                bean.setId(jsonObject.optString("id"));
                bean.setName(jsonObject.optString("name"));
                bean.setPrice(jsonObject.optString("price"));
                bean.setAllCount(jsonObject.optString("allCount"));
                bean.setResidueCount(jsonObject.optString("residueCount"));
                bean.setRule(jsonObject.optString("rule"));
                bean.setIsMe(jsonObject.optString("isMe"));
                bean.setLoggingId(jsonObject.optString("loggingId"));
                bean.setPhotoUrl(jsonObject.optString("photoUrl"));
                bean.setStatus(jsonObject.optString("status"));
                bean.setAuditStatus(jsonObject.optString("auditStatus"));
                beanList.add(bean);
            }
        } catch (JSONException e) {
        }
        return beanList;
    }

    @Override
    public void onClick(View v) {


    }
}
