/*
 * Shows the detail of one joined offer order. initData reads the order id, name, image and user id
 * from the launching Intent, binds the views and then requests the order from the server. A
 * successful response fills the price, contact and status fields and a horizontal row of helper
 * members. It also greys out the share button once the member count reaches the helper count. The
 * share button opens a bottom sheet that shares a link built from the order id through WeChat, QQ
 * or the clipboard, and the detail button opens FeelBillActivity with the same ids.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.adapter.FeelPersonAdapter;
import com.ixvivex.paymentt.data.Member;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.data.feelInfo;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.wxpay.QqShareUtils;
import com.ixvivex.paymentt.wxpay.WxShareAndLoginAndPayUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class MyFeelActDetailActivity extends BaseActivity {
    /**
     * A new instance is built on every tap of the share button; the option listeners read this
     * field, so they dismiss the sheet created last.
     */
    ButtomDialogView dialogView;
    private TextView tv_name;
    private ImageView imgIv01;
    private FeelPersonAdapter adapter;
    private RecyclerView recyclerView;
    private TextView tv_eachCount, tv_eachAmount, tv_helpSumPrice, tv_username, tv_phone, tv_address, tv_status
            , tv_consumedPrice, tv_go, tv_detail;
    /**
     * Replaced by the parsed "memberList" on each successful response; its size is compared with
     * helperCount to decide whether sharing stays available.
     */
    List<Member> personlist = new ArrayList<>();
    String name = "";
    String img = "";
    View view;
    /**
     * Order id from the "Id" extra; it is sent as orderId in the request, passed on to the bill
     * screen and appended to every share link.
     */
    String Id = "";
    private RelativeLayout backRl;
    private CustomDialog dialoging;
    String userid = "";
    private feelInfo feelBean;
    /**
     * Kept as the server's string and converted to an int only at the comparison with the member
     * count.
     */
    String helperCount = "";

    @Override
    protected int initLayoutId() {
        return R.layout.activity_my_feelactdetails;
    }

    @Override
    protected void initData() {
        // The extras must be read before initView, because initView loads img into the image view
        // and writes name into tv_name straight away.
        Id = getIntent().getStringExtra("Id");

        name = getIntent().getStringExtra("name");

        img = getIntent().getStringExtra("img");

        userid = getIntent().getStringExtra("userid");

        dialoging = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
        initView();

        // The request is started only after initView, so the callback writes into views that are
        // already bound.
        dovipCardNet();
    }

    private void initView() {

        tv_name = findViewById(R.id.tv_name);

        tv_go = findViewById(R.id.tv_go);

        imgIv01 = findViewById(R.id.iv_img01);

        backRl = findViewById(R.id.rl_back);

        tv_detail = findViewById(R.id.tv_detail);

        recyclerView = findViewById(R.id.recycleview);

        tv_eachCount = findViewById(R.id.tv_eachCount);

        tv_eachAmount = findViewById(R.id.tv_eachAmount);

        tv_helpSumPrice = findViewById(R.id.tv_helpSumPrice);

        tv_username = findViewById(R.id.tv_username);

        tv_phone = findViewById(R.id.tv_phone);

        tv_address = findViewById(R.id.tv_address);

        tv_status = findViewById(R.id.tv_status);

        tv_consumedPrice = findViewById(R.id.tv_consumedPrice);

        //分别定义水平排列，在这里也可以进行垂直排列设置
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal orientation lays the helper members out in one row that scrolls sideways.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);  //LinearLayoutManager.HORIZONTAL 水平 LinearLayoutManager.VERTICAL  垂直

        //为列表指定布局管理器
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the row does not take part in nested scrolling with a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        backRl.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        // getStringExtra returns null when the "img" extra is absent, and in that case the Glide
        // load is skipped.
        if (img != null) {
            Glide.with(getApplicationContext())
                    .load(img)
                    .dontAnimate()
                    .into(imgIv01);
        }
        tv_name.setText(name);
    }


    private void dovipCardNet() {
        // Both callbacks dismiss this dialog first, so it closes whether the request fails or the
        // server answers.
        dialoging.show();
        OkHttpUtils
                .get()
                .url(BaseAPI.LifeFindShopsContract)
                .addParams("userId", userid)
                .addParams("orderId", Id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dialoging.dismiss();
                        Utils.Toast(MyFeelActDetailActivity.this, "网络请求失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        dialoging.dismiss();
                        codeAndmsg cm = FastJsonUtils.CodeandMsg(response);
                        // A code of 0 means success. Any other code only shows the server's
                        // message and leaves the fields as initView set them.
                        if (cm.getCode() == 0) {
                            feelBean = FastJsonUtils.jobBean(response, feelInfo.class);
                            personlist = FastJsonUtils.beanlist02(response, "memberList", Member.class);
                            if (feelBean != null) {
                                // Example: eachAmount 50 and eachCount 12 are shown as ￥50x12期,
                                // which is the per-period amount times the number of periods.
                                tv_eachCount.setText("￥" + feelBean.getEachAmount() + "x" + feelBean.getEachCount() + "期");
                                tv_eachAmount.setText("￥" + feelBean.getEachAmount());
                                tv_helpSumPrice.setText("￥" + feelBean.getHelpSumPrice());
                                tv_username.setText(feelBean.getNickname());
                                tv_phone.setText(feelBean.getTel());
                                tv_address.setText(feelBean.getAddress());
                                tv_consumedPrice.setText("￥" + feelBean.getConsumedPrice());
                                helperCount = feelBean.getHelperCount();
                                // Example: a helperCount of "3" with three entries in memberList
                                // gives a grey background, the limit text and a button that can no
                                // longer be clicked; with two entries the button stays active.
                                if (Integer.parseInt(helperCount) <= personlist.size()) {
                                    tv_go.setBackgroundResource(R.drawable.round_50dp_grey_bg);
                                    tv_go.setText("该商品已经到达助力上限");
                                    tv_go.setClickable(false);
                                }
                                // Statuses "1" to "4" each pick a label, and only "4" also hides
                                // the share button. Any other value leaves tv_status as it was.
                                if (feelBean.getStatus().equals("1")) {
                                    tv_status.setText("已支付");
                                } else if (feelBean.getStatus().equals("2")) {
                                    tv_status.setText("安装完成合约生效");
                                } else if (feelBean.getStatus().equals("3")) {
                                    tv_status.setText("退款");
                                } else if (feelBean.getStatus().equals("4")) {
                                    tv_status.setText("合约完成");
                                    tv_go.setVisibility(View.GONE);
                                }

                            }


                            if (personlist != null) {
                                // Each response builds a fresh adapter over the new member list.
                                // Tapping or long-pressing a member triggers no action.
                                adapter = new FeelPersonAdapter(MyFeelActDetailActivity.this, personlist);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                adapter.setOnItemClickListener(new FeelPersonAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                    }

                                    @Override
                                    public void onItemLongClick(View view, int position) {

                                    }
                                });
                            }

                        } else {
                            Utils.Toast(MyFeelActDetailActivity.this, cm.getMsg());
                        }
                    }
                });

    }


    @Override
    public void onClick(View view) {
        // One Intent is created per click, but only the tv_detail branch uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_detail:
                //跳转到消费详情界面
                intent.setClass(this, FeelBillActivity.class);
                // The bill screen receives the order id under the lowercase key "id", not the "Id"
                // key that this screen reads.
                intent.putExtra("title", "消费详情");
                intent.putExtra("userid", userid);
                intent.putExtra("id", Id);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                break;
            case R.id.tv_go:

                // The share sheet layout is inflated again on each tap. From here on, the
                // parameter view refers to the sheet's root, not to the tapped button.
                view = LayoutInflater.from(this).inflate(R.layout.dialog_share_wx, null);
                dialogView = new ButtomDialogView(this, view, true, true);

                LinearLayout ll_wechatfriend = view.findViewById(R.id.ll_wechatfriend);
                LinearLayout ll_wechatcircle = view.findViewById(R.id.ll_wechatcircle);
                LinearLayout ll_qq = view.findViewById(R.id.ll_qq);
                LinearLayout ll_qqkongjian = view.findViewById(R.id.ll_qqkongjian);
                LinearLayout ll_copy = view.findViewById(R.id.ll_copy);

                TextView btn_cancelshare = view.findViewById(R.id.btn_cancelshare);

                ll_wechatfriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two WeChat options differ only in the last flag: false for the
                        // friend option and true for the circle option below. The link is
                        // CLUBPAYACTIVITYS followed by the order id.
                        WxShareAndLoginAndPayUtils.WXshare(MyFeelActDetailActivity.this, "YOUR_WX_APP_ID", "我用超低价领取了" + name, "请帮我助力一把", BaseAPI.CLUBPAYACTIVITYS + Id, img, false);
                        dialogView.dismiss();
                    }
                });

                ll_wechatcircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WxShareAndLoginAndPayUtils.WXshare(MyFeelActDetailActivity.this, "YOUR_WX_APP_ID", "我用超低价领取了" + name, "请帮我助力一把", BaseAPI.CLUBPAYACTIVITYS + Id, img, true);
                        dialogView.dismiss();
                    }
                });

                ll_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The QQ options pass name twice, once inside the title and once on its
                        // own. As with WeChat, the final flag is false here and true for
                        // ll_qqkongjian.
                        QqShareUtils.Qqshare(MyFeelActDetailActivity.this, "YOUR_QQ_APP_ID", "我用超低价领取了" + name, name, "请帮我助力一把", BaseAPI.CLUBPAYACTIVITYS + Id, img, false);
                        dialogView.dismiss();
                    }
                });
                ll_qqkongjian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QqShareUtils.Qqshare(MyFeelActDetailActivity.this, "YOUR_QQ_APP_ID", "我用超低价领取了" + name, name, "请帮我助力一把", BaseAPI.CLUBPAYACTIVITYS + Id, img, true);
                        dialogView.dismiss();
                    }
                });

                ll_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copied text joins the title, the help request and the link into one
                        // string, with no separator before the link.
                        cmb.setText("我用超低价领取了" + name + "," + "请帮我助力一把" + BaseAPI.CLUBPAYACTIVITYS + Id); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                        Utils.Toast(MyFeelActDetailActivity.this, "复制成功，可以发给朋友们了。");
                        dialogView.dismiss();
                    }
                });
                btn_cancelshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogView.dismiss();
                    }
                });

                dialogView.show();
                break;
            default:
                break;
        }

    }
}
