package com.lxj.xpopup.core;

import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Stand-in for XPopup's PopupInfo (com.lxj:xpopup, not served): the options that
 * {@link com.lxj.xpopup.XPopup.Builder} collects and hands to a popup.
 */
public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public Boolean hasStatusBarShadow = false;
    public Boolean hasStatusBar = true;
    public Boolean enableDrag = true;
    public Boolean isMoveUpToKeyboard = true;
    public boolean isDestroyOnDismiss = false;
    public int shadowBgColor = 0;
    public int offsetX;
    public int offsetY;
    public int popupWidth;
    public int popupHeight;
    public int maxWidth;
    public int maxHeight;
    public PopupAnimation popupAnimation = null;
    public View atView;
    public View watchView;
    /** The last touch point on {@link #watchView}, in screen coordinates. */
    public PointF touchPoint;
}
