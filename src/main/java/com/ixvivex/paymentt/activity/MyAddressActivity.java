/*
 * Shows the signed-in user's saved delivery addresses in a list, with back and add actions.
 * initData shows a loading dialog and asks MyAddressNet for the list. Every reply is handled by an
 * AddressListListener, whose callbacks each close the dialog; a successful load also swaps in a
 * new MyAddressAdapter. A delete from the adapter's callback, or a return from the add screen with
 * result code 2, triggers a fresh list request, so the screen reloads from the server rather than
 * editing its rows locally.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.MyAddressAdapter;
import com.ixvivex.paymentt.data.Address;
import com.ixvivex.paymentt.net.MyAddressNet;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;

import java.util.ArrayList;

/**
 * 我的收货地址
 */
public class MyAddressActivity extends BaseActivity {
    ACache mache;
    RelativeLayout backRl;
    TextView addAddressTv;
    /**
     * Id from AppSpInfoUtils; it is sent with every list and delete request and passed to the add
     * screen as a string.
     */
    String userid;
    boolean isfromOrder;
    CommonDialog dialog;

    String message;

    /**
     * Current rows. Each successful load replaces this with the received list object and hands the
     * same object to the adapter, so positions reported by the adapter index this list.
     */
    ArrayList<Address> addresslist;

    MyAddressAdapter adapter;
    /**
     * Loading dialog shown once in initData; every listener callback dismisses it, on success or
     * failure.
     */
    CustomDialog dialoging;

    MyAddressNet myAddressNet;
    LinearLayout ll_null;

    int pos;

    @Override
    protected void initData() {
        mache = ACache.get(this);
        dialog = new CommonDialog(this);
        userid = AppSpInfoUtils.getId();
        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        addAddressTv = (TextView) findViewById(R.id.tv_add);

        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        backRl.setOnClickListener(this);
        addAddressTv.setOnClickListener(this);
        // The dialog stays up until the first list callback closes it.
        dialoging.show();
        addresslist = new ArrayList<>();

        myAddressNet = new MyAddressNet();
        // Asks for this user's addresses; the result is reported through the listener attached on
        // the next line.
        myAddressNet.GetAddressList(userid);
        myAddressNet.onSetAddressListener(new AddressListListener());
    }

    /**
     * Adapter callback for a row's delete control. The position indexes addresslist, the same list
     * the adapter shows, and the outcome arrives in onSetDefaultAndDeleteAddressSuccess or
     * onSetDefaultAndDeleteAddressFail.
     */
    private MyAddressAdapter.deleteClick deleteClicklis = new MyAddressAdapter.deleteClick() {
        @Override
        public void myOnClick(int position, View v) {
            myAddressNet.DeleteAddress(userid, addresslist.get(position).getId());
        }
    };

    /**
     * Receives the MyAddressNet results for this screen; a new instance is attached alongside each
     * list request.
     */
    class AddressListListener implements MyAddressNet.onGetAddressListener {

        @Override
        public void onSystemFail(int failCode, String failMessage) {
            dialoging.dismiss();
            // System-level failures show the server's message as given.
            Toast.makeText(MyAddressActivity.this, failMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetAddressListSuccess(ArrayList<Address> list) {
            dialoging.dismiss();
            // An empty result shows the ll_null placeholder and an empty list.
            if (list.size() > 0) {
                ll_null.setVisibility(View.GONE);
                addresslist = list;
                // A new adapter is built for each load instead of updating the old one, so the
                // ListView always shows the latest list object.
                adapter = new MyAddressAdapter(MyAddressActivity.this, addresslist, deleteClicklis, isfromOrder);
                ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
            } else {
                // The empty adapter is still set here. This clears rows left from an earlier load,
                // for example after the last address is deleted.
                ll_null.setVisibility(View.VISIBLE);
                addresslist = list;
                adapter = new MyAddressAdapter(MyAddressActivity.this, addresslist, deleteClicklis, isfromOrder);
                ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
            }
        }

        @Override
        public void onGetAddressListFail(int failCode, String failMessage) {
            dialoging.dismiss();
            // List failures show a fixed no-address prompt instead of failMessage.
            Toast.makeText(MyAddressActivity.this, "您还没有设置收货地址", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetAddressDetailSuccess(Address address) {
            // Detail and default-address results are not used on this screen; these callbacks only
            // close the loading dialog.
            dialoging.dismiss();
        }

        @Override
        public void onGetAddressDetailFail(int failCode, String failMessage) {
            dialoging.dismiss();
        }

        @Override
        public void onSetDefaultAndDeleteAddressSuccess(String message) {
            dialoging.dismiss();
            // After a successful delete the whole list is fetched again so the removed row
            // disappears, and the fixed text reports a deletion.
            myAddressNet.GetAddressList(userid);
            myAddressNet.onSetAddressListener(new AddressListListener());
            Utils.Toast(MyAddressActivity.this, "地址删除成功");
        }

        @Override
        public void onSetDefaultAndDeleteAddressFail(int failCode, String failMessage) {
            dialoging.dismiss();
            Toast.makeText(MyAddressActivity.this, failMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetDefaultAddressSuccess(Address address) {
            dialoging.dismiss();
        }

        @Override
        public void onGetDefaultAddressFail(int failCode, String failMessage) {
            dialoging.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_add:
                // Opens the add screen with blank fields: addressid "0", isDefault "0", empty
                // region ids, and a prompt text for the province picker.
                Intent intent = new Intent(this, AddAddressAct.class);
                intent.putExtra("userid", String.valueOf(userid));
                intent.putExtra("title", "添加地址");
                intent.putExtra("name", "");
                intent.putExtra("addressid", "0");
                intent.putExtra("phone", "");
                intent.putExtra("provinces", "省、市、区(县)");
                intent.putExtra("provinceId", "");
                intent.putExtra("cityId", "");
                intent.putExtra("districtId", "");
                intent.putExtra("regionId", "");
                intent.putExtra("stree", "");
                intent.putExtra("isDefault", "0");//亮不亮
                // Request code 5 is matched in onActivityResult below.
                startActivityForResult(intent, 5);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 causes a reload; any other result, such as backing out, leaves the
        // list unchanged.
        if (resultCode == 2) {
            // Codes 5 and 6 take the same path: request the list again and attach a fresh
            // listener.
            if (requestCode == 5) {
                myAddressNet.GetAddressList(userid);
                myAddressNet.onSetAddressListener(new AddressListListener());
            } else if (requestCode == 6) {
                myAddressNet.GetAddressList(userid);
                myAddressNet.onSetAddressListener(new AddressListListener());
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_address;
    }
}
