/*
 * Shows one allied merchant's detail screen. initData reads the shop id and publisher id from the
 * launching Intent (the keys getBundle writes), binds the views, then sends three independent GET
 * requests: the shop profile, whether the current user has collected this publisher, and the
 * shop's VIP card list. Their callbacks fill the header and gallery, the favorite icon, and a
 * horizontal card list. The profile callback caches the address and phone in fields that the
 * navigation and call actions read later, so those actions see empty strings until it succeeds.
 * Collect, navigation and phone treat the user id "0" as logged out and open login instead, and
 * collect posts a request whose reply message decides the icon.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.GlideUtils;
import com.ixvivex.paymentt.Utils.MapUtil;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.activity.VipCardDetailActivity;
import com.ixvivex.paymentt.activity.bus.ShopSetAct;
import com.ixvivex.paymentt.adapter.ShopVipCardAdapter;
import com.ixvivex.paymentt.bean.BusMemberBean;
import com.ixvivex.paymentt.bean.LikeBean;
import com.ixvivex.paymentt.bean.ShopVipCardBean;
import com.ixvivex.paymentt.bean.UserMemberBean;
import com.ixvivex.paymentt.data.CardDetails;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.BToast;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.weight.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联盟商家信息  页面
 */
public class ShopDetailActivity extends BaseActivity {


    private RelativeLayout backRl;
    private ImageView ivCollect;      //收藏
    private TextView tv_more;
    private LinearLayout ll_navigation;       //导航
    private RecyclerView recyclerView;
    private LinearLayout ll_phone;    //拨打电话

    /**
     * Read from the Intent extras in initData. shopid keys the profile and card requests, and
     * publisherId keys the collect-status and collect requests.
     */
    private String shopid, publisherId;

    private View view;
    private LinearLayout ll_null;

    private ImageView iv_img01;
    private TextView tv_name;
    private ImageView iv_img02;
    private TextView tv_address;
    private ImageView ivShopimgTop;
    private ImageView ivShopimgMid;
    private ImageView ivShopimgBot;

