/*
 * Lets the user edit their nickname and save it to the server. onCreate builds the views, attaches
 * the listeners, then creates the repository. The nickname read from the stored profile fills the
 * field and is the baseline that decides whether the save button is enabled. Each edit reapplies
 * that state through a text watcher. Save checks the text against a forbidden-word list, shows a
 * blocking loading popup and sends the "nickname" field. On success it passes the new name to
 * ProfileTools.updateNickname and closes the screen.
 */
package com.ixvirio.app.wucai.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.EnglishCharFilter;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.constant.WCForbidWord;
import com.dorrotro.lib.ui.input.util.KeyboardUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.ProfileTools;
import com.ixvirio.app.wucai.utils.WCHelper;

public class MineNicknameSetActivity extends BaseCompatActivity {

    private View statusBar;
    private RelativeLayout rlTop;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvEnsure;
    private CleanableEditText etContent;
    
    /**
     * Holds the most recent loading popup; it is rebuilt whenever the previous one is no longer
     * showing.
     */
    private BasePopupView loadingPopupView;
    
    /**
     * Profile nickname captured in initView; text equal to it counts as unchanged and keeps save
     * disabled.
     */
    private String                oldNickname;
    private ProfileRepository     profileRepository;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-up entry animation, paired with the slide-out exit applied in finish.
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_mine_nickname_set);
        initView();
        bindListen();
        // The repository is only used by the save click, which is a later UI event, so creating it
        // after the listeners are bound is enough.
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this exit transition replaces the default one.
        overridePendingTransition(0, R.anim.activity_push_up_out);
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvEnsure = (TextView) findViewById(R.id.tv_ensure);
        etContent = (CleanableEditText) findViewById(R.id.et_content);
        etContent.setCompoundDrawables(null, null, getDrawable(R.drawable.ic_edit_delete_sold), null);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        
        // Chained getters assume a stored profile with a basic section already exists when this
        // screen opens.
        oldNickname = ProfileHelper.getUserProfile().getBasic().getNickname();

        // setFilters replaces any filters the view already had, so EnglishCharFilter(32) is the
        // only input filter.
        etContent.setFilters(new InputFilter[]{new EnglishCharFilter(32)});
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //点击软键盘事件
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //拦截回车键
                boolean isEnterDown = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                // Consuming only real Enter key events keeps the key from acting on the field; IME
                // action presses arrive with a null event and still get default handling.
                return isEnterDown;
            }
        });
        
        etContent.requestFocus();
        if (!TextUtils.isEmpty(oldNickname)) {
            etContent.setText(oldNickname);
            // Puts the cursor after the prefilled name so typing appends to it.
            etContent.setSelection(etContent.length());
        }
        
        // The text watcher is only attached later in bindListen, so setting the old nickname above
        // does not run it. This call sets the button's initial look, and bindListen repeats it
        // after the click listener is set.
        updateSaveView();
        
        // Opens the keyboard 500 ms later through the view's message queue, after focus was
        // requested above.
        etContent.postDelayed(() -> KeyboardUtil.showKeyboard(etContent), 500L);
    }
    
    private void initData(){
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
    }

    private void bindListen() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a single space into an empty field clears it. Clearing fires this watcher
                // again with length 0, which then runs updateSaveView. A space later in the name,
                // as in "a b", is kept.
                if (s.length() == 1 && s.toString().trim().equals("")) {
                    //第一个字符如果是空格，就清除这个空格
                    etContent.getText().clear();
                    return;
                }
                //检测是否为空数据，更新保存按钮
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
        // Setting a click listener makes the view clickable again, so the save state is reapplied.
        updateSaveView();
    }

    private void setDataToServer(){
        final String content = etContent.getText().toString();
        // Flagged text shows a toast and returns before any loading popup or request.
        if (WCForbidWord.checkWordFilter(content)) {
            TipsToastTools.showErrorToastShort(AppUtils.currentActivity(), "名字包含敏感词汇，请修改后重试");
            return;
        }
        showLoading();
        // Sends the field name "nickname" with the raw text. Untrimmed text is sent exactly as
        // entered, trailing spaces included.
        profileRepository.updateProfileInfo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String res) {
                super.onNext(res);
                hideLoading();
                ProfileTools.updateNickname(content);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();

                // A ban is handled by ProfileHelper, so only other errors reach the generic
                // request-error handler.
                if (ProfileHelper.checkUserIsForbid(e)) {
                    return;
                }

                WCHelper.commonRequestErr(MineNicknameSetActivity.this, true, 0, e);
            }
        }, "nickname", content);
    }
    
    private void updateSaveView() {
        // Exact string comparison: "Bob " differs from "Bob" and enables save. If oldNickname is
        // null, any non-empty text enables save.
        if (TextUtils.isEmpty(etContent.getText()) || etContent.getText().toString().equals(oldNickname)) {
            //文本信息为空或未修改，禁用保存按钮
            tvEnsure.setTextColor(Color.parseColor("#555555"));
            tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_forbid);
            // setClickable(false) is what actually blocks taps; the color and background only show
            // the state.
            tvEnsure.setClickable(false);
        } else {
            //有文本信息，开放保存按鈕
            tvEnsure.setTextColor(Color.parseColor("#FFFFFF"));
            tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_normal);
            tvEnsure.setClickable(true); 
        }
    }
    
    public void showLoading() {
        // Prevents stacking a second popup while one is visible, for example after a double tap on
        // save.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }

        // Back and outside touches cannot dismiss it, so only hideLoading closes it.
        loadingPopupView = new XPopup.Builder(MineNicknameSetActivity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(MineNicknameSetActivity.this, "请稍候..."));
        loadingPopupView.show();
    }

    public void hideLoading() {
        if (loadingPopupView != null) {
            // The reference is kept after dismiss; showLoading replaces it once isShow reports
            // false.
            loadingPopupView.dismiss();
        }
    }
}
