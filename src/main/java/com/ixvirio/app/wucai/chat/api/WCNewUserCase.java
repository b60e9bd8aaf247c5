package com.ixvirio.app.wucai.chat.api;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the chat use cases: builds an observable from its params and subscribes the given
 * subscriber to it, on the io scheduler with results on the main thread, or on the calling thread
 * when {@link #setRunOnCurrentThread(boolean)} asked for it.
 *
 * @param <R> what the use case emits
 * @param <P> its params
 */
public abstract class WCNewUserCase<R, P> {

    private boolean runOnCurrentThread;

    protected abstract Observable<R> buildUseCaseObservable(P params);

    public void setRunOnCurrentThread(boolean runOnCurrentThread) {
        this.runOnCurrentThread = runOnCurrentThread;
    }

    public void execute(Subscriber<R> subscriber, P params) {
        Observable<R> observable = buildUseCaseObservable(params);
        if (!runOnCurrentThread) {
            observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        observable.subscribe(subscriber);
    }
}
