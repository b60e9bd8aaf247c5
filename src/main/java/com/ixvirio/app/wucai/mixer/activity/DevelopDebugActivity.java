/*
 * A debug screen whose buttons open the family-related dialogs and editor screens with fixed
 * sample data. Actions that would call a server are simulated: each shows a shared loading popup,
 * waits 1500 ms, hides it and shows a success toast. The family name, notice and join-mode editors
 * are started for a result, and onActivityResult shows what came back. Only the edited family name
 * is kept, in user preferences under "family_name_set", and it pre-fills the name editor the next
 * time it opens. initView must run before bindListen.
 */
package com.ixvirio.app.wucai.mixer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.share.SystemShareUtils;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.dialog.CommonBottomDialog;
import com.ixvirio.app.wucai.dialog.contacts.FamilyBuyDialog;
import com.ixvirio.app.wucai.dialog.contacts.FamilyDissolveDialog;
import com.ixvirio.app.wucai.dialog.contacts.FamilyInviteDialog;
import com.ixvirio.app.wucai.dialog.contacts.FamilyMemberActionDialog;
import com.ixvirio.app.wucai.repository.entity.contacts.FamilyInviteEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilyMemberListEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.TrendsHelper;

import java.util.ArrayList;
import java.util.List;

public class DevelopDebugActivity extends BaseCompatActivity {

