/*
 * Password re-check screen: the check button is enabled once the field holds at least six
 * characters, and a progress bar replaces the button label while loading. On success() it opens
 * the account flow at the phone step with the current account's phone and the change verify type,
 * then closes itself.
 */
package com.dorrotro.feature.account.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.view.SuccessView;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.utils.KeyboardUtils;

public class CheckPasswdActivity extends BaseCompatActivity implements SuccessView {

    private CleanableEditText editPasswd;
    private Button btnCheck;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_check_passwd);
        TopBarLayout topBarLayout = findViewById(R.id.tl_topbar);
        // The back button and the check button share the same customClickListener.
        topBarLayout.addLeftBackImageButton().setOnClickListener(customClickListener);
        topBarLayout.setTitle(R.string.account_check_passwd);
        editPasswd = findViewById(R.id.edit_passwd);
        btnCheck = findViewById(R.id.btn_check);
        progressBar = findViewById(R.id.progress_continue);
        editPasswd.addTextChangedListener(passwdTextWatcher);
        btnCheck.setOnClickListener(customClickListener);
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
        // Focus and the soft keyboard are requested on first window show rather than in onCreate.
        editPasswd.requestFocus();
        KeyboardUtils.showSoftInput(editPasswd);
    }

    private TextWatcher passwdTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Uses the length of getFormatText: five characters keep the button disabled, and six
            // or more enable it.
            btnCheck.setEnabled(editPasswd.getFormatText().length() >= 6);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ui_topbar_item_left_back) {
            finish();
        } else if (v.getId() == R.id.btn_check) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // The label is cleared so the progress bar shows alone; hideLoading restores
        // account_continue rather than any earlier text.
        btnCheck.setText("");
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        btnCheck.setText(R.string.account_continue);
    }

    @Override
    public void success() {
        Bundle args = new Bundle();
        args.putString("phone", AccountManager.getAccount().getPhone());
        // The args and setVerifyType both carry VERIFY_TYPE_CHANGE. In AccountActivity that type
        // makes the verify step finish the activity instead of going home.
        args.putInt("verity_type", AccountConstant.VERIFY_TYPE_CHANGE);
        Router.Account.createAccountStation()
                .setAction("phone")
                .setArgs(args)
                .setVerifyType(AccountConstant.VERIFY_TYPE_CHANGE)
                .start(this);
        // Finishes after starting the flow so this screen is not left underneath it.
        finish();
    }

}
