/*
 * Shows a bottom sheet of actions on one family member: granting or removing admin rights, and
 * removing the member from the family. The constructor stores the listener, the caller's owner
 * flag and the member, and works out whether the member is already an admin. onCreate then finds
 * the views, fills them from that state and wires the clicks, in that order, because each step
 * uses fields set by the one before. Each action dismisses this sheet before reporting to the
 * listener, and promotion first passes through a confirmation sheet, FamilySetAdminDialog, which
 * reports to the same listener.
 */
package com.ixvirio.app.wucai.dialog.contacts;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.repository.entity.family.FamilyMemberListEntity;
import com.ixvirio.app.wucai.utils.WCConstant;

/**
 * Description :
 *
 * @function 成员管理
 */
public class FamilyMemberActionDialog extends BottomPopupView {
    /**
     * 顶部 View
     */
    private View vTop;

    /**
     * 成员头像
     */
    private ShapedImageView ivAvatar;

    /**
     * 外层操作容器
     */
    private LinearLayout llAction;

    /**
     * 设为管理员 Layout
     */
    private FrameLayout flAdminAction;

    /**
     * 设为管理员/取消管理员
     */
    private TextView tvAdminAction;

    /**
     * 踢出容器
     */
    private FrameLayout flKickOut;

    /**
     * 踢出
     */
    private TextView tvKickOut;

    /**
     * 取消 FrameLayout
     */
    private FrameLayout flCancel;

    /**
     * 底部分割
     */
    private View vBottom;

    /**
     * 操作回调
     */
    private FamilyMemberActionListener listener;

    /**
     * 当前用户是否为家庭主人
     */
    private boolean isOwner;

    /**
     * 目标用户是否为管理员
     */
    private boolean targetIsAdmin;

    /**
     * 成员信息
     */
    private FamilyMemberListEntity.FriendInfo memberInfo;

    public FamilyMemberActionDialog(@NonNull Context context, FamilyMemberActionListener listener, boolean isOwner, FamilyMemberListEntity.FriendInfo memberInfo) {
        super(context);
        this.listener = listener;
        this.isOwner = isOwner;
        this.memberInfo = memberInfo;
        // Computed once here, so the label and the click branch both follow the identity the
        // member had when the sheet was built; a later identity change needs a new dialog.
        this.targetIsAdmin = memberInfo.getIdentity() == WCConstant.FAMILY_IDENTITY_TYPE_ADMIN;
    }

    @Override
    protected int getImplLayoutId() {
        // The popup base class inflates this layout, and its view ids must match the ones looked
        // up in initView.
        return R.layout.dialog_family_member_action;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initData and bindListen dereference the views found here, so running either first would
        // throw NullPointerException.
        initView();
        initData();
        bindListen();
    }

    private void initView() {
        vTop = findViewById(R.id.v_top);
        ivAvatar = findViewById(R.id.iv_avatar);
        llAction = findViewById(R.id.ll_action);
        flAdminAction = findViewById(R.id.fl_admin_action);
        tvAdminAction = findViewById(R.id.tv_admin_action);
        flKickOut = findViewById(R.id.fl_kick_out);
        tvKickOut = findViewById(R.id.tv_kick_out);
        flCancel = findViewById(R.id.fl_cancel);
        vBottom = findViewById(R.id.v_bottom);
    }

    private void initData() {
        // With a null or empty avatar URL nothing is loaded, and the image view keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(memberInfo.getAvatar())) {
            GlideApp.with(this).load(memberInfo.getAvatar()).into(ivAvatar);
        }
        // The label follows targetIsAdmin: an admin target is offered removal, and any other
        // identity is offered promotion.
        tvAdminAction.setText(targetIsAdmin ? "取消家族管理员" : "设为家族管理员");
        // Only the family owner sees the admin action. GONE is used rather than INVISIBLE so the
        // row takes no space, while the kick-out row stays visible to anyone who opens the sheet.
        flAdminAction.setVisibility(isOwner ? View.VISIBLE : View.GONE);
    }

    private void bindListen() {
        flCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        flAdminAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing admin rights needs no confirmation and reports toAdmin false at once,
                // while promotion opens a confirmation sheet that reports true.
                if (targetIsAdmin) {
                    dismiss();
                    listener.actionByAdmin(memberInfo, false);
                } else {
                    dismiss();
                    // Built on the current activity rather than this popup's context, since this
                    // popup is being dismissed; the listener and member are passed on so the
                    // confirmation reaches the same caller.
                    FamilySetAdminDialog familySetAdminDialog = new FamilySetAdminDialog(AppUtils.currentActivity(), listener, memberInfo);
                    new XPopup.Builder(AppUtils.currentActivity())
                            .hasStatusBarShadow(false)
                            .asCustom(familySetAdminDialog)
                            .show();
                }
            }
        });

        flKickOut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the sheet is already closing while the caller reacts to
                // the kick-out.
                dismiss();
                listener.kickOutUser(memberInfo);
            }
        });
    }

    /**
     * Implemented by the caller that holds the member list; both methods receive the same
     * FriendInfo that was passed to the dialog's constructor.
     */
    public interface FamilyMemberActionListener {
        /**
         * 管理员操作
         *
         * @param memberInfo 当前点击的用户信息
         * @param toAdmin    true => 设为管理员，false => 移除管理员
         */
        void actionByAdmin(FamilyMemberListEntity.FriendInfo memberInfo, boolean toAdmin);

        /**
         * 踢出用户
         *
         * @param memberInfo 当前点击的用户信息
         */
        void kickOutUser(FamilyMemberListEntity.FriendInfo memberInfo);
    }
}
