package com.ixvirio.app.classes.settings.di.component;

import com.ixvirio.app.classes.settings.SettingFeedbackActivity;
import com.ixvirio.app.classes.settings.UpdateActivity;

/**
 * Dagger component of the old settings screens, built with the application component and the
 * screen's activity module.
 */
public interface SettingsComponent {

    static DaggerSettingsComponent.Builder builder() {
        return DaggerSettingsComponent.builder();
    }

    void inject(SettingFeedbackActivity activity);

    void inject(UpdateActivity activity);
}
