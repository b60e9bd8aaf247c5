/*
 * Keeps one record per ad slot for the ad SDK's rewarded videos and drives it through create,
 * preload, query, show and free, reporting results as JSON strings from AdJsonUtils. initOAds
 * comes first. Then createOAds saves a CSJAdsStatus holding a TTAdNative under the key ads + adid,
 * which every later call looks up. preLoadOAds requests the video, and its callbacks store the ad
 * and the load state on that record. queryAdsStatus reads them, showOAds plays the stored video
 * and freedAds clears and removes the record. The public static sInit flag is also read and set by
 * UnionSdkManager.
 */
package com.dorrotro.lib.ads.orchard.osdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorrotro.lib.ads.orchard.OAdsLoadListener;
import com.dorrotro.lib.ads.orchard.OAdsShowListener;
import com.dorrotro.lib.ads.orchard.oentity.CSJAdsStatus;
import com.dorrotro.lib.ads.orchard.oentity.OAdError;
import com.dorrotro.lib.ads.utils.AdJsonUtils;
import com.dorrotro.lib.libraryname.R;
import com.dorrotro.lib.log.LogUtil;

import java.util.HashMap;

/**
 * <p>Description  : OAds 穿山甲相关交互.</p>
 */
public class OAdsCSJUtils extends OAdsUtils {

    /**
     * Created lazily by getInstance; the per-slot map lives on this single instance.
     */
    private static OAdsCSJUtils instance;
    /**
     * Shared SDK init flag, written only by the init callbacks here and in UnionSdkManager. It
     * stays false until the success callback runs, so an init call made before that passes the
     * check and calls TTAdSdk.init again.
     */
    public static boolean sInit = false;
    /**
     * Set on every initOAds call, even when the SDK is already initialized, and later passed as
     * the AdSlot user ID in preLoadOAds.
     */
    private String csjAppId;
    // CSJ广告状态列表
    private HashMap<String, CSJAdsStatus> hashMapAdsStatus = new HashMap<>();

