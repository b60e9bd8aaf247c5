/*
 * Edits the username under client-side rules and submits it to the server. A key listener limits
 * typing to ASCII letters, digits, '-' and '_', and EnglishCharFilter(20) is applied on top. After
 * each change, checkUsernameView decides whether Ensure is enabled and sets the error line.
 * alreadyUseList holds names known to be taken, starting with the account's current username and
 * growing with names the server rejects as used, so those names are refused without a request. On
 * success the profile is updated and the name is returned as the "arg_username_set" result extra
 * for the index screen.
 */
package com.ixvirio.app.wucai.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.EnglishCharFilter;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.ui.input.util.KeyboardUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.ProfileTools;
import com.ixvirio.app.wucai.utils.WCHelper;

import java.util.ArrayList;
import java.util.List;

public class MineUsernameSetActivity extends BaseCompatActivity {

    private View statusBar;
    private RelativeLayout rlTop;
    private TextView tvCancel, tvTitle, tvEnsure;
    private CleanableEditText etContent;
    private TextView tvContentStat, tvUsernameError;

    private BasePopupView loadingPopupView;

    /**
     * Checked both in checkUsernameView and before sending. Because a listed name returns before
     * the request, onError never adds the same name twice.
     */
    private List<String> alreadyUseList = new ArrayList<>();
    private ProfileRepository profileRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_mine_username_set);
        initView();
        bindListen();
        initData();
        // Must come after bindListen, because setOnClickListener makes tvEnsure clickable again.
        // It must also come after initData, because the check reads alreadyUseList. With the field
        // initially empty, it leaves Ensure disabled.
        updateSaveView();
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
        tvContentStat = findViewById(R.id.tv_content_stat);
        tvUsernameError = findViewById(R.id.tv_username_error);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        // Accepts only the 64 listed characters from key input. getInputType reports plain text so
        // that a text keyboard is shown rather than a numeric one.
        etContent.setKeyListener(new NumberKeyListener() {
            @Override
            @NonNull
            protected char[] getAcceptedChars() {
                String mAccepted = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" + "-_";
                return mAccepted.toCharArray();
            }
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });
        etContent.requestFocus();
        etContent.setFilters(new InputFilter[]{new EnglishCharFilter(20)});
        // Returns true, consuming the event, only for an Enter key event. IME actions that arrive
        // without a KeyEvent are not consumed.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        etContent.postDelayed(() -> KeyboardUtil.showKeyboard(etContent), 500);
    }

    private void initData(){
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
        // Seeds the list with the current username, so submitting the unchanged name is flagged as
        // used without a request.
        alreadyUseList.add(AccountManager.getAccount().getUsername());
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
        String content = etContent.getText().toString();
        showLoading();
        // Catches a taken name even while Ensure is enabled, e.g. a repeated tap after a server
        // rejection, since onError does not refresh the button.
        if (alreadyUseList.contains(content)) {
            tvUsernameError.setText("该无猜号已被使用");
            hideLoading();
            return;
        }
        profileRepository.updateUsername(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                hideLoading();
                // 请求成功，设置新的用户信息
                ProfileTools.updateUsername(content);
                // The profile is updated before setResult and finish, so the index screen can
                // re-read it in onActivityResult. The extra only signals a non-empty success.
                Intent intent = new Intent();
                intent.putExtra("arg_username_set", content);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                RequestError error = WCHelper.parseRequestErr(e);
                if (error == null) {
                    TipsToastTools.showErrorToastShort(MineUsernameSetActivity.this, "网络不给力，请稍后再试");
                    return;
                }
                // Here the forbid check receives the parsed RequestError, after the null case has
                // been ruled out.
                if (ProfileHelper.checkUserIsForbid(error)) {
                    return;
                }
                // This code records the name in alreadyUseList, so editing back to it is blocked
                // locally. Any other parsed error is shown as a toast of its content.
                if (error.getCode() == 780121) {
                    alreadyUseList.add(content);
                    tvUsernameError.setText("该无猜号已被使用");
                } else {
                    TipsToastTools.showErrorToastShort(MineUsernameSetActivity.this, error.getContent());
                }
            }
        }, content);
    }

    private void updateSaveView() {
        // The counter shows the raw character count against 20, e.g. "abc12" displays "5/20" and
        // leaves Ensure disabled because it is under six characters.
        tvContentStat.setText(String.valueOf(etContent.getText().length()) + "/20");
        if (checkUsernameView()) {
            tvEnsure.setTextColor(Color.parseColor("#FFFFFF"));
            tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_normal);
            tvEnsure.setClickable(true);
        } else {
            tvEnsure.setTextColor(Color.parseColor("#555555"));
            tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_forbid);
            tvEnsure.setClickable(false);
        }

    }

    /**
     * Returns whether the text may be submitted and, as a side effect, sets the error line. Checks
     * run in this order: empty text clears the error; a first character outside A–Z and a–z shows
     * the letter-first message; fewer than six characters fail with no message; a listed name
     * shows the used message. E.g. "1abcdef" fails on its first character, "abcde" fails silently,
     * and "abcdef" passes unless it is listed.
     */
    private boolean checkUsernameView() {
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            tvUsernameError.setText("");
            return false;
        }
        char ch = content.charAt(0);
        if ((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z')) {
            tvUsernameError.setText("无猜号必须以字母开头");
            return false;
        }
        if (content.length() < 6) {
            tvUsernameError.setText("");
            return false;
        }
        tvUsernameError.setText("");
        if (alreadyUseList.contains(etContent.getText().toString())) {
            tvUsernameError.setText("该无猜号已被使用");
            return false;
        }
        return true;
    }

    public void showLoading() {
        // A popup that is already showing is kept. Otherwise a new one is built that back press,
        // outside touches and dragging cannot dismiss.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        loadingPopupView = new XPopup.Builder(MineUsernameSetActivity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(MineUsernameSetActivity.this, "请稍候..."));
        loadingPopupView.show();
    }

    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

}
