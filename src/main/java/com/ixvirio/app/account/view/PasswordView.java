/*
 * Wraps a password EditText and an eye CheckBox in one FrameLayout, and switches the text between
 * masked and plain when the box is clicked. Every constructor calls initViews, so both child views
 * exist before any public method uses them. setPasswordVisible keeps the checkbox state and the
 * transformation method in step, and the click listener goes through it as well.
 */
package com.ixvirio.app.account.view;

import android.content.Context;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ixvirio.app.account.R;
import com.ixvirio.app.account.utils.EditTextHelper;

/**
 * 密码输入框
 */
public class PasswordView extends FrameLayout {

    private EditText editText;
    private CheckBox eyeCheckBox;

    public PasswordView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public PasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PasswordView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated views become children of this FrameLayout; that is
        // why findViewById on this view finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.account_view_passwordview, this, true);
        editText = (EditText) findViewById(R.id.passwordview_editText);
        EditTextHelper.setup(editText);
        eyeCheckBox = (CheckBox) findViewById(R.id.passwordview_passwordEye_checkBox);
        eyeCheckBox.setOnClickListener(eyeClickListener);
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public Editable getPasswordText() {
        return editText.getText();
    }

    public void setHintText(int hintTextRes) {
        editText.setHint(hintTextRes);
    }

    public void setPasswordVisible(boolean isVisible) {
        // The selection is read before the transformation method is swapped and put back
        // afterwards, so a cursor at offset 5 in an 8-character password is still at 5 after
        // toggling.
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();

        if (isVisible) {
            // The checkbox is also set here so that calls from code keep the eye icon matching the
            // visible state.
            eyeCheckBox.setChecked(true);
            // HideReturnsTransformationMethod shows the characters as typed;
            // PasswordTransformationMethod masks them.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            eyeCheckBox.setChecked(false);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        editText.setSelection(selectionStart, selectionEnd);
    }

    private OnClickListener eyeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // By the time onClick runs, the click has already toggled the checkbox, so its checked
            // state is the visibility the user asked for.
            if (v == eyeCheckBox) {
                setPasswordVisible(eyeCheckBox.isChecked());
            }
        }
    };

    public void setPasswordText(String pwd) {
        editText.setText(pwd);
    }

}
