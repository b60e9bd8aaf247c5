package com.ixvirio.app.common.assist;

import com.dorrotro.lib.log.LogUtil;

import rx.Subscriber;

/**
 * A {@link Subscriber} whose callbacks do nothing except logging the error, so callers override
 * only the ones they need and an unhandled error never reaches RxJava's error hook.
 */
public class DefaultErrorHandleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("{} onError: {}", getClass().getName(), e == null ? "null" : e.getMessage());
    }

    @Override
    public void onNext(T t) {
    }
}