    private CardDetails shops;
    private ButtomDialogView dialogView;
    /**
     * Item clicks index this list by position, so it has to hold the same items the adapter shows.
     * doMoreCardNet reassigns it on every card response.
     */
    private List<ShopVipCardBean.DataBean> list = new ArrayList<>();
    private ShopVipCardAdapter adapter;
    /**
     * Taken from AppSpInfoUtils in initData. onClick treats the value "0" as logged out.
     */
    private String userId;
    /**
     * Start empty and are set only by a successful profile response. The map and dial actions read
     * them, so taps made before that response use empty text.
     */
    private String mAddress = "", phone = "";
    private CustomDialog dialoging;
    /**
     * Profile data from the ShopUserMember response, set only when its code is 0.
     */
    private BusMemberBean.DataBean info;
    private CommonDialog dialog;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_shop_details;
    }


    /**
     * 将参数封装到bundle中
     *
     * @param publisherId 发行人id
     * @param shopid      商户id
     */
    public static Bundle getBundle(String publisherId, String shopid) {
        // The keys must match the getStringExtra calls in initData, so a caller can pass this
        // Bundle to Intent.putExtras to open the screen.
        Bundle bundle = new Bundle();
        bundle.putString("publisherId", publisherId);
        bundle.putString("shopid", shopid);
        return bundle;
    }


    /**
     * initView runs before any request is sent, so the adapter and views exist when the
     * asynchronous callbacks write into them.
     */
    @Override
    protected void initData() {
        MyLogUtils.e("联盟商户详情");
        userId = AppSpInfoUtils.getId();
        dialoging = new CustomDialog(ShopDetailActivity.this, R.style.CustomDialog,
                "数据加载中...");
        // One loading dialog covers the requests started below; whichever callback returns first
        // dismisses it, on success or error alike.
        dialoging.show();
        // Either extra is null when the caller did not set it.
        shopid = getIntent().getStringExtra("shopid");
        publisherId = getIntent().getStringExtra("publisherId");
        MyLogUtils.e("商店id：" + shopid + "  被收藏用户id：" + publisherId + "  用户id：" + userId);

        initView();
        doGetMemberNet();
        doIsFollowed();
        doMoreCardNet();
    }

    /**
     * 判断是否被收藏
     */
    private void doIsFollowed() {
        // String.valueOf turns a null id into the text "null" instead of dropping the parameter.
        OkHttpUtils.get()
                .url(BaseAPI.IsCollection)
                .addParams("userId", String.valueOf(userId))
                .addParams("publisherId", String.valueOf(publisherId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        UserMemberBean jsonBean = FastJsonUtils.getJsonBean(response, UserMemberBean.class);
                        if (jsonBean.getCode() == 0) {
                            // Only a collected value of exactly 1 shows the filled icon; any other
                            // value shows the empty one. A non-zero code leaves the icon as laid
                            // out and only logs the message.
                            if (jsonBean.getData().getCollected() == 1) {
                                ivCollect.setImageResource(R.mipmap.favorite_button02);
                            } else {
                                ivCollect.setImageResource(R.mipmap.favorite_button01);
                            }
                        } else {
                            MyLogUtils.e(jsonBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 用户中心  数据请求
     */
    private void doGetMemberNet() {

        // Loads the shop profile by shopid. On code 0 it fills the images, name and address and
        // caches the address and phone; otherwise it toasts the server message.
        OkHttpUtils.get()
                .url(BaseAPI.ShopUserMember)
                .addParams("id", shopid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        BusMemberBean jsonBean = FastJsonUtils.getJsonBean(response, BusMemberBean.class);
                        if (jsonBean.getCode() == 0) {
                            info = jsonBean.getData();
                            // Both header images load without a check, while the three gallery
                            // images below load only when their URL is non-empty and otherwise
                            // keep whatever the layout shows.
                            Glide.with(getApplicationContext()).load(info.getImg()).dontAnimate().into(iv_img02);
                            Glide.with(getApplicationContext()).load(info.getShopsImg()).dontAnimate().into(iv_img01);
                            if (!TextUtils.isEmpty(info.getShopsImg())) {
                                GlideUtils.loadImageDefault(info.getShopsImg(), ivShopimgTop);
                            }
                            if (!TextUtils.isEmpty(info.getShopsDoorImg())) {
                                GlideUtils.loadImageDefault(info.getShopsDoorImg(), ivShopimgMid);
                            }
                            if (!TextUtils.isEmpty(info.getShopsCashiImg())) {
                                GlideUtils.loadImageDefault(info.getShopsCashiImg(), ivShopimgBot);
                            }
                            // The short name wins when present. For example, shortName "" with
                            // name "Corner Cafe" shows "Corner Cafe", and shortName "Cafe" shows
                            // "Cafe".
                            if (TextUtils.isEmpty(info.getShortName())) {//简称为空  显示名称
                                tv_name.setText(info.getName());
                            } else {    //商店简称
                                tv_name.setText(info.getShortName());
                            }

                            tv_address.setText(info.getAddress());
                            mAddress = info.getAddress();
                            phone = info.getMobile();
                        } else {
                            Utils.Toast(ShopDetailActivity.this, jsonBean.getMsg());

                        }
                    }
                });

    }

    /**
     * 所选商家下VIP卡列表  数据请求
     */
    private void doMoreCardNet() {
        // Sends the shop id under "content" with the fixed type "1". userId is left out entirely
        // when it is null.
        HashMap<String, String> map = new HashMap<>();
        map.put("content", shopid);
        if (userId != null)
            map.put("userId", userId);
        map.put("type", "1");
        OkHttpUtils
                .get()
                .url(BaseAPI.VipUserCodeGet)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        // The envelope is read twice: once for code and msg, and once raw to get
                        // data as text. optString returns the JSON text even when data is an
                        // array, so the no-cards check can be a plain substring test.
                        codeAndmsg jsonBean = FastJsonUtils.CodeandMsg(response);
                        String data = null;
                        try {
                            JSONObject jsobj = new JSONObject(response);
                            data = jsobj.optString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonBean.getCode() == 0) {
                            // A success code whose data carries the no-cards message hides the
                            // list and shows the empty view.
                            if (data.contains("未查询到商家有会员卡")) {
                                recyclerView.setVisibility(View.GONE);
                                ll_null.setVisibility(View.VISIBLE);

                            } else {
                                // In any other success case data is parsed as a card list and the
                                // list is made visible.
                                recyclerView.setVisibility(View.VISIBLE);
                                ll_null.setVisibility(View.GONE);
                                ShopVipCardBean jsonBean1 = FastJsonUtils.getJsonBean(response,
                                        ShopVipCardBean.class);

                                list.clear();
                                // The field is reassigned to the parsed cards, so item clicks
                                // index the same items that replaceData hands to the adapter.
                                list = jsonBean1.getData();
                                adapter.replaceData(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Utils.Toast(ShopDetailActivity.this, jsonBean.getMsg());
                        }
                    }
                });

    }

    /**
     * Binds the views and routes clicks on back, collect, more, navigation and phone to onClick.
     * It also starts the card list empty, for doMoreCardNet to fill.
     */
    private void initView() {
        dialog = new CommonDialog(this);
        backRl = findViewById(R.id.rl_back);
        ivCollect = findViewById(R.id.iv_collect);
        tv_more = findViewById(R.id.tv_more);
        tv_name = findViewById(R.id.tv_name);
        iv_img02 = findViewById(R.id.iv_img02);
        tv_address = findViewById(R.id.tv_address);
        iv_img01 = findViewById(R.id.iv_img01);
        ll_navigation = findViewById(R.id.ll_navigation);
        ll_phone = findViewById(R.id.ll_phone);
        ll_null = findViewById(R.id.ll_null);
        recyclerView = findViewById(R.id.recycleview);
        ivShopimgTop = findViewById(R.id.iv_shopimg_top);
        ivShopimgMid = findViewById(R.id.iv_shopimg_mid);
        ivShopimgBot = findViewById(R.id.iv_shopimg_bot);

        backRl.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        ll_navigation.setOnClickListener(this);
        ll_phone.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // Cards scroll horizontally; this is the layout manager the list actually uses.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ShopVipCardAdapter(R.layout.shop_vipcard_item, new ArrayList<ShopVipCardBean.DataBean>());
        recyclerView.setAdapter(adapter);

        // Opens the card detail for the tapped card, passing its id and its isHave flag as strings
        // and type "1".
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent();
            intent.setClass(ShopDetailActivity.this, VipCardDetailActivity.class);
            intent.putExtra("vipId", String.valueOf(list.get(position).getId()));
            intent.putExtra("ishave", String.valueOf(list.get(position).getIsHave()));
            intent.putExtra("type", "1");
            startActivity(intent);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

        });
    }

    /**
     * One empty intent is built per click and is only given a target by the branch that starts an
     * activity.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_collect:    //收藏
                if (userId.equals("0")) {    //未登录
                    gotoLogin(intent);
                } else {
                    doCollect();
                }
                break;
            case R.id.tv_more:
                // Opens the shop settings screen in its view mode, passing the same shopid.
                intent.setClass(ShopDetailActivity.this, ShopSetAct.class);
                intent.putExtra("type", "查看");
                intent.putExtra("shopid", shopid);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.ll_navigation://导航
                if (userId.equals("0")) {    //未登录
                    gotoLogin(intent);
                } else {
                    // The navigation sheet is inflated fresh on every tap, so the listeners below
                    // belong to this instance only. Both map apps get zero coordinates and rely on
                    // the address text in mAddress.
                    this.view = LayoutInflater.from(this).inflate(R.layout.dialog_navigation, null);
                    dialogView = new ButtomDialogView(this, this.view, true, true);

                    LinearLayout tencentMapLayout = this.view.findViewById(R.id.ll_tencent_map);
                    LinearLayout baiduMapLayout = this.view.findViewById(R.id.ll_baidu_map);
                    LinearLayout gaodeMapLayout = this.view.findViewById(R.id.ll_gaode_map);
                    TextView dissView = this.view.findViewById(R.id.tv_diss);

                    gaodeMapLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//打开高德地图 App
                            // When the chosen map app is missing, the sheet stays open so the user
                            // can choose the other one or dismiss it.
                            if (MapUtil.isGdMapInstalled()) {
                                dialogView.dismiss();
                                MapUtil.openGaoDeNavi(ShopDetailActivity.this, 0, 0, null, mAddress);
                            } else {
                                Utils.Toast(ShopDetailActivity.this, "尚未安装高德地图");
                            }
                        }
                    });
                    baiduMapLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//打开百度地图 App
                            if (MapUtil.isBaiduMapInstalled()) {
                                dialogView.dismiss();
                                MapUtil.openBaiDuNavi(ShopDetailActivity.this, 0, 0, null, mAddress);
                            } else {
                                Utils.Toast(ShopDetailActivity.this, "尚未安装百度地图");
                            }
                        }
                    });
                    dissView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogView.dismiss();
                        }
                    });
                    dialogView.show();
                }
                break;
            case R.id.ll_phone://打电话

                if (userId.equals("0")) {    //未登录
                    gotoLogin(intent);
                } else {
                    // The confirm dialog shows the cached phone number. Confirming opens the
                    // dialer with "tel:" plus that number, and ACTION_DIAL only prefills it
                    // without placing the call.
                    dialog.setMessage(phone)
                            .setTitle("拨打客服电话")
                            .setPositive("立即联系")
                            .setNegtive("点错了")
                            .setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            // FLAG_ACTIVITY_NEW_TASK starts the dialer as a new task.
                            intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;


        }
    }

    /**
     * 跳转到登录界面
     */
    private void gotoLogin(Intent intent) {
        // The intent arrives empty from onClick; only its target class is set here.
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * The request carries no wanted state, only the user and publisher ids, so the reply message
     * decides the result. The cancel-success message shows the empty icon with a toast. The
     * success message shows the filled icon, plus a points toast when score is non-zero (score 5
     * names 5 points). Any other message or a non-zero code changes nothing.
     */
    private void doCollect() {
        OkHttpUtils.post()
                .url(BaseAPI.Collection)
                .addParams("userId", AppSpInfoUtils.getId())
                .addParams("publisherId", publisherId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        MyLogUtils.e("收藏：" + response);
                        LikeBean jsonBean = FastJsonUtils.getJsonBean(response, LikeBean.class);
                        if (jsonBean.getCode() == 0) {
                            if (jsonBean.getData().getMessage().equals("取消收藏成功")) {
                                ivCollect.setImageResource(R.mipmap.favorite_button01);
                                ToastUtil.showToast("取消收藏");
                            } else if (jsonBean.getData().getMessage().equals("收藏成功")) {
                                if (jsonBean.getData().getScore() != 0) {
                                    BToast.showText("恭喜你，获得了" + jsonBean.getData().getScore() + "积分", 3, true);
                                }
                                ivCollect.setImageResource(R.mipmap.favorite_button02);
                            }
                        }
                    }
                });
    }


}
