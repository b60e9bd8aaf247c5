/*
 * Bottom sheet confirming that a member should become a family admin, opened from
 * FamilyMemberActionDialog. It shows the member's avatar. Confirming dismisses the sheet and calls
 * the shared listener's actionByAdmin with toAdmin true, while cancel only dismisses. onCreate
 * finds the views, loads the avatar and wires the clicks in that order, using the listener and
 * member stored by the constructor.
 */
package com.ixvirio.app.wucai.dialog.contacts;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.common.glide.GlideApp;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.repository.entity.family.FamilyMemberListEntity;

/**
 * Description :
 *
 * @function 设为家庭管理员选择弹框
 */
public class FamilySetAdminDialog extends BottomPopupView {
    /**
     * 顶部 View
     */
    private View vTop;

    /**
     * 头像
     */
    private ShapedImageView ivAvatar;

    /**
     * 提示
     */
    private TextView tvDesc;

    /**
     * 分割线
     */
    private View vLine;

    /**
     * 设为管理员 Layout
     */
    private FrameLayout flAdminAction;

    /**
     * 设为管理员/取消管理员
     */
    private TextView tvAdminAction;

    /**
     * 取消 FrameLayout
     */
    private FrameLayout flCancel;

    /**
     * 成员信息
     */
    private FamilyMemberListEntity.FriendInfo memberInfo;

    /**
     * 操作回调
     */
    private FamilyMemberActionDialog.FamilyMemberActionListener listener;

    /**
     * The listener is the same one given to FamilyMemberActionDialog, so the caller handles
     * promotion through the actionByAdmin method it already implements.
     */
    public FamilySetAdminDialog(@NonNull Context context, FamilyMemberActionDialog.FamilyMemberActionListener listener, FamilyMemberListEntity.FriendInfo memberInfo) {
        super(context);
        this.listener = listener;
        this.memberInfo = memberInfo;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_family_set_admin;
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
        tvDesc = findViewById(R.id.tv_desc);
        vLine = findViewById(R.id.v_line);
        flAdminAction = findViewById(R.id.fl_admin_action);
        tvAdminAction = findViewById(R.id.tv_admin_action);
        flCancel = findViewById(R.id.fl_cancel);
    }

    private void initData() {
        // Skipped for a null or empty avatar URL, which leaves the layout's own image in place.
        if (!TextUtils.isEmpty(memberInfo.getAvatar())) {
            GlideApp.with(this).load(memberInfo.getAvatar()).into(ivAvatar);
        }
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
                // Dismissed first, so the sheet is closing while the caller acts on the promotion.
                dismiss();
                // The flag is fixed at true because this sheet only promotes; removal is reported
                // directly by FamilyMemberActionDialog.
                listener.actionByAdmin(memberInfo, true);
            }
        });
    }
}
