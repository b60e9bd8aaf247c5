/*
 * Wraps a ProgressBar with show and hide calls that switch between VISIBLE and GONE, so a hidden
 * spinner takes no layout space. start turns on indeterminate mode before showing it; stop only
 * hides it and leaves the mode as set.
 */
package com.ixvirio.app.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The old screens' spinner: shown and hidden, started and stopped.
 */
public class ProgressView extends ProgressBar {

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void start() {
        setIndeterminate(true);
        show();
    }

    public void stop() {
        hide();
    }
}
