/*
 * Lets the user pick between two sex values and saves the choice to the server. oldSex holds the
 * stored value and updateSex the current pick, and the confirm button is enabled only while the
 * two differ. Confirming sends the field named "sex" through ProfileRepository. On success it
 * writes the value into the local profile via ProfileTools.updateSex and closes the screen with a
 * slide-down animation.
 */
package com.ixvirio.app.wucai.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.ProfileTools;
import com.ixvirio.app.wucai.utils.WCHelper;

public class MineSexSetActivity extends BaseCompatActivity {

    private View statusBar;
    private RelativeLayout rlTop;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvEnsure;
    private RelativeLayout rlMan;
    private ImageView ivManSelect;
    private RelativeLayout rlWoman;
    private ImageView ivWomanSelect;

    // 2 = man, 1 = woman
    private int updateSex;
    /**
     * Value stored when the screen opens; it is compared with updateSex to decide whether
     * confirming is allowed.
     */
    private int oldSex;

    private ProfileRepository profileRepository;
    private BasePopupView loadingPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from below; finish plays the matching exit animation.
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_mine_sex_set);
        initView();
        bindListen();
        // initData runs after initView because it updates the selection marks and the confirm
        // button.
        initData();
    }

    @Override
    public void finish() {
        // Overriding finish makes every way of closing, Cancel or a successful save, use the
        // push-up-out exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.activity_push_up_out);
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        rlTop = findViewById(R.id.rl_top);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvEnsure = findViewById(R.id.tv_ensure);
        rlMan = findViewById(R.id.rl_man);
        ivManSelect = findViewById(R.id.iv_man_select);
        rlWoman = findViewById(R.id.rl_woman);
        ivWomanSelect = findViewById(R.id.iv_woman_select);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
    }

    private void initData() {
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
        // Assumes a stored profile with a basic block, and throws here without one. A stored value
        // of 0 or below is treated as 2, so the man row starts selected.
        oldSex = ProfileHelper.getUserProfile().getBasic().getSex();
        if (oldSex <= 0) {
            oldSex = 2;
        }
        updateSex = oldSex;
        updateSexSelectView();
    }

    private void updateSexSelectView() {
        updateSaveView();
        ivManSelect.setVisibility(updateSex == 2 ? View.VISIBLE : View.GONE);
        ivWomanSelect.setVisibility(updateSex == 1 ? View.VISIBLE : View.GONE);
    }

    private void updateSaveView() {
        // Example: opening with 2 and tapping the woman row sets updateSex to 1, which differs, so
        // the button turns white and clickable. Tapping man again disables it.
        if (updateSex != oldSex) {
            tvEnsure.setTextColor(Color.parseColor("#FFFFFF"));
            tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_normal);
            tvEnsure.setClickable(true);
        } else {
            tvEnsure.setTextColor(Color.parseColor("#555555"));
            tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_forbid);
            tvEnsure.setClickable(false);
        }
    }

    private void bindListen() {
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
        rlMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSex = 2;
                updateSexSelectView();
            }
        });
        rlWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSex = 1;
                updateSexSelectView();
            }
        });
    }

    private void setDataToServer() {
        showLoading();
        // Blocks repeated taps while the request is in flight; onError restores the button through
        // updateSaveView.
        tvEnsure.setClickable(false);
        profileRepository.updateProfileInfo(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String response) {
                super.onNext(response);
                hideLoading();
                // The local profile is updated only after the server accepts the change.
                ProfileTools.updateSex(updateSex);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                updateSaveView();
                // When checkUserIsForbid returns true, the general error handler is skipped.
                if (ProfileHelper.checkUserIsForbid(e)) {
                    return;
                }
                WCHelper.commonRequestErr(MineSexSetActivity.this, true, 0, e);
            }
        }, "sex", String.valueOf(updateSex));
    }

    public void showLoading() {
        // Returns early while a spinner is visible. The popup cannot be dismissed by back or an
        // outside touch, so hideLoading is the only way to close it.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        loadingPopupView = new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).hasShadowBg(true).hasStatusBarShadow(false).enableDrag(false).asCustom(new TipsLoadDialog(this, "请稍候..."));
        loadingPopupView.show();
    }

    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

}
