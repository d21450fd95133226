/*
 * Adapts RxJava's Observer to two callbacks: each onNext goes to onSuccess and onError to
 * onFailure. onSubscribe ignores the Disposable and onComplete does nothing, so subclasses see
 * only those two calls.
 */
package com.meltavio.sdk.v3.library.network.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求结果回调：成功应答到 onSuccess，错误(已由 ExceptionHandle 处理)到 onFailure。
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
