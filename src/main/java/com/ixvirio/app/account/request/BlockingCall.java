/*
 * Blocks a task's worker thread on an RxJava Observable: await subscribes, then waits for
 * completion or failure, and cancel(), called from another thread, may stop it. Both fields are
 * volatile because of that cross-thread use. One instance serves all of a task's calls in
 * sequence.
 */
package com.ixvirio.app.account.request;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Waits on a task's thread for one server call, which {@link #cancel()} drops.
 */
public class BlockingCall {
    private volatile Subscription subscription;
    private volatile boolean cancelled;

    public <T> T await(Observable<T> call) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Object[] result = new Object[1];
        Throwable[] failure = new Throwable[1];
        subscription = call.subscribe(new Subscriber<T>() {
            @Override
            public void onNext(T value) {
                // Keeps only the last value, so a call that completes without emitting returns
                // null.
                result[0] = value;
            }

            @Override
            public void onCompleted() {
                done.countDown();
            }

            @Override
            public void onError(Throwable error) {
                failure[0] = error;
                done.countDown();
            }
        });
        // Polls every 100 ms rather than waiting without limit, so a cancel() that arrives
        // mid-call is seen within that time. Once cancelled, the flag stays set, so every later
        // await on this instance throws at once.
        while (!cancelled && !done.await(100, java.util.concurrent.TimeUnit.MILLISECONDS)) {
            // waits until the call ends or is cancelled
        }
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure[0] instanceof Exception) {
            throw (Exception) failure[0];
        } else if (failure[0] != null) {
            throw new RuntimeException(failure[0]);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    public void cancel() {
        cancelled = true;
        Subscription running = subscription;
        if (running != null) {
            running.unsubscribe();
        }
    }
}
