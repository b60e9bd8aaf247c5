package com.dorrotro.feature.account.event;

import android.os.Bundle;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Choices made on the one-tap login page: phone login, password login, or registration with a
 * third-party account.
 */
@Event
public interface OneLoginEvent extends IEvent {
    void phoneLogin(boolean bindPhoneStatus);

    void pwdLogin();

    void registerThird(Bundle bundle);
}
