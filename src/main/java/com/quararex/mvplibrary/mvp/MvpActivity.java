/*
 * Gives a BaseActivity screen a presenter of the type P that the subclass builds in
 * createPresenter.
 */
package com.quararex.mvplibrary.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quararex.mvplibrary.base.BaseActivity;
import com.quararex.mvplibrary.base.BasePresenter;
import com.quararex.mvplibrary.base.BaseView;

/**
 * 带 Presenter 的 Activity。Presenter 在 initData 之前创建并绑定，onDestroy 时解绑。
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs before super.onCreate, so createPresenter and attachView come before the
        // layout is set and the views are bound; they must not touch views.
        mPresenter = createPresenter();
        // The activity itself must implement BaseView, or this cast throws ClassCastException.
        mPresenter.attachView((BaseView) this);
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
