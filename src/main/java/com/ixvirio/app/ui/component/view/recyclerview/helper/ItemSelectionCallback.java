package com.ixvirio.app.ui.component.view.recyclerview.helper;

/**
 * A list row told when a drag picks it up and when it is let go.
 */
public interface ItemSelectionCallback {

    void onItemSelected();

    void onItemClear();
}
