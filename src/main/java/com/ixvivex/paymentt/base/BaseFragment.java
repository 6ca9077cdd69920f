/*
 * Base for fragments: it inflates the subclass layout, binds views with ButterKnife, and calls
 * lazyLoadData once per created view, only when the view exists and the fragment is visible.
 * Visibility comes from setUserVisibleHint and onResume, and view creation comes from
 * onViewCreated. onDestroyView resets both flags, so a recreated view loads again. Helpers start
 * activities with a shared transition, send the user to LoginActivity when
 * AppSpInfoUtils.isLogin() is false, and keep at most one loading dialog.
 */
package com.ixvivex.paymentt.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.activity.LoginActivity;
import com.ixvivex.paymentt.weight.LoadingDialog;
import com.ixvivex.paymentt.weight.ToastUtil;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {


    /**
     * Kept from onCreateView so onDestroyView can release the bindings.
     */
    Unbinder unbinder;

    public boolean isUiVisible;
    /**
     * True from onViewCreated until the first lazy load or until the view is destroyed. Clearing
     * it after loading stops repeat loads on later resumes.
     */
    private boolean isViewCreated;
    public Context context;
    private Dialog loadingDialog;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before any view exists; showLoading builds its dialog from this value.
        this.context = getContext();
    }

    /**
     * @return 可用的layout的id
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract void initView(View view);

    protected abstract void lazyLoadData();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView runs after binding, so bound fields are already set, and before onViewCreated
        // can trigger a data load.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The dialog is dismissed with the view; onDestroy repeats the same check.
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        isUiVisible = false;
        isViewCreated = false;
    }

    public static final int standard = 1;    // 标准模式
    public static final int singleTask = 2;  // 单任务模式
    /**
     * Returns standard by default; subclasses can override it to return singleTask.
     */
    public int registerStartMode(){
        return standard;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ToastUtil.reset();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fragment whose hint was never changed reports true here. So a fragment outside a pager
        // skips loading in onViewCreated, because isUiVisible is still false, and loads on its
        // first resume.
        if (getUserVisibleHint()) {
            isUiVisible = true;
            lazyLoad();
        } else {
            isUiVisible = false;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. In that case lazyLoad does nothing and the
        // load waits for onViewCreated.
        if (isVisibleToUser) {
            isUiVisible = true;
            lazyLoad();

        } else {
            isUiVisible = false;
        }
    }

    /**
     * 加载数据，判断是否满足加载条件
     */
    private void lazyLoad() {
        if (isViewCreated && isUiVisible) {
            lazyLoadData();
            // Example: the hint turns true, then onViewCreated loads and clears the flag, so the
            // following onResume finds it false and does not load again.
            isViewCreated = false;
        }
    }

    public void openAct(Class<? extends Activity> targetAct){
        Intent intent = new Intent(getContext(), targetAct);
        startActivity(intent);
        // Every start here applies these enter and exit animations, except the logged-in branch of
        // openActByLoginForResult.
        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    public void openActByLogin(Class<? extends Activity> targetAct){
        if (AppSpInfoUtils.isLogin()) {
            openAct(targetAct);
        }else{
            openAct(LoginActivity.class);
        }
    }

    public void openActBundle(Class<? extends Activity> targetAct, Bundle bundle){
        // Nothing starts while the fragment has no context.
        if(getContext() != null) {
            Intent intent = new Intent();
            intent.setClass(getContext(), targetAct);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    public void openActBundleByLogin(Class<? extends Activity> targetAct, Bundle bundle){
        if(getContext() != null) {
            if (AppSpInfoUtils.isLogin()) {
                openActBundle(targetAct, bundle);
            } else {
                openAct(LoginActivity.class);
            }
        }
    }

    public void openActForResult(Class<? extends Activity> targetAct,int requestCode){

        Intent intent = new Intent(getContext(), targetAct);
        // The result returns to this fragment's onActivityResult.
        startActivityForResult(intent,requestCode);
        getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void openActBundleForResult(Class<? extends Activity> targetAct, Bundle bundle, int requestCode){
        if(getActivity() != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), targetAct);
            intent.putExtras(bundle);
            // Launched through the host activity, so the result reaches the activity's
            // onActivityResult, not this fragment's.
            getActivity().startActivityForResult(intent, requestCode);
            getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    public void openActByLoginForResult(Class<? extends Activity> targetAct, int requestCode){
        if (AppSpInfoUtils.isLogin()) {
            // The login fallback passes no request code, so no result comes back when the user is
            // sent to log in.
            startActivityForResult(new Intent(getContext(), targetAct), requestCode);
        } else {
            openAct(LoginActivity.class);
        }
    }

    public void showLoading(String tip){
        // Any current dialog is dismissed first, so only one is held at a time.
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = LoadingDialog.getInstance(context, tip);
        loadingDialog.show();
    }
    public void hideLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
