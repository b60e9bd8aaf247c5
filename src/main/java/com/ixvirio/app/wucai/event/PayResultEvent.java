/*
 * Event-bus listener contract whose success and failure callbacks both receive the PayModel
 * concerned.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.ixvirio.app.wucai.repository.entity.pay.PayModel;

public interface PayResultEvent extends IEvent {
    void paySuccess(PayModel payModel);

    void payFail(PayModel payModel);
}
