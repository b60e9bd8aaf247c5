/*
 * Event-bus contract for a finished verification code with its phone number, or a skipped one.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

@Event
public interface VerifyCodeEvent extends IEvent {

    void onCompleteVerifyCode(String phoneNumber, String verifyCode);

    void skipVerifyCode();

}
