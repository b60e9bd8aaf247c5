/*
 * Puts the family-related server calls behind one object for the repository layer. These cover
 * creating, searching and joining families, handling applications and members, dismissing or
 * leaving, and reading details, dynamics and apply counts. The constructor passes the FamilyApi to
 * BaseRemoteDatasource and keeps the same instance in a final field. Every method forwards its
 * arguments unchanged to the FamilyApi method of the same name and returns that Observable as is,
 * with no mapping, threading, caching or checks. Errors and emission timing therefore come
 * entirely from the api. This class holds no state between calls and needs no call order.
 */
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

public class FamilyRemoteDataSource extends BaseRemoteDatasource {

    /**
     * Final and set only in the constructor, so every method here calls the same instance that was
     * given to the superclass.
     */
    private final FamilyApi mApi;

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

    /**
     * familyCreateCheck and familyCreate are separate calls. This class does not make familyCreate
     * wait for the check, so any ordering is up to the caller.
     */
    public Observable<FamilyCreateCheckEntity> familyCreateCheck() {
        return mApi.familyCreateCheck();
    }

    /**
     * joinMode is an int code forwarded as given. The String result is whatever the api emits,
     * with no parsing here.
     */
    public Observable<String> familyCreate(String name, int joinMode) {
        return mApi.familyCreate(name, joinMode);
    }

    public Observable<FamilySearchEntity> familySearch(String keyword) {
        return mApi.familySearch(keyword);
    }

    public Observable<InviteStatusEntity> getInviteStatus() {
        return mApi.getInviteStatus();
    }

    /**
     * autoFriend is sent as a boolean, unlike action in handleApplyReq, which is an int code.
     */
    public Observable<String> mangerInviteStatus(String updateField, boolean autoFriend) {
        return mApi.mangerInviteStatus(updateField, autoFriend);
    }

    public Observable<String> exchangeCreateCard(String code) {
        return mApi.exchangeCreateCard(code);
    }

    public Observable<String> applyJoin(int familyId, int action) {
        return mApi.applyJoin(familyId, action);
    }

    public Observable<ApplyListEntity> getApplyList(int familyId) {
        return mApi.getApplyList(familyId);
    }

    /**
     * applyUid is long while familyId and action are int; all pass through as given, with no range
     * check on action.
     */
    public Observable<String> handleApplyReq(int familyId, long applyUid, int action) {
        return mApi.handleApplyReq(familyId, applyUid, action);
    }

    public Observable<FamilyDetailsEntity> getFamilyDetails(int familyId) {
        return mApi.getFamilyDetails(familyId);
    }

    /**
     * The field to change and its new value are both plain strings, so passing them in the wrong
     * order still compiles.
     */
    public Observable<String> updateFamilyInfo(int familyId, String updateFields, String value) {
        return mApi.updateFamilyInfo(familyId, updateFields, value);
    }

    public Observable<FamilyMemberListEntity> getFriendList(int familyId) {
        return mApi.getFriendList(familyId);
    }

    /**
     * lastTs, the paging cursor, is long while familyId is int, as in the other methods of this
     * class.
     */
    public Observable<FamilyMemberListEntity> getMemberList(int familyId, long lastTs) {
        return mApi.getMemberList(familyId, lastTs);
    }

    /**
     * targetUid is int here, while handleApplyReq takes its user id as long. A uid above
     * Integer.MAX_VALUE cannot be passed through this method.
     */
    public Observable<String> manageMember(int familyId, int targetUid, int action) {
        return mApi.manageMember(familyId, targetUid, action);
    }

    public Observable<String> familyDismiss(int familyId) {
        return mApi.familyDismiss(familyId);
    }

    public Observable<String> familyLeave(int familyId) {
        return mApi.familyLeave(familyId);
    }

    /**
     * familyId is long in this method and in getFamilyApplyCount but int everywhere else. An int
     * id widens into these without a cast, but a long id going the other way needs a narrowing
     * cast that can lose digits.
     */
    public Observable<TrendsIndexListEntity> getFamilyDynamic(long familyId, long lastId) {
        return mApi.getFamilyDynamic(familyId, lastId);
    }

    public Observable<FamilyApplyCountEntity> getFamilyApplyCount(long familyId) {
        return mApi.getFamilyApplyCount(familyId);
    }

}
