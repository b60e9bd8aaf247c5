package com.ixvirio.app.account.internal.di;

import com.ixvirio.app.account.controller.ChangePasswordActivity;
import com.ixvirio.app.account.controller.FindBackPasswordActivity;
import com.ixvirio.app.account.di.component.DaggerAccountComponent;

/**
 * The older name of the account screens' component, with the screens that still build it under this
 * name.
 */
public interface AccountComponent {

    static DaggerAccountComponent.Builder builder() {
        return DaggerAccountComponent.builder();
    }

    void inject(ChangePasswordActivity activity);

    void inject(FindBackPasswordActivity activity);
}
