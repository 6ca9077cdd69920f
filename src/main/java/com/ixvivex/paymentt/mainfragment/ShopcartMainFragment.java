/*
 * Shows the signed-in user's shopping cart as an expandable list and keeps a checked-item count
 * and total price in step with the user's checkboxes and quantity buttons. initData builds a fresh
 * list and asks ShopCartNet for the cart, and the inner listener class turns the result into one
 * group and builds the adapter through showExpandData. Adapter callbacks change the shared
 * shopcartlist and then call showCommodityCalculation to redraw the totals. Deletes,
 * pull-to-refresh and the "updateshopcart" local broadcast all lead back to a reload. A manage
 * toggle swaps the total panel for the delete panel.
 */
package com.ixvivex.paymentt.mainfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.ShopCartNet;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.adapter.CartExpandAdapter;
import com.ixvivex.paymentt.callback.OnClickAddCloseListenter;
import com.ixvivex.paymentt.callback.OnClickDeleteListenter;
import com.ixvivex.paymentt.callback.OnClickListenterModel;
import com.ixvivex.paymentt.callback.OnViewItemClickListener;
import com.ixvivex.paymentt.data.CartInfo;
import com.ixvivex.paymentt.data.ShopCart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShopcartMainFragment extends Fragment implements View.OnClickListener {
    View view;

    ExpandableListView cartExpandablelistview;
    TextView cartNum,cartMoney;
    Button cartShoppMoular;
    /**
     * Groups shown by the adapter; every list load adds one group holding all returned items, so
     * it must be new or cleared before each load or groups would pile up.
     */
    public List<CartInfo.DataBean> shopcartlist;
    int userid;
    CartExpandAdapter cartExpandAdapter;
    /**
     * Running total and count of checked line items, both recomputed from zero by
     * showCommodityCalculation.
     */
    double price;
    int num;

    /**
     * Comma-terminated ids of the checked items, filled by getGoodsOrder; it is created in
     * initData, which must run before any click reads it.
     */
    StringBuffer orderstr;

    ShopCartNet shopCartNet;

    LinearLayout nodatalayout,deleteLayout,totlepriceLayout;
    TextView editTextView,deleteTextView;
    Button mRefreshbut;

    /**
     * True in normal checkout mode and false in manage (delete) mode.
     */
    boolean isedit=true;
    LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver mLocalReceiver;
    private RefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.cart_fragmentn_layout,container,false);
        initUI();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initUI, which runs on every onCreateView, so each view
        // lifetime holds exactly one receiver.
        mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
    }

    private void initUI(){
        cartExpandablelistview=view.findViewById(R.id.cart_expandablelistview);
        cartNum=view.findViewById(R.id.cart_num);
        cartMoney=view.findViewById(R.id.cart_money);
        // Uses the same id as cartNum, so this button and the count label are one view and its
        // clicks reach the cart_num case in onClick.
        cartShoppMoular=view.findViewById(R.id.cart_num);
        nodatalayout=view.findViewById(R.id.ll_nodata);
        editTextView=view.findViewById(R.id.txt_edit);
        deleteLayout=view.findViewById(R.id.ll_delete);
        totlepriceLayout=view.findViewById(R.id.ll_totleprice);
        deleteTextView=view.findViewById(R.id.tv_delete);

        mRefreshLayout=view.findViewById(R.id.refreshLayout);
        mRefreshbut = (Button) view.findViewById(R.id.txt_button);

        editTextView.setOnClickListener(this);
        cartShoppMoular.setOnClickListener(this);
        deleteTextView.setOnClickListener(this);
        mRefreshbut.setOnClickListener(this);
        // Only pull-to-refresh is used; the list finishes the refresh in the load success and fail
        // callbacks.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Waits one second before reloading; finishRefresh is not called here but in the
                // listener once the load answers.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }
        });

        mLocalBroadcastManager =LocalBroadcastManager.getInstance(getActivity()); // 获取实例
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateshopcart");
        mLocalReceiver = new LocalReceiver();
        // 动态注册本地广播接收
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);

    }

    private void initData(){
        shopcartlist=new ArrayList<>();
        // Integer.parseInt throws NumberFormatException if the stored id is not a plain integer.
        userid=Integer.parseInt(AppSpInfoUtils.getId());
        orderstr = new StringBuffer("");
        shopCartNet=new ShopCartNet();
        shopCartNet.GetShopCartList(userid);
        shopCartNet.onSetShopCart(new lis());
        // Passing null hides the expand/collapse arrow of each group.
        cartExpandablelistview.setGroupIndicator(null);//这一句代码，关闭树结构
    }

    private void showExpandData() {
        cartExpandAdapter=new CartExpandAdapter(getActivity(),cartExpandablelistview,shopcartlist);
        cartExpandablelistview.setAdapter(cartExpandAdapter);
        // Right after setAdapter no group is open, so the visible count equals the group count and
        // the loop opens every group.
        int groupCount = cartExpandablelistview.getCount();
        for (int i = 0; i < groupCount; i++) {
            cartExpandablelistview.expandGroup(i);
        }
        cartExpandAdapter.setOnItemClickListener(new OnViewItemClickListener() {
            @Override
            public void onItemClick(boolean ischeck, View view, int position) {

                // Checking a group cascades the same state to all of its children before the
                // totals are redone.
                shopcartlist.get(position).setIscheck(ischeck);
                int itemcount=shopcartlist.get(position).getItems().size();
                for (int i=0;i<itemcount;i++){
                    shopcartlist.get(position).getItems().get(i).setIscheck(ischeck);
                }
                cartExpandAdapter.notifyDataSetChanged();
                showCommodityCalculation();
            }
        });

        cartExpandAdapter.setOnClickListenterModel(new OnClickListenterModel() {
            @Override
            public void onItemClick(boolean ischeck, View view, int position,int positions) {
                shopcartlist.get(position).getItems().get(positions).setIscheck(ischeck);
                int itemcount=shopcartlist.get(position).getItems().size();
                for (int i=0;i<itemcount;i++){
                    if(!shopcartlist.get(position).getItems().get(i).ischeck()){
                        if(!ischeck){
                            shopcartlist.get(position).setIscheck(ischeck);
                        }
                        cartExpandAdapter.notifyDataSetChanged();
                        showCommodityCalculation();
                        return;
                    }

                    if(i==itemcount-1){
                        shopcartlist.get(position).setIscheck(ischeck);
                        cartExpandAdapter.notifyDataSetChanged();
                    }
                }
               // Reached only when no child is unchecked, or when the group has no children.
               showCommodityCalculation();

            }
        });
        cartExpandAdapter.setOnClickDeleteListenter(new OnClickDeleteListenter() {
            @Override
            public void onItemClick(View view, final int position, final int childv) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  //先得到构造器
                builder.setTitle("注意"); //设置标题
                builder.setMessage("确定删除这些商品吗"); //设置内容

                //设置取消按钮
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss(); //关闭dialog
                    }
                });

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String deleteid="";
                        // Looks the item up in the first group by the child index, whatever group
                        // position was passed.
                        deleteid=""+shopcartlist.get(0).getItems().get(childv).getId();
                        Log.e("9527","删除商品id: "+deleteid);
                        shopCartNet=new ShopCartNet();
                        // The answer comes back through the listener; onDeleteShopCartSuccess
                        // reloads the whole cart.
                        shopCartNet.DeleteShopCart(userid,deleteid);

                        shopCartNet.onSetShopCart(new lis());

                    }
                });
                builder.show();
            }
        });
        cartExpandAdapter.setOnClickAddCloseListenter(new OnClickAddCloseListenter() {
            @Override
            public void onItemClick(View view, int state, int position, int position1,int num) {

                // State 1 lowers the count but never below 1; any other state raises it. Only the
                // lowering path redraws the adapter here.
                if(state==1){
                    if(num>1){
                        shopcartlist.get(position).getItems().get(position1).setNum(num-1);
                        shopcartlist.get(0).getItems().get(position1).getQty();

                        cartExpandAdapter.notifyDataSetChanged();
                    }

                }else{

                    shopcartlist.get(position).getItems().get(position1).setNum(num+1);
                }
                showCommodityCalculation();
            }
        });
        showCommodityCalculation();

    }

    /**
     * Sums quantity times unit price over the checked items in all groups and counts checked line
     * items, not units. The sum is rounded to two places with HALF_UP, and the text then keeps one
     * or two decimals as Double.toString gave them. Example: quantity 3 at price "1.25" gives
     * 3.75, which shows as "¥ 3.75" with count 1.
     */
    private  void showCommodityCalculation() {
        price = 0.0f;
        num=0;
        for (int i = 0; i < shopcartlist.size(); i++) {
            for (int j = 0; j < shopcartlist.get(i).getItems().size(); j++) {
                if (shopcartlist.get(i).getItems().get(j).ischeck()) {
                    price += Double.parseDouble(String.valueOf(shopcartlist.get(i).getItems().get(j).getQty())) * Double.parseDouble(shopcartlist.get(i).getItems().get(j).getPrice());
                    num=num+1;
                }
            }
        }

        BigDecimal bigDecimal=new BigDecimal(price);
        double price_new=bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

        // Tests the unrounded sum; nothing checked puts both labels back to their zero text.
        if(price==0.0){
            cartNum.setText("去结算（0）");
            cartMoney.setText("¥ 0.00");
            return;
        }
        try {
            String priceStr = String.valueOf(price_new);

            // 小数部分最多显示两位
            String price1 = priceStr.substring(priceStr.indexOf("."), priceStr.length());
            cartNum.setText("去结算（"+num+"）");
            if (price1.length() > 2) {
                price1 = priceStr.substring(0, priceStr.indexOf(".") + 3);

                cartMoney.setText("¥ " + price1);
            } else {

                // Example: 2 at "12.5" gives "25.0", whose fraction ".0" has length 2, so this
                // keeps "25.0".
                price1 = priceStr.substring(0, priceStr.indexOf(".") + 2);

                cartMoney.setText("¥ " + price1);


            }
        } catch (Exception e) {

            // Any parse or substring failure leaves both labels as they were.
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.cart_num:
                getGoodsOrder();
                // With nothing checked a toast is shown and the handler stops.
                if (orderstr.length() == 0) {
                    Toast.makeText(getActivity(), "您还没有选中商品",Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.txt_edit:
                // Entering manage mode hides the total panel and the checkout label and shows the
                // delete panel; the else branch undoes each of these.
                if(isedit){
                    editTextView.setText("完成");
                    isedit=false;
                    totlepriceLayout.setVisibility(View.INVISIBLE);
                    deleteLayout.setVisibility(View.VISIBLE);
                    cartNum.setVisibility(View.INVISIBLE);
                }else{
                    editTextView.setText("管理");
                    isedit=true;
                    totlepriceLayout.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.INVISIBLE);
                    cartNum.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_delete:
                getGoodsOrder();
                if (orderstr.length() == 0) {
                    Toast.makeText(getActivity(), "您还没有选中商品",Toast.LENGTH_SHORT).show();
                    return;
                }
                shopCartNet=new ShopCartNet();
                // Sends the whole comma-terminated list, such as "12,15,", in one request.
                shopCartNet.DeleteShopCart(userid,orderstr.toString());
                shopCartNet.onSetShopCart(new lis());

                break;
            case R.id.txt_button:
                // Reloads from scratch; initData also replaces the list, so no stale groups stay
                // behind.
                initData();
                break;
        }
    }

    private void getGoodsOrder() {
        // Clears the ids first so repeated clicks do not pile up earlier selections.
        orderstr.setLength(0);
        if (shopcartlist.size() > 0) {
            // The outer loop runs once, so only the first group's items are collected.
            for (int i = 0; i < 1; i++) {
                for (int j = 0; j < shopcartlist.get(0).getItems().size(); j++) {
                    if (shopcartlist.get(i).getItems().get(j).ischeck()) {
                        String idstr = ((shopcartlist.get(i).getItems().get(j).getId()) + ",");
                        orderstr.append(idstr);
                    }
                }
            }
        }
    }

    /**
     * Receives every ShopCartNet answer for this fragment; each request in this class gets its own
     * new instance of it.
     */
    class lis implements ShopCartNet.onGetShopCartListener{

        @Override
        public void onSystemFail(int status, String msg) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetShopCartListSuccess(ArrayList<ShopCart> shopCartInfos) {
            if(shopCartInfos.size()==0){
                // An empty cart turns pull-to-refresh off; the reload button then stays as a way
                // to load again.
                mRefreshLayout.setEnableRefresh(false);
            }else{
                mRefreshLayout.setEnableRefresh(true);
            }
            mRefreshLayout.finishRefresh();
            if(shopCartInfos.size()>0){
                nodatalayout.setVisibility(View.GONE);
                // Wraps all returned items in one group under a fixed shop name.
                for(int i=0;i<1;i++){
                    CartInfo.DataBean dataBean=new CartInfo.DataBean();
                    dataBean.setShop_name("示例自营店");
                    dataBean.setItems(shopCartInfos);
                    shopcartlist.add(dataBean);
                }
                if (shopcartlist == null || shopcartlist.size() <= 0 )
                {

                    try {
                        cartExpandAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        return;
                    }

                }else{
                    // Drops the old adapter and rebuilds it over the updated list, which also
                    // opens every group and redoes the totals.
                    cartExpandAdapter=null;
                    showExpandData();
                }
                cartExpandablelistview.setVisibility(View.VISIBLE);

            }else{
                // With no items the empty-state layout replaces the list.
                nodatalayout.setVisibility(View.VISIBLE);
                cartExpandablelistview.setVisibility(View.GONE);
            }


        }

        @Override
        public void onGetShopCartListFail(int status, String msg) {
            mRefreshLayout.finishRefresh();
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onEditShopCartSuccess(ShopCart shopCartInfo,String cartid) {
            // Finds the edited item in the first group by id and takes the quantity from the
            // server's copy before the totals are redone.
            for(int i=0;i<1;i++){
                for(int j=0;j<shopcartlist.get(i).getItems().size();j++){
                    if(Objects.equals(shopcartlist.get(0).getItems().get(j).getId(),cartid)){
                        shopcartlist.get(0).getItems().get(j).setQty(shopCartInfo.getQty());
                    }
                }
            }
            showCommodityCalculation();
            cartExpandAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEditShopCartFail(int status, String msg) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAddToShopCartSuccess(int cartid, String msg) {

        }

        @Override
        public void onAddToShopCartFail(int status, String msg) {

        }

        @Override
        public void onDeleteShopCartSuccess(String msg) {
            // Reloads the cart, clears the selection, leaves manage mode and zeroes both labels,
            // since the reloaded items start again from the server data.
            initData();
            orderstr.setLength(0);

            editTextView.setText("管理");
            isedit=true;
            totlepriceLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.INVISIBLE);
            cartNum.setVisibility(View.VISIBLE);

            cartNum.setText("去结算（0）");
            cartMoney.setText("¥ 0.00");

            Toast.makeText(getActivity(), "删除成功!", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onDeleteShopCartFail(int status, String msg) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the list before asking for it again, because the success callback appends a
            // group and would otherwise double the cart.
            if(intent!=null&&intent.getAction().equalsIgnoreCase("updateshopcart")){

                cartNum.setText("去结算（0）");
                cartMoney.setText("¥ 0.00");
                shopcartlist.clear();
                shopCartNet.GetShopCartList(userid);
                shopCartNet.onSetShopCart(new lis());

            }

        }
    }

}
