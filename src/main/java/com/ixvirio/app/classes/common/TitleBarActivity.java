package com.ixvirio.app.classes.common;

import com.ixvirio.app.common.view.activity.LightTitleBarActivity;

/**
 * The base of the old lock and settings screens: a screen with its layout and the old title bar.
 */
public abstract class TitleBarActivity extends LightTitleBarActivity {
}
