/*
 * Reports whether creating a family succeeded, with a RequestError on failure.
 */
package com.ixvirio.app.wucai.view;

import com.dorrotro.common.entity.RequestError;

public interface FamilyCreateView {
    void showFamilyCreateSuc();
    void showFamilyCreateFail(RequestError error);
}
