package com.lxj.xpopup.enums;

/**
 * Stand-in for XPopup's PopupStatus (com.lxj:xpopup, not served): the life state of a popup.
 */
public enum PopupStatus {
    Showing, Show, Dismissing, Dismiss
}
