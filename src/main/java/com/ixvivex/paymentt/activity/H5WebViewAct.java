/*
 * Hosts an X5WebView that shows a fixed page under a fixed title, which initData sets up after the
 * generated H5WebViewAct_ViewBinding has filled webView and titleTv. The hardware back key walks
 * the page history first and only leaves the activity when there is none, while the top-bar back
 * view calls Back() directly. The web cache is cleared on every pause and again on destroy, where
 * the view is also detached and torn down.
 */
package com.ixvivex.paymentt.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quararex.mvplibrary.base.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.weight.X5WebView;

public class H5WebViewAct extends BaseActivity {

    @BindView(R.id.webview)
    X5WebView webView;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            Back();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the activity stays open while the page steps
            // back; with no history the event falls through to the default handling.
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
            // The view is removed from its parent before destroy() so the destroyed view is no
            // longer part of the window's hierarchy.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            // Nulling the field drops the activity's last reference to the destroyed view.
            webView = null;
        }
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        titleTv.setText("示例商城");
        webView.loadUrl("https://mall.example");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }


}
