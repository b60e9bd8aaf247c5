/*
 * Edits the user's signature: the field is prefilled from the cached profile, a counter is
 * refreshed on each text change, and Ensure normalizes the text, rejects it locally if
 * WCForbidWord flags it, then sends it as the "introduce" field while a blocking loading popup is
 * shown. On success the local profile is updated and the screen closes. On failure the error goes
 * first to ProfileHelper, then to WCHelper. Cancel and a successful save both leave through the
 * overridden finish and its slide-down animation.
 */
package com.ixvirio.app.wucai.activity.mine;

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
import com.dorrotro.common.tools.EnglishCharFilter;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.constant.WCForbidWord;
import com.dorrotro.lib.ui.input.util.KeyboardUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.utils.CommonUtil;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.ProfileTools;
import com.ixvirio.app.wucai.utils.WCHelper;

public class MineSignSetActivity extends BaseCompatActivity {

    private View statusBar;
    private RelativeLayout rlTop;
    private TextView tvCancel, tvTitle, tvEnsure;
    private EditText etContent;
    private TextView tvSignStat;

    private BasePopupView loadingPopupView;

    private String oldSign;
    private ProfileRepository profileRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_mine_sign_set);
        // initView runs before bindListen, so its prefill setText fires no watcher and initView
        // refreshes the counter itself; profileRepository from initData is first needed when
        // Ensure is tapped.
        initView();
        bindListen();
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_push_up_out);
    }

    private void initView(){
        statusBar = findViewById(R.id.status_bar);
        rlTop = findViewById(R.id.rl_top);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvEnsure = findViewById(R.id.tv_ensure);
        etContent = findViewById(R.id.et_content);
        tvSignStat = findViewById(R.id.tv_sign_stat);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        // Read once from the cached profile; TextUtils.isEmpty below leaves the field blank for a
        // null or empty signature.
        oldSign = ProfileHelper.getUserProfile().getBasic().getSign();
        etContent.setFilters(new InputFilter[]{new EnglishCharFilter(60)});
        etContent.requestFocus();
        if (!TextUtils.isEmpty(oldSign)) {
            etContent.setText(oldSign);
            etContent.setSelection(etContent.length());
        }
        updateSaveView();
        // Posted 500 ms later on the view's queue instead of showing the keyboard right after
        // requestFocus.
        etContent.postDelayed(() -> KeyboardUtil.showKeyboard(etContent), 500);
    }

    private void initData(){
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
    }

    private void bindListen(){
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
                setDataToServer();
            }
        });
    }

    /**
     * 上传服务器
     */
    private void setDataToServer() {
        // Normalizes before checking and sending: trims the ends, collapses each run of spaces to
        // one space and cuts each run of two or more newlines to exactly two, e.g. "  hi
        // there\n\n\n\nbye " becomes "hi there\n\nbye". An empty result is not rejected here.
        String content = etContent.getText().toString().trim().replaceAll(" +", " ").replaceAll("\\n{2,}", "\n\n");
        // The word check runs before showLoading, so a rejected signature returns without a popup
        // or a request.
        if (WCForbidWord.checkWordFilter(content)) {
            TipsToastTools.showErrorToastShort(AppUtils.currentActivity(), "签名包含敏感词汇，请修改后重试");
            return;
        }
        showLoading();
        profileRepository.updateProfileInfo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                hideLoading();
                // The local profile changes only after the server accepts, and with the same
                // normalized content that was sent.
                ProfileTools.updateSign(content);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                // When ProfileHelper.checkUserIsForbid returns true, the generic WCHelper error
                // handling is skipped.
                if (ProfileHelper.checkUserIsForbid(e)) {
                    return;
                }
                WCHelper.commonRequestErr(MineSignSetActivity.this, true, 0, e);
            }
        }, "introduce", content);
    }

    private void updateSaveView() {
        // Shows the CommonUtil.getEnglishStrLength value halved by integer division against 30, so
        // a value of 7 displays "3/30". Only the counter changes here; Ensure stays tappable at
        // any length.
        tvSignStat.setText(CommonUtil.getEnglishStrLength(etContent.getText().toString()) / 2 + "/30");
    }

    public void showLoading() {
        // A popup that is already showing is kept, so a second tap during the request does not
        // stack another one. Otherwise a fresh popup is built.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        // Back press, outside touches and dragging are all disabled, so the popup stays until
        // hideLoading runs from onNext or onError.
        loadingPopupView = new XPopup.Builder(MineSignSetActivity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(MineSignSetActivity.this, "请稍候..."));
        loadingPopupView.show();
    }

    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

}
