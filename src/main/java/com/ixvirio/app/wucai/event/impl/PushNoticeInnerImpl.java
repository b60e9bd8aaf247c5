/*
 * Delivers an in-app push notice as a popup over the current activity when the app is in the
 * foreground, or as a system notification when it is not. A null notice, or one with empty
 * content, is dropped without any output.
 */
package com.ixvirio.app.wucai.event.impl;

import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.wucai.dialog.PushNoticeInnerDialog;
import com.ixvirio.app.wucai.event.push.PushNoticeInnerEvent;
import com.ixvirio.app.wucai.repository.entity.push.PushNoticeInnerEntity;

public class PushNoticeInnerImpl implements PushNoticeInnerEvent {

    @Override
    public void innerNotice(PushNoticeInnerEntity entity) {
        if (entity != null && !TextUtils.isEmpty(entity.getContent())) {

            //App在前台显示应用内悬浮窗
            if (AppUtils.isAppForeground()) {
                // The popup spans the real screen width, sits 25 dp below the status bar, is
                // destroyed on dismiss, and closes on an outside touch or the back key.
                new XPopup.Builder(AppUtils.currentActivity())
                        .popupWidth(DisplayHelper.getRealScreenSize(Utils.getApp())[0])
                        .dismissOnTouchOutside(true)
                        .dismissOnBackPressed(true)
                        .offsetY(StatusBarUtil.getStatusBarHeight(AppUtils.currentActivity()) + SizeUtils.dp2px(25))
                        .hasStatusBar(true)
                        .isDestroyOnDismiss(true)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromTop)
                        .hasShadowBg(false)
                        .asCustom(new PushNoticeInnerDialog(AppUtils.currentActivity(), entity))
                        .show();
            }

            // Foreground state is read again here rather than taken from an else branch, so this
            // check reflects the moment it runs.
            if (!AppUtils.isAppForeground()) {
                // The notify id is raised by 2000 and written back into the entity before the
                // notification is built, so the entity carries the same id the notification uses;
                // for example, id 7 becomes 2007.
                entity.setNotifyId(entity.getNotifyId() + 2000);
                NotificationTools.notify(new NotificationTools.Notice.Builder()
                                .setTitle(entity.getTitle())
                                .setContent(entity.getContent())
                                .setNotifyId(entity.getNotifyId())
                                .build()
                        , entity.getJump());
            }
        }
    }
}
