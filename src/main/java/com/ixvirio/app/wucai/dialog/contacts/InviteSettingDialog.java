/*
 * Bottom sheet with one switch for the auto_friend invite setting. The switch's starting state
 * comes from the shared ContactsHelper.inviteStatusEntity cache when it is set, and otherwise from
 * a network request that also fills the cache. Toggling sends the new value to the server behind a
 * loading popup: on success the cache is updated, and on failure the switch is set back without
 * sending another request. Whenever the code sets the switch, the listener is detached first and
 * reattached afterwards, so only user toggles reach updateInviteStatus.
 */
package com.ixvirio.app.wucai.dialog.contacts;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.contacts.InviteStatusEntity;
import com.ixvirio.app.wucai.utils.ContactsHelper;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;

/**
 * Description :
 *
 * @function 加好友设置
 */
public class InviteSettingDialog extends BottomPopupView {
    /**
     * 上部分 View
     */
    private View vTop;

    /**
     * 操作容器
     */
    private RelativeLayout rlAction;

    /**
     * 添加好友开关
     */
    private Switch stAddFriend;

    /**
     * 网络请求
     */
    private FamilyRepository familyRepository;

    /**
     * 等待弹框
     */
    private BasePopupView loadingPopupView;

    public InviteSettingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_invite_setting;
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
        rlAction = findViewById(R.id.rl_action);
        stAddFriend = findViewById(R.id.st_add_friend);
    }

    private void initData() {
        // Created before either branch, so updateInviteStatus can use it even when the status came
        // from the cache.
        familyRepository = new FamilyRepository(new FamilyRemoteDataSource(new FamilyApi()));
        if (ContactsHelper.inviteStatusEntity != null) {
            // The listener is removed before setChecked because setChecked fires onCheckedChanged,
            // which would otherwise send the loaded value back to the server.
            stAddFriend.setOnCheckedChangeListener(null);
            stAddFriend.setChecked(ContactsHelper.inviteStatusEntity.isAuto_friend());
            bindListen();
        } else {
            familyRepository.getInviteStatus(new DefaultSubscriber<InviteStatusEntity>() {
                @Override
                public void onNext(InviteStatusEntity inviteStatusEntity) {
                    super.onNext(inviteStatusEntity);
                    // A null result leaves the switch at its layout default and the cache empty.
                    if (inviteStatusEntity == null) return;
                    ContactsHelper.inviteStatusEntity = inviteStatusEntity;
                    stAddFriend.setOnCheckedChangeListener(null);
                    stAddFriend.setChecked(inviteStatusEntity.isAuto_friend());
                    bindListen();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On failure the cache stays null, so the next dialog requests the status
                    // again.
                    WCHelper.commonRequestErr(getContext(), true, 0, e);
                }
            });
        }
    }

    private void bindListen() {
        stAddFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is the switch's new state; it is sent as is, and updateInviteStatus
                // reverts it if the request fails.
                updateInviteStatus(isChecked);
            }
        });
    }

    /**
     * 更新状态
     */
    private void updateInviteStatus(boolean autoFriend) {
        showLoading();
        // "auto_friend" names the setting being changed, and autoFriend is the value the switch
        // now shows.
        familyRepository.mangerInviteStatus("auto_friend", autoFriend, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                hideLoading();
                TipsToastTools.showToast(autoFriend ? "已打开" : "已关闭");
                // 初次获取状态失败时缓存为空
                if (ContactsHelper.inviteStatusEntity != null) {
                    ContactsHelper.inviteStatusEntity.setAuto_friend(autoFriend);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                // For example, if the user switches on and the request fails, the switch is set
                // back to off with the listener detached, so the revert does not send a second
                // request.
                stAddFriend.setOnCheckedChangeListener(null);
                stAddFriend.setChecked(!autoFriend);
                bindListen();
                // A forbid error returns here without the general error message, after the switch
                // has already been reverted.
                if (ProfileHelper.checkUserIsForbid(e)) return;
                WCHelper.commonRequestErr(getContext(), true, 0, e);
            }
        });
    }

    /**
     * 显示等待弹框
     */
    public void showLoading() {
        // A second call while the popup is still showing does nothing, so overlapping requests
        // share one popup.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }

        loadingPopupView =
                new XPopup.Builder(getContext())
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .hasShadowBg(true)
                        .hasStatusBarShadow(false)
                        .enableDrag(false)
                        .asCustom(new TipsLoadDialog(getContext(), "请稍候..."));
        loadingPopupView.show();
    }

    /**
     * 隐藏等待弹框
     */
    public void hideLoading() {
        // Dismisses the most recently created popup; if none has been created yet, nothing
        // happens.
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }
}
