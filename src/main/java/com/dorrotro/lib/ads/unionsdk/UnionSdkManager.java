/*
 * Offers one-call helpers that load and display banner, rewarded video, splash and feed ads
 * through the same ad SDK. Each result goes to a caller-supplied listener, and no per-slot state
 * is kept. Each show method builds an AdSlot, gets a TTAdNative from the SDK's ad manager and
 * forwards the SDK callbacks; the rewarded video is played as soon as it loads. init is static and
 * uses the same OAdsCSJUtils.sInit flag, so whichever class initializes the SDK first fixes its
 * config for both. setDebug must be called before init, because buildConfig reads isDebug only
 * when the config is built.
 */
package com.dorrotro.lib.ads.unionsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorrotro.lib.ads.orchard.osdk.OAdsCSJUtils;
import com.dorrotro.lib.ads.utils.UIUtils;
import com.dorrotro.lib.libraryname.R;
import com.dorrotro.lib.log.LogUtil;

import java.util.List;

public class UnionSdkManager {
    private static final String TAG = "UnionSdkManager";

    private static UnionSdkManager instance;

    /**
     * Replaced on every showBannerAd and showRewardVideo call; splash and feed loads use their own
     * local TTAdNative instead.
     */
    private TTAdNative mTTAdNative;
    private static boolean isDebug;
    /**
     * Passed as the timeout argument of loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3000;
    private TTRewardVideoAd mttRewardVideoAd;


    /**
     * Same double-checked lazy creation as OAdsCSJUtils.getInstance; the private constructor below
     * forces callers through here.
     */
    public static UnionSdkManager getInstance() {
        if (instance == null) {
            synchronized (UnionSdkManager.class) {
                if (instance == null) {
                    instance = new UnionSdkManager();
                }
            }
        }
        return instance;
    }

    private UnionSdkManager() {

    }

