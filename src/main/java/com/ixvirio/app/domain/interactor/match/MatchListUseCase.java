/*
 * Reads the stored voice call records on an io thread, caps their count and hands the list to the
 * subscriber on the main thread; one subscription is kept, so a new run cancels the last.
 */
package com.ixvirio.app.domain.interactor.match;

import com.ixvirio.app.domain.model.notification.ConnectRecord;
import com.ixvirio.app.singleton.home.voicecalls.presenter.RecentVoiceCallsPresenterImpl;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The signed-in user's latest voice calls, newest first, from the records the call screens keep.
 */
public class MatchListUseCase {
    private Subscription subscription;

    @Inject
    public MatchListUseCase() {
    }

    public void execute(Subscriber<List<ConnectRecord>> subscriber, MatchListParams params) {
        dispose();
        // With 5 records and a count of 3 the subscriber gets the first 3 as a subList view of the
        // read list; with 2 records it gets both; a count of 0 gives an empty list.
        subscription = Observable.fromCallable(RecentVoiceCallsPresenterImpl::read)
                .map(records -> records.size() > params.count ? records.subList(0, params.count) : records)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void dispose() {
        // A no-op when nothing ran or the run is over.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * How many calls to take.
     */
    public static final class MatchListParams {
        private final int count;

        private MatchListParams(int count) {
            this.count = count;
        }

        public static MatchListParams create(int count) {
            return new MatchListParams(count);
        }
    }
}
