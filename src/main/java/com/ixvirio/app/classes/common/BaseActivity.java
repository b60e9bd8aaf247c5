package com.ixvirio.app.classes.common;

import android.os.Bundle;

import com.ixvirio.app.common.view.activity.LightBaseActivity;

/**
 * The base screen of the old chat and lock screens: an old base screen that applies its theme style
 * when it is created.
 */
public abstract class BaseActivity extends LightBaseActivity {
    /**
     * Whether this screen is one that the app's lock screen covers; the lock screen itself is not.
     */
    protected boolean checkLockScreen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyThemeStyle();
    }

    /**
     * Sets the screen's own colours; the default keeps the app's.
     */
    public void applyThemeStyle() {
    }
}
