/*
 * Fetches advertising configuration from the server: getAdsInfo joins a fixed relative path onto
 * the executor's server address through createUrl and returns the executor's Observable, typed as
 * AdsInfoEntity.
 */
package com.ixvirio.app.wucai.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.wucai.repository.entity.AdsInfoEntity;

import rx.Observable;

public class AdsApi extends BaseApi {

    /**
     * Numeric platform codes 101 to 104; nothing in this class reads them.
     */
    public static final int PLATFORM_GDT_HALF_CODE = 102; // 广点通半屏
    public static final int PLATFORM_CSJ_CODE = 103; // 穿山甲信息流

    public static final int PLATFORM_GDT_CODE = 104; // 广点通信息流

    public static final int PLATFORM_MEISHU_CODE = 101; // 米数广告

    public static final String API_ADS_INFO = "/nwads/v1/index/ads";


    @Override
    protected String createUrl(String url) {
        return httpExecutor.getServerAddress() + url;
    }

    public Observable<AdsInfoEntity> getAdsInfo() {
        return httpExecutor.getWithObservable(createUrl(API_ADS_INFO), null, AdsInfoEntity.class, false,false);
    }
}
