/*
 * Lists the five settings screens this component can inject. Its static builder() returns the
 * generated component's Builder, so callers can start building from the interface alone.
 */
package com.ixvirio.app.singleton.settings.internal.di.components;

import com.ixvirio.app.singleton.settings.view.activity.SettingAccountAndSafeManagerActivity;
import com.ixvirio.app.singleton.settings.view.activity.SettingInformationActivity;
import com.ixvirio.app.singleton.settings.view.activity.SettingModifyPhoneNumberActivity;
import com.ixvirio.app.singleton.settings.view.activity.SettingNotificationActivity;
import com.ixvirio.app.singleton.settings.view.activity.SettingSelectSexActivity;

/**
 * Dagger component of the old settings screens.
 */
public interface SettingComponent {

    static DaggerSettingComponent.Builder builder() {
        return DaggerSettingComponent.builder();
    }

    /**
     * Each overload takes one screen type, and the implementation sets that screen's presenter
     * field; this screen is the exception, since it has nothing to inject.
     */
    void inject(SettingAccountAndSafeManagerActivity activity);

    void inject(SettingModifyPhoneNumberActivity activity);

    void inject(SettingSelectSexActivity activity);

    void inject(SettingInformationActivity activity);

    void inject(SettingNotificationActivity activity);
}
