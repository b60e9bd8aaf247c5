/*
 * Wraps a ShareSDK third-party authorization in an RxJava Observable, so callers get the user's
 * profile as a ThirdAuthData. The platform string is matched against localized string resources,
 * and only the WeChat entry resolves to a ShareSDK platform; QQ, Weibo and unmatched names end in
 * a "platform no found" error. The SDK's listener callbacks drive the subscriber: success emits
 * one ThirdAuthData and completes, while failure or cancellation emits an error. Subscription and
 * delivery both run on the app's main-thread executor.
 */
package com.dorrotro.feature.account.repository.datasoure;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.dorrotro.common.framwork.BaseLocalDatasource;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.repository.entity.ThirdAuthData;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LocalDatasource extends BaseLocalDatasource {

    /**
     * Public entry point that delegates to the ShareSDK flow, so the argument must be one of the
     * localized login names or the Observable fails.
     */
    public Observable<ThirdAuthData> loginWithThirdPlatform(String platform) {
        return loginWithShareSDK(platform);
    }

    private Observable<ThirdAuthData> loginWithShareSDK(final String platform) {
        LogUtil.d("loginWithShareSDK :{}", platform);
        // Because of the subscribeOn and observeOn chained at the end, this create block and all
        // downstream emissions run on the main-thread executor.
        return Observable.create(new Observable.OnSubscribe<ThirdAuthData>() {
            @Override
            public void call(Subscriber<? super ThirdAuthData> subscriber) {
                // Stays null for QQ, Weibo and any name that matches no branch, which sends
                // control to the error at the bottom.
                Platform shareSDKPlatform = null;
                // Names are compared by equals against resource text, so the caller must pass
                // exactly the same localized string, not a ShareSDK platform name.
                String qq_name = Utils.getApp().getString(R.string.account_login_qq);
                if (qq_name.equals(platform)) {
                    // QQ login is not supported
                    shareSDKPlatform = null;
                } else if (Utils.getApp().getString(R.string.account_login_wechat).equals(platform)) {
                    shareSDKPlatform = ShareSDK.getPlatform(Wechat.NAME);
                } else if (Utils.getApp().getString(R.string.account_login_weibo).equals(platform)) {
                    // Weibo login is not supported
                    shareSDKPlatform = null;
                }

                if (shareSDKPlatform != null) {
                    shareSDKPlatform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform shareSdkPlatform, int i, HashMap<String, Object> hashMap) {
                            // Profile fields are read from the platform's PlatformDb; the HashMap
                            // handed to the callback is not used.
                            PlatformDb db = shareSdkPlatform.getDb();
                            ThirdAuthData data = null;

                            String gender = db.getUserGender();
                            // Gender is remapped: "m" gives 2, "f" gives 1, and anything else,
                            // including null, leaves -1.
                            int sex = -1;
                            if ("m".equals(gender)) {
                                sex = 2;
                            } else if ("f".equals(gender)) {
                                sex = 1;
                            }

                            // When StringUtils reports the union_id as empty, an empty string is
                            // stored in its place.
                            String unionId = db.get("union_id");
                            LogUtil.d("union_id:{}",unionId);
                            data = new ThirdAuthData(db.getUserId(), db.getToken(), db.getUserIcon(), db.getUserName(), "", sex, !StringUtils.isEmpty(unionId)?unionId:"");
                            // Stored authorization is cleared only after every field has been
                            // copied into data, because the copy would read a cleared db
                            // otherwise.
                            shareSdkPlatform.removeAccount(true);

                            subscriber.onNext(data);
                            subscriber.onCompleted();
                            LogUtil.d("loginWithShareSDK success result:{}", data);
                        }

                        @Override
                        public void onError(Platform shareSdkPlatform, int i, Throwable throwable) {
                            // The error is emitted before the toast is shown. The toast is shown
                            // on the main thread, as the callback's thread has no Looper.
                            subscriber.onError(throwable);
                            LogUtil.e(throwable, "loginWithShareSDK error");
                            if(throwable instanceof WechatClientNotExistException){
                                // Only the missing or outdated WeChat client case gets a
                                // user-facing toast; every other error is just logged and passed
                                // on.
                                AppTools.getAppExecutors().mainThread().execute(() -> TipsToastTools.showToast("目前您的微信版本过低或未安装微信，需要安装微信才能使用"));
                            }
                        }

                        @Override
                        public void onCancel(Platform shareSdkPlatform, int i) {
                            // Cancellation reaches subscribers as an ordinary Exception with the
                            // message "user cancel", not as completion, so it runs through the
                            // same error path as real failures.
                            AppTools.getAppExecutors().mainThread().execute(() -> TipsToastTools.showLongToast("取消授权"));
                            subscriber.onError(new Exception("user cancel"));
                        }
                    });
                    // Starts the authorization; results arrive only through the listener, which is
                    // why the listener is registered first.
                    shareSDKPlatform.showUser(null);

                } else {
                    subscriber.onError(new Exception("platform no found"));
                }
            }
        }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().mainThread())).observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()));
    }
}
