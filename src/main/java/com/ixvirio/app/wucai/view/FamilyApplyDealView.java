/*
 * Declares callbacks for a screen that lists family applications and reports the outcome of acting
 * on a single application.
 */
package com.ixvirio.app.wucai.view;

import com.dorrotro.common.entity.RequestError;
import com.ixvirio.app.wucai.repository.entity.family.ApplyListEntity;

public interface FamilyApplyDealView {
    void showApplyList(ApplyListEntity applyListEntity);
    /**
     * Both outcome callbacks carry the application ID, so each result can be matched to its entry
     * in the shown list.
     */
    void showApplyFail(RequestError error, long applyID);
    void showApplySuc(long applyID, int action);
}
