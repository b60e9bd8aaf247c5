/*
 * Fetches ads info for the repository layer. The constructor hands the AdsApi to
 * BaseRemoteDatasource and keeps it, and getAdsInfo returns that api's Observable unchanged.
 */
package com.ixvirio.app.wucai.repository.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.wucai.repository.api.AdsApi;
import com.ixvirio.app.wucai.repository.entity.AdsInfoEntity;

import rx.Observable;

public class AdsRemoteDatasource extends BaseRemoteDatasource {
    private AdsApi adsApi;

    public AdsRemoteDatasource(AdsApi adsApi) {
        super(adsApi);
        this.adsApi = adsApi;
    }

    public Observable<AdsInfoEntity> getAdsInfo() {
        return adsApi.getAdsInfo();
    }

}
