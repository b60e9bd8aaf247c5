/*
 * Receives the result of checking phone numbers for registered users, paired with a Throwable for
 * failures.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.contacts.PhoneRegisterEntity;

public interface SuggestLoadView {
    void showCheckUserFromPhone(String[] arr, PhoneRegisterEntity phoneRegisterEntity, int source, Throwable requestError);
}
