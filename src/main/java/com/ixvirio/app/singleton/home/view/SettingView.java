package com.ixvirio.app.singleton.home.view;

import android.content.Context;

/**
 * The old home settings screen as its presenter sees it.
 */
public interface SettingView {
    void showLoading();

    void hideLoading();

    Context getHostContext();
}
