/*
 * Merchant home screen built on an MVP activity. initData asks the presenter for the banner list
 * and the boss's member data. The answers come back through getListResult and getBossMemberResult,
 * which fill the banner carousel, avatar and name, and set the isCampaign flag. Tile taps go
 * through onViewClicked: the vip-card and gift tiles depend on isCampaign, and the scan tile
 * passes a camera permission check before the scanner opens. Scan results return in
 * onActivityResult and lead to a direct write-off screen or a write-off list. A local broadcast
 * receiver, registered in initData and unregistered in onDestroy, speaks incoming payment amounts
 * and refreshes the avatar.
 */
package com.ixvivex.paymentt.activity.bus;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.quararex.mvplibrary.mvp.MvpActivity;
import com.ixvivex.paymentt.MyApplication;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MoneyUtil;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.Utils.SystemTTS;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.bean.BannerBean;
import com.ixvivex.paymentt.bean.BossMemberBean;
import com.ixvivex.paymentt.bean.BusScanExchangeResultBean;
import com.ixvivex.paymentt.contract.BusMainContract;
import com.ixvivex.paymentt.data.BannerInfo;
import com.ixvivex.paymentt.weight.CommonDialog;
import com.ixvivex.paymentt.weight.MainBannerHolderView;
import com.ixvivex.paymentt.zxing.android.CaptureActivity;
import com.ixvivex.paymentt.zxing.android.CaptureFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */

public class BusMainAct extends MvpActivity<BusMainContract.BusMainPresenter> implements BusMainContract.BusMainView {

    @BindView(R.id.avatar)
    ImageView img_avatar;

    @BindView(R.id.banner)
    ConvenientBanner banner;
    /**
     * Replaced by the server list on each successful banner result. The banner click listener
     * reads from it by position.
     */
    private List<BannerBean.DataBean> bannerlist = new ArrayList<>();

    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Filled from the boss member data. The vip-card and gift tiles show the "rules not set"
     * dialog when it is 0 and open their screens when it is 1.
     */
    private int isCampaign;

    private String userid;
    private CommonDialog dialog;
    /**
     * Holds the amount text of the most recent speakText broadcast.
     */
    private java.lang.String content;
    private LocalBroadcastManager mLocalBroadcastManager;
    private LocalReceiver mLocalReceiver;
    private SystemTTS systemTTS;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_bus;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registers this screen with the application object, whose exit() is called on the
        // confirming back press.
        MyApplication.getInstance().addActivity(this);
        dialog = new CommonDialog(this);
        // 获取 LocalBroadcastManager 的实例
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        userid = AppSpInfoUtils.getBossId();
        Log.e("9527","商家登录id: "+userid);
        systemTTS = SystemTTS.getInstance(getApplicationContext());
        // Neither call returns data here; results arrive in getListResult and getBossMemberResult,
        // or in the matching failed callbacks.
        mPresenter.getBannerList(0);
        mPresenter.getBossMember(userid);

