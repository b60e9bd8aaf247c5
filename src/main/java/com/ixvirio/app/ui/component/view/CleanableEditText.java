package com.ixvirio.app.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The old screens' edit text with a clear button: the build's {@link com.dorrotro.common.widget.CleanableEditText}
 * under the name they import.
 */
public class CleanableEditText extends com.dorrotro.common.widget.CleanableEditText {

    public CleanableEditText(Context context) {
        super(context);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
