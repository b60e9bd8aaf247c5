/*
 * Declares the event that carries the new password out of the reset-password step once both
 * entries pass the checks.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

/**
 *  找回密码重置密码事件
 */
@Event
public interface FindBackPasswordResetPasswordEvent extends IEvent {

    void onCompleteNewPassword(String password);

}
