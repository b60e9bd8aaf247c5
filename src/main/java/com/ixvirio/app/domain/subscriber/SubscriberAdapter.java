package com.ixvirio.app.domain.subscriber;

import rx.Subscriber;

/**
 * A subscriber that ignores what it is not given handlers for; subclasses override the events they
 * need.
 */
public class SubscriberAdapter extends Subscriber<Object> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
    }
}
