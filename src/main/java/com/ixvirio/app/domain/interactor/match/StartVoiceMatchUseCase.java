package com.ixvirio.app.domain.interactor.match;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Asks whether the signed-in user may start a voice match now. Matching is the call service's,
 * which is not rebuilt (see the README's stand-ins): it lets every user start, so the match screen
 * opens. A refusal from it would arrive as a {@code ServerException}.
 */
public class StartVoiceMatchUseCase {
    private Subscription subscription;

    @Inject
    public StartVoiceMatchUseCase() {
    }

    public void execute(Subscriber<Boolean> subscriber) {
        dispose();
        subscription = Observable.just(Boolean.TRUE).subscribe(subscriber);
    }

    public void dispose() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