    /**
     * Static, so it can run before getInstance. When sInit is already true, the appId, debug flag
     * and network choice given here are ignored.
     */
    public static void init(Context context, String appId, boolean directDownloadOnlyWifi) {
        if (!OAdsCSJUtils.sInit) {
            TTAdSdk.init(context, buildConfig(context, appId, directDownloadOnlyWifi), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    OAdsCSJUtils.sInit = true;
                }

                @Override
                public void fail(int i, String s) {

                    OAdsCSJUtils.sInit = false;
                }
            });
        }
    }

    /**
     * Only affects configs built after this call, since the value is read in buildConfig.
     */
    public static void setDebug(boolean isDev) {
        isDebug = isDev;
    }

    /**
     * Same config as OAdsCSJUtils.buildConfig, except that debug follows setDebug and the direct
     * download network set depends on the flag.
     */
    private static TTAdConfig buildConfig(Context context, String appId, boolean directDownloadOnlyWifi) {
        // directDownloadOnlyWifi true passes only 4, false passes 4 and 5.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(isDebug) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(directDownloadOnlyWifi ?
                        new int[]{4} : new int[]{4, 5}) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }
                })
                .build();
    }

    /**
     * Full display width, with height width / 6.4 rounded, e.g. a 1080-pixel width gives 168.75,
     * rounded to 169. The 640 by 100 image size in showBannerAd has the same ratio.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity mActivity) {
        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        return new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f));
    }

    /**
     * 加载横幅广告
     *
     * @param activity          Context
     * @param mCodeId           广告ID
     * @param bannerAdListener  回调
     */
    public void showBannerAd(final Activity activity,
                             final String mCodeId, final UnionBannerAdListener bannerAdListener) {
        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        LogUtil.d("穿山甲SDK version:{}", mTTAdManager.getSDKVersion());

        //申请部分权限
        mTTAdManager.requestPermissionIfNecessary(activity);

        // Each call creates a new TTAdNative for this activity and stores it in mTTAdNative,
        // replacing the one from any earlier banner or reward request.
        mTTAdNative = mTTAdManager.createAdNative(activity);


        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 100)
                .build();


        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            // Load errors pass straight through with the SDK's code and message.
            @Override
            public void onError(int code, String message) {
                if (bannerAdListener != null) {
                    bannerAdListener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns without any callback, so the caller hears neither
                // success nor error. When several ads come back, only the first is passed on.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                if (bannerAdListener != null) {
                    bannerAdListener.onNativeExpressAdLoad(ads.get(0));
                }


            }
        });

    }

    /**
     * 展示激励视频广告
     *
     * @param mContext 展示广告的Activity
     * @param mCodeId  广告ID
     * @param mUserID  用户id
     * @param listener 回调
     */
    public void showRewardVideo(final Activity mContext, final String mCodeId,
                                final String mUserID, final UnionRewardVideoAdListener listener) {
        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        LogUtil.d("穿山甲SDK version:{}", mTTAdManager.getSDKVersion());

        mTTAdManager.requestPermissionIfNecessary(mContext);

        // Also replaces mTTAdNative, just as showBannerAd does.
        mTTAdNative = mTTAdManager.createAdNative(mContext);


        // The caller's user ID goes into the slot here, whereas OAdsCSJUtils uses the stored app
        // ID.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(mUserID)
                .setOrientation(1)   //设置广告视频方向
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.d(message);
                if (listener != null) {
                    listener.onLoadError(code, message);
                }
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                // Caching is only logged; the listener has no cached event.
                LogUtil.d("rewardVideoAd video cached");
            }

            //视频广告素材加载完成，随即展示
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.d("rewardVideoAd loaded");
                // Shows the ad as soon as it loads, in the same activity passed to
                // showRewardVideo; there is no separate preload step as in OAdsCSJUtils.
                realShowRewardVideo(mContext, ad, listener);

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }
        });


    }

    /**
     * A null ad is ignored without any callback. The interaction listener is set before
     * showRewardVideoAd so that show events reach the caller.
     */
    private void realShowRewardVideo(final Activity mContext, TTRewardVideoAd videoAd, final UnionRewardVideoAdListener listener) {
        if (videoAd != null) {
            videoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    LogUtil.d("rewardVideoAd show");
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    LogUtil.d("rewardVideoAd bar click");
                    if (listener != null) {
                        listener.onAdVideoBarClick();
                    }
                }

                @Override
                public void onAdClose() {
                    LogUtil.d("rewardVideoAd close");
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.d("rewardVideoAd complete");
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    LogUtil.d("rewardVideoAd error");
                    if (listener != null) {
                        listener.onVideoError();
                    }
                }

                /**
                 * 奖励校验回调，将校验结果、奖励数量和奖励名称回传出去
                 * @param rewardVerify     是否有效
                 * @param rewardAmount     奖励数量
                 * @param rewardName       奖励名称
                 * @param errorCode        错误码
                 * @param errorMsg         错误码信息
                 */
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                           String rewardName,int errorCode, String errorMsg) {
                    // errorCode and errorMsg are neither logged nor passed on; the listener gets
                    // only the verify flag, amount and name.
                    LogUtil.d("verify:" + rewardVerify + " amount:" + rewardAmount +
                            " name:" + rewardName);
                    if (listener != null) {
                        listener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                    }
                }

                // Skips are only logged and onRewardArrived below is ignored, so the listener
                // never hears of either.
                @Override
                public void onSkippedVideo() {
                    LogUtil.d("rewardVideoAd has onSkippedVideo");
                }

                @Override
                public void onRewardArrived(boolean b, int i, Bundle bundle) {

                }
            });
            videoAd.showRewardVideoAd(mContext);
        }
    }

    /**
     * 加载开屏广告
     */
    public void showSplashAd(final Activity activity, final String mCodeId,
                             final ViewGroup mSplashContainer, final UnionSplashAdListener listener) {

        // The express view size takes its width from getScreenWidthDp and its height from
        // getScreenHeight passed through px2dip. The image size takes getScreenWidthInPx and the
        // raw getScreenHeight.
        float expressViewWidth = UIUtils.getScreenWidthDp(activity);
        int imgSize = UIUtils.getScreenWidthInPx(activity);
        int imgSizeHeight = UIUtils.getScreenHeight(activity);
        float expressViewHeight = UIUtils.px2dip(activity, imgSizeHeight);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imgSize, imgSizeHeight)
                .build();

        // The TTAdNative is created locally, not stored in mTTAdNative, and the load uses
        // AD_TIME_OUT as its timeout.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // A null ad returns with no callback at all.
                if (ad == null) {
                    return;
                }
                // onAdLoad fires before the view is checked. So when the splash view or container
                // is null, the listener gets onAdLoad and then onAdLoadFail, and the click, show
                // and close listener is still attached below.
                if (listener != null) {
                    listener.onAdLoad();
                }

                //获取SplashView
                final View view = ad.getSplashView();
                if (view != null && mSplashContainer != null) {
                    // Clearing first leaves the splash view as the container's only child.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    if (listener != null) {
                        listener.onAdLoadFail();
                    }
                }

                //设置SplashView的交互监听器
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        if (listener != null) {
                            // view was captured at render time, so click and show report that same
                            // view even if it never entered the container.
                            listener.onAdClicked(view, csjSplashAd.getInteractionType());
                        }
                    }

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        if (listener != null) {
                            listener.onAdShow(view, csjSplashAd.getInteractionType());
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        // Every close, whatever close type arrives in i, is reported as onAdSkip.
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }
                });
            }

            // Nothing happens on load; the view is added only once rendering succeeds.
            @Override
            public void onSplashLoadSuccess() {

            }

            // Load and render failures both reach onAdError with the SDK's code and message, so
            // the listener cannot tell them apart.
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                if (listener != null) {
                    listener.onAdError(error.getCode(), error.getMsg());
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                if (listener != null) {
                    listener.onAdError(error.getCode(), error.getMsg());
                }
            }
        }, AD_TIME_OUT);

    }

    /**
     * 加载信息流广告
     */
    public void showFeedAd(final Activity activity, final String mCodeId, final int adCount,
                           final float expressViewWidth, final float expressViewHeight, final UnionFeedAdListener listener) {
        // The ad count and express view size come straight from the caller; the inline comment
        // gives the size unit as dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setAdCount(adCount) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .build();

        //请求信息流模板广告，加载结果交给回调
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The list is forwarded as is, even when null or empty, whereas showBannerAd drops
                // those cases and passes only the first ad.
                if (listener != null) {
                    listener.onFeedAdLoad(ads);
                }

            }
        });
    }
}
