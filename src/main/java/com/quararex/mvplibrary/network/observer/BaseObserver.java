/*
 * Subclasses supply only onSuccess and onFailure. onSubscribe keeps no Disposable and onComplete
 * does nothing, so the request cannot be cancelled through this observer, and a completion with no
 * items calls neither callback.
 */
package com.quararex.mvplibrary.network.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求结果回调：onNext 交给 onSuccess，onError 交给 onFailure
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);
}
