/*
 * Runs the app's ad flow as a single shared instance: it starts the ad SDKs, fetches the ad
 * configuration from the server and caches it in app preferences with a save time, and shows
 * banner and interstitial ads from that configuration. Banner and interstitial loading walk the
 * configured lists in order, using counter fields as the list index. Each SDK failure callback
 * moves the counter on and tries the next entry, until an ad shows or the list runs out. Callers
 * are expected to record the last pause time and call showInterstitialAd and the destroy methods
 * from their own lifecycle.
 */
package com.ixvirio.app.wucai.utils;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.banner.BannerAdEventListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdEventListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.lib.ads.orchard.OAdsManagerFactory;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.TimeUtils;
import com.dorrotro.lib.utils.Utils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.ixvirio.app.wucai.repository.AdsRepository;
import com.ixvirio.app.wucai.repository.api.AdsApi;
import com.ixvirio.app.wucai.repository.datasource.AdsRemoteDatasource;
import com.ixvirio.app.wucai.repository.entity.AdsInfoEntity;

import java.util.List;

public class AdManager {

    public static String launcherClassName = "com.dorrotro.feature.launcher.view.activity.LauncherActivity";
    /**
     * Created together with adsRepository inside getInstance.
     */
    private static AdManager instance;
    /**
     * Assigned only in getInstance, so getAdsInfo and getAdsConfig depend on getInstance having
     * run at least once.
     */
    public static AdsRepository adsRepository;
    /**
     * Supplied by callers through the setter. At its initial 0, the elapsed time in
     * needShowInterstitialAd is the whole epoch time, so the interval check passes.
     */
    private long lastActivityPauseTime = 0;
    /**
     * Read from preferences once, when the instance is built, with a 20000 ms (20 s) default. A
     * later preference change is only seen if setSplashShowInterval is called.
     */
    private long splashShowInterval = SPTools.getAppSP().getLong("ad_splash_show_interval", 20000L);
    /**
     * 172800000 ms is 48 hours. A cached config older than this is handled as if there were no
     * cache.
     */
    private long adIdExpireMs = SPTools.getAppSP().getLong("ad_id_cache_expire", 172800000L);
    /**
     * While true, needShowInterstitialAd returns false. The MEISHU interstitial sets it on click
     * and clears it on close.
     */
    private boolean clickThirdAuth = false;
    /**
     * Reports only the most recent banner callback: true after onAdReady, false after onAdError.
     */
    private boolean isBannerLoadSuc = false;
    /**
     * Shared by showHalfScreenAd and showFullScreenAd. The GDT callbacks read this field, not a
     * local, when they show the ad.
     */
    private UnifiedInterstitialAD ad;
    private BannerAdLoader msBannerAdLoader;
    private InterstitialAdLoader msInterstitialAdLoader;
    /**
     * Index into the banner list. showBannerAd resets it to 0, and each banner load error advances
     * it by one.
     */
    private int bannerLoadCount;// banner广告加载次数
    /**
     * Index into the interstitial list. showInterstitialAd resets it to 0, and each interstitial
     * failure callback advances it by one.
     */
    private int interstitialLoadCount;// 插页全屏广告加载次数

    /**
     * Chooses the SDK branch in showFullScreenAd and showHalfScreenAd.
     */
    public enum ADType {CSJ, GDT, MEISHU}

    /**
     * Receives the result of getAdsInfo. On success the config has already been saved to
     * preferences before getAdsSuc runs.
     */
    public interface GetAdsInfoLister {
        void getAdsSuc(AdsInfoEntity adsInfoEntity);

        void getAdsFail(RequestError err);
    }

