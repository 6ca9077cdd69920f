/*
 * Gives screens a fixed start-up order: getLayoutId's layout is set, ButterKnife binds its views,
 * and then initData runs. It also keeps at most one loading dialog, which onDestroy dismisses, and
 * has helpers for toasts and for starting activities with or without extras or a request code.
 */
package com.quararex.mvplibrary.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ixvivex.paymentt.weight.LoadingDialog;

/**
 * Activity 基类：设置布局、绑定 ButterKnife，再调用 initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 当前 Activity
     */
    public Activity context;

    /**
     * The dialog currently shown, or null.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView and initData so that subclasses and the helpers below can use
        // it from the start.
        context = this;
        setContentView(getLayoutId());
        // 绑定要在 initData 之前，子类在 initData 里就用到绑定的控件
        ButterKnife.bind(this);
        initData(savedInstanceState);
    }

    /**
     * @return 布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);

    public void showLoadingDialog() {
        // Any earlier dialog is dismissed first, so repeated calls never leave one on screen with
        // no reference left to close it.
        hideLoadingDialog();
        loadingDialog = LoadingDialog.getInstance(context, "数据加载中...");
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so a second hide does nothing.
            loadingDialog = null;
        }
    }

    public void showMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 返回
     */
    public void Back() {
        finish();
    }

    public void openAct(Class<? extends Activity> cls) {
        startActivity(new Intent(context, cls));
    }

    public void openActForResult(Class<? extends Activity> cls, int requestCode) {
        // The result comes back to this activity's onActivityResult with requestCode.
        startActivityForResult(new Intent(context, cls), requestCode);
    }

    public void openActBundle(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openActBundleForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, since a dialog still showing when its activity is
        // destroyed leaks its window.
        hideLoadingDialog();
        super.onDestroy();
    }
}
