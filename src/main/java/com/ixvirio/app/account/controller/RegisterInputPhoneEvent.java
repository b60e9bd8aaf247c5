/*
 * Event contract for the phone step: request a code for a phone, then report phone, calingCode and
 * verifyCode.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

@Event
public interface RegisterInputPhoneEvent extends IEvent {
    void requestVerifyCode(String phone);

    void onCompletePhone(String phone, String calingCode, String verifyCode);
}
