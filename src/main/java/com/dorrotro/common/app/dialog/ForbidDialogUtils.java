/*
 * Turns an account-ban result into the matching dialog: a temporary ban opens ForbidTempDialog
 * with the formatted unblock time, and a permanent ban opens a ConfirmDialog with an appeal
 * button. checkUserIsForbid is the entry point for a failed request, while the showForbidDialog
 * overloads pick a dialog from a ban value. Both dialogs attach to AppUtils.currentActivity().
 */
package com.dorrotro.common.app.dialog;

import android.app.Dialog;
import android.graphics.Color;

import com.lxj.xpopup.XPopup;
import com.dorrotro.common.constant.ErrorCodeConstant;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ForbidDialogUtils {
    /**
     * 检测用户是否被封禁 false 没有被封禁  否则 true
     *
     */
    public static boolean checkUserIsForbid(Throwable throwable) {
        RequestError error = HttpErrUtil.parseRequestErr(throwable);
        // Only the temporary-ban error code counts as a ban. Its content must hold the unblock
        // time in seconds as a decimal long, or Long.parseLong throws NumberFormatException to the
        // caller.
        if (error.getCode() != ErrorCodeConstant.ERROR_ACCOUNT_FORBID_TEMP) {
            return false;
        }
        long forbidTime = Long.parseLong(error.getContent());
        showForbidDialog(forbidTime);
        return true;
    }

    /**
     * @param forbidTime -1 永久封号
     *                   大于 0 临时封禁 forbidTime 为解封时间戳 单位 S
     */
    public static void showForbidDialog(long forbidTime) {
        // -1 means permanent; 0 and other negative values show nothing. This overload passes an
        // empty account number to the appeal link.
        if (forbidTime == -1) {
            showForbidForeverDialog("");
        } else if (forbidTime > 0) {
            showForbidTempDialog(forbidTime);
        }
    }

    /**
     * @param forbidTime -1 永久封号
     *                   大于 0 临时封禁 forbidTime 为解封时间戳 单位 S
     */
    public static void showForbidDialog(long forbidTime, String wcNumber) {
        if (forbidTime == -1) {
            showForbidForeverDialog(wcNumber);
        } else if (forbidTime > 0) {
            showForbidTempDialog(forbidTime);
        }
    }

    /**
     * 封禁 提示框
     *
     * @param forbidTime 封禁解封时间戳 单位 S
     */
    private static void showForbidTempDialog(long forbidTime) {
        // Seconds are scaled to milliseconds, e.g. 1000 s becomes 1000000 ms. The pattern gives
        // the month, the day and 24-hour time in the device's default time zone.
        Date date = new Date(forbidTime * 1000L);
        SimpleDateFormat formatter = new SimpleDateFormat("M月d日 HH:mm");
        String deBlockingTime = formatter.format(date);
        LogUtil.d("showForbidTempDialog {}", deBlockingTime);

        // Back presses and outside taps cannot close it; only the popup's own button does.
        new XPopup.Builder(AppUtils.currentActivity())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .asCustom(new ForbidTempDialog(AppUtils.currentActivity(), deBlockingTime)).show();
    }

    /**
     * 封禁 提示框
     */
    private static void showForbidForeverDialog(String wcNumber) {
        // The text contains "font-size", so ConfirmDialog renders it as HTML and turns the rules
        // link into a routed link without underline. The link target is the stored behavior_url
        // value.
        String reason = "<font style=\"font-size: 13px;line-height: 16px; font-family: PingFangSC-Regular, PingFang SC; font-weight: 600; color: #D5D5D5;\">" +
                "该账号违反了互联网相关法律法规" +
                "或<a href=\"" + SPTools.getAppSP().getString("behavior_url") + "\" style=\"color: #7D90A9; -webkit-tap-heighlight-color: transparent;\">" +
                "《无猜用户行为规范》</a>，情节严重，已被系统永久封禁。" +
                "</font>";

        ConfirmDialog confirmDialog = new ConfirmDialog(AppUtils.currentActivity());
        // Every setter here runs before show(), so each value is only stored and then applied in
        // onCreate; hasCancelButton is what makes the cancel label appear.
        confirmDialog.hasCancelButton();
        confirmDialog.setTitle("账号封禁通知");
        confirmDialog.setTitleColor(Color.parseColor("#D5D5D5"));

        confirmDialog.setMessage(reason);
        confirmDialog.setMessageBold(true);

        confirmDialog.setCancelText("申诉");
        confirmDialog.setConfirmText("我知道了");

        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            // The cancel button acts as the appeal: it closes the dialog, then opens the appeal
            // page for wcNumber.
            @Override
            public void onCancel(Dialog confirmDialog) {
                confirmDialog.dismiss();
                WCUtils.jumpToAppealUrl(AppUtils.currentActivity(), wcNumber);
            }

            @Override
            public void onConfirm(Dialog confirmDialog) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }
}
