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
 * App-level tools: build info, Gson, thread pool, network executor, cache and directories
 */
public final class AppTools {

    /**
     * Manifest meta-data: build type (release / develop / debug) and channel
     */
    public static final String META_BUILD_TYPE = "BUILD_TYPE";
    public static final String META_CHANNEL = "CHANNEL";

    private static final String SP_KEY_UUID = "app_uuid";

    /**
     * True when a phone number must be bound after a third-party login; cleared once binding or login is done
     */
    public static boolean isBind = false;

    /**
     * Third-party login parameters waiting to be bound; cleared once binding or login is done
     */
    public static Bundle thirdBundle;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static volatile Gson gson;
    private static volatile AppExecutors appExecutors;
    private static volatile NetExecutors netExecutors;
    private static volatile OkHttpClient okHttpClient;
    private static volatile CacheDiskUtils appCache;
    /**
     * The Application the network executor and disk cache belong to; they are created again when the
     * Application changes (e.g. in tests)
     */
    private static Application ownerApp;
    private static final AppInfo APP_INFO = new AppInfo();

    private AppTools() {
    }

    /**
     * A debuggable package is a debug build
     */
    public static boolean isDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Build type, from the manifest meta-data BUILD_TYPE; without it, "debug" for a debuggable package,
     * else "release"
     */
    public static String getBuildType() {
        String buildType = MetaDataUtils.getMetaDataInApp(META_BUILD_TYPE);
        if (StringUtils.isEmpty(buildType)) {
            return isDebug() ? "debug" : "release";
        }
        return buildType;
    }

    /**
     * Channel, from the manifest meta-data CHANNEL; "official" when missing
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
     * Network executor; the server address is read on first use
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
     * OkHttpClient shared by downloads and uploads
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
     * App disk cache (upload token etc.)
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
     * Runs on the main thread: at once when already on it, otherwise posted to it
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Registers a broadcast receiver
     *
     * @param exported whether to receive broadcasts sent by other apps (the system included)
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public static void registerReceiver(boolean exported, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Utils.getApp().registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            Utils.getApp().registerReceiver(receiver, filter);
        }
    }

    /**
     * Whether to post system notifications: a user is signed in and the system allows this app's notifications
     */
    public static boolean shouldShowNotification() {
        return AccountManager.isLogin() && NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
    }

    /**
     * Official website address (download page)
     */
    public static String getOfficialUrl() {
        return getNetExecutors().getHttpExecutor().getServerAddress(Constant.SERVER_ADDRESS_KEY_APPS);
    }

    /**
     * Device id (ANDROID_ID), "" when unavailable
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Unique id of this installation, generated and saved on first read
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

    // Directories
    // ===========================

    /**
     * App file root directory: the external private directory, or the internal files directory when unavailable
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
     * Album directory, used when saving images to the system album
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
     * Device info; keeps the last registered deviceId / uuid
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
         * The last registered deviceId, "" when none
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
