/*
 * Edits the account nickname. The current nickname is filled in with the cursor at the end, but
 * only if it has any non-whitespace character. Save is enabled only when the text, with whitespace
 * removed, is not empty. Tapping it hides the keyboard and passes the text, as typed, to the
 * presenter. The presenter drives the loading callbacks, which swap the button label for a
 * progress bar. success() shows a tip that closes itself after 1.5 seconds and then closes the
 * screen.
 */
package com.dorrotro.feature.account.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.presenter.UpdatePresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.SuccessView;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.dorrotro.lib.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改昵称界面
 */

public class UpdateNicknameActivity extends BaseCompatActivity implements SuccessView {

    private TopBarLayout topBarLayout;
    private CleanableEditText editNickname;
    private Button btnSave;
    private ProgressBar progressContinue;
    /**
     * Only used for the prefill; onClick reads the edit field into its own local variable.
     */
    private String nickname;

    private UpdatePresenter presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_edit_nickname);
        initView();
        presenter = new UpdatePresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
    }

    private void initView() {
        topBarLayout = findViewById(R.id.tl_topbar);
        editNickname = findViewById(R.id.edit_nickname);
        btnSave = findViewById(R.id.btn_save);
        progressContinue = findViewById(R.id.progress_continue);

        StatusBarHelper.setStatusBarLightMode(this);
        topBarLayout.setTitleTextColor(Color.BLACK);
        // The back button is created with the id ui_topbar_item_left_back, which onClick checks to
        // call onBackPressed.
        topBarLayout.addLeftImageButton(R.drawable.black_back, R.id.ui_topbar_item_left_back).setOnClickListener(customClickListener);
        btnSave.setOnClickListener(customClickListener);
        editNickname.addTextChangedListener(nicknameTextWatcher);
        nickname = AccountManager.getAccount().getNickname();
        // A null or whitespace-only nickname such as "  " reduces to "", so the field is left
        // empty.
        if (!StringUtils.isEmpty(replaceBlank(nickname))) {
            editNickname.setText(nickname);
            editNickname.setSelection(editNickname.getText().toString().length());
        }

    }

    /**
     * Removes tabs, CR, LF and every run of whitespace, and returns "" for null. For example, "a
     * b\n" becomes "ab". The \s* branch also matches empty stretches, but replacing those with ""
     * changes nothing.
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ui_topbar_item_left_back) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_save) {
            KeyboardUtils.hideSoftInput(this);
            // The text is sent as typed, including inner or outer spaces; only the empty string is
            // rejected here.
            String nickname = editNickname.getText().toString();
            if (!StringUtils.isEmpty(nickname)) {
                presenter.updateNickname(nickname);
            }
        }
    }

    @Override
    public void showLoading() {
        progressContinue.setVisibility(View.VISIBLE);
        // The label is cleared so the progress bar shows alone on the button; hideLoading puts
        // back the save string.
        btnSave.setText("");
    }

    @Override
    public void hideLoading() {
        progressContinue.setVisibility(View.GONE);
        btnSave.setText(R.string.save);
    }

    @Override
    public void success() {
        TipDialog tipDialog = new TipDialog.Builder(UpdateNicknameActivity.this).setTipWord(getString(R.string.account_edit_nickname_save_success)).setIconType(2).create();
        // The screen finishes when the tip dismisses, which showAutoDismiss triggers after 1500
        // ms.
        tipDialog.setOnDismissListener(dialog -> finish());
        tipDialog.showAutoDismiss(1500L);
    }

    private TextWatcher nicknameTextWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // The button is enabled if the text has at least one non-whitespace character. For
            // example, "   " disables it and " a " enables it.
            btnSave.setEnabled(replaceBlank(editNickname.getFormatText()).length() > 0 ? true : false);
        }
    };
}
