package com.ixvirio.app.account.view;

/**
 * The old account screens' empty text watcher: the build's {@link com.dorrotro.common.widget.text.SimpleTextWatcher}
 * under the name they import.
 */
public abstract class SimpleTextWatcher extends com.dorrotro.common.widget.text.SimpleTextWatcher {
}
