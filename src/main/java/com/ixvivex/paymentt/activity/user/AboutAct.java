/*
 * Shows an about screen with the app version, two links that open WebViewAct on an agreement page,
 * and a share button. initData looks up the views and registers the activity itself as their click
 * listener, so every tap lands in onClick and is routed by view id. The share case builds a bottom
 * dialog whose five options each share or copy the same title, description, BaseAPI.CLUBPAY link
 * and image. Each option then dismisses that dialog through the dialogView field.
 */
package com.ixvivex.paymentt.activity.user;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.weight.ButtomDialogView;
import com.ixvivex.paymentt.wxpay.QqShareUtils;
import com.ixvivex.paymentt.wxpay.WxShareAndLoginAndPayUtils;

/**
 * Activity whose layout comes from initLayoutId and whose setup runs in initData, both overridden
 * from BaseActivity.
 */
public class AboutAct extends BaseActivity {
    private RelativeLayout backRl;
    private TextView tv_versionname, tv_fuwu, tv_yisi;
    private ImageView iv_share;

    /**
     * Every id looked up in initData must exist in this layout; otherwise findViewById returns
     * null and the following setOnClickListener calls throw.
     */
    @Override
    protected int initLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {

        backRl = findViewById(R.id.rl_back);
        tv_versionname = findViewById(R.id.tv_versionname);
        tv_fuwu = findViewById(R.id.tv_fuwu);
        iv_share = findViewById(R.id.iv_share);
        tv_yisi = findViewById(R.id.tv_yisi);
        backRl.setOnClickListener(this);
        tv_fuwu.setOnClickListener(this);
        tv_yisi.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // The label is a fixed prefix followed by whatever Utils.getAppVersionName returns for
        // this context.
        tv_versionname.setText("版本：" + Utils.getAppVersionName(this));


    }

    /**
     * Held as a field so the anonymous option listeners can dismiss it. Each tap on the share icon
     * replaces it with a newly built dialog.
     */
    ButtomDialogView dialogView;

    @Override
    public void onClick(View v) {
        // Built on every click, though only the two link cases put extras in it and start it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_fuwu:
                intent.setClass(AboutAct.this, WebViewAct.class);
                // WebViewAct receives the page through the "url" extra and the toolbar text
                // through "title".
                intent.putExtra("url", "http://app.example/agreement.html");
                intent.putExtra("title", "用户使用许可协议");
                startActivity(intent);
                // Called right after startActivity so the custom enter and exit animations replace
                // the default transition.
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.tv_yisi:
                intent.setClass(AboutAct.this, WebViewAct.class);
                intent.putExtra("url", "http://app.example/privacy.html");
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case R.id.iv_share:
                // Inflated with a null parent, so the root's layout params are not applied here;
                // the view is handed to ButtomDialogView, which hosts it.
                View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share_wx, null);
                dialogView = new ButtomDialogView(this,contentView,true,true);
                LinearLayout ll_wechatfriend = contentView.findViewById(R.id.ll_wechatfriend);
                LinearLayout ll_wechatcircle = contentView.findViewById(R.id.ll_wechatcircle);
                LinearLayout ll_qq = contentView.findViewById(R.id.ll_qq);
                LinearLayout ll_qqkongjian = contentView.findViewById(R.id.ll_qqkongjian);
                LinearLayout ll_copy = contentView.findViewById(R.id.ll_copy);
                TextView btn_cancelshare = contentView.findViewById(R.id.btn_cancelshare);
                ll_wechatfriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both of the first two options call WXshare with identical content; they
                        // differ only in the final boolean (false here, true for ll_wechatcircle).
                        WxShareAndLoginAndPayUtils.WXshare(AboutAct.this, "YOUR_WECHAT_APP_ID",
                                "呱唧呱唧", "全球优质的电子会员卡服务平台，通过电子会员卡，服务商家及消费者，重新定义消费，让我们的生活更加美好便利。",
                                BaseAPI.CLUBPAY, "https://images.example/img/2020/05/3838746e6209404cae05ab2cc39a075e.png", false);
                        dialogView.dismiss();
                    }
                });
                ll_wechatcircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WxShareAndLoginAndPayUtils.WXshare(AboutAct.this, "YOUR_WECHAT_APP_ID",
                                "呱唧呱唧", "全球优质的电子会员卡服务平台，通过电子会员卡，服务商家及消费者，重新定义消费，让我们的生活更加美好便利。",
                                BaseAPI.CLUBPAY, "https://images.example/img/2020/05/3838746e6209404cae05ab2cc39a075e.png", true);
                        dialogView.dismiss();
                    }
                });
                ll_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both QQ options pass the same title twice plus the description, link and
                        // image; they differ only in the final boolean, like the two WXshare
                        // calls.
                        QqShareUtils.Qqshare(AboutAct.this, "YOUR_QQ_APP_ID", "呱唧呱唧", "呱唧呱唧", "全球优质的电子会员卡服务平台，通过电子会员卡，服务商家及消费者，重新定义消费，让我们的生活更加美好便利。", BaseAPI.CLUBPAY, "https://images.example/img/2020/05/3838746e6209404cae05ab2cc39a075e.png", false);
                        dialogView.dismiss();
                    }
                });
                ll_qqkongjian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QqShareUtils.Qqshare(AboutAct.this, "YOUR_QQ_APP_ID", "呱唧呱唧", "呱唧呱唧", "全球优质的电子会员卡服务平台，通过电子会员卡，服务商家及消费者，重新定义消费，让我们的生活更加美好便利。", BaseAPI.CLUBPAY, "https://images.example/img/2020/05/3838746e6209404cae05ab2cc39a075e.png", true);
                        dialogView.dismiss();
                    }
                });
                ll_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the description immediately followed by the BaseAPI.CLUBPAY link,
                        // with no separator between them, and confirms with a toast.
                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cm.setText("全球优质的电子会员卡服务平台，通过电子会员卡，服务商家及消费者，重新定义消费，让我们的生活更加美好便利。"+BaseAPI.CLUBPAY);
                        Utils.Toast(AboutAct.this,"复制成功，可以发给朋友们了。");
                        dialogView.dismiss();
                    }
                });
                btn_cancelshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogView.dismiss();
                    }
                });
                // Shown only after all six listeners are wired, so every option is live as soon as
                // the dialog appears.
                dialogView.show();
                break;
        }
    }
}
