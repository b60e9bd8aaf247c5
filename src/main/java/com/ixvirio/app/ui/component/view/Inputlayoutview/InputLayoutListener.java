package com.ixvirio.app.ui.component.view.Inputlayoutview;

import android.widget.EditText;

/**
 * The screen around an {@link InputLayoutView}: it gives the field the layout types into.
 */
public interface InputLayoutListener {
    EditText getEditText();
}
