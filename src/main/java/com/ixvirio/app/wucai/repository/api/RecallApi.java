/*
 * Wraps the memory ("recall") endpoints of the trends service and one banner configuration
 * endpoint, returning RxJava Observables from the inherited httpExecutor. Calls with parameters
 * build a fresh HashMap each time, and the class holds no state between calls.
 */
package com.ixvirio.app.wucai.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.wucai.repository.entity.family.FamilyActivityEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallListEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Recall Api
 */

public class RecallApi extends BaseApi {

    public static final String GET_FAMILY_ACTIVITY_STATUS = "/nwmixer/v1/conf/mine_banner";
    public static final String GET_RECENT_RECALL = "/nwtrends/v2/memory/get_basic_info";
    public static final String GET_RECALL_LIST = "/nwtrends/v2/memory/get_list";
    public static final String DELETE_RECALL = "/nwtrends/v1/memory/deleted";

    @Override
    protected String createUrl(String apiPath) {
        return httpExecutor.getServerAddress() + apiPath;
    }

    /**
     * Get family activity status
     *
     * @return
     */
    public Observable<FamilyActivityEntity> getFamilyActivityStatus() {
        // Posted with a null parameter map to a path under /nwmixer rather than /nwtrends, and
        // parsed as FamilyActivityEntity.
        return httpExecutor.postWithObservable(createUrl(GET_FAMILY_ACTIVITY_STATUS), null,
                FamilyActivityEntity.class, false, false);
    }

    /**
     * recent recall info list
     *
     * @return
     */
    public Observable<RecallListEntity> getRecentRecall() {
        // Uses GET, while getRecallList posts. Both parse into RecallListEntity, so that one
        // entity class has to fit both responses.
        return httpExecutor.getWithObservable(createUrl(GET_RECENT_RECALL), null, RecallListEntity.class, false, false);
    }

    /**
     * recall info list
     *
     * @param startTs
     * @param endTs
     * @return
     */
    public Observable<RecallListEntity> getRecallList(long startTs, long endTs) {
        Map<String, Object> params = new HashMap<>();
        // Both bounds are sent as given; nothing here checks that startTs is not after endTs.
        params.put("start_ts", startTs);
        params.put("end_ts", endTs);

        return httpExecutor.postWithObservable(createUrl(GET_RECALL_LIST), params, RecallListEntity.class, false, false);
    }

    /**
     * delete recall
     *
     * @param memoryId
     * @return
     */
    public Observable<String> deleteRecall(long memoryId) {
        Map<String, Object> params = new HashMap<>();
        // The memory id goes under the short key mid.
        params.put("mid", memoryId);
        return httpExecutor.postWithObservable(createUrl(DELETE_RECALL), params, String.class, false, false);

    }

}
