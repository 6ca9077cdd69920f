/*
 * Keeps the screen a presenter drives, for subclasses to reach through getView. getView must be
 * checked for null, because it also returns null before attachView and once the garbage collector
 * has cleared the view.
 */
package com.quararex.mvplibrary.base;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类。View 以弱引用保存，解绑后 getView() 返回 null。
 */
public class BasePresenter<V extends BaseView> {

    private WeakReference<V> mView;

    public void attachView(V view) {
        mView = new WeakReference<>(view);
    }

    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

    public V getView() {
        return mView == null ? null : mView.get();
    }
}
