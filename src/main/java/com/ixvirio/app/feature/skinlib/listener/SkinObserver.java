package com.ixvirio.app.feature.skinlib.listener;

/**
 * Told by the SkinManager when the skin changed.
 */
public interface SkinObserver {
    void onSkinUpdate();
}
