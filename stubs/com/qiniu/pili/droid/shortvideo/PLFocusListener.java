package com.qiniu.pili.droid.shortvideo;

/**
 * Stand-in for Qiniu PLDroid short video's focus callbacks (closed vendor SDK, not served).
 */
public interface PLFocusListener {
    void onManualFocusStart(boolean result);

    void onManualFocusStop(boolean result);

    void onManualFocusCancel();

    void onAutoFocusStart();

    void onAutoFocusStop();
}
