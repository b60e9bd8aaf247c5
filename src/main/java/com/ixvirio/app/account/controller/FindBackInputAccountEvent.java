/*
 * Event through which the account-input step hands over the entered user name.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;

@Event
public interface FindBackInputAccountEvent extends com.shizhefei.eventbus.IEvent {
    void onCompleteUserName(String userName);
}
