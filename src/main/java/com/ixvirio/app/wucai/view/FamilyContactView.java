/*
 * Receives either a loaded family contact list or the Throwable that stopped the load.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.family.ContactFamilyEntity;

public interface FamilyContactView {
    void showFamilyList(ContactFamilyEntity e);
    void showLoadFamilyListFail(Throwable throwable);
}