        // The receiver is registered only with the local broadcast manager, so it hears broadcasts
        // sent through LocalBroadcastManager inside this app. onDestroy must unregister it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("speakText");  // 只添加接收到 speakText 时的 IntentFilter
        filter.addAction("bossupdateimg");  // 只添加接收到 bossupdateimg 时的 IntentFilter
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, filter);

        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.getAnalyzeCallback();

    }

    @Override
    public void getListResult(BannerBean beanBase) {
        if (beanBase.getCode() == 0) {
            bannerlist.clear();
            // The old list is replaced by the new data list, so later banner clicks index into the
            // newest data.
            bannerlist = beanBase.getData();
            // With an empty list the carousel is left without pages.
            if (bannerlist.size() > 0) {
                // Each server item becomes one page: its photo URL is the image and its content is
                // the link.
                List<BannerInfo> networkImages = new ArrayList<>();
                for (int i = 0; i < bannerlist.size(); i++) {
                    BannerInfo bannerInfo = new BannerInfo();
                    bannerInfo.setImg(bannerlist.get(i).getPhotoUrl());
                    bannerInfo.setUrl(bannerlist.get(i).getContent());
                    networkImages.add(bannerInfo);
                }

                banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new MainBannerHolderView();
                    }
                }, networkImages)
                        //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                        .setPointViewVisible(true)
                        //设置自动切换（同时设置了切换时间间隔）
                        .startTurning(5000)
                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                        //设置指示器的方向
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        //设置是否可手动切换
                        .setManualPageable(true);

                banner.getCurrentItem();
                banner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent();
                        intent.setClass(BusMainAct.this, WebViewAct.class);
                        // The position lines up with bannerlist because the pages were built from
                        // the same list in the same order. The stored boss id is appended as a
                        // query, so content "page" with boss id 42 gives "page?userId=42".
                        intent.putExtra("url", bannerlist.get(position).getContent()+"?userId="+AppSpInfoUtils.getBossId());
                        intent.putExtra("title", "呐啦呐啦");
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }
                });

            }
        } else {
            Utils.Toast(BusMainAct.this, beanBase.getMsg());
        }
    }

    @Override
    public void getBossMemberResult(BossMemberBean beanBase) {
        if (beanBase.getCode() == 0) {
            if (beanBase.getData().getImg() != null) {
                Glide.with(getApplicationContext()).load(beanBase.getData().getImg()).dontAnimate().into(img_avatar);
            }
            tv_name.setText(beanBase.getData().getName());
            // Drives the ll_mygift and ll_vipcard cases in onViewClicked.
            isCampaign = beanBase.getData().getIsCampaign();
        } else {
            Utils.Toast(BusMainAct.this, beanBase.getMsg());
        }
    }

    @OnClick({R.id.iv_user_integral, R.id.ll_vipcard, R.id.ll_can, R.id.ll_come, R.id.ll_code, R.id.ll_mygift, R.id.ll_team, R.id.iv_giftmarket, R.id.iv_kefu, R.id.rl_set, R.id.iv_xieyi})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_xieyi:
                intent.setClass(this, WebViewAct.class);
                intent.putExtra("url", "https://image.shop.example/h5/noviceMust-read/index.html");
                intent.putExtra("title", "新手必读");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.ll_can:
                // Without camera permission, the request uses REQUEST_CODE_SCAN so that
                // onRequestPermissionsResult can open the scanner once permission is granted.
                int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {//没有权限，申请权限。
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_SCAN);
                } else {
                    goScan();
                }
                break;
            case R.id.ll_come:
                openAct(AllComeAct.class);
                break;
            case R.id.ll_code:
                openAct(ChoosePaymentAct.class);
                break;
            case R.id.ll_mygift:
                // Any isCampaign value other than 0 or 1 makes this tap do nothing; the same holds
                // for the vip-card tile.
                if (isCampaign == 0) {
                    doDilog();
                } else if (isCampaign == 1){
                    openAct(MyGiftListAct.class);
                }
                break;
            case R.id.ll_team:
                openAct(SetTeamAct.class);
                break;
            case R.id.iv_giftmarket:
                intent.setClass(this, GiftMarketListAct.class);
                intent.putExtra("type", "共享商城");
                intent.putExtra("userid", userid);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.iv_kefu:
                // The same dialog instance is used by doDilog. Each use resets the message, title,
                // buttons and listener before show, so no earlier setup carries over.
                dialog.setMessage("400-0000-000")
                        .setTitle("拨打客服电话")
                        .setPositive("立即联系")
                        .setNegtive("点错了")
                        .setSingle(false)
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                                // ACTION_DIAL only fills the number into the dialer; the user
                                // still has to place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-0000-000"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.iv_user_integral:
                openAct(VerificationExchangeAct.class);
                break;
            case R.id.rl_set:
                openAct(SetAct.class);
                break;
            case R.id.ll_vipcard:
                if (isCampaign == 0) {
                    doDilog();
                } else if (isCampaign == 1){
                    openAct(VipCardManagerAct.class);
                }
                break;
            default:
        }
    }

    private void doDilog() {
        dialog.setMessage("请前往设置消费规则后，再创建会员卡")
                .setTitle("未设置消费规则")
                .setPositive("立即前往")
                .setNegtive("取消")
                .setSingle(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // Opens settings with request code 1006. When that screen returns,
                        // onActivityResult reloads the member data so a changed isCampaign takes
                        // effect.
                        openActForResult(SetAct.class, 1006);
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Serves both as the permission request code and as the scanner request code; the two answers
     * arrive in different callbacks.
     */
    final int REQUEST_CODE_SCAN = 1;

    private void goScan() {

        openActForResult(CaptureActivity.class, REQUEST_CODE_SCAN);

    }

    /**
     * 权限回调方法。
     *  @param requestCode - 返回的请求码
     * @param permissions - 权限
     * @param grantResults - 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (REQUEST_CODE_SCAN == requestCode) {
            // An empty grantResults array, as when the request is cancelled, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goScan();
            } else {
                Utils.Toast(BusMainAct.this, "你拒绝了权限申请，无法打开相机扫码哟！");
            }
        }
    }

    /**
     * Time of the last back press in milliseconds. Starting at 0 makes the first press always show
     * the hint.
     */
    long firstTime = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner reports a completed scan with result code 1010 and puts the text under
        // "RESULTSTRING". Other result codes for this request are ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == 1010) {
            String result = data.getStringExtra("RESULTSTRING");
            MyLogUtils.e("xd扫码返回: " + result);
            // Text containing "writeOffAfterVerification" is parsed as JSON into an exchange
            // result and handed to the detail screen as a bundle.
            if (result.contains("writeOffAfterVerification")) {
                //跳转直接核销界面
                openActBundle(BusScanExchangeGoodsDetailActivity.class, BusScanExchangeGoodsDetailActivity.getBundle(FastJsonUtils.getJsonBean(result, BusScanExchangeResultBean.class)));
            } else {
                // Takes the text between the first '=' and the next '&' after it. For example,
                // "id=123&t=x" gives "123". Without such a '&', the text runs to the end.
                int start = result.indexOf("=") + 1;
                // With no '=' in the text, indexOf gives -1 and start becomes 0, so "abc&d" gives
                // "abc".
                int end = result.indexOf("&", start);
                String content = result.substring(start, end < 0 ? result.length() : end);
                Log.e("9527", "RESULT_STRING: " + data.getStringExtra("RESULTSTRING") + "\n" + "content:" + content);

                Intent intent = new Intent();
                intent.setClass(this, WriteOffListAct.class);
                intent.putExtra("content", content);
                intent.putExtra("userid", userid);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        }else if (requestCode == 1006){
            mPresenter.getBossMember(userid);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected BusMainContract.BusMainPresenter createPresenter() {
        return new BusMainContract.BusMainPresenter();
    }

    @Override
    public void getListFailed(Throwable e) {

    }

    @Override
    public void getBossMemberFailed(Throwable e) {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown so that no broadcast reaches a destroyed
        // screen.
        mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            // Example: presses at 10000 ms and 11500 ms are 1500 apart, so the second one exits.
            // Presses at 10000 ms and 12500 ms show the hint again and restart the window from
            // 12500.
            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                showMsg("再按一次退出程序");
                firstTime = secondTime;                                                //更新firstTime
                // Returning true consumes the first press, so the default back handling does not
                // close the screen.
                return true;
            } else {                                                                    //两次按键小于2秒时，退出应用
                MyApplication.getInstance().exit();
                finish();
            }
        }
        // Other keys, key-up events and the exiting press all fall through to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 定义广播接收器
     */
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equalsIgnoreCase("speakText")) {
                content = intent.getStringExtra("content");
                // The amount text is turned into Chinese words by MoneyUtil.toChinese and spoken
                // after a fixed prefix.
                systemTTS.playText("呐啦呐啦收款" + MoneyUtil.toChinese(content));
                Log.e("9527", "开始播报");
            } else if (intent != null && intent.getAction().equalsIgnoreCase("bossupdateimg")) {
                // A bossupdateimg broadcast carries the new avatar URL under "img". When that
                // extra is missing, the current avatar stays.
                if (intent.getStringExtra("img") != null) {
                    Glide.with(getApplicationContext()).load(intent.getStringExtra("img")).dontAnimate().into(img_avatar);
                }


            }
        }
    }


}
