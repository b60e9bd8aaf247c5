package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup's PopupAnimation (com.lxj:xpopup, not served by any registry): the names of
 * the show/dismiss animations a popup may ask for.
 */
public enum PopupAnimation {
    NoAnimation,
    TranslateAlphaFromBottom,
    TranslateAlphaFromTop,
    TranslateFromBottom,
    ScaleAlphaFromCenter
}
