package com.ixvirio.app.common.view;

/**
 * A tab page that reloads its data when the home screen asks it to.
 */
public interface RefreshDataView {
    /**
     * @param force true when the home screen opens the tab afresh, false when it shows it again
     */
    void onRefreshAction(boolean force);
}
