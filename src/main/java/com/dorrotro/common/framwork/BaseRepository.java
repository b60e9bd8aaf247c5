/*
 * Keeps the data sources a repository reads from and collects its requests' subscriptions, so a
 * presenter can cancel them all at once through onDestroy.
 */
package com.dorrotro.common.framwork;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Repository base class: holds the data source and collects the requests' subscriptions
 */
public class BaseRepository {

    protected final BaseRemoteDatasource baseRemoteDatasource;
    protected final BaseLocalDatasource baseLocalDatasource;

    /**
     * clear() unsubscribes every held subscription but leaves the composite open, so subscriptions
     * added after onDestroy are still collected and can be cancelled later.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BaseRepository(BaseRemoteDatasource remoteDatasource) {
        this(remoteDatasource, null);
    }

    public BaseRepository(BaseRemoteDatasource remoteDatasource, BaseLocalDatasource localDatasource) {
        this.baseRemoteDatasource = remoteDatasource;
        this.baseLocalDatasource = localDatasource;
    }

    protected void addSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * Cancels all unfinished requests
     */
    public void onDestroy() {
        subscriptions.clear();
    }
}
