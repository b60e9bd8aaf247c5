/*
 * Receives recent recalls, recall list pages, family activity and confirmation that a recall was
 * deleted.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.family.FamilyActivityEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallListEntity;

public interface RecallView {
    void showRecentRecall(RecallListEntity recallListEntity);

    /**
     * The userId is passed back with the list so the implementer can tell whose recalls were
     * loaded.
     */
    void loadRecallList(RecallListEntity recallListEntity, int userId);

    void showDeleteRecallSuc();

    void showFamilyActivity(FamilyActivityEntity e);
}
