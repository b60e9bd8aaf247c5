package com.ixvirio.app.singleton.settings.view;

import android.content.Context;

/**
 * The nickname and birthday screen, told when its changes are saved.
 */
public interface SettingInformationView {

    void onUpdateInformationResult(boolean success);

    Context getViewContext();

    void showLoading();
}
