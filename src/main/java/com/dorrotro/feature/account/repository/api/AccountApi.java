/*
 * Wraps the account-related server endpoints in RxJava observables and handles profile image
 * uploads. Each request method fills a parameter map, or turns an entity into one through Gson,
 * and passes it with a relative path from the constants below to the inherited HTTP executor,
 * which returns an observable of the given response type. The upload methods first look for an
 * encrypted upload token in the app cache. If none is usable they fetch a user or guest token from
 * the server and read its upload_token field, then hand it to uploadFile, which can resize the
 * image and turns the uploader callbacks into subscriber events. A failed upload clears the cached
 * tokens, and SMS codes can also be requested through SMSSDK, with results routed by SMSHelp.
 */
package com.dorrotro.feature.account.repository.api;

import android.util.Log;

import cn.smssdk.SMSSDK;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.api.http.UploadTokenApi;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.common.tools.PushTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.account.repository.SMSHelp;
import com.dorrotro.feature.account.repository.entity.AgreementUpgradeEntity;
import com.dorrotro.feature.account.repository.entity.CheckPhoneEntity;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.LogoffCheckEntity;
import com.dorrotro.feature.account.repository.entity.MobLoginEntity;
import com.dorrotro.feature.account.repository.entity.RegisterEntity;
import com.dorrotro.feature.account.repository.entity.ThirdEntity;
import com.dorrotro.feature.account.repository.entity.UserBaseEntity;
import com.dorrotro.feature.account.repository.entity.VersionUpgradeEntity;
import com.dorrotro.lib.crypto.XCrypto;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadManager;
import com.dorrotro.lib.uploader.UploadRequest;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.impl.qiniu.QNRequest;
import com.dorrotro.lib.uploader.listener.SimpleUploadListener;
import com.dorrotro.lib.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Inherits httpExecutor, gson, fromJson and the user and guest upload-token requests from
 * UploadTokenApi; each endpoint method combines those with one of the paths below.
 */
public class AccountApi extends UploadTokenApi {

    /**
     * Endpoint paths relative to the server address; each begins with a slash because createUrl
     * joins it directly to the address without adding a separator.
     */
    private final String API_CHECK_PHONE = "/nwuser/v1/login/check_phone";
    private final String API_REGISTER = "/nwuser/v1/register/do";
    private final String API_LOGIN = "/nwuser/v1/login/do";
    private  final String API_RESET_PASSWORD = "/nwuser/v1/config/reset_password";
    private  final String API_BIND_PHONE = "/nwuser/v1/config/bind_phone";
    private  final String API_BIND_PHONE_THIRD = "/nwuser/v1/config/bind_third";
    private  final String API_LOGOUT = "/wuser/v1/logout/do";
    private  final String API_LOGOFF_CHECK = "/nwuser/v1/logoff/check";
    private  final String API_LOGOFF_DO = "/nwuser/v1/logoff/do";
    private  final String API_MIAO_YAN = "/wuser/v1/sms/client_quick_verify";
    private  final String API_GET_VERIFY_CODE = "/wuser/v1/sms/get_verify_code";
    private  final String API_SEND_VERIFY_CODE = "/wuser/v1/sms/send_verify_code";
    private  final String API_CHECK_VERIFY_CODE = "/wuser/v1/sms/client_verify_code";
    private static String API_GET_V1_TOKEN_SET = "/wpush/v1/token/set";
    private static String API_GET_V1_CONF_GET = "/wmixer/v1/conf/get";
    private  final String API_GET_VERSION_UPGRADE = "/nwmixer/v1/app_ver/upgrade_check";
    private  final String API_GET_VERSION_UPGRADE_MANUAL = "/nwmixer/v1/app_ver/upgrade_check_setting";
    private  final String API_GET_AGREEMENT_UPDATE = "/wmixer/v1/agreement/upgrade_check";
    /**
     * Public, unlike most paths here, so it can be referenced outside this class.
     */
    public  final static String CHECK_USER_FORBID_STATUS_API = "/nwuser/v1/mixer/check_user_status";
    private static final String ENTER_BY_INVITE_CODE_URL = "/nwtrends/v1/upload/enter_by_invite_url";
    private static final String TS_SYNC = "/wmixer/v1/conf/ts_sync"; // 同步时间

