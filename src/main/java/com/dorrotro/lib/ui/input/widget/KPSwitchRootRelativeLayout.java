package com.dorrotro.lib.ui.input.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The JKeyboardPanelSwitch root layout (cn.dreamtobe.kpswitch) under the app's own package.
 */
public class KPSwitchRootRelativeLayout extends cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout {

    public KPSwitchRootRelativeLayout(Context context) {
        super(context);
    }

    public KPSwitchRootRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
