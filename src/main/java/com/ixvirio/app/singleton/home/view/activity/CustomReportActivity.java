/*
 * Collects free-text report content and returns it to the caller. The input field is sized to fill
 * the screen above the keyboard. The title bar's right button is enabled only while the trimmed
 * text is non-empty. Tapping it returns the custom_report_prefix string plus the trimmed text
 * under the "report_content" extra with RESULT_OK, then finishes. As an InputLayoutListener, it
 * exposes the field through getEditText.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.ui.component.view.Inputlayoutview.InputLayoutListener;
import com.ixvirio.app.ui.component.view.Inputlayoutview.InputLayoutView;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.extras.DisplayUtils;

public class CustomReportActivity extends LightTitleBarActivity implements InputLayoutListener {

    InputLayoutView inputLayout;
    EditText contentEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputLayout = (InputLayoutView) findViewById(R.id.ilv_root);
        contentEdit = (EditText) findViewById(R.id.et_report_content);
        // Hides the image button of the input layout; only the text field is used.
        inputLayout.setImgBtnVisibility(View.GONE);
        int heigtMax = DisplayUtils.getKeyboardHeight(this);
        // Sizes the field once, using the keyboard height measured at startup.
        adjustEditHeight(heigtMax);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed first, so whitespace alone keeps the button disabled.
                titleBar.setRightButtonEnable(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registers this activity as the listener, which lets the input layout reach the field
        // through getEditText.
        inputLayout.setInputLayoutListener(this);

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Starts disabled; the text watcher in onCreate turns it on once there is non-blank text.
        titleBar.setRightButtonEnable(false);
        titleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                // The result is the prefix string followed by the trimmed text; for example,
                // typing "  spam  " returns the prefix followed by "spam".
                intent.putExtra("report_content", getString(R.string.custom_report_prefix) + contentEdit.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 改变输入框高度
     * @param keyboardHeight 键盘高度
     */
    private void adjustEditHeight(int keyboardHeight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentEdit.getLayoutParams();
        // Height is the screen height minus the keyboard height, 65dp and 48dp. For example, on a
        // 1920px screen with an 800px keyboard at density 3, that is 1920 - 800 - 195 - 144 =
        // 781px. The cast requires the field's parent to be a LinearLayout.
        layoutParams.height = DensityUtils.getScreenHeight((Context) this) - keyboardHeight - DensityUtils.dip2px(this, 65.0F) - DensityUtils.dip2px(this, 48.0F);
        contentEdit.setLayoutParams(layoutParams);
    }

    @Override
    public EditText getEditText() {
        return contentEdit;
    }
}
