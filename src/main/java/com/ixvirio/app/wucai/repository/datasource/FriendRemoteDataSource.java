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
     * offset is int and limit is long; both are forwarded as given with no range check.
     */
    public Observable<FriendRequestListEntity> getFriendRequestList(int offset, long limit) {
        return mApi.getFriendRequestList(offset, limit);
    }

    public Observable<FriendRequestUserInfo> getFriendRequestInfo() {
        return mApi.getFriendRequestInfo();
    }

    public Observable<FriendListEntity> getFriendList(long uid) {
        return mApi.getFriendList(uid);
    }

    /**
     * phones and isContinue go straight to the api; a null or empty array is not checked here.
     */
    public Observable<PhoneRegisterEntity> checkUserFromPhone(String[] phones, boolean isContinue) {
        return mApi.checkUserFromPhone(phones, isContinue);
    }
}
