package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.i;
import com.ixvirio.app.domain.model.account.BindAccount;

/**
 * Sent by LoginAccountSelectFragment when a row is tapped. LoginAccountFragment's
 * AccountEventListener receives it.
 */
@Event
public interface LoginAccountSelectEvent extends i {
    void onSelectAccount(BindAccount account);
}
