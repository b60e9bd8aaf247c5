/*
 * Lets the user set or change the remark shown for another user. The router station supplies the
 * user id, nickname and current remark, which prefill the field and decide when the save button is
 * enabled. Saving sends the text through ProfileRepository.remarkSet. On success the activity
 * returns the remark to its caller, posts ProfileRemarkUpdateEvent on the main thread and
 * finishes. On failure it restores the button from the current text and reports the error, unless
 * the user is found to be forbidden. profileRepository is only assigned in initData, the last step
 * of onCreate.
 */
package com.ixvirio.app.wucai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.wucai.RemarkSetActivityStation;
import com.dorrotro.common.tools.EnglishCharFilter;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.input.util.KeyboardUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.event.ProfileRemarkUpdateEvent;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;

/**
 * Description：设置备注
 */
public class RemarkSetActivity extends BaseCompatActivity {
    private View statusBar;
    private RelativeLayout rlTop;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvEnsure;
    private EditText etRemark;
    /**
     * Kept only to test isShow and to dismiss; showLoading builds a fresh popup whenever none is
     * showing.
     */
    private BasePopupView loadingPopupView;
    private ProfileRepository profileRepository;

    /**
     * userId, nickname and oldRemark come from the router station and are not changed afterwards;
     * oldRemark is the baseline for updateSaveView.
     */
    private long userId;
    private String nickname;
    private String oldRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_set);

        // Must run before initView and updateSaveView, which read oldRemark to choose the hint,
        // the starting text and the save-button state.
        RemarkSetActivityStation getStation = Router.Wucai.getRemarkSetActivityStation(getIntent());
        nickname = getStation.getName();
        oldRemark = getStation.getRemark();
        userId = getStation.getUserId();
        initView();
        bindListen();
        // After bindListen, whose click listener would make a refused save button clickable again.
        updateSaveView();
        initData();
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        rlTop = findViewById(R.id.rl_top);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvEnsure = findViewById(R.id.tv_ensure);
        etRemark = findViewById(R.id.et_remark);

        if (!TextUtils.isEmpty(oldRemark)) {
            // With a remark to prefill, the hint is cleared so it never shows once the field is
            // emptied.
            etRemark.setHint("");
        }

        // Length and character rules are those of EnglishCharFilter with a limit of 20; later
        // edits and the setText below both pass through it.
        InputFilter[] filters = {new EnglishCharFilter(20)};
        etRemark.setFilters(filters);
        etRemark.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events are consumed so nothing more happens on them; a null event (a
                // soft-keyboard action) returns false and gets default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        etRemark.requestFocus();
        if (!TextUtils.isEmpty(oldRemark)) {
            // The text is set before bindListen adds the watcher, so this prefill does not trigger
            // updateSaveView; onCreate calls it explicitly instead.
            etRemark.setText(oldRemark);
            // Puts the cursor after the prefilled text, e.g. at 3 for "Tom".
            etRemark.setSelection(oldRemark.length());
        }
        // The keyboard is requested from a runnable posted 500 ms later rather than during
        // onCreate.
        etRemark.postDelayed(() -> {
            KeyboardUtil.showKeyboard(etRemark);
        }, 500);
    }

    private void initData() {
        // setNicknameToServer uses this repository.
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
    }

    private void bindListen() {
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the save button after every edit.
                updateSaveView();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNicknameToServer();
            }
        });
    }

    /**
     * Sends the field's current text as the remark for userId.
     */
    private void setNicknameToServer() {
        // Captured once, so the result extra and the event carry exactly the text that was sent,
        // even if the field changes while the request runs.
        String remark = etRemark.getText().toString();
        // Blocks repeat taps while the request is pending; success finishes the screen, and
        // failure re-enables the button only through updateSaveView.
        tvEnsure.setClickable(false);
        showLoading();
        profileRepository.remarkSet(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                hideLoading();
                Intent intent = new Intent();
                // The caller reads the new remark back under "arg_remark".
                intent.putExtra("arg_remark", remark);
                setResult(RESULT_OK, intent);

                // Carries userId, nickname and the sent remark, so other screens can update
                // without reloading.
                EventBus.postMain(ProfileRemarkUpdateEvent.class).friendProfileRemarkUpdate(userId, nickname, remark);

                finish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideLoading();
                // Undoes the setClickable(false) above, based on the text now in the field.
                updateSaveView();
                // When checkUserIsForbid returns true, the generic error display is skipped.
                if (ProfileHelper.checkUserIsForbid(t)) {
                    return;
                }
                WCHelper.commonRequestErr(RemarkSetActivity.this, true, 0, t);
            }
        }, userId, remark);
    }

    /**
     * Greys out and disables the button when there is nothing to change. With oldRemark "" and
     * text "", it is disabled. With oldRemark "A" and text "A", it is disabled. With oldRemark "A"
     * and text "", it is enabled, which allows clearing. With oldRemark "" and text "B", it is
     * enabled.
     */
    private void updateSaveView() {
        String remark = etRemark.getText().toString();
        if (TextUtils.isEmpty(remark) && TextUtils.isEmpty(oldRemark)) {
            tvEnsure.setTextColor(Color.parseColor("#555555"));
            tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_forbid);
            tvEnsure.setClickable(false);
            return;
        }
        if (!TextUtils.isEmpty(oldRemark) && remark.equals(oldRemark)) {
            tvEnsure.setTextColor(Color.parseColor("#555555"));
            tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_forbid);
            tvEnsure.setClickable(false);
            return;
        }
        tvEnsure.setTextColor(Color.parseColor("#FFFFFF"));
        tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_normal);
        tvEnsure.setClickable(true);
    }

    /**
     * Returns early while a popup is showing, so repeated calls never stack dialogs. The popup
     * ignores back presses and outside touches, so only hideLoading closes it.
     */
    public void showLoading() {
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        loadingPopupView = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(this, "请稍候..."));
        loadingPopupView.show();
    }

    /**
     * Does nothing if no popup was ever created.
     */
    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }
}
