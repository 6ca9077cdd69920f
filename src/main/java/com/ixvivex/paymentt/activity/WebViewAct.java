/*
 * Shows a web page in an X5WebView whose URL and header title come from the "url" and "title"
 * intent extras. The hardware back key first steps back through the page history and leaves the
 * screen only when there is none, while the header back button always closes it. The cache is
 * cleared on every pause and again on destroy, where the view is also detached and destroyed.
 */
package com.ixvivex.paymentt.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.MyLogUtils;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.weight.X5WebView;

public class WebViewAct extends BaseActivity {
    private X5WebView webView;
    private CustomDialog dialoging;
    private RelativeLayout rl_back;
    private TextView titleTv;
    String url;
    String title;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        dialoging = new CustomDialog(this, R.style.CustomDialog, "页面加载中...");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        webView = findViewById(R.id.webview);
        titleTv = findViewById(R.id.tv_title);
        rl_back = findViewById(R.id.rl_back);
        titleTv.setText(title);
        rl_back.setOnClickListener(this);
        webView.loadUrl(url);
        MyLogUtils.e("xd>WebViewAct>>>" + url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the activity stays open while the page has
            // history.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.clearCache(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.clearCache(true);
        if (webView != null) {
            // The view is removed from its parent first, then its children are cleared and it is
            // destroyed. The field is set to null so later calls can't reach the destroyed view.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
