/*
 * Edits the join mode of an existing family. The family details and id come from the router
 * station on the launch intent, and the current mode becomes both the baseline and the first
 * selection. Tapping a row changes the selection, and updateSelectView moves the check mark and
 * enables the ensure button only when the selection differs from the baseline. Ensure sends the
 * new mode through FamilyRepository under a loading popup. On success it updates the details
 * object, posts FamilyModifyInfoEvent on the main thread and closes. If no details were passed, no
 * repository is built and ensure only shows a toast.
 */
package com.ixvirio.app.wucai.activity;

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
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.wucai.FamilyJoinModeSetActivityStation;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.event.FamilyModifyInfoEvent;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.family.FamilyDetailsEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;

public class FamilyJoinModeSetActivity extends BaseCompatActivity {

    private FamilyDetailsEntity detailsEntity;
    private int familyId;
    private FamilyRepository familyRepository;
    private BasePopupView loadingPopupView;
    /**
     * Pending selection; it starts equal to oldJoinMode and changes on each row tap.
     */
    private int joinMode;
    /**
     * Mode when the page opened; ensure is active only while joinMode differs from it.
     */
    private int oldJoinMode;

    private View statusBar;
    private RelativeLayout rlTop;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvEnsure;
    private TextView tvTips;
    private RelativeLayout flAdminCheck;
    private RelativeLayout flAllowAll;
    private ImageView ivAdminCheckSelect;
    private ImageView ivAllowAllSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_family_join_mode_set);
        FamilyJoinModeSetActivityStation station = Router.Wucai.getFamilyJoinModeSetActivityStation(getIntent());
        detailsEntity = (FamilyDetailsEntity) station.getFamilyDetails();
        familyId = (int) station.getFamilyId();
        // Without details both modes stay 0, and initData later skips setup.
        if (detailsEntity != null) {
            oldJoinMode = detailsEntity.getJoin_mode();
            joinMode = oldJoinMode;
        }

        initView();
        bindListen();
        // initData runs after bindListen because setOnClickListener makes tvEnsure clickable, and
        // updateSelectView in initData then resets clickability to match the selection.
        initData();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_push_up_out);
    }

    private void initView() {
        statusBar =  findViewById(R.id.status_bar);
        rlTop = findViewById(R.id.rl_top);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvEnsure = findViewById(R.id.tv_ensure);
        tvTips = findViewById(R.id.tv_tips);
        flAdminCheck = findViewById(R.id.fl_admin_check);
        flAllowAll = findViewById(R.id.fl_allow_all);
        ivAdminCheckSelect = findViewById(R.id.iv_admin_check_select);
        ivAllowAllSelect = findViewById(R.id.iv_allow_all_select);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
    }

    private void initData() {
        // With no details, neither the repository nor updateSelectView runs, so ensure stays
        // clickable and its click ends at the null guard with a toast.
        if (detailsEntity == null) {
            return;
        }
        familyRepository = new FamilyRepository(
                new FamilyRemoteDataSource(new FamilyApi()));

        updateSelectView();
    }

    private void updateSelectView() {
        ivAdminCheckSelect.setVisibility(joinMode == WCConstant.FAMILY_JOIN_MODE_ADMIN ? View.VISIBLE : View.GONE);
        ivAllowAllSelect.setVisibility(joinMode == WCConstant.FAMILY_JOIN_MODE_NOTHING ? View.VISIBLE : View.GONE);

        // Example: opened in admin mode, tapping allow-all enables ensure, and tapping admin again
        // disables it.
        if (joinMode != oldJoinMode) {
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
                setFamilyJoinModeToServer();
            }
        });

        flAdminCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinMode = WCConstant.FAMILY_JOIN_MODE_ADMIN;
                updateSelectView();
            }
        });
        flAllowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinMode = WCConstant.FAMILY_JOIN_MODE_NOTHING;
                updateSelectView();
            }
        });
    }

    private void setFamilyJoinModeToServer() {
        if (detailsEntity == null) {
            TipsToastTools.showErrorToastShort(this, "网络不给力，请稍后再试");
            return;
        }
        showLoading();
        // The field is sent as the key "join_mode" with the mode as decimal text.
        familyRepository.updateFamilyInfo(familyId, "join_mode", String.valueOf(joinMode),
                new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String entity) {
                        super.onNext(entity);
                        hideLoading();
                        // Updates the details object received from the station before other
                        // screens are notified.
                        detailsEntity.setJoin_mode(joinMode);
                        EventBus.postMain(FamilyModifyInfoEvent.class)
                                .updateInfoSuccess();
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                        // If ProfileHelper handles the error as a forbid case, the common error
                        // handler is skipped.
                        if (ProfileHelper.checkUserIsForbid(t))
                            return;
                        WCHelper.commonRequestErr(FamilyJoinModeSetActivity.this, true, 0, t);
                    }
                });
    }

    public void showLoading() {
        // Avoids stacking a second popup while one is already showing.
        if (null != loadingPopupView && loadingPopupView.isShow()) {
            return;
        }
        // Back press and outside touches cannot close the popup, so it stays until hideLoading.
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
        // The null check makes a call before any showLoading a no-op.
        if (null != loadingPopupView) {
            loadingPopupView.dismiss();
        }
    }
}
