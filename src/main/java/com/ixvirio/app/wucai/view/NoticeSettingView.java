/*
 * Receives notice settings and the outcome of updating them.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingEntity;
import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingUpdateEntity;

import java.util.List;

public interface NoticeSettingView {
    void showNoticeSetting(OtherNoticeSettingEntity otherNoticeSettingEntity);

    /**
     * Both update callbacks receive the list of changed entries, so the implementer knows exactly
     * which settings the outcome covers.
     */
    void updateSettingSuccess(List<OtherNoticeSettingUpdateEntity.UpdateList> updateList);

    void updateSettingErr(List<OtherNoticeSettingUpdateEntity.UpdateList> updateList, Throwable throwable);
}
