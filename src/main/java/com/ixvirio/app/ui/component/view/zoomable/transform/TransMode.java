package com.ixvirio.app.ui.component.view.zoomable.transform;

/**
 * The way an image moves between its thumbnail and the full-screen browser: in (opening) or out
 * (closing).
 */
public enum TransMode {
    MODE_IN,
    MODE_OUT
}
