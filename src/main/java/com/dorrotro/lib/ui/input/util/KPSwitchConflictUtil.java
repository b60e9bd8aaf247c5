package com.dorrotro.lib.ui.input.util;

/**
 * The JKeyboardPanelSwitch panel/keyboard switch helper (cn.dreamtobe.kpswitch) under the app's
 * own package: attach, hidePanelAndKeyboard, SubPanelAndTrigger and SwitchClickListener come
 * from it.
 */
public class KPSwitchConflictUtil extends cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil {
}
