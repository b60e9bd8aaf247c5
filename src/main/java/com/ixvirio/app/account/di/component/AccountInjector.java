/*
 * Declares the four account fragments whose repository fields DaggerAccountInjector fills;
 * builder() forwards to that class, whose build fails unless an application component has been
 * set.
 */
package com.ixvirio.app.account.di.component;

import com.ixvirio.app.account.controller.LoginAccountFragment;
import com.ixvirio.app.account.controller.LoginThirdPlatformFragment;
import com.ixvirio.app.account.controller.VerifyCodeFragment;
import com.ixvirio.app.account.controller.VerifyCodeFragment2;

/**
 * Dagger component of the old account fragments, built with the host screen's module.
 */
public interface AccountInjector {

    static DaggerAccountInjector.Builder builder() {
        return DaggerAccountInjector.builder();
    }

    /**
     * Fills the fragment's verifyUseCase field with an account repository.
     */
    void inject(VerifyCodeFragment fragment);

    void inject(VerifyCodeFragment2 fragment);

    void inject(LoginAccountFragment fragment);

    void inject(LoginThirdPlatformFragment fragment);
}
