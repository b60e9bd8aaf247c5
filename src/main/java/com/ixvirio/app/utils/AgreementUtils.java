/*
 * Shows a consent dialog for the user agreement and privacy policy that can't be dismissed with
 * back or outside touches, and acts on the user's choice. Refusing stores the privacy flag as true
 * and finishes the hosting activity. Accepting stores it as false and runs initSdk, which starts
 * the third-party SDKs in a fixed order: consent report and one-tap pre-login, analytics, crash
 * reporting, notification channels, install tracking from the clipboard, the forbidden-word
 * download and ads. Pre-login progress reaches listeners only as PreOneLoginEvent calls posted to
 * the main thread.
 */
package com.ixvirio.app.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.OpenInstallHelper;
import com.lxj.xpopup.XPopup;
import com.mob.MobSDK;
import com.mob.secverify.PreVerifyCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.UserPrivacyNewDialog;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.constant.WCForbidWord;
import com.dorrotro.feature.account.event.PreOneLoginEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.dorrotro.app.event.NotificationEventImpl;
import com.ixvirio.app.wucai.utils.AdManager;

/**
 * Description:用户协议工具类
 */
public class AgreementUtils {

    public static void showAgreement(Context context) {
        // HTML body of the dialog: grey 14px text with two inline links, one to the user agreement
        // and one to the privacy policy.
        String message = "<font style=\"font-size: 14px;" +
                "line-height: 20px; " +
                "font-family: PingFangSC-Regular, PingFang SC; " +
                "font-weight: 400; " +
                "color: #6D7278;\">" +
                "欢迎来到无猜！我们非常重视您的个人信息和隐私保护，为了方便您了解相关内容，我们将通过" +
                "<a href=\"https://static.app.example/agreement/v2/user_agreement.html\" style=\"color: #7D90A9; -webkit-tap-heighlight-color: transparent;\">《用户协议》</a>和<a href=\"https://static.app.example/agreement/v2/privacy_policy.html\" style=\"color: #7D90A9;\">《隐私政策》</a>向您说明，请您在使用产品服务前" +
                "务必仔细阅读详细信息。如您同意，请点击“同意”开始接受我们的服务。" +
                "</font>";

        showAgreementDialog(context, message, 1);
    }

    /**
     * The context must be an Activity, because refusal casts it to Activity to finish it.
     */
    public static void showAgreementDialog(Context context, String message, int styles) {
        UserPrivacyNewDialog dialog = new UserPrivacyNewDialog(context);
        dialog.setTitle("用户协议与隐私政策");
        dialog.setMessage(message);
        dialog.setCancelText("不同意");
        dialog.setConfirmText("同意");
        dialog.setClickListener(new UserPrivacyNewDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel() {
                LogUtil.d("点击取消");
                // Refusal and a never-written key both read as true under the default used in
                // onConfirm's log, so only acceptance makes the flag false.
                SPTools.getAppSP().put("privacy_protocol_show", true);
                // 退出
                ((Activity) context).finish();
            }

            @Override
            public void onConfirm() {
                SPTools.getAppSP().put("privacy_protocol_show", false);
                LogUtil.d("点击确定={}", SPTools.getAppSP().getBoolean("privacy_protocol_show", true));
                // 初始化三方SDK
                initSdk(context);
            }
        });
        // Back press and outside touch are both disabled, so the dialog closes only through one of
        // its two buttons.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog).show();
    }

    private static void initSdk(Context context) {
        // Reports the user's consent to the Mob SDK before preVerify below makes any SecVerify
        // call.
        MobSDK.submitPolicyGrantResult(true);
        preVerify(context);
        // Analytics is keyed by the build flavor as its channel, with no push secret.
        UMConfigure.init(Utils.getApp(), "YOUR_UMENG_APP_KEY", AppTools.getFlavor(), UMConfigure.DEVICE_TYPE_PHONE, null);
        // The cast is needed because setAppChannel hands the strategy back as its base type.
        CrashReport.UserStrategy strategy = (CrashReport.UserStrategy) new CrashReport.UserStrategy(Utils.getApp())
                .setAppChannel(AppTools.getFlavor());
        LogUtil.d("userStrategy.isBuglyLogUpload() {}", strategy.isBuglyLogUpload());
        CrashReport.initCrashReport(Utils.getApp(), "YOUR_BUGLY_APP_ID", AppTools.isDebug(), strategy);
        // Crash reports carry the logged-in account's uid as text, or the literal "unknown" when
        // nobody is logged in.
        if (AccountManager.isLogin()) {
            CrashReport.setUserId(String.valueOf(AccountManager.getAccount().getUid()));
            LogUtil.d("上报bugly 用户id{}", CrashReport.getUserId());
        } else {
            CrashReport.setUserId("unknown");
        }

        // 创建通知渠道
        NotificationTools.createAllNotificationChannel();
        EventBus.register(new NotificationEventImpl());
        // Install tracking data has to be set before OpenInstall.init, so the clipboard is read
        // first.
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if (OpenInstallHelper.isTrackData(clipData)) {
            OpenInstall.setTrackData(clipData);
        } else {
            // A null is set explicitly when the clipboard holds no track data.
            OpenInstall.setTrackData(null);
        }
        OpenInstall.init(Utils.getApp());
        WCForbidWord.downloadFilterWords();
        AdManager.getInstance().initAdSDK();
    }


    /**
     * 预登录
     */
    private static void preVerify(Context context) {
        // When one-tap login is supported, listeners get onLoading right away and then onSuccess
        // or onFailed from the async callback. The 10000 ms timeout is 10 seconds.
        if (SecVerify.isVerifySupport()) {
            LogUtil.d("karma mob 支持一键登录：{}");
            SecVerify.setTimeOut(10000);
            SecVerify.setDebugMode(true);
            EventBus.postMain(PreOneLoginEvent.class).onLoading();
            SecVerify.preVerify(new PreVerifyCallback() {
                @Override
                public void onComplete(Void data) {
                    LogUtil.d("karma mob 预登录成功：{}");
                    EventBus.postMain(PreOneLoginEvent.class).onSuccess();
                }

                @Override
                public void onFailure(VerifyException e) {
                    LogUtil.d("karma mob 秒验预登录错误信息：{} {}", e.getCode(), e.getCause());
                    EventBus.postMain(PreOneLoginEvent.class).onFailed();
                }
            });
        } else {
            // When one-tap login is unsupported, onFailed is posted at once, so listeners don't
            // wait for a callback.
            LogUtil.d("karma mob 不支持一键登录：{}");
            EventBus.postMain(PreOneLoginEvent.class).onFailed();
        }
    }

}
