/*
 * Sends this device's clock, in seconds, to the server's clock-sync endpoint by GET, and wraps the
 * parsed data bean in a SyncTsBundleEntity for callers that expect that bundle.
 */
package com.ixvirio.app.data.net.server;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.data.entity.wucai.SyncTsBundleEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The old versions' calls to the server's own configuration: the clock sync.
 */
public class ServerApi extends BaseApi {
    private static final String API_TS_SYNC = "/wmixer/v1/conf/ts_sync";

    @Override
    protected String createUrl(String apiPath) {
        // The URL is the server address plus the path, which keeps its leading slash.
        return httpExecutor.getServerAddress() + apiPath;
    }

    /**
     * @param timestamp this clock, in seconds
     */
    public Observable<SyncTsBundleEntity> syncTimestamp(long timestamp) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", timestamp);
        // The timestamp goes as a request parameter, and the parsed DataBean is set on a new
        // bundle entity.
        return httpExecutor.getWithObservable(createUrl(API_TS_SYNC), params, SyncTsBundleEntity.DataBean.class, false, false)
                .map(data -> {
                    SyncTsBundleEntity entity = new SyncTsBundleEntity();
                    entity.setData(data);
                    return entity;
                });
    }
}
