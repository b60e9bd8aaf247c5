/*
 * Lays its children out in a vertical column and appends a keyboard button as the last child once
 * inflation finishes. Tapping the button asks the listener for its edit field and flips that field
 * between focused with the soft keyboard shown and unfocused with it hidden. A tap does nothing
 * until setInputLayoutListener has been called.
 */
package com.ixvirio.app.ui.component.view.Inputlayoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * An input area: the fields laid out inside it and, at its end, a keyboard button that shows or
 * hides the soft keyboard for the listener's field.
 */
public class InputLayoutView extends LinearLayout {
    private final ImageButton imgBtn;
    private InputLayoutListener listener;

    public InputLayoutView(Context context) {
        this(context, null);
    }

    public InputLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imgBtn = new ImageButton(context);
        imgBtn.setImageResource(android.R.drawable.ic_menu_edit);
        imgBtn.setOnClickListener(v -> toggleKeyboard());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adding the button here rather than in the constructor puts it after every child declared
        // in the layout file, at the bottom of the column.
        addView(imgBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImgBtnVisibility(int visibility) {
        imgBtn.setVisibility(visibility);
    }

    public void setInputLayoutListener(InputLayoutListener listener) {
        this.listener = listener;
    }

    private void toggleKeyboard() {
        if (listener == null) {
            return;
        }
        EditText editText = listener.getEditText();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus decides the direction: a focused field is cleared and the keyboard hidden;
        // otherwise the field is focused first, because showSoftInput acts on the view that has
        // focus.
        if (editText.hasFocus()) {
            editText.clearFocus();
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
