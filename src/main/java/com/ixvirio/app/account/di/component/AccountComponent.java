package com.ixvirio.app.account.di.component;

import com.ixvirio.app.account.controller.LoginByPhoneActivity;

/**
 * Dagger component of the old account screens that take the application component.
 */
public interface AccountComponent {

    void inject(LoginByPhoneActivity activity);
}
