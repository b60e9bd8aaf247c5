/*
 * Exposes the EditText that an implementing view works with.
 */
package com.ixvirio.app.wucai.view.widget.input;

import android.widget.EditText;

public interface IWithEditView {
    EditText getEditText();
}
