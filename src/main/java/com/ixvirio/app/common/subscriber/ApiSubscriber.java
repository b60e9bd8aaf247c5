package com.ixvirio.app.common.subscriber;

import com.dorrotro.lib.log.LogUtil;

import rx.Subscriber;

/**
 * A subscriber to a server call of the old versions: subclasses take the result in {@code onNext}; an
 * error is logged unless they take it too.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(e, "request failed: {}", e.getMessage());
    }
}
