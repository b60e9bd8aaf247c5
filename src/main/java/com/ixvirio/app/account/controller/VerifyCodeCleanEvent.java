/*
 * Event-bus contract asking listeners to clear the entered verification code.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

@Event
public interface VerifyCodeCleanEvent extends IEvent {

    void cleanCode();

}
