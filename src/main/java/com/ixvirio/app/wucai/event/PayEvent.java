/*
 * Event-bus listener contract with a pay callback carrying a PayModel and a separate no-argument
 * payFaild callback.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.ixvirio.app.wucai.repository.entity.pay.PayModel;

public interface PayEvent extends IEvent {
    void pay(PayModel payModel);

    void payFaild();
}
