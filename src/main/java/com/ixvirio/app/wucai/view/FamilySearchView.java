/*
 * Receives family search results, or a failure signal that carries no error details.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.family.FamilySearchEntity;

public interface FamilySearchView {
    void showFamilySearchList(FamilySearchEntity e);
    void showFamilySearchFail();
}
