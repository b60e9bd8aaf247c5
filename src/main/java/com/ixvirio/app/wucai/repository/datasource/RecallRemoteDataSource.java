/*
 * Wraps recall and family-activity server calls for the repository layer. The constructor passes
 * the RecallApi to BaseRemoteDatasource and keeps it. Each method forwards its arguments unchanged
 * to the api method of the same name and returns that Observable as is.
 */
package com.ixvirio.app.wucai.repository.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.wucai.repository.api.RecallApi;
import com.ixvirio.app.wucai.repository.entity.family.FamilyActivityEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallListEntity;

import rx.Observable;

public class RecallRemoteDataSource extends BaseRemoteDatasource {

    private final RecallApi mApi;

    public RecallRemoteDataSource(RecallApi mApi) {
        super(mApi);
        this.mApi = mApi;
    }

    public Observable<FamilyActivityEntity> getFamilyActivityStatus() {
        return mApi.getFamilyActivityStatus();
    }

    /**
     * Takes no time range, yet returns the same RecallListEntity type as getRecallList.
     */
    public Observable<RecallListEntity> getRecentRecall() {
        return mApi.getRecentRecall();
    }

    /**
     * startTs and endTs are both long, so swapping them compiles silently; they are forwarded in
     * this order.
     */
    public Observable<RecallListEntity> getRecallList(long startTs, long endTs) {
        return mApi.getRecallList(startTs, endTs);
    }

    /**
     * recall_id is a long forwarded unchecked.
     */
    public Observable<String> deleteRecall(long recall_id) {
        return mApi.deleteRecall(recall_id);
    }
}
