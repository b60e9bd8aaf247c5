package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/**
 * Stand-in for OpenInstall's AppInstallAdapter (closed, not served): gets the install parameters.
 */
public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
