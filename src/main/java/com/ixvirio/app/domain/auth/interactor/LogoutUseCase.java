/*
 * Sends a logout request through AccountApi and keeps the one subscription it made.
 */
package com.ixvirio.app.domain.auth.interactor;

import com.dorrotro.feature.account.repository.api.AccountApi;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

/**
 * Ends the signed-in user's session on the server.
 */
public class LogoutUseCase {
    private Subscription subscription;

    @Inject
    public LogoutUseCase() {
    }

    public void execute(Subscriber<Void> subscriber) {
        // Cancels any earlier logout still running, so at most one is followed.
        dispose();
        subscription = new AccountApi().logout().subscribe(subscriber);
    }

    public void dispose() {
        // Does nothing when none started or it already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
