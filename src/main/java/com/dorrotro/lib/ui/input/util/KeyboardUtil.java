package com.dorrotro.lib.ui.input.util;

/**
 * The JKeyboardPanelSwitch keyboard helper (cn.dreamtobe.kpswitch) under the app's own package:
 * showKeyboard, attach and getKeyboardHeight come from it.
 */
public class KeyboardUtil extends cn.dreamtobe.kpswitch.util.KeyboardUtil {
}
