package com.ixvirio.app.common.presenter;

/**
 * A presenter that is handed its view.
 */
public interface HasView<V> {
    void setView(V view);
}
