/*
 * Fetches ad info by subscribing the caller's Subscriber to the remote data source's stream and
 * handing the resulting subscription to addSubscription from the base repository.
 */
package com.ixvirio.app.wucai.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.wucai.repository.datasource.AdsRemoteDatasource;
import com.ixvirio.app.wucai.repository.entity.AdsInfoEntity;

import rx.Subscriber;

/**
 * 广告仓库类
 */

public class AdsRepository extends BaseRepository {

    private AdsRemoteDatasource remoteDatasource;

    public AdsRepository(AdsRemoteDatasource dataSource) {
        super(dataSource);
        // The same source object is also given to super, so the base class and this field refer to
        // one instance.
        this.remoteDatasource = dataSource;
    }

    /**
     * 获取广告
     *
     * @param subscriber 订阅者
     */
    public void getAdsInfo(Subscriber<AdsInfoEntity> subscriber) {
        addSubscription(remoteDatasource
                .getAdsInfo()
                .subscribe(subscriber)
        );
    }
}
