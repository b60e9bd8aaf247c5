/*
 * Implements the app's lifecycle callbacks: per-process startup for the main, push and game
 * processes, launcher and home-page hooks, exit, environment switching and version-upgrade
 * cleanup. Main-process startup runs in two passes: a synchronous one (native socket and xlog
 * paths, EventBus subscribers, logging, accounts, downloader, router, Mob SDK) and an asynchronous
 * one (uploader, cache databases, RxJava error hook, XTcp channel, crash reporting, analytics,
 * MobPush). Several of these steps only run once the app preference privacy_protocol_show is
 * false: notification events, the Mob policy grant, OpenInstall, Bugly, the ad SDK and full Umeng
 * init. That preference defaults to true, so they are skipped until it has been set false. MobPush
 * callbacks save ids to preferences that setPushToken later reads.
 */
package com.dorrotro.app.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import com.bumptech.glide.MemoryCategory;
import com.fm.openinstall.OpenInstall;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.dorrotro.app.receiver.AppReceiver;
import com.dorrotro.app.router.ThirdStationHandler;
import com.dorrotro.app.router.IxvirioInterpolator;
import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.app.router.IxvirioUriTransformer;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.base.BaseApplication;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.common.event.PushMessageEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.log.Logger;
import com.dorrotro.lib.log.Writer.FileWriter;
import com.dorrotro.lib.log.printer.LoggerOptions;
import com.dorrotro.lib.uploader.UploadManager;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.CleanUtils;
import com.dorrotro.lib.utils.FileIOUtils;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.PathUtils;
import com.dorrotro.lib.utils.ProcessUtils;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.SDCardUtils;
import com.dorrotro.lib.utils.ServiceUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.dorrotro.lib.xlog.LogfileInfo;
import com.dorrotro.lib.xlog.XLog;
import com.pingplusplus.android.Pingpp;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.data.xtcp.XTcpRequestManager;
import com.ixvirio.app.event.PushDispatcherImpl;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.model.ConfigCenter;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.service.DownloadService;
import com.ixvirio.app.utils.SoundHelper;
import com.ixvirio.app.utils.AgreementUtils;
import com.ixvirio.app.utils.TimeIntervalUtil;
import com.ixvirio.app.utils.VersionUtils;
import com.ixvirio.app.utils.IxvirioUtils;
import com.ixvirio.app.utils.cachestore.CacheManager;
import com.ixvirio.app.utils.crypto.CryptoUtils;
import com.ixvirio.app.utils.extras.PermissionUtils;
import com.ixvirio.app.wucai.event.impl.CheckPhoneImpl;
import com.ixvirio.app.wucai.event.impl.FamilyCreateCheckImpl;
import com.ixvirio.app.wucai.event.impl.PayImpl;
import com.ixvirio.app.wucai.event.impl.PushNoticeInnerImpl;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.utils.AdManager;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.lib.downloader.clients.DefaultDownloadClient;

import java.io.File;
import java.util.Arrays;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.query.QueryBuilder;
import org.mzd.socket.SocketJNI;

import rx.exceptions.CompositeException;
import rx.plugins.RxJavaHooks;

public class ApplicationEventImpl implements ApplicationEvent {

    /**
     * Shared by onLauncherFirstShow for the time sync and by setPushToken for uploading the push
     * ids.
     */
    private static final AccountApi ACCOUNT_API = new AccountApi();

    /**
     * Set on the first onLauncherShow so that onLauncherFirstShow runs at most once for this
     * instance.
     */
    private boolean hasShowLauncher = false;

    private void startHook() {
    }

