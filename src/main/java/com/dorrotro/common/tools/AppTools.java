package com.dorrotro.common.tools;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.executor.AppExecutors;
import com.dorrotro.common.executor.NetExecutors;
import com.dorrotro.lib.utils.CacheDiskUtils;
import com.dorrotro.lib.utils.MetaDataUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用级工具：构建信息、Gson、线程池、网络执行器、缓存与目录
 */
public final class AppTools {

    /**
     * manifest meta-data：构建类型（release / develop / debug）与渠道
     */
    public static final String META_BUILD_TYPE = "BUILD_TYPE";
    public static final String META_CHANNEL = "CHANNEL";

    private static final String SP_KEY_UUID = "app_uuid";

    /**
     * 第三方登录后需要绑定手机号时为 true，绑定或登录完成后清除
     */
    public static boolean isBind = false;

    /**
     * 待绑定的第三方登录参数，绑定或登录完成后清空
     */
    public static Bundle thirdBundle;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static volatile Gson gson;
    private static volatile AppExecutors appExecutors;
    private static volatile NetExecutors netExecutors;
    private static volatile OkHttpClient okHttpClient;
    private static volatile CacheDiskUtils appCache;
    /**
     * 网络执行器与磁盘缓存所属的 Application；换了 Application（如测试中）时重新创建
     */
    private static Application ownerApp;
    private static final AppInfo APP_INFO = new AppInfo();

    private AppTools() {
    }

    /**
     * 可调试的包（debuggable）即为调试版
     */
    public static boolean isDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 构建类型，取 manifest meta-data BUILD_TYPE；没有时调试包为 "debug"，否则 "release"
     */
    public static String getBuildType() {
        String buildType = MetaDataUtils.getMetaDataInApp(META_BUILD_TYPE);
        if (StringUtils.isEmpty(buildType)) {
            return isDebug() ? "debug" : "release";
        }
        return buildType;
    }

    /**
     * 渠道，取 manifest meta-data CHANNEL，没有时为 "official"
     */
    public static String getFlavor() {
        String channel = MetaDataUtils.getMetaDataInApp(META_CHANNEL);
        return StringUtils.isEmpty(channel) ? "official" : channel;
    }

    public static String getApplicationId() {
        return Utils.getApp().getPackageName();
    }

    public static Gson getGson() {
        if (gson == null) {
            synchronized (AppTools.class) {
                if (gson == null) {
                    gson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return gson;
    }

    public static AppExecutors getAppExecutors() {
        if (appExecutors == null) {
            synchronized (AppTools.class) {
                if (appExecutors == null) {
                    appExecutors = new AppExecutors();
                }
            }
        }
        return appExecutors;
    }

    /**
     * 网络执行器，服务器地址在首次使用时读取
     */
    public static NetExecutors getNetExecutors() {
        checkOwnerApp();
        if (netExecutors == null) {
            synchronized (AppTools.class) {
                if (netExecutors == null) {
                    netExecutors = new NetExecutors(Utils.getApp());
                }
            }
        }
        return netExecutors;
    }

    /**
     * 下载、上传共用的 OkHttpClient
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (AppTools.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(Constant.HTTP_TIMEOUT_CONNECT, TimeUnit.SECONDS)
                            .writeTimeout(Constant.HTTP_TIMEOUT_WRITE, TimeUnit.SECONDS)
                            .readTimeout(Constant.HTTP_TIMEOUT_READ, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * 应用磁盘缓存（上传 token 等）
     */
    public static CacheDiskUtils getAppCache() {
        checkOwnerApp();
        if (appCache == null) {
            synchronized (AppTools.class) {
                if (appCache == null) {
                    appCache = CacheDiskUtils.getInstance(new File(getBaseCachePath(), "app_cache"));
                }
            }
        }
        return appCache;
    }

    private static synchronized void checkOwnerApp() {
        Application app = Utils.getApp();
        if (app != ownerApp) {
            ownerApp = app;
            netExecutors = null;
            appCache = null;
        }
    }

    public static Handler mainHandler() {
        return MAIN_HANDLER;
    }

    /**
     * 在主线程执行：已在主线程时立即执行，否则投递到主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * 注册广播接收器
     *
     * @param exported 是否接收其他应用（含系统）发出的广播
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static void registerReceiver(boolean exported, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            Utils.getApp().registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            Utils.getApp().registerReceiver(receiver, filter);
        }
    }

    /**
     * 是否发系统通知：登录用户且系统允许本应用通知
     */
    public static boolean shouldShowNotification() {
        return AccountManager.isLogin() && NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
    }

    /**
     * 官网地址（下载页）
     */
    public static String getOfficialUrl() {
        return getNetExecutors().getHttpExecutor().getServerAddress(Constant.SERVER_ADDRESS_KEY_APPS);
    }

    /**
     * 设备标识（ANDROID_ID），取不到时为 ""
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 本机安装的唯一标识，首次读取时生成并保存
     */
    public static String getUUID() {
        String uuid = SPTools.getAppSP().getString(SP_KEY_UUID);
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPTools.getAppSP().put(SP_KEY_UUID, uuid, true);
        }
        return uuid;
    }

    public static AppInfo getAppInfo() {
        return APP_INFO;
    }

    // 目录
    // ===========================

    /**
     * 应用文件根目录：外部私有目录，不可用时为内部 files 目录
     */
    public static String getBaseCachePath() {
        File dir = Utils.getApp().getExternalFilesDir(null);
        if (dir == null) {
            dir = Utils.getApp().getFilesDir();
        }
        return mkdirs(dir);
    }

    public static String getFileCachePath() {
        return mkdirs(new File(getBaseCachePath(), "file"));
    }

    public static String getImageCachePath() {
        return mkdirs(new File(getBaseCachePath(), "image"));
    }

    public static String getLogFilePath() {
        return mkdirs(new File(getBaseCachePath(), "log"));
    }

    public static String getDownloadPath() {
        return mkdirs(new File(getBaseCachePath(), "download"));
    }

    /**
     * 相册目录，保存图片到系统相册时使用
     */
    public static String getDCIMPath() {
        return mkdirs(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
    }

    private static String mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 设备信息，保存上次登记的 deviceId / uuid
     */
    public static final class AppInfo {
        private static final String SP_KEY_DEVICE_ID = "app_info_device_id";
        private static final String SP_KEY_INFO_UUID = "app_info_uuid";

        AppInfo() {
        }

        public String getBrand() {
            return Build.BRAND;
        }

        public String getDeviceVersion() {
            return Build.VERSION.RELEASE;
        }

        /**
         * 上次登记的 deviceId，没有时为 ""
         */
        public String getDeviceId() {
            return SPTools.getAppSP().getString(SP_KEY_DEVICE_ID);
        }

        public void setDeviceId(String deviceId) {
            SPTools.getAppSP().put(SP_KEY_DEVICE_ID, deviceId);
        }

        public void setUUID(String uuid) {
            SPTools.getAppSP().put(SP_KEY_INFO_UUID, uuid);
        }
    }
}
