/*
 * Turns an EditText's text into an Observable: each subscription attaches its own text watcher,
 * emits the current text at once, then every change. Unsubscribing removes that subscription's
 * watcher from the view.
 */
package com.ixvirio.app.ui.component.view;

import android.text.TextWatcher;
import android.widget.EditText;

import com.dorrotro.common.widget.text.SimpleTextWatcher;

import rx.Observable;
import rx.android.MainThreadSubscription;

/**
 * The text of an edit field as a stream: its text now, then each change, until unsubscribed.
 */
public final class RxTextViews {

    private RxTextViews() {
    }

    public static Observable<CharSequence> textChanges(final EditText view) {
        return Observable.create(subscriber -> {
            final TextWatcher watcher = new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The watcher stays attached until the removal below has run, so a change in
                    // between must not reach a subscriber that has already left.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(s);
                    }
                }
            };
            view.addTextChangedListener(watcher);
            // MainThreadSubscription runs onUnsubscribe on the main thread, where the view's
            // listeners are changed.
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    view.removeTextChangedListener(watcher);
                }
            });
            // Emitted after the watcher is attached, so a change made between the two steps is
            // still delivered; the value is the view's Editable as getText returns it.
            subscriber.onNext(view.getText());
        });
    }
}
