package com.dorrotro.common.executor.net;

import rx.Subscriber;

/**
 * A {@link Subscriber} whose callbacks do nothing, so callers override only the ones they need.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
