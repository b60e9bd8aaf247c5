/*
 * Declares the inject targets of the home screens, adding eight activities to the two voice-call
 * screens inherited from VoiceMatchComponent. One instance can therefore be passed to code that
 * expects only a VoiceMatchComponent.
 */
package com.ixvirio.app.singleton.home.internal.di.components;

import com.ixvirio.app.singleton.home.view.activity.EditProfileActivity;
import com.ixvirio.app.singleton.home.view.activity.PersonInfoActivity2;
import com.ixvirio.app.singleton.home.view.activity.RegisterUserAnalyzeActivity;
import com.ixvirio.app.singleton.home.view.activity.SelectLabelActivity;
import com.ixvirio.app.singleton.home.view.activity.SelectTradeActivity;
import com.ixvirio.app.singleton.home.view.activity.SettingActivity;
import com.ixvirio.app.singleton.home.voicecalls.HometownActivity;
import com.ixvirio.app.singleton.home.voicecalls.RecentVoiceCallsRecordActivity;

/**
 * Dagger component of the old home screens.
 */
public interface HomeComponent extends VoiceMatchComponent {

    /**
     * Static shortcut to DaggerHomeComponent's builder, so callers write HomeComponent.builder()
     * without naming the implementation.
     */
    static DaggerHomeComponent.Builder builder() {
        return DaggerHomeComponent.builder();
    }

    void inject(SelectTradeActivity activity);

    void inject(SelectLabelActivity activity);

    void inject(RegisterUserAnalyzeActivity activity);

    void inject(HometownActivity activity);

    void inject(SettingActivity activity);

    void inject(PersonInfoActivity2 activity);

    void inject(EditProfileActivity activity);

    void inject(RecentVoiceCallsRecordActivity activity);
}
