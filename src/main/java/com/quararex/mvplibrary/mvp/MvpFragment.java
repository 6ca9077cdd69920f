/*
 * Fragments built on this work in a fixed order each time their view is built: layout, bound
 * views, presenter, then initData. onDestroyView undoes this, so a presenter lives only as long as
 * one view. It also keeps one loading dialog and shows toasts. It starts activities with the
 * activity_in/activity_out transition, optionally with extras or a request code, or sends the user
 * to the login screen when not logged in.
 */
package com.quararex.mvplibrary.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.weight.LoadingDialog;
import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;

/**
 * 带 Presenter 的 Fragment：加载布局、绑定 ButterKnife、创建 Presenter，再调用 initData
 */
public abstract class MvpFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;
    /**
     * Kept so that onDestroyView can release the bindings made in onCreateView.
     */
    private Unbinder unbinder;
    private Dialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract P createPresent();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds to the newly inflated view because getView() is still null until onCreateView
        // returns.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = createPresent();
        // The fragment subclass must implement BaseView, or this cast throws ClassCastException.
        mPresenter.attachView((BaseView) this);
        // Runs each time the view is created, e.g. again on coming back from the back stack, not
        // once per fragment instance.
        initData(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog was built from this fragment's context and is dismissed together with the
        // view.
        hideLoadingDialog();
        if (mPresenter != null) {
            // The next onCreateView creates and attaches a new presenter, so none outlives its
            // view.
            mPresenter.detachView();
        }
        if (unbinder != null) {
            // Unbinding clears the bound view fields so they no longer hold the destroyed view.
            unbinder.unbind();
        }
    }

    public void showLoadingDialog() {
        hideLoadingDialog();
        loadingDialog = LoadingDialog.getInstance(getContext(), "数据加载中...");
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void openAct(Class<? extends Activity> targetAct) {
        startActivity(new Intent(getContext(), targetAct));
        // Called right after startActivity so that the slide animation replaces the default one;
        // the fragment must still be attached or getActivity() is null.
        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * 未登录时只打开登录页
     */
    public void openActByLogin(Class<? extends Activity> targetAct) {
        // Login is decided by AppSpInfoUtils.isLogin; the target class is not passed to the login
        // screen.
        if (AppSpInfoUtils.isLogin()) {
            openAct(targetAct);
        } else {
            openAct(LoginActivity.class);
        }
    }

    public void openActBundle(Class<? extends Activity> targetAct, Bundle bundle) {
        Intent intent = new Intent(getContext(), targetAct);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * 由 Fragment 自己启动，结果回到本 Fragment 的 onActivityResult
     */
    public void openActForResult(Class<? extends Activity> targetAct, int requestCode) {
        startActivityForResult(new Intent(getContext(), targetAct), requestCode);
        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
