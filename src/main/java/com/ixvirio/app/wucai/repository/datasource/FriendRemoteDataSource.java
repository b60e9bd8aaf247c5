package com.ixvirio.app.wucai.repository.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.wucai.repository.api.FriendApi;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestUserInfo;
import com.ixvirio.app.wucai.repository.entity.contacts.PhoneRegisterEntity;

import rx.Observable;

public class FriendRemoteDataSource extends BaseRemoteDatasource {

    private final FriendApi mApi;

    public FriendRemoteDataSource(FriendApi mApi) {
        super(mApi);
        this.mApi = mApi;
    }

    /**
     * type is int and lastTs is long; both are forwarded as given with no range check.
     */
    public Observable<FriendRequestListEntity> getFriendRequestList(int type, long lastTs) {
        return mApi.getFriendRequestList(type, lastTs);
    }

    public Observable<FriendRequestUserInfo> getFriendRequestInfo() {
        return mApi.getFriendRequestInfo();
    }

    public Observable<FriendListEntity> getFriendList(long lastId) {
        return mApi.getFriendList(lastId);
    }

    /**
     * phones and needInfo go straight to the api; a null or empty array is not checked here.
     */
    public Observable<PhoneRegisterEntity> checkUserFromPhone(String[] phones, boolean needInfo) {
        return mApi.checkUserFromPhone(phones, needInfo);
    }
}
