package com.ixvirio.app.wucai.repository.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.entity.contacts.FamilyApplyCountEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.InviteStatusEntity;
import com.ixvirio.app.wucai.repository.entity.family.ApplyListEntity;
import com.ixvirio.app.wucai.repository.entity.family.ContactFamilyEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilyCreateCheckEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilyDetailsEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilyMemberListEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilySearchEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexListEntity;

import rx.Observable;

/**
 * Every method forwards to FamilyApi and returns its Observable untouched; no validation, mapping,
 * threading or error handling happens here.
 */
public class FamilyRemoteDataSource extends BaseRemoteDatasource {

    private final FamilyApi mApi;

    /**
     * The same instance goes to the base class and to the typed field, so both use one api object.
     */
    public FamilyRemoteDataSource(FamilyApi mApi) {
        super(mApi);
        this.mApi = mApi;
    }

    public Observable<String> checkUpdateAvatar(int familyId) {
        return mApi.checkUpdateAvatar(familyId);
    }

    public Observable<ContactFamilyEntity> getFamilyInfo() {
        return mApi.getFamilyInfo();
    }

    public Observable<FamilyCreateCheckEntity> familyCreateCheck() {
        return mApi.familyCreateCheck();
    }

    public Observable<String> familyCreate(String portrait, int familyId) {
        return mApi.familyCreate(portrait, familyId);
    }

    public Observable<FamilySearchEntity> familySearch(String mobile) {
        return mApi.familySearch(mobile);
    }

    public Observable<InviteStatusEntity> getInviteStatus() {
        return mApi.getInviteStatus();
    }

    /**
     * agree is sent as a boolean, unlike action in handleApplyReq, which is an int code.
     */
    public Observable<String> mangerInviteStatus(String inviteId, boolean agree) {
        return mApi.mangerInviteStatus(inviteId, agree);
    }

    public Observable<String> exchangeCreateCard(String barCode) {
        return mApi.exchangeCreateCard(barCode);
    }

    public Observable<String> applyJoin(int uid, int familyId) {
        return mApi.applyJoin(uid, familyId);
    }

    public Observable<ApplyListEntity> getApplyList(int familyId) {
        return mApi.getApplyList(familyId);
    }

    /**
     * tagetId is long while applyId and action are int; all pass through as given, with no range
     * check on action.
     */
    public Observable<String> handleApplyReq(int applyId, long tagetId, int action) {
        return mApi.handleApplyReq(applyId, tagetId, action);
    }

    public Observable<FamilyDetailsEntity> getFamilyDetails(int familyId) {
        return mApi.getFamilyDetails(familyId);
    }

    public Observable<String> updateFamilyInfo(int familyId, String manifesto, String portrait) {
        return mApi.updateFamilyInfo(familyId, manifesto, portrait);
    }

    public Observable<FamilyMemberListEntity> getFriendList(int familyId) {
        return mApi.getFriendList(familyId);
    }

    /**
     * familyId is long here but int in the other methods of this class, so an id taken from this
     * call must be narrowed before reuse there.
     */
    public Observable<FamilyMemberListEntity> getMemberList(int uid, long familyId) {
        return mApi.getMemberList(uid, familyId);
    }

    public Observable<String> manageMember(int uid, int memberId, int familyId) {
        return mApi.manageMember(uid, memberId, familyId);
    }

    public Observable<String> familyDismiss(int familyId) {
        return mApi.familyDismiss(familyId);
    }

    public Observable<String> familyLeave(int familyId) {
        return mApi.familyLeave(familyId);
    }

    /**
     * lastId is forwarded unchanged; this method picks no default for it.
     */
    public Observable<TrendsIndexListEntity> getFamilyDynamic(long lastId, long familyId) {
        return mApi.getFamilyDynamic(lastId, familyId);
    }

    public Observable<FamilyApplyCountEntity> getFamilyApplyCount(long uid) {
        return mApi.getFamilyApplyCount(uid);
    }

}
