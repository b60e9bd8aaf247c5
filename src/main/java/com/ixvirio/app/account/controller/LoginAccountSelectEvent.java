/*
 * Event-bus contract that carries the BindAccount picked on the account selection screen to its
 * registered listeners.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;
import com.ixvirio.app.domain.model.account.BindAccount;

@Event
public interface LoginAccountSelectEvent extends IEvent {
    void onSelectAccount(BindAccount account);
}
