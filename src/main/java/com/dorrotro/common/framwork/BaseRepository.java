package com.dorrotro.common.framwork;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 数据仓库基类：持有数据源，并收集请求的订阅
 */
public class BaseRepository {

    protected final BaseRemoteDatasource baseRemoteDatasource;
    protected final BaseLocalDatasource baseLocalDatasource;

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
     * 取消所有未完成的请求
     */
    public void onDestroy() {
        subscriptions.clear();
    }
}