    private View statusBar;
    private ImageView ivBack;
    private TextView tvCreateFamilyPayDialog;
    private TextView tvOtherNotice;
    private TextView tvFamilyInvite;
    private TextView tvFamilyManager;
    private TextView tvFamilyMemberManager;
    private TextView tvShareSms;
    private TextView tvUploadPhoto;
    /**
     * The single loading popup shared by every simulated action; showLoading creates or reuses it
     * and hideLoading dismisses whichever instance was created last.
     */
    private BasePopupView loadingPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop_debug);
        
        // The order matters: bindListen attaches listeners to the fields that initView assigns, so
        // running it first would throw a NullPointerException.
        initView();
        bindListen();

    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvCreateFamilyPayDialog = findViewById(R.id.tv_create_family_pay_dialog);
        tvOtherNotice = findViewById(R.id.tv_other_notice);
        tvFamilyInvite = findViewById(R.id.tv_family_invite);
        tvFamilyManager = findViewById(R.id.tv_family_manager);
        tvFamilyMemberManager = findViewById(R.id.tv_family_member_manager);
        tvShareSms = findViewById(R.id.tv_share_sms);
        tvUploadPhoto = findViewById(R.id.tv_upload_photo);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);

    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 通知测试
        tvOtherNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createOtherNotificationActivityStation().start(DevelopDebugActivity.this);
            }
        });

        // 创建家庭付费弹窗
        tvCreateFamilyPayDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popups here are built on AppUtils.currentActivity() rather than on this, and the
                // dialog is given null as its second argument, so it opens with no callback or
                // data supplied.
                new XPopup.Builder(AppUtils.currentActivity())
                        .hasStatusBarShadow(false)
                        .moveUpToKeyboard(false)
                        .asCustom(new FamilyBuyDialog(AppUtils.currentActivity(), null))
                        .show();
            }
        });

        // 邀请加入家族
        tvFamilyInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyInviteEntity familyInviteEntity = new FamilyInviteEntity(0L, "share.example/jz123465781", "来无猜加入我的家族", 0, "");
                // The invite dialog is also created with null as its second argument.
                new XPopup.Builder(AppUtils.currentActivity())
                        .hasStatusBarShadow(false)
                        .asCustom(new FamilyInviteDialog(AppUtils.currentActivity(), null))
                        .show();
            }
        });

        // 家族管理
        tvFamilyManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true makes the menu include the admin-only items, so all four entries appear.
                showFamilyManagerDialog(true);
            }
        });

        // 家庭成员管理
        tvFamilyMemberManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both member actions ignore the friend info and the admin flag they receive and
                // run the same simulated request: loading popup, a 1500 ms delay posted on a view
                // so it runs on the main thread, then hide and toast.
                FamilyMemberActionDialog dialog = new FamilyMemberActionDialog(AppUtils.currentActivity(), new FamilyMemberActionDialog.FamilyMemberActionListener() {
                    @Override
                    public void actionByAdmin(FamilyMemberListEntity.FriendInfo friendInfo, boolean isSetAdmin) {
                        showLoading();
                        tvFamilyMemberManager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                TipsToastTools.showOKToastShort(AppUtils.currentActivity(), "设置成功");
                            }
                        }, 1500);
                    }

                    @Override
                    public void kickOutUser(FamilyMemberListEntity.FriendInfo friendInfo) {
                        showLoading();
                        tvFamilyMemberManager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                TipsToastTools.showOKToastShort(AppUtils.currentActivity(), "设置成功");
                            }
                        }, 1500);
                    }
                }, true, null);

                // The action dialog is created with true and null as its last two arguments and is
                // shown through XPopup.
                new XPopup.Builder(AppUtils.currentActivity()).hasStatusBarShadow(false).asCustom(dialog).show();
            }
        });

        // 分享短信
        tvShareSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system SMS share with a fixed recipient and message body.
                SystemShareUtils.ShareSMS("13800000000", "来无猜加我为好友。\nhttps://share.example/12345678");
            }
        });

        // 上传图片
        tvUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only delegates to TrendsHelper.publishCheck; this screen handles no result from
                // it.
                TrendsHelper.publishCheck();
            }
        });

    }

    /**
     * 展示家庭管理弹窗
     */
    private void showFamilyManagerDialog(boolean isAdmin) {

        // Items are added in display order, so the list has four entries for an admin and two for
        // a non-admin (notice and join mode).
        List<CommonBottomDialog.TextBean> list =  new ArrayList<>();

        if(isAdmin) list.add(new CommonBottomDialog.TextBean("家族名称", "#D5D5D5"));
        list.add(new CommonBottomDialog.TextBean("家族宣言", "#D5D5D5"));
        list.add(new CommonBottomDialog.TextBean("加入家族方式", "#D5D5D5"));
        if (isAdmin) list.add(new CommonBottomDialog.TextBean("解散家族", "#F95151"));

        CommonBottomDialog dialog = new CommonBottomDialog(list, AppUtils.currentActivity());
        dialog.setItemClickListener(new CommonBottomDialog.ItemClickListener() {
            @Override
            public void itemClick(CommonBottomDialog dialog, List<CommonBottomDialog.TextBean> mBottomList, int position) {

                // The tapped position is mapped back to a fixed action code by its text, because
                // positions shift when admin items are left out. For example, a non-admin tapping
                // position 0 gets "家族宣言", which becomes code 1 and opens the notice editor.
                int itemPosition = -1;
                String bottomText = mBottomList.get(position).getText();
                switch (bottomText) {
                    case "家族名称":
                        itemPosition = 0;
                        break;
                    case "家族宣言":
                        itemPosition = 1;
                        break;
                    case "加入家族方式":
                        itemPosition = 2;
                        break;
                    case "解散家族":
                        itemPosition = 3;
                        break;
                }

                // Text that matches none of the cases leaves the code at -1, which falls to the
                // default branch and only closes the menu.
                switch (itemPosition) {
                    case 0:
                        // 修改家庭名称
                        dialog.dismiss();
                        // Uses the fixed family id 1; the name is pre-filled from preferences,
                        // with a built-in default when the stored value is empty. The result comes
                        // back to onActivityResult under REQUEST_CODE_ACTIVITY_FAMILY_NAME.
                        Router.Wucai.createFamilyNameSetActivityStation().setFamilyId(1L)
                                .setName(TextUtils.isEmpty(SPTools.getUserSP().getString("family_name_set")) ? "恩爱大家庭" : SPTools.getUserSP().getString("family_name_set"))
                                .startForResult(AppUtils.currentActivity(), ProfileHelper.REQUEST_CODE_ACTIVITY_FAMILY_NAME);
                        break;
                    case 1:
                        // 修改家庭公告
                        dialog.dismiss();
                        // Uses the same fixed id with a fixed sample notice; the result comes back
                        // under REQUEST_CODE_ACTIVITY_FAMILY_NOTICE.
                        Router.Wucai.createFamilyNoticeSetActivityStation().setFamilyId(1L).setNotice("这是我的公告").startForResult(AppUtils.currentActivity(), ProfileHelper.REQUEST_CODE_ACTIVITY_FAMILY_NOTICE);
                        break;
                    case 2:
                        // 加入家族方式
                        dialog.dismiss();
                        Router.Wucai.createFamilyJoinModeSetActivityStation().setFamilyId(1L).startForResult(AppUtils.currentActivity(), ProfileHelper.REQUEST_CODE_ACTIVITY_FAMILY_JOIN_MODE);
                        break;
                    case 3:
                        // 解散家族
                        dialog.dismiss();
                        // Dissolving takes two confirmations: this dialog's dissolve callback
                        // opens a second, red confirm dialog.
                        FamilyDissolveDialog familyDissolveDialog = new FamilyDissolveDialog(AppUtils.currentActivity(), new FamilyDissolveDialog.FamilyDissolveListener() {
                            @Override
                            public void dissolve() {
                                showFamilyDissolveConfirmDialog();
                            }
                        });
                        new XPopup.Builder(AppUtils.currentActivity())
                                .hasStatusBarShadow(false)
                                .asCustom(familyDissolveDialog)
                                .show();
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
            }
        });

        // The menu is shown without the status-bar-shadow setting that the other popups pass.
        new XPopup.Builder(AppUtils.currentActivity()).asCustom(dialog).show();

    }

    /**
     * 解散家族弹窗
     */
    private void showFamilyDissolveConfirmDialog() {
        // The cancel button dismisses the dialog. The confirm button dismisses it, runs the 1500
        // ms simulated request, toasts, and then closes this screen.
        ConfirmDialog confirmDialog = new ConfirmDialog(AppUtils.currentActivity());
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("取消");
        confirmDialog.setCancelTextColor(Color.parseColor("#7D90A9"));
        confirmDialog.setConfirmText("确认解散");
        confirmDialog.setConfirmTextColor(Color.parseColor("#F95151"));
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                showLoading();
                tvFamilyManager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        TipsToastTools.showOKToastShort(AppUtils.currentActivity(), "家族已解散");
                        // Finishing here runs after the delay, so it closes the debug screen even
                        // if the user has moved to another popup in the meantime.
                        finish();
                    }
                }, 1500);
            }
        });
        confirmDialog.setTitle("危险操作！再问一次");
        confirmDialog.setMessage("解散家族后将无法恢复，你确定要解散吗？");
        confirmDialog.show();
    }

    private void showLoading() {
        // Prevents a second popup from stacking when two simulated actions overlap. Once the
        // earlier popup is dismissed, a new one replaces the reference.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        // The popup cannot be closed by back, an outside touch or a drag, so it stays up until
        // hideLoading is called.
        loadingPopupView = new XPopup.Builder(AppUtils.currentActivity())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(AppUtils.currentActivity(), "请稍候..."));
        loadingPopupView.show();
    }

    private void hideLoading() {
        // The null check covers a call to hideLoading before showLoading has ever run.
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code reads its own extra. A null Intent, such as when the editor returns
        // without data, is skipped, and resultCode is not checked.
        if (requestCode == ProfileHelper.REQUEST_CODE_ACTIVITY_FAMILY_NAME) {
            if (data != null) {
                String familyNew = data.getStringExtra("arg_family_name");
                TipsToastTools.showToast("修改成功，最新修改名称为: " + familyNew);
                // Saving the new name here is what makes the name editor pre-fill it on its next
                // launch.
                SPTools.getUserSP().put("family_name_set", familyNew);
            }
        } else if (requestCode == ProfileHelper.REQUEST_CODE_ACTIVITY_FAMILY_NOTICE) {
            if (data != null) {
                String noticeNew = data.getStringExtra("arg_family_notice");
                TipsToastTools.showToast("修改成功，最新修改公告为: " + noticeNew);
            }
        } else if (requestCode == ProfileHelper.REQUEST_CODE_ACTIVITY_FAMILY_JOIN_MODE) {
            if (data != null) {
                // When the extra is missing, the mode is reported as 0.
                int modeNew = data.getIntExtra("arg_family_join_mode", 0);
                TipsToastTools.showToast("修改成功，最新加入方式为: " + modeNew);
            }
        }


    }
}
