/*
 * Declares the account screens whose fields the account component fills; builder() just forwards
 * to DaggerAccountComponent's builder, and that class supplies these methods.
 */
package com.ixvirio.app.account.di.component;

import com.ixvirio.app.account.controller.BindPhoneActivity;
import com.ixvirio.app.account.controller.LoginByPhoneActivity;
import com.ixvirio.app.account.controller.OldAccountSubmitSingleInfoActivity;
import com.ixvirio.app.account.controller.RegisterActivity;
import com.ixvirio.app.account.controller.ThirdRegisterActivity;

/**
 * Dagger component of the old account screens that take the application component.
 */
public interface AccountComponent {

    static DaggerAccountComponent.Builder builder() {
        return DaggerAccountComponent.builder();
    }

    void inject(BindPhoneActivity activity);

    void inject(RegisterActivity activity);

    void inject(ThirdRegisterActivity activity);

    void inject(LoginByPhoneActivity activity);

    /**
     * Beyond the account repository, this screen also gets a SubmitAccountInfoUseCase, and the two
     * register screens a ConfigRepository.
     */
    void inject(OldAccountSubmitSingleInfoActivity activity);
}
