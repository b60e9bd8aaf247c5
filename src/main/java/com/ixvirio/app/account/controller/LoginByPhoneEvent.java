/*
 * Event posted when the phone entry step completes, carrying the entered number.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;

@Event
public interface LoginByPhoneEvent extends com.shizhefei.eventbus.IEvent {
    void onCompletePhone(String phone);
}
