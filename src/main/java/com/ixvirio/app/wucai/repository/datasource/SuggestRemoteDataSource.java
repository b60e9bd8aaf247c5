/*
 * Wraps suggested-user server calls for the repository layer. Each method forwards its arguments
 * unchanged to the SuggestApi, which the constructor also gives to BaseRemoteDatasource, and
 * returns that Observable as is.
 */
package com.ixvirio.app.wucai.repository.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.wucai.repository.api.SuggestApi;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestListEntity;

import rx.Observable;

public class SuggestRemoteDataSource extends BaseRemoteDatasource {

    private final SuggestApi mApi;

    public SuggestRemoteDataSource(SuggestApi mApi) {
        super(mApi);
        this.mApi = mApi;
    }

    /**
     * Takes no arguments and returns a String. Nothing here links it to a later getRecUserList
     * call.
     */
    public Observable<String> calcRecUsers() {
        return mApi.calcRecUsers();
    }

    /**
     * lastTs is forwarded unchanged; no starting value is chosen here.
     */
    public Observable<SuggestListEntity> getRecUserList(long lastTs) {
        return mApi.getRecUserList(lastTs);
    }

    public Observable<String> removeRecUser(long recUid) {
        return mApi.removeRecUser(recUid);
    }

    /**
     * Returns a single FriendListEntity.FriendInfo rather than a list entity. search is forwarded
     * without trimming or empty checks.
     */
    public Observable<FriendListEntity.FriendInfo> searchUser(String search) {
        return mApi.searchUser(search);
    }

}
