/*
 * Edits one text value for a calling screen. The router extras supply the starting text and
 * maximum length, the field is capped to that length, and a counter shows the characters left. The
 * title bar's right button returns the text under "profile_content" with RESULT_OK, and does
 * nothing while the field is empty. Leaving with non-empty text that differs from the starting
 * text asks for confirmation, then closes without a result.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.R2;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.router.Router;

public class EditSimpleTextInfoActivity extends SingleBaseActivity {

    @BindView(R2.id.et_content)
    AppCompatEditText mEtContent;
    @BindView(R2.id.tv_content_length)
    TextView mTvContentLength;

    private String initialContent;
    /**
     * Replaced in readIntentExtras by the value parsed from the intent.
     */
    private int maxLength = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        readIntentExtras();
        initEditor();
    }

    private void readIntentExtras() {
        initialContent = Router.MainRouter.parseEditTextStation(getIntent()).getContent();
        maxLength = Router.MainRouter.parseEditTextStation(getIntent()).getMaxLength();
    }

    private void initEditor() {
        // The filter stops typing or pasting past maxLength, so the counter below never goes
        // negative through input.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (!TextUtils.isEmpty(initialContent)) {
            mEtContent.setText(initialContent);
            // Puts the cursor after the prefilled text.
            mEtContent.setSelection(initialContent.length());
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                String content = mEtContent.getText().toString();
                // Empty text is not returned, so the caller never receives an empty value from
                // this screen.
                if (!TextUtils.isEmpty(content)) {
                    Intent data = new Intent();
                    data.putExtra("profile_content", content);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @OnTextChanged(R2.id.et_content)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Also fires for the setText in initEditor, since ButterKnife.bind runs first, so
        // prefilled text enables the button.
        titleBar.setRightButtonEnable(!TextUtils.isEmpty(mEtContent.getText()));
        // Shows the characters left. For example, with maxLength 36 and 10 characters typed, it
        // shows 26.
        mTvContentLength.setText(String.valueOf(maxLength - s.length()));
    }

    @Override
    public void handleBack() {
        String content = mEtContent.getText().toString();
        // Empty text, or text equal to the starting content, closes the screen directly.
        if (!TextUtils.isEmpty(content) && !content.equals(initialContent)) {
            showDiscardConfirm();
        } else {
            super.handleBack();
        }
    }

    private void showDiscardConfirm() {
        BaseDialog dialog = new BaseDialog(this);
        dialog.setType(1);
        dialog.setMessageText(getString(R.string.edit_profile_sign_content_modify_ask,AppRuntime.getAppName()));
        dialog.setLeftButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(R.string.ok, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
                // Closes without setResult, so the caller receives RESULT_CANCELED and ignores it.
                finish();
            }
        });

        // A BaseDialog that is an android Dialog is shown through VdsAgent.showDialog; otherwise
        // its own show() is called.
        if (!(dialog instanceof Dialog)){
            dialog.show();
        }else{
            VdsAgent.showDialog((Dialog) dialog);
        }
    }
}
