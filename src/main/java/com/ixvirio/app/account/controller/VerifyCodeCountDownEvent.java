/*
 * Event-bus contract telling listeners to start a verification-code countdown.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

@Event
public interface VerifyCodeCountDownEvent extends IEvent {

    void startCountDown();

}