    /**
     * Uses double-checked locking on the class, so the instance and the static repository are
     * created once, together.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                    adsRepository = new AdsRepository(new AdsRemoteDatasource(new AdsApi()));
                }
            }
        }
        return instance;
    }

    public boolean isBannerLoadSuc() {
        return isBannerLoadSuc;
    }

    public long getLastActivityPauseTime() {
        return lastActivityPauseTime;
    }

    public void setLastActivityPauseTime(long lastActivityPauseTime) {
        this.lastActivityPauseTime = lastActivityPauseTime;
    }

    public long getSplashShowInterval() {
        return splashShowInterval;
    }

    public void setSplashShowInterval(long splashShowInterval) {
        this.splashShowInterval = splashShowInterval;
    }

    public boolean isClickThirdAuth() {
        return clickThirdAuth;
    }

    public void setClickThirdAuth(boolean clickThirdAuth) {
        this.clickThirdAuth = clickThirdAuth;
    }

    /**
     * 是否需要显示插页广告
     */
    public boolean needShowInterstitialAd() {
        // Elapsed time is measured from the pause time the caller last recorded.
        long splashShowInterval = getInstance().getSplashShowInterval();// 间隔多少毫秒显示一次广告
        long timeInterval = TimeUtils.getNowMills() - getInstance().getLastActivityPauseTime();
        boolean clickThirdAuth = getInstance().isClickThirdAuth();// 是否从第三方应用返回（点击了插屏广告的下载，会影响再次跳出广告的逻辑）
        // With the 20000 ms interval, a pause at 100000 and a check at 115000 give 15000, so no ad
        // shows. A check at 125000 gives 25000 and passes, provided no MEISHU interstitial click
        // is still pending.
        return timeInterval >= splashShowInterval && !clickThirdAuth;
    }

    /**
     * 初始化广告sdk
     */
    public void initAdSDK() {
        // 美数广告sdk
        String msAppId = SPTools.getAppSP().getString("meishu_appid", "YOUR_MEISHU_APP_ID");
        LogUtil.d("initAdSDK: msAppId:{}", msAppId);
        // An empty stored id falls back to the default id string. Debug logging is on only when
        // the build type is exactly "debug".
        MSAdConfig config = new MSAdConfig.Builder()
                .appId(TextUtils.isEmpty(msAppId) ? "YOUR_MEISHU_APP_ID" : msAppId)// 美数appid
                .enableDebug(AppTools.getBuildType().equals("debug"))// 开启debug
                .downloadConfirm(1)// 是否显示下载弹窗，默认0不显示 | 1显示
                .enableOaid(true)
                .build();
        AdSdk.init(Utils.getApp(), config);

        // 广点通广告sdk
        String gdtAppId = SPTools.getAppSP().getString("gdt_appid");
        // The same empty-to-default fallback is applied to the GDT app id.
        GDTAdSdk.init(Utils.getApp(), TextUtils.isEmpty(gdtAppId) ? "YOUR_GDT_APP_ID" : gdtAppId);

        // 广点通/穿山甲聚合广告sdk
        initOrchardAd(Utils.getApp());
    }

    /**
     * Static so it can run with only an Application. It reads both ids again from preferences
     * instead of taking them from initAdSDK.
     */
    public static void initOrchardAd(Application mApp) {
        //  获取 广点通/穿山甲 AppId
        String gdtAppId = SPTools.getAppSP().getString("gdt_appid");
        String cjlAppId = SPTools.getAppSP().getString("csj_appid");
        // Each empty id is replaced by its default before both are handed to the factory-made
        // manager.
        OAdsManagerFactory.createXAdsManagerApiImpl().initOAds(mApp, TextUtils.isEmpty(gdtAppId) ? "YOUR_GDT_APP_ID" : gdtAppId,
                TextUtils.isEmpty(cjlAppId) ? "YOUR_CSJ_APP_ID" : cjlAppId);
    }

