/*
 * Static helpers used across the app. They show toasts and read free external storage. They check
 * the screen lock, the PIN lock and teenager mode from stored values, and test whether an activity
 * is in front through AppUtils. They also write the clipboard, open URLs, pin the app locale to
 * simplified Chinese and build a signing-key hash. Most helpers reach the application through
 * Ixvirio.getInstance() or Utils.getApp(), so they need the application created first; the voice
 * and permission-page helpers only forward to VoiceUtils.
 */
package com.ixvirio.app.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SDCardUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.utils.extras.ProcessUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class IxvirioUtils {

    /**
     * 显示居中Toast
     *
     * @param textRes 消息
     */
    public static void showToastCenter(int textRes) {
        // Uses the application instance, so it works without an Activity context.
        Toast toast = Toast.makeText(Ixvirio.getInstance(), textRes, Toast.LENGTH_SHORT);

        // Centers the toast with zero x and y offsets.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示单身提示
     */
    public static void showCantUseWithoutLover() {
        Toast.makeText(Ixvirio.getInstance(), R.string.cant_use_without_lover, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取外部存储可用大小
     *
     * @return long 存储大小
     */
    public static long getExternalStorageAvailableSize() {
        // On API 18 and up the byte count comes straight from StatFs. Older versions multiply the
        // block size by the free block count; with 4096-byte blocks and 1000 free blocks that is
        // 4,096,000 bytes.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        long availableBlocks = 0;
        long availableSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableSize = stat.getAvailableBytes();
        } else {
            // blockSize is a long, so the product is computed in long arithmetic and large volumes
            // don't wrap.
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
            availableSize = blockSize * availableBlocks;
        }
        return availableSize;
    }

    /**
     * 获取当前SD卡状态
     *
     * @return true 状态ok,或false
     */
    public static boolean getExternalStorageState() {
        return SDCardUtils.isSDCardEnable();
    }


    public static void showSDCardUnMountedToast(Context context) {
        TipsToastTools.showErrorToastShort(context, R.string.sdcard_unmounted_tip);
    }

    public static void showSDCardNoEnoughToast(Context context) {
        TipsToastTools.showErrorToastShort(context, R.string.sdcard_no_enough);
    }

    /**
     * 设置滚动条出现的效果
     *
     * @param view
     */
    public static void setViewOverScrollMode(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static boolean isScreenLocked() {
        // True while the keyguard restricts input, meaning the lock screen is showing.
        return ((KeyguardManager) Ixvirio.getInstance().getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    public static boolean isSetPinScreenLockPwd() {
        // The stored value is read through decryption, and any non-empty result counts as a PIN
        // being set.
        String pin = UserConfig.getStringWithDecypt("lock_password_v2");
        return !StringUtils.isEmpty(pin);
    }

    public static boolean isTeenagerModeOpen() {
        // Defaults to an empty string, so a missing key means teenager mode is off.
        String teenagerModepsw = SPTools.getAppSP().getString("teenager_mode_password", "");
        return !StringUtils.isEmpty(teenagerModepsw);
    }

    /**
     * 聊天界面是否显示在前台（当前始终返回false）
     *
     * @return
     */
    public static boolean isChatOnForeground() {
        boolean onForeground = false;

        // 屏幕打开
        if (AppUtils.isAppForeground()) {
            AppUtils.currentActivity();
        }

        return onForeground;
    }

    /**
     * 目标界面是否显示在前台
     *
     * @param activity activity类名
     * @return true 在界面在前台, false 不在前台
     */
    public static boolean isActivityOnForeground(String activity) {
        boolean onForeground = false;
        //屏幕打开
        if (AppUtils.isAppForeground()) {
            final Activity curActivity = AppUtils.currentActivity();
            // Compares the fully qualified class name from getName(), so callers must pass the
            // full name and not the simple one. A null current activity gives false.
            if (curActivity != null && curActivity.getClass().getName().equals(activity)) {
                onForeground = true;
            }
        }
        return onForeground;
    }

    @SuppressLint("ServiceCast")
    public static boolean copyToClipBoard(final Context context,
                                          final String text) {
        // Returns true after the write in every case.
        setClipboardText11(context, text);
        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setClipboardText11(final Context context,
                                           final String text) {
        // Uses the ClipboardManager from the given context.
        android.content.ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the text as plain text, replacing whatever the clipboard held.
        clipboard.setText(text);
    }

    /**
     * 通过包名获取进程的pid
     *
     * @param processName 进程名
     * @return -1为未获取到进程id
     */
    public static int getProcessIdByName(String processName) {
        return ProcessUtils.getProcessIdByName(Ixvirio.getInstance(), processName);
    }

    /**
     * 获取本地语言
     *
     * @return 本地语言
     */
    public static String getLocalLanguage() {
        // getLanguageLocal always gives simplified Chinese, so this returns "zh".
        Locale locale = getLanguageLocal();
        return locale.getLanguage();
    }

    /**
     * 获取本地所属国家
     *
     * @return 本地国家
     */
    public static String getLocalCountry() {
        // For the same reason this returns "CN".
        Locale locale = getLanguageLocal();
        return locale.getCountry();
    }

    public static void goToWeb(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The new-task flag lets this start from a non-Activity context such as the
            // application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            // A missing handler or a bad URL is only printed, so the caller gets no signal that
            // nothing opened.
            e.printStackTrace();
        }
    }

    /**
     * 获取APP语言(返回中文）
     *
     * @return
     */
    public static Locale getLanguageLocal() {
        Locale locale;
        // Both branches yield simplified Chinese, so the result doesn't depend on device settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        return locale;
    }

    /**
     * 设置应用语言为中文，系统字体大小设置被忽略，字体大小就设置为系统默认大小
     *
     * @param locale
     */
    public static void setLocalLanguageAndDefaultFontSize(Locale locale) {
        Resources resources = Utils.getApp().getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = Ixvirio.getInstance().getResources().getDisplayMetrics();
        // Any locale other than simplified Chinese is replaced with it, so the locale applied is
        // simplified Chinese in every case.
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            configuration.locale = locale;
        } else {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        }
        // The configuration comes from Utils.getApp() resources and the display metrics from the
        // Ixvirio instance. The update is applied to the base context's resources.
        Utils.getApp().getBaseContext().getResources().updateConfiguration(configuration, dm);
    }

    public static String getKeyHash() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Reads the package's own signing certificates with GET_SIGNATURES.
            PackageInfo info = Ixvirio.getInstance().getPackageManager().getPackageInfo(Ixvirio.getInstance().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" selects SHA-1, and each certificate gets a fresh digest instance.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // DEFAULT Base64 ends each hash with a newline. With several signatures these
                // newlines separate the hashes.
                stringBuilder.append(Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // trim drops the final newline. If a lookup exception occurs, whatever was appended so far
        // is returned, possibly an empty string.
        return stringBuilder.toString().trim();
    }

    public static void jump2WebViewActivityForPermission(Context context, String url, String title) {
        // Adds the device brand and version from AppTools before forwarding.
        VoiceUtils.jump2WebViewActivityForPermission(context, AppTools.getAppInfo().getBrand(), AppTools.getAppInfo().getDeviceVersion(), url, title);
    }

    public static boolean controlBackgroudVoice(Context context, boolean enable) {
        // Returns VoiceUtils' result unchanged.
        return VoiceUtils.controlBackgroudVoice(context, enable);
    }
}
