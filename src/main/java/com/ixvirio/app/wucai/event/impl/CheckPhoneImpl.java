/*
 * Handles the account module's phone-check event by showing the forbid dialog. The dialog gets the
 * given countdown and message, passed in the reverse of the order in which they arrive.
 */
package com.ixvirio.app.wucai.event.impl;

import com.dorrotro.common.app.dialog.ForbidDialogUtils;
import com.dorrotro.feature.account.event.CheckPhoneEvent;

public class CheckPhoneImpl implements CheckPhoneEvent {

    @Override
    public void onCheckPhoneEvent(String content, long countdown) {
        ForbidDialogUtils.showForbidDialog(countdown, content);
    }
}
