package com.dorrotro.lib.ui.input.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The JKeyboardPanelSwitch panel for full-screen and translucent-status windows
 * (cn.dreamtobe.kpswitch) under the app's own package.
 */
public class KPSwitchFSPanelFrameLayout extends cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout {

    public KPSwitchFSPanelFrameLayout(Context context) {
        super(context);
    }

    public KPSwitchFSPanelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
