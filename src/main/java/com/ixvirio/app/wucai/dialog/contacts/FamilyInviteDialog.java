/*
 * Shows a bottom popup for a family's invite link, with the user's avatar and a view that depends
 * on the entity's invite status. When open, it shows the link, description and share button;
 * otherwise it shows a closed-state note. The switch sends the opposite status to the server via
 * updateFamilyInfo. On success it updates the entity in place, redraws through updateShareView and
 * posts an InviteStatusEvent with the group id and new status. The share button closes the popup
 * and shares the title and URL as text, and a non-cancellable loading popup covers the request.
 */
package com.ixvirio.app.wucai.dialog.contacts;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.share.SystemShareUtils;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.event.InviteStatusEvent;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.contacts.FamilyInviteEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;

public class FamilyInviteDialog extends BottomPopupView {
    private View vTop;
    private ShapedImageView ivAvatar;
    private TextView tvInviteSwitch;
    private Group groupOpenShare;
    private TextView tvLink;
    private TextView tvShareDesc;
    private ImageView ivShare;
    private TextView tvCloseShareDesc;

    /**
     * Holds the most recent loading popup so hideLoading can dismiss it. showLoading makes no new
     * one while it is visible.
     */
    private BasePopupView loadingPopupView;

    private FamilyRepository familyRepository;
    /**
     * Changed in place after a successful toggle, so the redraw and the next toggle read the new
     * status. When null, the layout defaults stay and both buttons do nothing.
     */
    private FamilyInviteEntity inviteEntity;

    public FamilyInviteDialog(@NonNull Context context, FamilyInviteEntity inviteEntity) {
        super(context);
        this.inviteEntity = inviteEntity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_family_invite;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
        initData();
        bindListen();
    }

    private void initView() {
        vTop = findViewById(R.id.v_top);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvInviteSwitch = findViewById(R.id.tv_invite_switch);
        groupOpenShare = findViewById(R.id.group_open_share);
        tvLink = findViewById(R.id.tv_link);
        tvShareDesc = findViewById(R.id.tv_share_desc);
        ivShare = findViewById(R.id.iv_share);
        tvCloseShareDesc = findViewById(R.id.tv_close_share_desc);

        // The avatar loads only for a non-empty URL; otherwise the layout's own image remains.
        if (!TextUtils.isEmpty(AccountManager.getAccount().getMeta().getAvatar())) {
            GlideApp.with(this)
                    .load(AccountManager.getAccount().getMeta().getAvatar())
                    .into(ivAvatar);
        }
    }

    private void initData() {
        // Created before the null check, though it is used only through updateInviteStatus, which
        // returns on a null entity.
        familyRepository = new FamilyRepository(new FamilyRemoteDataSource(new FamilyApi()));

        if (inviteEntity == null) {
            return;
        }

        updateShareView();
    }

    private void updateShareView() {
        // Any status other than the OPEN constant counts as closed. For OPEN, the share group
        // shows, the closed note hides and the switch reads "close link"; for anything else, all
        // three flip.
        groupOpenShare.setVisibility(inviteEntity.getInviteStatus() == WCConstant.FAMILY_INVITE_STATUS_OPEN ? View.VISIBLE : View.GONE);
        tvCloseShareDesc.setVisibility(inviteEntity.getInviteStatus() == WCConstant.FAMILY_INVITE_STATUS_OPEN ? View.GONE : View.VISIBLE);
        tvInviteSwitch.setText(inviteEntity.getInviteStatus() == WCConstant.FAMILY_INVITE_STATUS_OPEN ? "关闭链接" : "打开链接");
        // Description and URL are set in both states, so they are already filled if the group
        // becomes visible after a toggle.
        tvShareDesc.setText(inviteEntity.getInviteDesc());
        tvLink.setText(inviteEntity.getInviteUrl());
    }

    private void bindListen() {
        tvInviteSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                updateInviteStatus();
            }
        });

        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inviteEntity == null) {
                    return;
                }
                dismiss();
                SystemShareUtils.ShareText(inviteEntity.getInviteTitle() + "\n" + inviteEntity.getInviteUrl());
            }
        });
    }

    /**
     * 更新家族邀请状态
     */
    private void updateInviteStatus() {
        if (inviteEntity == null) {
            return;
        }
        showLoading();
        // Picks the opposite status: OPEN becomes CLOSE, and any other value becomes OPEN. It is
        // final so the callback applies exactly the value that was sent.
        final int updateStatus = inviteEntity.getInviteStatus() == WCConstant.FAMILY_INVITE_STATUS_OPEN ? WCConstant.FAMILY_INVITE_STATUS_CLOSE : WCConstant.FAMILY_INVITE_STATUS_OPEN;
        // Sends the field "invite_status" with the new status as a string. The group id is cast to
        // int for this call only, while the event below gets the uncast value.
        familyRepository.updateFamilyInfo((int) inviteEntity.getGid(), "invite_status", String.valueOf(updateStatus), new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);

                hideLoading();

                // Local state changes only after the server accepts the update; on error, both the
                // status and the view stay as they were.
                inviteEntity.setInviteStatus(updateStatus);
                updateShareView();

                EventBus.postMain(InviteStatusEvent.class).updateInviteStatus(inviteEntity.getGid(), updateStatus);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideLoading();

                // When ProfileHelper.checkUserIsForbid returns true the error is already handled;
                // other errors go to the common request-error helper.
                if (ProfileHelper.checkUserIsForbid(t))
                    return;

                WCHelper.commonRequestErr(getContext(), true, 0, t);
            }
        });
    }

    private void showLoading() {
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }

        // Back, outside touch and drag are disabled, so the popup stays until hideLoading runs in
        // a callback.
        loadingPopupView = new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(getContext(), "请稍候..."));
        loadingPopupView.show();
    }

    private void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }
}
