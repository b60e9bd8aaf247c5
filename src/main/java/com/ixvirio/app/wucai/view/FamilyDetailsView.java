/*
 * Declares the callbacks a family details screen receives: details, member and common-friend
 * lists, application results, avatar updates, member management and dismissal.
 */
package com.ixvirio.app.wucai.view;

import com.dorrotro.common.entity.RequestError;
import com.ixvirio.app.wucai.repository.entity.family.FamilyDetailsEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilyMemberListEntity;

public interface FamilyDetailsView {
    void getFamilyDetailsError(RequestError requestError);

    /**
     * The isAuth and isPullDown flags are passed alongside the entity rather than read from it, so
     * the implementer gets them from the call itself.
     */
    void showFamilyDetails(FamilyDetailsEntity familyDetailsEntity, boolean isAuth, boolean isPullDown);

    void showFamilyMemberList(FamilyMemberListEntity familyMemberListEntity, boolean isLoadMore);

    void showFamilyMemberFail();

    /**
     * Success and failure of an application are separate callbacks, and both take the same type
     * value so the outcome can be tied to the request kind.
     */
    void applySuc(int type);

    void applyFail(int type, RequestError requestError);

    void showCommonFriList(FamilyMemberListEntity familyMemberListEntity, boolean isPullDown);

    /**
     * Avatar changes use two success callbacks: one for the uploaded image name and one for the
     * final avatar URL.
     */
    void updateAvatarToServerSuc(String imageName);

    void updateAvatarToServerError();

    void updateAvatar(boolean success, String avatarUrl);

    /**
     * Success and failure share this callback: memberId and type identify which action on which
     * member the result belongs to, and the Throwable carries any error.
     */
    void managerMember(long memberId, int type, Throwable throwable);

    void familyDismiss(Throwable throwable);
}