    /**
     * Requests the config asynchronously. On success it saves the result first and then notifies
     * the listener. On error it turns the throwable into a RequestError for the listener.
     */
    public void getAdsInfo(GetAdsInfoLister lister) {
        adsRepository.getAdsInfo(new DefaultSubscriber<AdsInfoEntity>() {
            @Override
            public void onNext(AdsInfoEntity adsInfoEntity) {
                super.onNext(adsInfoEntity);
                // 接口返回更新
                savaAdsConfig(adsInfoEntity);

                // A null listener is allowed. getAdsConfig passes null so that the fetch only
                // refreshes the cache.
                if (lister != null) {
                    lister.getAdsSuc(adsInfoEntity);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Parsed whether or not a listener is present.
                RequestError requestError = HttpErrUtil.parseRequestErr(e);
                if (lister != null) {
                    lister.getAdsFail(requestError);
                }
            }
        });
    }

    /**
     * Stamps the current time into the entity itself before serialising it with Gson. That stamp
     * is what getAdsConfig compares against adIdExpireMs.
     */
    public void savaAdsConfig(AdsInfoEntity adsInfoEntity) {
        adsInfoEntity.setLastUpdate(System.currentTimeMillis());
        SPTools.getAppSP().put("ads_config", AppTools.getGson().toJson(adsInfoEntity));
    }

    /**
     * Returns the cached config only if it exists, parses and is still fresh. Otherwise it starts
     * a background refresh and returns null straight away, so the caller that triggered the
     * refresh does not get its result.
     */
    public AdsInfoEntity getAdsConfig() {
        String json = SPTools.getAppSP().getString("ads_config");
        LogUtil.d("AdManager: getAdsConfig json-> {}", json);
        if (!TextUtils.isEmpty(json)) {
            AdsInfoEntity adsInfo = AppTools.getGson().fromJson(json, AdsInfoEntity.class);
            if (adsInfo != null) {
                long lastUpdate = adsInfo.getLastUpdate();
                long nowMills = System.currentTimeMillis();
                // Example: a config saved at time T and read at T+47 h is returned. Read at T+49
                // h, it falls through to the refresh and null.
                if ((nowMills - lastUpdate) < adIdExpireMs) {
                    LogUtil.d("AdManager: getAdsConfig json-> {}", json);
                    return adsInfo;
                }
            }
        }
        // 缓存缺失或过期，重新拉取
        getAdsInfo(null);
        // Callers read null as "no ads": banners hide their layout and interstitials do nothing.
        return null;
    }

    /**
     * 加载展示banner广告
     *
     * @param bannerAdLayout banner广告栏
     */
    public void showBannerAd(ViewGroup bannerAdLayout) {
        // 会员用户隐藏广告栏位
        if (ProfileHelper.getUserProfile().isVip()) {
            // For VIP users the layout is hidden and nothing is requested.
            bannerAdLayout.setVisibility(View.GONE);
            return;
        }
        // Starts the fallback walk from the first configured banner.
        bannerLoadCount = 0;
        loadBannerAd(bannerAdLayout, bannerLoadCount);
    }

    /**
     * Tries the banner entry at loadCount. It hides the layout when there is no config, no list,
     * or no entry left. Example: with 3 entries, indexes 0, 1 and 2 are tried in turn, and index 3
     * hides the layout.
     */
    private void loadBannerAd(ViewGroup bannerAdLayout, int loadCount) {
        AdsInfoEntity adsConfig = getAdsConfig();
        if (adsConfig == null || adsConfig.getBannerList() == null) {
            bannerAdLayout.setVisibility(View.GONE);
            return;
        }
        List<AdsInfoEntity.BannerListDTO> cacheBannerList = adsConfig.getBannerList();
        // An empty list gives size()-1 = -1, so even index 0 hides the layout.
        if (loadCount > cacheBannerList.size() - 1) {
            bannerAdLayout.setVisibility(View.GONE);
            return;
        }
        if (cacheBannerList != null && cacheBannerList.size() > 0 && loadCount < cacheBannerList.size()) {
            AdsInfoEntity.BannerListDTO bannerDTO = cacheBannerList.get(loadCount);
            // Only platform 101 entries are loaded here.
            if (bannerDTO.getPlatform() == 101) {
                showBannerAd(bannerAdLayout, bannerDTO.getUnitid());
            }
        }
    }

    /**
     * 选取美数平台展示banner广告
     */
    public void showBannerAd(ViewGroup adLayout, String msPid) {
        // Each call destroys and replaces msBannerAdLoader, so only the loader from the latest
        // call is held.
        MsAdSlot adSlot = new MsAdSlot.Builder()
                .setPid(msPid)// 请输入您为应用分配的广告位id，必须填入，否则无法正常请求广告
                .setIsClickToClose(true) // 设置点击广告后，点击即广告关闭
                .build();

        // The previous loader is destroyed before the field is replaced by a new one.
        if (msBannerAdLoader != null) {
            msBannerAdLoader.destroy();
        }
        // Bound to whichever activity is current when the call is made.
        msBannerAdLoader = new BannerAdLoader(AppUtils.currentActivity(), adSlot, new BannerAdEventListener() {
            @Override
            public void onAdError(AdErrorInfo adErrorInfo) {
                /** 广告请求失败时回调的方法
                 * @param adErrorInfo 为错误码及失败信息
                 */
                LogUtil.d("AdLogic showBannerAd onAdError，err-> {}, pid-> {}", adErrorInfo.getMessage(), msPid);
                // Moves to the next banner entry. This may hide the layout or start another
                // loader, which replaces this one.
                loadBannerAd(adLayout, ++bannerLoadCount);// 继续请求
                isBannerLoadSuc = false;
            }

            @Override
            public void onAdReady(IBannerAd adData) {
                /**
                 * 请求成功后回调的方法
                 *
                 * @param adData 广告数据，用于展示广告视图
                 *
                 */
                isBannerLoadSuc = true;// 广告加载成功
                // The layout is made visible only once an ad is ready, since earlier steps may
                // have hidden it.
                adLayout.setVisibility(View.VISIBLE);
                adData.showAd(adLayout);// adLayout为媒体布局
                adData.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        // 广告点击的回调方法，广告点击时调用
                        LogUtil.d("AdLogic showBannerAd onAdClicked，pid-> {}", msPid);
                    }

                    @Override
                    public void onAdExposure() {
                        /**
                         * 广告曝光的回调方法
                         *
                         */
                        LogUtil.d("AdLogic showBannerAd onAdExposure，pid-> {}", msPid);
                    }

                    @Override
                    public void onAdClosed() {
                        /**
                         * 广告关闭的回调方法，点击时调用
                         *
                         */
                        LogUtil.d("AdLogic showBannerAd onAdClosed，pid-> {}", msPid);
                        // Closing the banner hides the whole slot until the next showBannerAd
                        // call.
                        adLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
        // The request is asynchronous, and its result arrives only through the listener above.
        msBannerAdLoader.loadAd();
    }

    public void destroyBannerAd() {
        // The field keeps the destroyed loader, and showBannerAd destroys it again before it makes
        // a new one.
        if (msBannerAdLoader != null) {
            msBannerAdLoader.destroy();
        }
    }

    /**
     * Only the MEISHU interstitial holds a loader. GDT and CSJ ads are not tracked here.
     */
    public void destroyInterstitialAd() {
        if (msInterstitialAdLoader != null) {
            msInterstitialAdLoader.destroy();
        }
    }

    /**
     * Destroys the interstitial loader, then the banner loader.
     */
    public void destroyAllAd() {
        destroyInterstitialAd();
        destroyBannerAd();
    }

    /**
     * 加载插屏广告逻辑判断
     */
    public void showInterstitialAd() {
        // Interstitials need a logged-in, non-VIP user and enough time since the last pause. Any
        // failed check returns without touching the counter.
        if (!AccountManager.isLogin()) {
            return;
        }
        // 会员不展示插屏广告
        if (ProfileHelper.getUserProfile().isVip()) {
            return;
        }
        if (!needShowInterstitialAd()) {// 是否需要显示（距上次离开页面是否超过间隔时间）
            return;
        }
        // 展示插屏广告
        interstitialLoadCount = 0;// 重置插页广告加载次数
        // Each new attempt starts over from the first configured entry.
        loadInterstitialAd(interstitialLoadCount);
    }

    /**
     * Re-reads the config on every step, so a failure partway through uses the current cache. The
     * walk stops when the config is missing or the index reaches the list size. Entries with an
     * unlisted platform code are not skipped forward.
     */
    private void loadInterstitialAd(int loadCount) {
        AdsInfoEntity adsConfig = getAdsConfig();
        if (adsConfig != null && adsConfig.getChScreenList() != null) {
            List<AdsInfoEntity.ChScreenListDTO> cacheChScreenList = adsConfig.getChScreenList();
            // Example: with 2 entries, a failure at index 1 moves to index 2, which fails this
            // check, so the chain ends with no ad shown.
            if (cacheChScreenList != null && cacheChScreenList.size() > 0 && loadCount < cacheChScreenList.size()) {
                AdsInfoEntity.ChScreenListDTO chScreenDTO = cacheChScreenList.get(loadCount);
                // 平台：101-美数（插屏全屏）、102-广点通（插屏）、103-穿山甲（插屏全屏）、104-广点通（插屏全屏）
                if (chScreenDTO.getPlatform() == 103) {
                    showFullScreenAd(chScreenDTO.getUnitid(), ADType.CSJ);
                } else if (chScreenDTO.getPlatform() == 104) {
                    showFullScreenAd(chScreenDTO.getUnitid(), ADType.GDT);
                } else if (chScreenDTO.getPlatform() == 102) {
                    showHalfScreenAd(chScreenDTO.getUnitid(), ADType.GDT);
                } else if (chScreenDTO.getPlatform() == 101) {
                    showFullScreenAd(chScreenDTO.getUnitid(), ADType.MEISHU);
                }
            }
        }
    }

    /**
     * 加载展示插屏广告
     */
    public void showHalfScreenAd(String posId, ADType adType) {
        // An empty id returns before any SDK call, and the counter does not advance.
        if (StringUtils.isEmpty(posId)) {
            return;
        }

        // Both references are cleared before the new ad is built.
        ad = null;
        msInterstitialAdLoader = null;

        switch (adType) {
            case GDT:
                // The GDT ad is built against the current activity. Its failure callback continues
                // the shared interstitial walk.
                ad = new UnifiedInterstitialAD(AppUtils.currentActivity(), posId, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        LogUtil.d("AdLogic showHalfScreenAd: onADReceive, posId-> {}, adType-> {}", posId, adType);
                        // Shows the ad only if the field is still set and the SDK reports it
                        // valid.
                        if (ad != null && ad.isValid()) {
                            ad.show(AppUtils.currentActivity());
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        LogUtil.d("AdLogic showHalfScreenAd: onVideoCached, posId-> {}, adType-> {}", posId, adType);
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // Moves on to the next configured interstitial entry.
                        interstitialLoadCount++;// 加载失败次数
                        loadInterstitialAd(interstitialLoadCount);
                        LogUtil.d("AdLogic showHalfScreenAd: onNoAD, err-> {}, postId-> {}, adType-> {}", adError.toString(), posId, adType);
                    }

                    @Override
                    public void onADOpened() {
                        LogUtil.d("AdLogic showHalfScreenAd: onADOpened, posId-> {}, adType-> {}", posId, adType);
                    }

                    @Override
                    public void onADExposure() {
                        LogUtil.d("AdLogic showHalfScreenAd: onADExposure, posId-> {}, adType-> {}", posId, adType);
                        // This is the shared flag other code can read to see that an interstitial
                        // is on screen. It is cleared in onADClosed.
                        Constant.setChpAdsIsShowing(true);
                    }

                    @Override
                    public void onADClicked() {
                        LogUtil.d("AdLogic showHalfScreenAd: onADClicked, posId-> {}, adType-> {}", posId, adType);
                    }

                    @Override
                    public void onADLeftApplication() {
                        LogUtil.d("AdLogic showHalfScreenAd: onADLeftApplication, posId-> {}, adType-> {}", posId, adType);
                    }

                    @Override
                    public void onADClosed() {
                        LogUtil.d("AdLogic showHalfScreenAd: onADClosed, posId-> {}, adType-> {}", posId, adType);
                        Constant.setChpAdsIsShowing(false);
                    }

                    @Override
                    public void onRenderSuccess() {
                        LogUtil.d("AdLogic showHalfScreenAd: onRenderSuccess, posId-> {}, adType-> {}", posId, adType);
                    }

                    @Override
                    public void onRenderFail() {
                        LogUtil.d("AdLogic showHalfScreenAd: onRenderFail, posId-> {}, adType-> {}", posId, adType);
                    }
                });
                // Loads the half-screen format, which onADReceive then shows with show().
                ad.loadAD();
                break;
            case CSJ:
                // For CSJ and MEISHU this method loads nothing.
                break;
            case MEISHU:
                break;
            default:
                break;
        }
    }

    /**
     * 加载展示插屏全屏广告
     */
    public void showFullScreenAd(String posId, ADType adType) {
        // An empty id stops here, and the next entry is not tried.
        if (StringUtils.isEmpty(posId)) {
            return;
        }
        // Only ad is cleared here. The MEISHU branch replaces msInterstitialAdLoader itself.
        ad = null;

        switch (adType) {
            case GDT:
                // Same as the half-screen GDT path, except that it loads and shows the full-screen
                // format.
                ad = new UnifiedInterstitialAD(AppUtils.currentActivity(), posId, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        LogUtil.d("AdLogic showFullScreenAd: onADReceive, posId-> {}, adType-> {}", posId, adType);
                        if (ad != null && ad.isValid()) {
                            ad.showFullScreenAD(AppUtils.currentActivity());
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        LogUtil.d("AdLogic showFullScreenAd: onVideoCached, posId-> {}, adType-> {}", posId, adType);
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtil.d("AdLogic showFullScreenAd: onNoAD, posId-> {}, adType-> {}", posId, adType);
                        // A GDT full-screen failure continues the walk, just as the half-screen
                        // path does.
                        interstitialLoadCount++;// 加载失败次数
                        loadInterstitialAd(interstitialLoadCount);
                    }

                    @Override
                    public void onADOpened() {
                        LogUtil.d("AdLogic showFullScreenAd: onADOpened, posId-> {}, adType-> {}", posId, adType);
                    }

                    @Override
                    public void onADExposure() {
                        LogUtil.d("AdLogic showFullScreenAd: onADExposure, posId-> {}, adType-> {}", posId, adType);
                        Constant.setChpAdsIsShowing(true);
                    }

                    @Override
                    public void onADClicked() {
                        LogUtil.d("AdLogic showFullScreenAd: onADClicked, posId-> {}, adType-> {}", posId, adType);
                    }

                    @Override
                    public void onADLeftApplication() {
                        LogUtil.d("AdLogic showFullScreenAd: onADLeftApplication, posId-> {}, adType-> {}", posId, adType);
                    }

                    @Override
                    public void onADClosed() {
                        LogUtil.d("AdLogic showFullScreenAd: onADClosed, posId-> {}, adType-> {}", posId, adType);
                        Constant.setChpAdsIsShowing(false);
                    }

                    @Override
                    public void onRenderSuccess() {
                        LogUtil.d("AdLogic showFullScreenAd: onRenderSuccess, posId-> {}, adType-> {}", posId, adType);
                    }

                    @Override
                    public void onRenderFail() {
                        LogUtil.d("AdLogic showFullScreenAd: onRenderFail, posId-> {}, adType-> {}", posId, adType);
                    }
                });
                // Full-screen load. The matching show call is showFullScreenAD in onADReceive.
                ad.loadFullScreenAD();
                break;
            case CSJ:
                // A new native loader is created for each request, against the current activity.
                TTAdNative adLoader = TTAdSdk.getAdManager().createAdNative(AppUtils.currentActivity());
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build();
                // Loads with the plain load type. The ad is shown as soon as it arrives, not when
                // the video is cached.
                adLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LogUtil.d("AdLogic showFullScreenAd: onError, err-> {}, posId-> {}, adType-> {}", message, posId, adType);
                        // A CSJ load error continues the walk to the next entry.
                        interstitialLoadCount++;// 加载失败次数
                        loadInterstitialAd(interstitialLoadCount);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        // The ad is shown first and its interaction listener is attached
                        // afterwards.
                        ttFullScreenVideoAd.showFullScreenVideoAd(AppUtils.currentActivity());
                        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                LogUtil.d("AdLogic showFullScreenAd: onAdShow, posId-> {}, adType-> {}", posId, adType);
                                Constant.setChpAdsIsShowing(true);
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                LogUtil.d("AdLogic showFullScreenAd: onAdVideoBarClick, posId-> {}, adType-> {}", posId, adType);
                            }

                            @Override
                            public void onAdClose() {
                                LogUtil.d("AdLogic showFullScreenAd: onAdClose, posId-> {}, adType-> {}", posId, adType);
                                Constant.setChpAdsIsShowing(false);
                            }

                            @Override
                            public void onVideoComplete() {
                                LogUtil.d("AdLogic showFullScreenAd: onVideoComplete, posId-> {}, adType-> {}", posId, adType);
                            }

                            @Override
                            public void onSkippedVideo() {
                                LogUtil.d("AdLogic showFullScreenAd: onSkippedVideo, posId-> {}, adType-> {}", posId, adType);
                                // Skipping the video clears the showing flag as well as closing
                                // it.
                                Constant.setChpAdsIsShowing(false);
                            }
                        });
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        LogUtil.d("AdLogic showFullScreenAd: onFullScreenVideoCached, posId-> {}, adType-> {}", posId, adType);
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        LogUtil.d("AdLogic showFullScreenAd: onFullScreenVideoCached, posId-> {}, adType-> {}", posId, adType);
                    }
                });
                break;
            case MEISHU:
                MsAdSlot adSlot1 = new MsAdSlot.Builder()
                        .setPid(posId)// 请输入您为应用分配的广告位id，必须填入，否则无法正常请求广告
                        .setIsClickToClose(true) // 设置点击广告后，点击即广告关闭
                        .build();

                // A new loader is assigned on each call. destroyInterstitialAd releases the latest
                // one.
                msInterstitialAdLoader = new InterstitialAdLoader(AppUtils.currentActivity(), adSlot1, new InterstitialAdEventListener() {
                    @Override
                    public void onAdError(AdErrorInfo adErrorInfo) {
                        /**
                         * 请求失败后的回调
                         * @param adErrorInfo 为错误码及失败信息
                         */
                        LogUtil.d("AdLogic showFullScreenAd: onAdError, err-> {}, posId-> {}, adType-> {}", adErrorInfo.toString(), posId, adType);
                        interstitialLoadCount++;// 加载失败次数
                        // A MEISHU error continues the same walk as the other SDKs.
                        loadInterstitialAd(interstitialLoadCount);
                    }

                    @Override
                    public void onAdReady(InterstitialAd adData) {
                        LogUtil.d("AdLogic showFullScreenAd: onAdReady, posId-> {}, adType-> {}", posId, adType);
                        adData.setInteractionListener(new InteractionListener() {
                            @Override
                            public void onAdClicked() {
                                /**
                                 * 广告点击的回调方法
                                 */
                                LogUtil.d("AdLogic showFullScreenAd: onAdClicked, posId-> {}, adType-> {}", posId, adType);
                                // Blocks further interstitials through needShowInterstitialAd
                                // until onAdClosed clears the flag.
                                setClickThirdAuth(true);
                            }

                            @Override
                            public void onAdExposure() {
                                /**
                                 * 广告曝光的回调方法
                                 */
                                LogUtil.d("AdLogic showFullScreenAd: onAdExposure, posId-> {}, adType-> {}", posId, adType);
                                Constant.setChpAdsIsShowing(true);
                            }

                            @Override
                            public void onAdClosed() {
                                /**
                                 * 广告关闭的回调方法
                                 */
                                setClickThirdAuth(false);
                                LogUtil.d("AdLogic showFullScreenAd: onAdClosed, posId-> {}, adType-> {}", posId, adType);
                                Constant.setChpAdsIsShowing(false);
                            }
                        });
                        LogUtil.d("AdLogic showFullScreenAd: showAd, posId-> {}, adType-> {}", posId, adType);
                        // Shown only after its listener is attached, so the first exposure is seen
                        // by the listener.
                        adData.showAd(AppUtils.currentActivity());
                    }
                });
                msInterstitialAdLoader.loadAd();
                break;
            default:
                break;
        }
    }
}
