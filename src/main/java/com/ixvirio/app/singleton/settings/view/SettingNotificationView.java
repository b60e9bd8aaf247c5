package com.ixvirio.app.singleton.settings.view;

import android.content.Context;

/**
 * The notification settings screen.
 */
public interface SettingNotificationView {

    Context getContext();

    /**
     * Shielding contacts was refused the contacts permission: it is switched off again.
     */
    void onContactPermissionDenied();
}