    /**
     * Checks instance once without the lock and again inside it, so only the first caller to take
     * the lock builds the object.
     */
    public static OAdsCSJUtils getInstance() {
        if (instance == null) {
            synchronized (OAdsCSJUtils.class) {
                if (instance == null) {
                    instance = new OAdsCSJUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 返回CSJ的map
     *
     * @return CSJ广告的map
     */
    public HashMap<String, CSJAdsStatus> returnCSJMap() {
        // Returns the live map rather than a copy, so changes made by the caller alter the same
        // records that every method here reads.
        return hashMapAdsStatus;
    }

    /**
     * 穿山甲SDK的初始化
     *
     * @param context Context
     * @param appId   CSJ SDK AppId
     */
    @Override
    public void initOAds(Context context, String appId) {
        csjAppId = appId;
        // When sInit is already true, whether set here or by UnionSdkManager.init, the SDK keeps
        // the config it was first built with and appId is only stored.
        if (!sInit) {
            LogUtil.e("SDK Init");
            TTAdSdk.init(context, buildConfig(context, csjAppId), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    sInit = true;
                }

                @Override
                public void fail(int code, String msg) {
                    sInit = false;
                }
            });
        }
    }

    /**
     * 创建需要加载的广告
     *
     * @param activity 当前需要加载的Activity
     * @param ads      广告平台标识  "CSJ"  "GDT"
     * @param adid     需要加载的广告ID
     */
    @Override
    public String createOAds(Activity activity, String ads, String adid) {
        // 如果已经创建过，直接返回结果
        if (hashMapAdsStatus != null && hashMapAdsStatus.size() > 0
                && hashMapAdsStatus.get(ads + adid) != null) {
            // A repeat call with the same pair returns success without replacing the record, so
            // its TTAdNative, loaded ad and listeners stay as they were; call freedAds first to
            // get a fresh record.
            return AdJsonUtils.successResultJson(ads, adid);
        }//end if

        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        LogUtil.e("SDK version: {} " + mTTAdManager.getSDKVersion());
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdManager.requestPermissionIfNecessary(activity);
        // The TTAdNative is bound to this activity and kept on the record for every later preload
        // of the slot.
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(activity);

        // 创建广告状态，并保存起来
        CSJAdsStatus csjAdsStatus = new CSJAdsStatus();
        csjAdsStatus.setObjId(ads + adid);
        csjAdsStatus.setPlatform(ads);
        csjAdsStatus.setAdid(adid);
        csjAdsStatus.setTtAdNative(mTTAdNative);
        // The record starts with init status 1 and no loaded ad; the load status is set later by
        // preLoadOAds.
        csjAdsStatus.setInitStatus(1);
        // The key is the platform string followed by the ad ID, e.g. ads "CSJ" and adid "945" give
        // "CSJ945". Every other method must build the key the same way to find this record.
        hashMapAdsStatus.put(ads + adid, csjAdsStatus);

        return AdJsonUtils.successResultJson(ads, adid);
    } //end of init

    /**
     *预加载广告
     *
     * @param ads        广告平台标识  "CSJ"  "GDT"
     * @param adid       需要加载的广告ID
     * @param mAdsLoadListener LoadAds的监听回调
     */
    @Override
    public void preLoadOAds(String ads, final String adid, final OAdsLoadListener mAdsLoadListener) {
        // Each of the three early failures reports error 1012 through onLoadError without a null
        // check, so the listener must not be null here, while the SDK callbacks below do check it.
        if (hashMapAdsStatus == null || hashMapAdsStatus.size() == 0) {
            mAdsLoadListener.onLoadError(new OAdError(1012,
                    AdJsonUtils.errorResultJson(ads, adid,
                            1012, "广告对象为空")));
            return;
        }//end if

        final CSJAdsStatus csjAdsStatus = hashMapAdsStatus.get(ads + adid);
        if (csjAdsStatus == null) {
            mAdsLoadListener.onLoadError(new OAdError(1012,
                    AdJsonUtils.errorResultJson(ads, adid,
                            1012, "广告对象为空")));
            return;
        }//end if

        // Stored before the checks below, so the record holds this listener even if the request
        // never starts.
        csjAdsStatus.setLoadListener(mAdsLoadListener);

        // Asks for an ad count of 2 with a 1080 by 1920 accepted image size, and uses the app ID
        // saved by initOAds as the user ID, which is null if initOAds never ran.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adid)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500, 500) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(1080, 1920)
                .setUserID(csjAppId)    //用户id
                .setOrientation(1)    //设置广告视频方向
                .build();

        TTAdNative mTTAdNative = csjAdsStatus.getTtAdNative();
        if (mTTAdNative == null) {
            mAdsLoadListener.onLoadError(new OAdError(1012,
                    AdJsonUtils.errorResultJson(ads, adid,
                            1012, "广告对象为空")));
            return;
        }//end if

        // Load status moves to 2 while the request is pending; onError sets it back to 1 and a
        // successful load sets 3. The previously stored ad is kept until a new one arrives, so
        // queryAdsStatus can report 2 or 1 alongside an older video.
        csjAdsStatus.setLoadStatus(2);
        // 请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("onError---code--->{} ---msg---> {} ", code, message);
                csjAdsStatus.setLoadStatus(1);
                if (mAdsLoadListener != null) {
                    mAdsLoadListener.onLoadError(new OAdError(code,
                            AdJsonUtils.errorResultJson(ads, adid, code, message)));
                }//end if
            }

            //视频资源缓存到本地的回调
            @Override
            public void onRewardVideoCached() {
                LogUtil.e("rewardVideoAd video cached");
                if (mAdsLoadListener != null) {
                    mAdsLoadListener.onVideoCached();
                }//end if
            }

            //视频广告素材加载完成
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.e("rewardVideoAd loaded");
                // Load time, status 3 and the ad are stored before the listener runs, so a
                // queryAdsStatus or showOAds call made from onADLoad already sees the loaded ad.
                csjAdsStatus.setLoadTime(AdJsonUtils.resultLoadTime());
                csjAdsStatus.setLoadStatus(3);
                csjAdsStatus.setTtRewardVideoAd(ad);
                if (mAdsLoadListener != null) {
                    mAdsLoadListener.onADLoad(
                            AdJsonUtils.resultJsonStr(ads, adid, true,
                                    csjAdsStatus.getLoadTime(), 3,
                                    1));
                }//end if
            }

            // This overload does nothing; caching reaches the listener only from the no-argument
            // onRewardVideoCached.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    } //end of preLoad

    /**
     * 查询广告的状态
     *
     * @param ads  广告平台标识  "CSJ"  "GDT"
     * @param adid 需要加载的广告ID
     * @return 广告状态json
     */
    @Override
    public String queryAdsStatus(String ads, String adid) {
        // A missing map entry and an entry with no loaded video both give the same no-object JSON,
        // so a slot that was created but never loaded looks the same as an unknown slot.
        if (hashMapAdsStatus == null || hashMapAdsStatus.size() == 0) {
            return getStatusNoObjJson(ads, adid);
        }//end if

        CSJAdsStatus csjAdsStatus = hashMapAdsStatus.get(ads + adid);
        if (csjAdsStatus == null) {
            return getStatusNoObjJson(ads, adid);
        }//end if
        if (csjAdsStatus.getTtRewardVideoAd() == null) {
            return getStatusNoObjJson(ads, adid);
        }//end if
        // Otherwise reports the stored load time and load status, e.g. 3 after a successful load,
        // or 2 while a reload of an already loaded slot is pending.
        return csjAdsStatus.getLoadStatus() == 3 ?
                AdJsonUtils.resultJsonStr(ads, adid, true,
                        csjAdsStatus.getLoadTime(), 3,
                        1) :
                AdJsonUtils.resultJsonStr(ads, adid, true,
                        csjAdsStatus.getLoadTime(), csjAdsStatus.getLoadStatus(),
                        1);
    } //end of queryStatus

    /**
     * 展现广告
     *
     * @param activity         展示广告的Activity
     * @param ads              广告平台标识  "CSJ"  "GDT"
     * @param adid             需要加载的广告ID
     * @param mAdsShowListener ShowAds的监听回调
     */
    @Override
    public void showOAds(Activity activity, String ads, String adid, final OAdsShowListener mAdsShowListener) {
        // A missing record or missing loaded video reports error 1012 through onVideoError without
        // a null check, so the show listener must not be null.
        if (hashMapAdsStatus == null || hashMapAdsStatus.size() == 0) {
            mAdsShowListener.onVideoError(new OAdError(1012,
                    AdJsonUtils.errorResultJson(ads, adid,
                            1012, "广告对象为空")));
            return;
        }//end if

        final CSJAdsStatus csjAdsStatus = hashMapAdsStatus.get(ads + adid);
        if (csjAdsStatus == null) {
            mAdsShowListener.onVideoError(new OAdError(1012,
                    AdJsonUtils.errorResultJson(ads, adid,
                            1012, "广告对象为空")));
            return;
        }//end if
        // Stored on the record even when there turns out to be no video to show.
        csjAdsStatus.setShowListener(mAdsShowListener);

        TTRewardVideoAd ttRewardVideoAd = csjAdsStatus.getTtRewardVideoAd();
        if (ttRewardVideoAd == null) {
            mAdsShowListener.onVideoError(new OAdError(1012,
                    AdJsonUtils.errorResultJson(ads, adid,
                            1012, "广告对象为空")));
            return;
        }//end if

        // With a null activity nothing is shown and no callback fires.
        if (activity != null) {
            // runOnUiThread runs the Runnable at once when already on the UI thread, so in that
            // case the interaction listener is set before showRewardVideoAd is reached.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ttRewardVideoAd.setRewardAdInteractionListener(
                        new RewardVideoInteractionListener(mAdsShowListener, csjAdsStatus, ads, adid) );
                }
            });
            // The loaded video stays on the record after showing; only freedAds or a later
            // successful load replaces it.
            ttRewardVideoAd.showRewardVideoAd(activity);
        } //end if
    } //end of show

    /**
     * 注销广告对象
     *
     * @param ads  广告平台标识  "CSJ"  "GDT"
     * @param adid 需要加载的广告ID
     * @return 结果json
     */
    @Override
    public String freedAds(String ads, String adid) {
        // Freeing a key that has no record returns error JSON 1012, not success.
        if (hashMapAdsStatus == null || hashMapAdsStatus.size() == 0) {
            return getNullJson(ads, adid);
        }//end if
        CSJAdsStatus csjAdsStatus = hashMapAdsStatus.get(ads + adid);
        if (csjAdsStatus == null) {
            return getNullJson(ads, adid);
        }//end if
        // The references are cleared on the record as well as removing it, so a copy of the record
        // held elsewhere, such as through returnCSJMap, no longer holds the SDK objects or
        // listeners.
        csjAdsStatus.setTtAdNative(null);
        csjAdsStatus.setTtRewardVideoAd(null);
        csjAdsStatus.setLoadListener(null);
        csjAdsStatus.setShowListener(null);
        hashMapAdsStatus.remove(ads + adid);
        return AdJsonUtils.successResultJson(ads, adid);
    } //end of free


    /**
     * 获取一个无对象的状态json
     */
    private String getStatusNoObjJson(String ads, String adid) {
        // Fixed values: load time 0, status 1 and last argument 2, whereas a loaded ad is reported
        // with last argument 1.
        return AdJsonUtils.resultJsonStr(ads, adid, true,
                0, 1, 2);
    }

    /**
     * 获取一个错误的状态json
     */
    private String getNullJson(String ads, String adid) {
        return AdJsonUtils.errorResultJson(ads, adid,
                1012, "广告对象为空");
    }

    /**
     * Builds the SDK config used by initOAds: app name from the app_name resource, debug logging
     * off, and a custom controller that returns false for location, phone state and external write
     * access.
     */
    private static TTAdConfig buildConfig(Context context, String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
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
}