    public  static  final String GET_FILTER_WORDS = "/nwmixer/v1/config/get_filter_words"; //屏蔽词

    private String oaid = "";

    /**
     * Plain string concatenation of the executor's server address and the path; no separator is
     * added and no duplicate slash is removed.
     */
    @Override
    public String createUrl(String path) {
        return httpExecutor.getServerAddress() + path;
    }


    /**
     * Registers a push token: token and tid are sent as given, and push_type is read from
     * PushTools at call time. The reply is taken as a raw string.
     */
    public Observable get_V1_Token_Set(String token, String tid) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("tid", tid);
        params.put("push_type", PushTools.getPushType());

        return httpExecutor.postWithObservable(
                createUrl(API_GET_V1_TOKEN_SET),
                params,
                String.class,
                false,
                false
        );
    }

    /**
     * Fetches configuration by digest with a GET; the raw string reply is left for the caller to
     * parse.
     */
    public Observable get_V1_Conf_Get(String digest) {
        Map<String, Object> params = new HashMap<>();
        params.put("digest", digest);

        return httpExecutor.getWithObservable(
                createUrl(API_GET_V1_CONF_GET),
                params,
                String.class,
                false,
                true
        );
    }

    /**
     * Posts the phone with its third_type; checkOneLoginPhone sends the identical request, taking
     * its arguments in the other order.
     */
    public Observable<CheckPhoneEntity> checkPhone(int type, String phone) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("third_type", type);
        params.put("phone", phone);
        return httpExecutor.postWithObservable(
                createUrl(API_CHECK_PHONE),
                params,
                CheckPhoneEntity.class,
                false,
                false
        );
    }

    /**
     * The password is sent exactly as given; no hashing or validation happens here.
     */
    public Observable<String> resetPassword(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("password", password);
        return httpExecutor.postWithObservable(
                createUrl(API_RESET_PASSWORD),
                params,
                String.class,
                false,
                false
        );
    }

    /**
     * The entity is serialized by Gson and turned back into request parameters by fromJson, so the
     * parameter names are the entity's JSON field names; the reply is mapped onto Account.
     */
    public Observable<Account> register(RegisterEntity entity) {
        return httpExecutor.postWithObservable(
                createUrl(API_REGISTER),
                fromJson(gson.toJson(entity)),
                Account.class,
                true,
                true
        );
    }

    /**
     * Same request shape as register, but isErrorTips is passed as the executor's last flag where
     * the other calls pass a fixed value, and it is logged first.
     */
    public Observable<Account> login(LoginEntity entity, boolean isErrorTips) {
        LogUtil.d("login showError:{}", isErrorTips);
        return httpExecutor.postWithObservable(
                createUrl(API_LOGIN),
                fromJson(gson.toJson(entity)),
                Account.class,
                true,
                isErrorTips
        );
    }

    /**
     * Posts with null parameters and a Void response type, so subscribers receive only completion
     * or an error.
     */
    public Observable<Void> logout() {
        return httpExecutor.postWithObservable(
                createUrl(API_LOGOUT),
                null,
                Void.class,
                true,
                true
        );
    }

    /**
     * Same entity-to-parameters path as register, posted to the third-party binding endpoint, with
     * the reply mapped onto Account.
     */
    public Observable<Account> bindPhoneAndThird(ThirdEntity entity) {
        return httpExecutor.postWithObservable(
                createUrl(API_BIND_PHONE_THIRD),
                fromJson(gson.toJson(entity)),
                Account.class,
                true,
                true
        );
    }

    /**
     * Binds the phone together with the sid; both values are sent unchanged and the raw string
     * reply is returned.
     */
    public Observable<String> bindPhone(String phone, String sid) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("sid", sid);
        return httpExecutor.postWithObservable(
                createUrl(API_BIND_PHONE),
                params,
                String.class,
                true,
                true
        );
    }

    /**
     * GET request; showError is passed through as the executor's last flag.
     */
    public Observable<String> getVerifyCode(String phone, int type, boolean showError) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("verify_type", type);
        return httpExecutor.getWithObservable(
                createUrl(API_GET_VERIFY_CODE),
                params,
                String.class,
                false,
                showError
        );
    }

    /**
     * Same parameters and showError handling as getVerifyCode, but sent to the send endpoint, with
     * the fourth argument true instead of false.
     */
    public Observable<String> sendVerifyCode(String phone, int type, boolean showError) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("verify_type", type);
        return httpExecutor.getWithObservable(
                createUrl(API_SEND_VERIFY_CODE),
                params,
                String.class,
                true,
                showError
        );
    }

    /**
     * Posts phone, verify type, the entered code and the platform so the server can check the
     * code; the raw string reply is returned.
     */
    public Observable<String> checkVerifyCode(String phone, int type, String code, int plat) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("phone", phone);
        params.put("verify_type", type);
        params.put("verify_code", code);
        params.put("platform", plat);
        return httpExecutor.postWithObservable(
                createUrl(API_CHECK_VERIFY_CODE),
                params,
                String.class,
                true,
                true
        );
    }

    /**
     * 便捷登录获取验证码
     */
    public Observable<String> getVerifyCode(int platform, String phone, String verifyType) {
        // Unlike the GET overload on the same endpoint, this one sends a POST, adds third_type,
        // and takes verify_type as a string.
        Map<String, Object> params = new HashMap<>(3);
        params.put("third_type", platform);
        params.put("phone", phone);
        params.put("verify_type", verifyType);
        return httpExecutor.postWithObservable(
                createUrl(API_GET_VERIFY_CODE),
                params,
                String.class,
                true,
                true
        );
    }

    /**
     * 头像上传功能
     */
    public Observable<ImageResult> uploadPhoto(String photo) {
        // Only a logged-in user looks up a cached token; for a guest uploadToken stays null, so
        // the guest branch below is taken.
        String uploadToken = null;
        if (AccountManager.isLogin()) {
            uploadToken = AppTools.getAppCache().getString("user_upload_tokenavatar", "");
        }

        // The cached value is stored encrypted (uploadAvatar writes it with encrypt2local), so it
        // is decrypted before use.
        if (!StringUtils.isEmpty(uploadToken)) {
            LogUtil.d("karma data :{}", uploadToken);
            uploadToken = XCrypto.decrypt(uploadToken);
            LogUtil.d("karma token :{}", uploadToken);
        }

        Observable<ImageResult> uploadResult;
        // No usable cached token: fetch one, read upload_token from the JSON reply and upload with
        // it. If the reply is not valid JSON the token stays empty, and uploadFile then fails with
        // IllegalArgumentException instead of uploading.
        if (StringUtils.isEmpty(uploadToken)) {
            if (AccountManager.isLogin()) {
                // The fetched token is used once and not written back to the cache on this path.
                uploadResult = getUploadUserToken("avatar")
                        .flatMap(result -> {
                            String token = "";
                            LogUtil.d("karma result:{}", result);
                            try {
                                token = new JSONObject(result).optString("upload_token", "");
                                LogUtil.d("karma token:{}", token);
                            } catch (JSONException e) {
                                LogUtil.e(e.getMessage());
                            }
                            // A freshly fetched token sets needCompress to true, so the image is
                            // resized before upload.
                            return uploadFile(photo, token, true);
                        })
                        .subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
            } else {
                uploadResult = getUploadGuestToken()
                        .flatMap(result -> {
                            String token = "";
                            LogUtil.d("karma result:{}", result);
                            try {
                                token = new JSONObject(result).optString("upload_token", "");

                                LogUtil.d("karma token:{}", token);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return uploadFile(photo, token, true);
                        })
                        .subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
            }
        } else {
            // A cached token skips both the token request and the resizing, so the original file
            // path is uploaded as is.
            uploadResult = uploadFile(photo, uploadToken, false);
        }
        return uploadResult;
    }

    /**
     * 分享海报上传功能 和头像上传分开
     */
    public Observable<ImageResult> uploadSharePhoto(String photo) {
        // Same flow as uploadPhoto, except that the cached token is read from a separate key,
        // user_upload_tokencouple_photo.
        String uploadToken = null;
        if (AccountManager.isLogin()) {
            uploadToken = AppTools.getAppCache().getString("user_upload_tokencouple_photo", "");
        }

        if (!StringUtils.isEmpty(uploadToken)) {
            LogUtil.d("data :{}", uploadToken);
            uploadToken = XCrypto.decrypt(uploadToken);
            LogUtil.d("token :{}", uploadToken);
        }

        Observable<ImageResult> uploadResult;
        // Both a guest and a logged-in user without a cached token end up with a freshly fetched
        // token and a resized upload.
        if (StringUtils.isEmpty(uploadToken)) {
            if (AccountManager.isLogin()) {
                uploadResult = getUploadUserToken("avatar")
                        .flatMap(result -> {
                            String token = "";
                            LogUtil.d("result:{}", result);
                            try {
                                token = new JSONObject(result).optString("upload_token", "");
                                LogUtil.d("token:{}", token);
                            } catch (JSONException e) {
                                LogUtil.e(e.getMessage());
                            }
                            return uploadFile(photo, token, true);
                        })
                        .subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
            } else {
                uploadResult = getUploadGuestToken()
                        .flatMap(result -> {
                            String token = "";
                            LogUtil.d("result:{}", result);
                            try {
                                token = new JSONObject(result).optString("upload_token", "");
                                LogUtil.d("token:{}", token);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return uploadFile(photo, token, true);
                        })
                        .subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
            }
        } else {
            uploadResult = uploadFile(photo, uploadToken, false);
        }
        return uploadResult;
    }

    /**
     * Like uploadPhoto, but when a logged-in user has no cached token the fetched one is stored
     * encrypted for as long as the reply allows, and logged-in results pass through one more
     * flatMap.
     */
    public Observable<ImageResult> uploadAvatar(String photo) {
        String uploadToken = null;
        if (AccountManager.isLogin()) {
            uploadToken = AppTools.getAppCache().getString("user_upload_tokenavatar", "");
        }
        if (!StringUtils.isEmpty(uploadToken)) {
            LogUtil.d("data : {}", uploadToken);
            uploadToken = XCrypto.decrypt(uploadToken);
            LogUtil.d("token : {}", uploadToken);
        }
        Observable<ImageResult> uploadResult;
        if (StringUtils.isEmpty(uploadToken)) {
            if (AccountManager.isLogin()) {
                uploadResult = getUploadUserToken("avatar")
                        .flatMap(result -> {
                            String uploadTokenTemp = "";
                            LogUtil.d("result:{}", result);
                            try {
                                JSONObject object = new JSONObject(result);
                                uploadTokenTemp = object.optString("upload_token", "");
                                LogUtil.d("token:{}", uploadTokenTemp);
                                // next_updated_at is taken as absolute seconds, and subtracting
                                // the adjusted current seconds gives the time left. For example
                                // 1000600 minus 1000000 gives 600, so 600 is passed as the cache
                                // time. A missing field reads as 0, which gives a negative value,
                                // so nothing is cached.
                                long timestamp = object.optLong("next_updated_at", 0);
                                int cacheTime = (int) (timestamp - TimeTools.getAdjustCurrentSeconds());
                                if (cacheTime > 0) {
                                    LogUtil.d("cache token:{}", uploadTokenTemp);
                                    // Stored encrypted under the same key that uploadPhoto and
                                    // uploadAvatar read back and decrypt at their start.
                                    AppTools.getAppCache().put("user_upload_tokenavatar", XCrypto.encrypt2local(uploadTokenTemp), cacheTime);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return uploadFile(photo, uploadTokenTemp, true);
                        })
                        .subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
            } else {
                // Guest tokens are fetched on every call here and never cached.
                uploadResult = getUploadGuestToken()
                        .flatMap(result -> {
                            String token = "";
                            LogUtil.d("result:{}", result);
                            try {
                                token = new JSONObject(result).optString("upload_token", "");
                                LogUtil.d("token:{}", token);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return uploadFile(photo, token, true);
                        })
                        .subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()));
            }
        } else {
            uploadResult = uploadFile(photo, uploadToken, false);
        }
        // For a logged-in user each result goes through a new observable that emits the same
        // ImageResult once and then completes.
        if (AccountManager.isLogin()) {
            return uploadResult
                    .flatMap((result) -> Observable.create((subscriber) -> {
                                UserBaseEntity user = new UserBaseEntity();
                                user.setAvatar(result.getUrl());
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            }
                    ));
        } else {
            return uploadResult;
        }
    }

    /**
     * Nothing runs until subscription: the source checks its inputs, optionally resizes, starts an
     * asynchronous upload and forwards the listener's callbacks to the subscriber. The work is
     * subscribed on the networkIO executor and its events are observed on the mainThread executor.
     */
    private Observable<ImageResult> uploadFile(String photo, String token, boolean needCompress) {

        LogUtil.d("karma photo:{} token:{} compress:{}", photo, token, needCompress);

        return Observable.create(new Observable.OnSubscribe<ImageResult>() {
            @Override
            public void call(final Subscriber<? super ImageResult> subscriber) {
                // The check runs inside call, so an empty photo or token reaches the subscriber as
                // an error instead of being thrown to the caller of uploadFile.
                if (StringUtils.isEmpty(photo) || StringUtils.isEmpty(token)) {
                    subscriber.onError(new IllegalArgumentException("photo or token is empty"));
                    return;
                }
                String filePath = photo;
                if (needCompress) {
                    // The resized copy is written to a new file in the image cache directory,
                    // named by the current millisecond, and that path is uploaded instead of
                    // photo.
                    filePath = AppTools.getImageCachePath() + File.separator + System.currentTimeMillis();
                    ImageTools.resizeImageExByConfig(photo, filePath);
                }
                UploadRequest uploadRequest = new QNRequest();
                uploadRequest.setFile(filePath);
                uploadRequest.setThreshold(Integer.MAX_VALUE);
                // The cast always succeeds because uploadRequest was created as a QNRequest two
                // lines above.
                QNRequest qnRequest = (QNRequest) uploadRequest;
                qnRequest.setToken(token);
                // The upload host is looked up from the executor under the "qiniuURL" key, not the
                // API server address used by createUrl.
                qnRequest.setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("qiniuURL"));
                UploadManager.getInstance().uploadAsync(uploadRequest, new SimpleUploadListener() {
                    @Override
                    public void onStart(String key) {
                        super.onStart(key);
                        subscriber.onStart();
                    }

                    // A cancel reaches subscribers as an error whose message carries the key, so
                    // they need no separate cancel handling.
                    @Override
                    public void onCancel(String key) {
                        super.onCancel(key);
                        subscriber.onError(new Exception("cancel " + key));
                    }

                    // The error is forwarded first, then all three cached token keys are removed,
                    // so a logged-in user's next upload finds no cached token and fetches a new
                    // one.
                    @Override
                    public void onError(String key, UploadException e) {
                        super.onError(key, e);
                        subscriber.onError(e);
                        // 失败的时候清除缓存
                        AppTools.getAppCache().remove("user_upload_tokenavatar");
                        AppTools.getAppCache().remove("user_upload_tokencouple_photo");
                        AppTools.getAppCache().remove("guest_upload_token");
                    }

                    // The response is parsed into an ImageResult, emitted once, and the stream
                    // completes.
                    @Override
                    public void onSuccess(String key, UploadResponse response) {
                        super.onSuccess(key, response);
                        ImageResult result = response.parseImageResult();
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                }, null);
            }
        })
                .subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()))
                .observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()));
    }

    /**
     * 获取手机验证码
     */
    public Observable<String> getVerifyCodeBySMSSDK(String zone, String phone, String event) {
        // Unregisters the previous handler, registers one tied to this subscriber, then starts the
        // SDK request. This observable emits nothing by itself; values or errors reach the
        // subscriber only through the handler registered with SMSHelp.
        return Observable.create(subscriber -> {
            SMSHelp.getInstance().unregisterEventHandler();
            SMSHelp.getInstance().registerEventHandler(subscriber);
            SMSSDK.getVerificationCode(zone, phone, event, null);
        });
    }


    /**
     * 检查版本更新
     */
    public Observable<VersionUpgradeEntity> checkVersionUpgrade() {
        // GET with no parameters; the reply is mapped onto VersionUpgradeEntity.
        return httpExecutor.getWithObservable(
                createUrl(API_GET_VERSION_UPGRADE),
                null,
                VersionUpgradeEntity.class,
                false,
                true
        );
    }

    /**
     * 设置页检查版本更新
     */
    public Observable<VersionUpgradeEntity> checkVersionUpgradeWithManual() {
        // Differs from checkVersionUpgrade only in the endpoint path.
        return httpExecutor.getWithObservable(
                createUrl(API_GET_VERSION_UPGRADE_MANUAL),
                null,
                VersionUpgradeEntity.class,
                false,
                true
        );
    }

    /**
     * 检查用户协议更新
     */
    public Observable<AgreementUpgradeEntity> checkAgreementUpgrade(int version) {
        // The agreement version is sent under the key "code", the same key getFilterWords uses.
        Map<String,Object> map = new HashMap<>();
        map.put("code",version);
        Log.e("检查用户协议参数code","======"+version);
        return httpExecutor.postWithObservable(
                createUrl(API_GET_AGREEMENT_UPDATE),
                map,
                AgreementUpgradeEntity.class,
                false,
                false
        );
    }

    /**
     * 一键登录发送终端SDK获取的数据至服务器
     * @param op_token     一键登录取号后得到的token
     * @param token        token
     * @param operator     运营商
     */
    public Observable<MobLoginEntity> postMiaoYan(String op_token, String token, String operator) {
        // The three values from the one-tap login SDK are forwarded unchanged, and the reply is
        // mapped onto MobLoginEntity.
        Map<String,Object> map = new HashMap<>();
        map.put("op_token", op_token);
        map.put("token", token);
        map.put("operator", operator);
        return  httpExecutor.postWithObservable(
                createUrl(API_MIAO_YAN),
                map,
                MobLoginEntity.class,
                false,
                true
        );
    }

    /**
     * 上传手机号码,检查手机号
     */
    public Observable<CheckPhoneEntity> checkOneLoginPhone(String phone, int type) {
        // Same endpoint, keys and flags as checkPhone.
        Map<String, Object> params = new HashMap<>();
        params.put("third_type", type);
        params.put("phone", phone);
        return httpExecutor.postWithObservable(
                createUrl(API_CHECK_PHONE),
                params,
                CheckPhoneEntity.class,
                false,
                false
        );
    }

    /**
     * Sends the device clock in whole seconds; integer division drops the milliseconds, so
     * 1700000000999 ms becomes 1700000000.
     */
    public Observable<String> syncTs() {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", System.currentTimeMillis() / 1000);
        return httpExecutor.getWithObservable(
                createUrl(TS_SYNC),
                params,
                String.class,
                false,
                false
        );
    }

    /**
     * GET with no parameters; the reply is mapped onto LogoffCheckEntity.
     */
    public Observable<LogoffCheckEntity> logoffCheck() {
        return httpExecutor.getWithObservable(
                createUrl(API_LOGOFF_CHECK),
                null,
                LogoffCheckEntity.class,
                false,
                false
        );
    }

    /**
     * Posts the sid to the logoff endpoint and returns the raw string reply.
     */
    public Observable<String> logoffDo(String sid) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", sid);
        return httpExecutor.postWithObservable(
                createUrl(API_LOGOFF_DO),
                params,
                String.class,
                false,
                true
        );
    }

    /**
     * Posts the invite code unchanged and returns the raw string reply.
     */
    public Observable<String> enterByInviteCode(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        return httpExecutor.postWithObservable(
                createUrl(ENTER_BY_INVITE_CODE_URL),
                params,
                String.class,
                false,
                false
        );
    }

    /**
     * Sends the local version under "code"; the raw string reply is left for the caller to parse.
     */
    public Observable<String> getFilterWords(int version) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", version);
        return httpExecutor.postWithObservable(
                createUrl(GET_FILTER_WORDS),
                params,
                String.class,
                false,
                true
        );
    }

    /**
     * Posts with no parameters and returns the raw string reply.
     */
    public Observable<String> checkUserForbidStatus() {
        return httpExecutor.postWithObservable(
                createUrl(CHECK_USER_FORBID_STATUS_API),
                null,
                String.class,
                false,
                false
        );
    }

}
