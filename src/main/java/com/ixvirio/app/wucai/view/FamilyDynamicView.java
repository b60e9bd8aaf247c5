/*
 * Receives a page of family dynamics as a TrendsIndexListEntity, or a failure signal that carries
 * no error details.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexListEntity;

public interface FamilyDynamicView  {
    void showFamilyDynamicList(TrendsIndexListEntity e);
    void showLoadFamilyDynamicFail();
}
