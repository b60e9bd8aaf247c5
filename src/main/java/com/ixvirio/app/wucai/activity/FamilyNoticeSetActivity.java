/*
 * Lets the family's notice be edited and saved. The screen reads the family details and id from
 * the launching intent, fills in the current notice, opens the keyboard, and caps the text at 50
 * displayed lines by removing the character just entered whenever that limit is passed. The ensure
 * button stays disabled while the text equals the old notice or both are empty. Tapping it rejects
 * forbidden words, shows a loading popup, sends the text through FamilyRepository.updateFamilyInfo
 * under the "notice" field, and finishes on success.
 */
package com.ixvirio.app.wucai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.wucai.FamilyNoticeSetActivityStation;
import com.dorrotro.common.tools.EnglishCharFilter;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.constant.WCForbidWord;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.input.util.KeyboardUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.family.FamilyDetailsEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;

public class FamilyNoticeSetActivity extends BaseCompatActivity {

    private View statusBar;
    private RelativeLayout rlTop;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvEnsure;
    private EditText etNotice;

    private FamilyDetailsEntity detailsEntity;
    /**
     * Stays null when there are no details or the notice is empty; updateSaveView compares the
     * current text against it.
     */
    private String oldNotice;
    private FamilyRepository familyRepository;
    private int familyId;

    private BasePopupView loadingPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_family_notice_set);

        FamilyNoticeSetActivityStation station = Router.Wucai.getFamilyNoticeSetActivityStation(getIntent());
        detailsEntity = (FamilyDetailsEntity) station.getFamilyDetails();
        familyId = (int) station.getFamilyId();

        // oldNotice is set before initView, which fills the field and sets the button state from
        // it.
        if (detailsEntity != null && !TextUtils.isEmpty(detailsEntity.getNotice())) {
            oldNotice = detailsEntity.getNotice();
        }
        initView();
        bindListen();
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_push_up_out);
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        rlTop = findViewById(R.id.rl_top);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvEnsure = findViewById(R.id.tv_ensure);
        etNotice = findViewById(R.id.et_notice);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);

        if (!TextUtils.isEmpty(oldNotice)) {
            // With an existing notice the hint is cleared, since the field will hold text.
            etNotice.setHint("");
        }
        etNotice.requestFocus();
        etNotice.setFilters(new InputFilter[]{new EnglishCharFilter(200)});
        // Filled in before bindListen attaches the watcher, so the updateSaveView call below sets
        // the initial button state.
        if (!TextUtils.isEmpty(oldNotice)) {
            etNotice.setText(oldNotice);
            etNotice.setSelection(etNotice.getText().length());
        }
        updateSaveView();
        // Delayed by 500 ms so the keyboard is requested after the screen has been laid out and
        // the field has focus.
        etNotice.postDelayed(() -> KeyboardUtil.showKeyboard(etNotice), 500);
    }

    private void initData() {
        // familyRepository stays null without details; setFamilyNameToServer returns on the same
        // null check before using it.
        if (detailsEntity == null) {
            return;
        }
        familyRepository = new FamilyRepository(new FamilyRemoteDataSource(new FamilyApi()));
    }

    private void bindListen() {
        etNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int lineCnt = etNotice.getLineCount();
                LogUtil.d("afterTextChanged {}", lineCnt);
                // Over 50 lines: drop the character just typed
                if (lineCnt > 50) {
                    String str = s.toString();
                    // Example: in a 30-character text with a collapsed cursor at 10, the character
                    // at index 9 is removed; with the cursor at the start, at the end, or a range
                    // selected, the last character is removed instead.
                    int selectionStart = etNotice.getSelectionStart();
                    if (selectionStart == etNotice.getSelectionEnd()
                            && selectionStart < str.length() && selectionStart >= 1) {
                        str = str.substring(0, selectionStart - 1)
                                + str.substring(selectionStart);
                    } else {
                        str = str.substring(0, s.length() - 1);
                    }
                    // setText runs this watcher again for the shortened text, and the cursor then
                    // moves to the end.
                    etNotice.setText(str);
                    etNotice.setSelection(etNotice.getText().length());
                }
                // Runs on every change, including those trimmed above, so the button follows the
                // final text.
                updateSaveView();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyNoticeSetActivity.this.finish();
            }
        });
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFamilyNameToServer();
            }
        });
        // setOnClickListener makes the view clickable again, so the button state is applied once more.
        updateSaveView();
    }

    /**
     * Sends the text under the "notice" field, not the name.
     */
    private void setFamilyNameToServer() {
        if (detailsEntity == null) {
            TipsToastTools.showErrorToastShort(this, "网络不给力，请稍后再试");
            return;
        }

        String notice = etNotice.getText().toString();

        // The forbidden-word check runs before any request or loading popup.
        if (WCForbidWord.checkWordFilter(notice)) {
            TipsToastTools.showErrorToastShort(AppUtils.currentActivity(), "家族宣言包含敏感词汇，请修改后重试");
            return;
        }

        showLoading();

        familyRepository.updateFamilyInfo(familyId, "notice", notice, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String o) {
                super.onNext(o);
                hideLoading();
                FamilyNoticeSetActivity.this.finish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideLoading();
                // A forbidden user is handled by the helper and gets no second error message;
                // other failures go to the common handler.
                if (ProfileHelper.checkUserIsForbid(t)) {
                    return;
                }
                WCHelper.commonRequestErr(FamilyNoticeSetActivity.this, true, 0, t);
            }
        });
    }

    private void updateSaveView() {
        // Example: with no old notice, empty text disables the button; with an old notice,
        // clearing the text enables it, so an empty notice can be saved.
        if ((TextUtils.isEmpty(etNotice.getText()) && TextUtils.isEmpty(oldNotice))
                || etNotice.getText().toString().equals(oldNotice)) {
            tvEnsure.setTextColor(Color.parseColor("#555555"));
            tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_forbid);
            tvEnsure.setClickable(false);
        } else {
            tvEnsure.setTextColor(Color.parseColor("#FFFFFF"));
            tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_normal);
            tvEnsure.setClickable(true);
        }
    }


    public void showLoading() {
        // Reuses the popup already showing, so a second submit does not stack loading dialogs.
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

    public void hideLoading() {
        // Safe to call with no popup shown; the null check skips the dismiss.
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

}