    /**
     * Walks the current thread's stack frames in order and joins their toString forms, each ending
     * in a newline.
     */
    private String getMethodStack() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder stack = new StringBuilder();
        for (StackTraceElement anElement : stackTrace) {
            stack.append(anElement.toString() + "\n");
        }
        return stack.toString();
    }


    @Override
    public void onMainProcessCreate(final BaseApplication application) {
        LogUtil.d("onMainProcessCreate start");

        startHook();

        // Computed once and reused below to choose native, xlog and Logger settings; only the
        // exact build type "release" counts as release.
        boolean buildTypeRelease = AppTools.getBuildType().equals("release");

        // Every SocketJNI and XLog call sits in this try. If the native library cannot be linked,
        // the remaining path and log setup is skipped, the error is printed and startup goes on.
        try {
            //文件保存的路径
            SocketJNI.setSavePidPath(AppTools.getFileCachePath());

            //外置存储SD卡路径
            SocketJNI.setExStoragePath(AppTools.getBaseCachePath() + File.separator);

            // Native log path and level are only set outside release builds. The socket log level
            // then depends on whether this is a debug build.
            if (!buildTypeRelease) {
                //xlog日志存放路径
                SocketJNI.setLogPath(AppTools.getLogFilePath() + File.separator);

                //设置Socket的log级别
                SocketJNI.setLogLevel(AppTools.isDebug() ? 0 : 2, AppTools.isDebug(), true);
            }

            //xlog设置
            if (!buildTypeRelease) {
                // The same xlog setup is repeated in onPushProcessCreate so that process writes
                // its own encrypted log files.
                XLog.setLogLevel(2);
                XLog.enablePrint();//使能输出logcat

                //使能输出log文件及其他控制
                LogfileInfo logfileInfo = new LogfileInfo();
                logfileInfo.setOutputFilePath(AppTools.getLogFilePath() + File.separator);
                logfileInfo.enableCrypto();
                XLog.enableLogfile(logfileInfo);
            }

        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        LogUtil.d("onMainProcessCreate init EventBus");
        EventBus.register(new PermissionsEventImpl());

        // The default of true means the notification subscriber stays unregistered until the
        // preference is explicitly stored as false.
        if (!SPTools.getAppSP().getBoolean("privacy_protocol_show", true)) {
            EventBus.register(new NotificationEventImpl());
        }

        //通知
        LogUtil.d("onMainProcessAsyncCreate NotificationTools init");
        NotificationTools.createAllNotificationChannel();

        EventBus.register(new BadgerUpdateEventImpl());

        EventBus.register(new AccountEventImpl());

        EventBus.register(new ExceptionEventImpl());
        EventBus.register(new PushMessageEventImpl());
        EventBus.register(new CacheEventImpl());

        EventBus.register(new CheckPhoneImpl());

        EventBus.register(new PushNoticeInnerImpl());
        EventBus.register(new PayImpl());
        EventBus.register(new FamilyCreateCheckImpl());

        LogUtil.d("onMainProcessCreate init StatusChanged");
        // Passes this instance as the key for the app foreground/background listener.
        AppUtils.registerAppStatusChangedListener(this, new AppStatusChangedEventImpl());

        //日志初始化
        LoggerOptions.Builder optionsBuilder = new LoggerOptions.Builder()
                .logLevel(!buildTypeRelease ? 2 : 6)
                .addDatabaseWriter(new DatabaseWriterProxyImpl())
                .printEnable(!buildTypeRelease)
                .writeEnable(!buildTypeRelease);

        // In non-release builds, this re-applies the same level and enables writing, then adds an
        // encrypted text log file beside the xlog files. Release keeps only the database writer,
        // with printing and writing off.
        if (!buildTypeRelease) {
            optionsBuilder
                    .logLevel(2)
                    .writeEnable(true)
                    .addTextWriter(new FileWriter(AppTools.getLogFilePath() + File.separator, CryptoUtils::encryptToLocal));
        }

        Logger.init(optionsBuilder.build());

        //enable greendao SQL
        QueryBuilder.LOG_SQL = AppTools.isDebug();
        // greenDAO logs SQL and bound values only in debug builds.
        QueryBuilder.LOG_VALUES = AppTools.isDebug();

        LogUtil.d("onMainProcessCreate init AccountManager");
        AccountManager.init();

        //软件下载工具初始化
        LogUtil.d("onMainProcessCreate init DownloaderManager");
        // The downloader shares the app cache, the app's OkHttp client and the network IO
        // executor; UploadManager gets the same client and executor in the async pass.
        DownloaderManager.getInstance().setCacheDiskUtils(AppTools.getAppCache());
        DownloaderManager.getInstance().setOkHttpClient(AppTools.getOkHttpClient());
        DownloaderManager.getInstance().setExecutor(AppTools.getAppExecutors().networkIO());

        //皮肤更新
        LogUtil.d("onMainProcessCreate init skin");
        SkinManager.getInstance().load();

        LogUtil.d("onMainProcessCreate init imageloader");
        GlideApp.get(application).setMemoryCategory(MemoryCategory.NORMAL);

        //路由转换
        LogUtil.d("onMainProcessCreate init router");
        // Router must be initialised before any station is created, including the one opened from
        // a tapped push notification.
        Router.init(new IxvirioUriTransformer(), new IxvirioUriParamsParserFactory(), new IxvirioInterpolator(), new ThirdStationHandler());
        IxvirioUtils.setLocalLanguageAndDefaultFontSize(IxvirioUtils.getLanguageLocal());

        LogUtil.d("onMainProcessCreate MobSDK init");
        MobSDK.init(application);
        // MobSDK.init always runs, but the policy grant and OpenInstall init wait for the privacy
        // preference to be false.
        if (!SPTools.getAppSP().getBoolean("privacy_protocol_show", true)) {
            MobSDK.submitPolicyGrantResult(true);
        }
        if (!SPTools.getAppSP().getBoolean("privacy_protocol_show", true)) {
            OpenInstall.init(application);
        }
        AdManager.getInstance().getAdsInfo(null);

        // Trends config is fetched only for a logged-in account.
        if (AccountManager.isLogin()) {
            TrendsHelper.saveTrendsConfig(new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi())));
        }

        LogUtil.d("onMainProcessCreate end");
    }

    @Override
    public void onMainProcessAsyncCreate(BaseApplication application) {
        LogUtil.d("onMainProcessAsyncCreate start");

        LogUtil.d("onMainProcessAsyncCreate UploadManager init");
        UploadManager.getInstance().setExecutor(AppTools.getAppExecutors().networkIO());
        UploadManager.getInstance().setOkHttpClient(AppTools.getOkHttpClient());

        LogUtil.d("onMainProcessAsyncCreate CacheManager init");
        // The config provider gives the cache the server-adjusted clock and the current account
        // uid. The file provider puts the shared cache in the system database dir and each user's
        // cache in that user's dir, e.g. uid 42 gives "42-cache.db".
        CacheManager.init(application, new CacheManager.ConfigProvider() {
            @Override
            public long getCurrentTime() {
                return TimeTools.getAdjustCurrentMills();
            }

            @Override
            public int getCurrentUserId() {
                return AccountManager.getAccount().getUid();
            }
        }, new CacheManager.DatabaseFileProvider() {
            @Override
            public File getCommonDatabaseFile(Context context) {
                return new File(DatabaseFactory.getSysDir(context), "common-cache.db");
            }

            @Override
            public File getUserDatabaseFile(Context context, int uid) {
                return new File(DatabaseFactory.getUserDir(context, uid), uid + "-cache.db");
            }
        });

        //RxJava异常处理
        RxJavaHooks.setOnError(throwable -> {
            // CompositeException is itself a RuntimeException, so it also reaches the inner check.
            // In develop debug builds, a non-composite runtime error is rethrown wrapped. A
            // composite one is rethrown only if one of its inner errors is a RuntimeException. In
            // other builds, the error is logged and posted to Bugly. Throwables that are not
            // RuntimeExceptions are ignored.
            if (throwable instanceof RuntimeException) {
                if (AppTools.getBuildType().equals("develop") && AppTools.isDebug()) {
                    if (!(throwable instanceof CompositeException)) {
                        throw new RuntimeException(throwable);
                    }
                    for (Throwable perThrowable : ((CompositeException) throwable).getExceptions()) {
                        if (perThrowable instanceof RuntimeException) {
                            throw new RuntimeException(throwable);
                        }
                    }
                } else {
                    LogUtil.e(true, "throwable:{}", throwable.getMessage());
                    CrashReport.postCatchedException(throwable);
                }
            }
        });

        LogUtil.d("onMainProcessAsyncCreate XTcpManager init");
        // One dispatcher instance is shared by XTcpManager and XTcpRequestManager.
        PushDispatcherImpl pushDispatcher = new PushDispatcherImpl();
        XTcpManager.init(application);
        XTcpManager.setPushDispatcher(pushDispatcher);
        XTcpRequestManager.init(pushDispatcher);

        DefaultDownloadClient.init(new OkHttpClient());
        // The server URL is set before registerXTcp. Registration needs a logged-in account's
        // token, signature secret, uid and the adjusted time in seconds.
        XTcpManager.setIpServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("serverApiURL"));
        if (AccountManager.isLogin()) {
            XTcpManager.registerXTcp(AccountManager.getAccount().getAccessToken(),
                    AccountManager.getAccount().getSigSecret(),
                    TimeTools.getAdjustSeconds(),
                    AccountManager.getAccount().getUid());
        }

        //Bugly
        LogUtil.d("onMainProcessAsyncCreate Bugly init");
        // Bugly and the ad SDK start on a background thread; both are gated by the privacy
        // preference.
        AppTools.getAppExecutors().backThread().execute(() -> {
            initBugly();

            if (!SPTools.getAppSP().getBoolean("privacy_protocol_show", true)) {
                AdManager.getInstance().initAdSDK();
            }
        });

        LogUtil.d("onMainProcessAsyncCreate Umeng init");
        initUmeng();

        //耳机监听
        IntentFilter localIntentFilter = new IntentFilter();
        // Registers AppReceiver for headset plug and unplug broadcasts.
        localIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
        AppTools.registerReceiver(true, new AppReceiver(), localIntentFilter);

        LogUtil.d("onMainProcessAsyncCreate SoundHelper init");
        SoundHelper.getInstance(application);

        //ping++
        LogUtil.d("onMainProcessAsyncCreate Pingpp init");
        Pingpp.enableDebugLog(AppTools.isDebug());

        //通知channel
        LogUtil.d("onMainProcessAsyncCreate NotificationTools init");
        NotificationTools.createAllNotificationChannel();


        // The registration id saved under mob_register_id is what setPushToken requires before it
        // uploads anything. The client also adds the "all_new_topic" tag here.
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String registrationId) {//获得registrationId唯一标识
                LogUtil.d("MobPush RegistrationId:" + registrationId);
                SPTools.getAppSP().put("mob_register_id", registrationId);

                MobPush.addTags(new String[]{"all_new_topic"});
                MobPush.getTags();
            }
        });

        // The device token is saved under push_register_id and sent alongside the registration id
        // by setPushToken.
        MobPush.getDeviceToken(new MobPushCallback<String>() {
            @Override
            public void onCallback(String registrationId) {
                LogUtil.d("MobPush RegistrationId:" + registrationId);
                SPTools.getAppSP().put("push_register_id", registrationId);
            }
        });

        MobPush.addPushReceiver(new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
                // Custom and notification messages are both forwarded on the main thread to
                // PushMessageEvent subscribers.
                EventBus.postMain(PushMessageEvent.class).onMobMessagePush(message);
            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
                EventBus.postMain(PushMessageEvent.class).onMobMessagePush(message);
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                LogUtil.d("MobPush onNotifyMessageOpenedReceive() mobPushNotifyMessage={}", mobPushNotifyMessage);
                MobclickAgent.onEvent(Utils.getApp(), "A0102_Start_Push_Click");
                try {
                    // Reads the pushData extra as JSON into XTcpPush and opens its jump URI from
                    // the current activity. A missing key, bad JSON or a routing failure throws,
                    // and the exception is caught and logged, so the tap does nothing more.
                    Router.createStationWithUri(AppTools.getGson().fromJson(mobPushNotifyMessage.getExtrasMap().get("pushData"), XTcpPush.class).getJumpUri()).start(AppUtils.currentActivity());
                } catch (Exception e) {
                    LogUtil.e(e, "");
                }
            }

            @Override
            public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
                LogUtil.d("MobPush onTagsCallback() tags={}, operation={}, errorCode={}", Arrays.toString(tags), operation, errorCode);
            }

            @Override
            public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
                LogUtil.d("MobPush onAliasCallback() alias={} operation={},errorCode={}", alias, operation, errorCode);
            }
        });

        LogUtil.d("onMainProcessAsyncCreate end");
    }

    @Override
    public void onPushProcessCreate(BaseApplication application) {
        // Non-release builds get the same xlog file logging as the main process, written to the
        // shared log path.
        if (!AppTools.getBuildType().equals("release")) {
            //xlog设置
            XLog.setLogLevel(2);
            XLog.enablePrint();//使能输出logcat

            //使能输出log文件及其他控制
            LogfileInfo logfileInfo = new LogfileInfo();
            logfileInfo.setOutputFilePath(AppTools.getLogFilePath() + File.separator);
            logfileInfo.enableCrypto();
            XLog.enableLogfile(logfileInfo);
        }
        initBugly();
    }

    @Override
    public void onGameProcessCreate(BaseApplication application) {
        // The game process only needs account state and the XTcp server URL.
        AccountManager.init();
        XTcpManager.setIpServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("serverApiURL"));
    }

    @Override
    public void onFirstPageCreate(Activity activity) {
        // Both calls go through EventBus to every ApplicationEvent subscriber on the main thread,
        // not only to this instance.
        EventBus.postMain(ApplicationEvent.class).onPreLoad();
        EventBus.postMain(ApplicationEvent.class).onDataUpload();
    }

    @Override
    public void onDataUpload() {
    }

    public void onLauncherFirstShow(Activity activity) {
        // Runs on a background thread: it starts the server time sync (handled by
        // SyncTsSubscriber), sends the StartUp analytics event and preloads ConfigCenter.
        AppTools.getAppExecutors().backThread().execute(() -> {
            ACCOUNT_API.syncTs().subscribe(new SyncTsSubscriber(this));
            MobclickAgent.onEvent(Utils.getApp(), "StartUp");
            // 预加载配置
            ConfigCenter.getConfig(Utils.getApp());
        });
    }

    //启动页展示
    @Override
    public void onLauncherShow(Activity activity) {
        LogUtil.d("onLauncherShow: {}", hasShowLauncher);
        if (!hasShowLauncher) {
            hasShowLauncher = true;
            onLauncherFirstShow(activity);
        }
    }

    @Override
    public void onHomePageShow(Activity activity) {
        EventBus.postMain(ApplicationEvent.class).onApplicationUpdateCheck();
        String rom = RomUtils.getRom().getRomName();
        // Skipped on EMUI and MIUI. Elsewhere the battery-optimisation dialog is offered at most
        // once per install. The flag is stored whether or not the dialog was shown.
        if (!"emui".equals(rom) && !"miui".equals(rom)) {
            if (!SPTools.getAppSP().getBoolean("flag_ignoring_batter", false)) {
                if (!PermissionUtils.isIgnoringBatteryOptimizations(activity)) {
                    LogUtil.d("isIgnoringBatteryOptimizations = false");
                    PermissionUtils.showIgnoringBatteryOptimizationsDialog(activity);
                } else {
                    LogUtil.d("isIgnoringBatteryOptimizations = true");
                }
                SPTools.getAppSP().put("flag_ignoring_batter", true, true);
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onExit() {
        MobclickAgent.onEvent(Utils.getApp(), "UserExitApp");
        MobclickAgent.onKillProcess(Utils.getApp());
        NotificationTools.cannelAll();
        ServiceUtils.stopService(DownloadService.class);

        // Resets the stored app and daemon ids to 0 before all activities are finished.
        SPTools.getAppSP().put("app_id", 0);
        SPTools.getAppSP().put("daemon_id", 0);

        AppUtils.finishAllActivities();
        // Background processes are killed and the VM exits from the main executor, after
        // finishAllActivities has been called.
        AppTools.getAppExecutors().mainThread().execute(() -> {
            ProcessUtils.killAllBackgroundProcesses();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        });
    }

    @Override
    public void onEnvironmentChange(int environment) {
        // Logs out first, then clears files, databases, preferences and both caches.
        AccountManager.logout();

        //清理普通缓存
        CleanUtils.cleanInternalFiles();
        CleanUtils.cleanInternalDbs();
        CleanUtils.cleanInternalSp();
        CleanUtils.cleanInternalCache();
        CleanUtils.cleanExternalCache();

        // Then every entry in the app's data directory (the parent of the files dir) is emptied
        // and deleted, with each result logged.
        String[] splits = Utils.getApp().getFilesDir().getParentFile().list();

        String parentPath = Utils.getApp().getFilesDir().getParentFile().getPath();
        for (String pathLaster : splits) {
            String path = parentPath + File.separator + pathLaster;
            boolean isDelete = FileUtils.deleteAllInDir(path);
            boolean result = FileUtils.deleteDir(path);

            LogUtil.d("onEnvironmentChange env:{} clear path:{} result:{} {}", environment, pathLaster, isDelete, result);
        }

        //写文件
        FileIOUtils.writeFileFromBytesByStream(AppTools.getBaseCachePath() + File.separator + "environment", Integer.toString(environment).getBytes());

        onExit();
    }

    @Override
    public void onApplicationUpdateCheck() {
        // Runs only for a logged-in account. The current version code is saved before the
        // background task starts, so a given change triggers onApplicationUpdate once. With no
        // stored code the default 0 always differs, so the first check counts as an update.
        if (AccountManager.isLogin()) {
            int oldVersionCode = UserConfig.getInt("cur_version_code", 0);
            if (oldVersionCode != AppUtils.getAppVersionCode()) {
                UserConfig.setInt("cur_version_code", AppUtils.getAppVersionCode());
                AppTools.getAppExecutors().backThread().execute(() -> {
                    try {
                        onApplicationUpdate(oldVersionCode, AppUtils.getAppVersionCode());
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public void onPreLoad() {
        //同步开关服务
        preSyncHideSwitchConfig();
    }

    @Override
    public void onGlobalNoticeCheck(Activity activity) {
    }

    @Override
    public void onAgreementCheck(Activity activity) {
        AgreementUtils.showAgreement(activity);
    }

    @Override
    public void onVersionUpgradeCheck(Activity activity) {
        VersionUtils.whetherCheckUpdateVer(activity);
    }


    @Override
    public void onInstallApk(int requestCode) {
        // Only the install request code used by DownloadService triggers the install check.
        if (requestCode == DownloadService.REQUEST_CODE_APP_INSTALL) {
            VersionUtils.checkInstallApk();
        }
    }

    @Override
    public void setPushToken() {
        String pushId = SPTools.getAppSP().getString("mob_register_id");
        String registerId = SPTools.getAppSP().getString("push_register_id");
        // Needs a login and a non-empty registration id from MobPush. The device token is sent as
        // stored, even if it is absent.
        if (AccountManager.isLogin() && pushId != null && pushId.length() > 0) {
            ACCOUNT_API.get_V1_Token_Set(pushId, registerId).subscribe(new DefaultSubscriber());
        }
    }

    /**
     * 版本更新
     *
     * @param oldCode
     * @param newCode
     */
    private void onApplicationUpdate(int oldCode, int newCode) {
        // The steps below are version-gated. For example, old 6050 and new 6072 runs the upgrade
        // block and the SD-card and per-user deletions, but not the uil-images cleanup, which
        // needs more than 6072. A downgrade skips the first block but still runs any threshold it
        // meets.
        LogUtil.d("版本更新 oldCode = {}, newCode = {}", oldCode, newCode);

        // The interval timer is reset on any version change, upgrade or downgrade.
        TimeIntervalUtil.resetLast();

        if (newCode > oldCode) {
            // 刷新配置
            ConfigCenter.refresh();
            // On upgrade, the config is refreshed and the stored time adjustment and app/daemon
            // ids are removed. The forum update time is also cleared if a user is logged in.
            SPTools.getAppSP().remove("client_server_adjust");

            SPTools.getAppSP().remove("app_id");
            SPTools.getAppSP().remove("daemon_id");

            if (AccountManager.isLogin()) {
                SPTools.getUserSP().remove("key_forum_last_update_time");
            }
        }

        //清理sd卡 .wucai
        if (newCode >= 6056) {
            // The ".wucai" path is built by appending directly to the SD-card path, and only when
            // that path is non-empty.
            String sdCardPath = SDCardUtils.getSDCardPathByEnvironment();
            if (!StringUtils.isEmpty(sdCardPath)) {
                FileUtils.deleteDir(sdCardPath + ".wucai");
            }
        }

        if (newCode >= 6072) {
            //清理/data/data目录中当前用户的旧数据
            String chartFolderPath = PathUtils.getInternalAppDataPath() + File.separator + AccountManager.getAccount().getUid();
            if (!StringUtils.isEmpty(chartFolderPath)) {
                FileUtils.deleteDir(chartFolderPath);
            }
        }

        if (newCode > 6072) {
            //清理内部缓存中的uil缓存文件夹
            String delDirPath = PathUtils.getInternalAppCachePath() + File.separator + "uil-images";
            FileUtils.deleteDir(delDirPath);
            //清理外部缓存中的uil缓存文件夹
            String delSdDirPath = PathUtils.getExternalAppCachePath() + File.separator + "uil-images";
            FileUtils.deleteDir(delSdDirPath);
        }
    }

    private void initBugly() {
        // Does nothing until the privacy preference is false. The crash reporter is tagged with
        // the build flavor as channel and with the uid, or "unknown" when logged out.
        if (!SPTools.getAppSP().getBoolean("privacy_protocol_show", true)) {
            CrashReport.UserStrategy userStrategy = (CrashReport.UserStrategy) new CrashReport.UserStrategy(Utils.getApp()).setAppChannel(AppTools.getFlavor());

            LogUtil.d("userStrategy.isBuglyLogUpload() {}", userStrategy.isBuglyLogUpload());

            CrashReport.initCrashReport(Utils.getApp(), "YOUR_BUGLY_APP_ID", AppTools.isDebug(), userStrategy);

            if (AccountManager.isLogin()) {
                CrashReport.setUserId(String.valueOf(AccountManager.getAccount().getUid()));
                LogUtil.d("上报bugly 用户id{}", CrashReport.getUserId());
            } else {
                CrashReport.setUserId("unknown");
            }
            LogUtil.d("Bugly init end");
        }
    }

    private void initUmeng() {
        LogUtil.v("initUmeng");
        UMConfigure.setLogEnabled(AppTools.isDebug());
        // preInit always runs. Full init waits for the privacy preference to be false.
        UMConfigure.preInit(Utils.getApp(), "YOUR_UMENG_APP_KEY", AppTools.getFlavor());

        if (!SPTools.getAppSP().getBoolean("privacy_protocol_show", true)) {
            UMConfigure.init(Utils.getApp(), "YOUR_UMENG_APP_KEY", AppTools.getFlavor(),
                    UMConfigure.DEVICE_TYPE_PHONE, null);
        }

        //会话间隔
        MobclickAgent.setSessionContinueMillis(1 * 60 * 1000);
        UMConfigure.setProcessEvent(true);

        MobclickAgent.onEvent(Utils.getApp(), "A0101_Start_Normal_Click");
    }

    private void preSyncHideSwitchConfig() {
    }
}
