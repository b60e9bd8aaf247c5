/*
 * Base class for API classes that turn a relative path into an Rx Single. Each request resolves
 * the full URL through the subclass's creatorUrl and wraps the Single's subscriber in a
 * BaseJsonResponse whose callbacks complete the Single. It then builds a JSON Request and queues
 * it with a configure that does not force success onto the UI thread. The encrypted variants
 * encrypt the body before sending and decrypt the response data afterwards. Server errors become
 * HttpError objects, and their auth-failure or error-display handling is posted to the main thread
 * through the error proxy.
 */
package com.ixvirio.app.data.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.data.entity.account.ErrorMsgEntity;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.data.entity.base.EncryptResponseEntity;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.domain.net.http.ErrorMsg;
import com.ixvirio.app.domain.net.http.HttpError;
import com.ixvirio.app.net.http.base.BaseConfigure;
import com.ixvirio.app.net.http.base.ConstructParamsProcessor;
import com.ixvirio.app.net.http.base.HttpErrorInfo;
import com.ixvirio.app.net.http.base.request.Request;
import com.ixvirio.app.utils.crypto.CryptoUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Single;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Description：API基类
 */
public abstract class BaseApi {
    protected Context mContext;
    protected final ConstructParamsProcessor mConstructParamsProcessor;
    protected final HttpErrorProcessProxy mHttpErrorProcessProxy;
    /**
     * Field-injected rather than passed to the constructor, so injection must finish before any
     * request or error path runs; every JSON conversion here uses it.
     */
    @Inject
    protected Gson mGson;
    @Inject
    protected AppSettingsRepository mAppSettingsRepository;

    /**
     * Gson needs this runtime generic type to parse the encrypted payload back into a Map<String,
     * Object> request body.
     */
    @SuppressWarnings("unchecked")
    private Type mapType = new TypeToken<Map<String, Object>>() {
    }.getType();

    public BaseApi(Context context, ConstructParamsProcessor constructParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        mContext = context;
        mConstructParamsProcessor = constructParamsProcessor;
        mHttpErrorProcessProxy = httpErrorProcessProxy;
    }

    /**
     * 创建URL
     *
     * @param url 路径
     * @return String 全路径
     */
    protected abstract String creatorUrl(String url);

    /**
     * optBoolean yields false when the key is missing. {"success":true} alone fails here but
     * passes isSuccessWithoutData.
     */
    protected boolean isSuccess(JSONObject object) {
        return object.optBoolean("success") && object.has("data");
    }

    protected boolean isSuccessWithoutData(JSONObject object) {
        return object.optBoolean("success");
    }

    /**
     * Reads only the "to_svip" flag, which is false when absent, independent of "success".
     */
    protected boolean isSuccessToSVIP(JSONObject object) {
        return object.optBoolean("to_svip");
    }

    /**
     * 构造默认的 Http 请求构造器
     *
     * @return {@link Request.Builder}
     */
    protected Request.Builder createRequestBuilder() {
        // A new builder is returned on each call; the "Connection: close" header asks the server
        // not to keep the connection alive after the reply.
        return new Request.Builder()
                .con(mConstructParamsProcessor)
                .mediaType("application/json; charset=utf-8")
                .addHeader("Connection", "close");
    }

    protected BaseConfigure createConfigure() {
        return new BaseConfigure.Builder().build();
    }

    /**
     * Every request method in this class queues with this configure, so success callbacks may
     * arrive off the UI thread.
     */
    protected BaseConfigure createThreadConfigure() {
        return new BaseConfigure.Builder().callSuccessOnUIThread(false).build();
    }

    /**
     * 解析http错误信息
     *
     * @return HttpError
     */
    @SuppressWarnings("unused")
    protected HttpError createHttpErrorInfo(String url, WeakReference<Subscriber> weakReference, JSONObject response) {
        // Defaults to showing the error in the UI.
        return createHttpErrorInfo(url, weakReference, response, true);
    }

    /**
     * 转化http错误
     *
     * @param url             请求URL
     * @param weakReference   队列
     * @param httpErrorInfo   httpErrorInfo
     * @return HttpError
     */
    @SuppressWarnings("unused")
    protected HttpError transformHttpError(String url, WeakReference<Subscriber> weakReference, HttpErrorInfo httpErrorInfo) {
        return transformHttpError(url, weakReference, httpErrorInfo, true);
    }

    /**
     * 解析http错误信息
     *
     * @param isShowErrorInfo 是否显示UI提示
     * @return HttpError
     */
    protected HttpError createHttpErrorInfo(String url, WeakReference<Subscriber> weakReference, JSONObject response, boolean isShowErrorInfo) {
        // Without an "error" object, the method returns a bare HttpError holding only the URL and
        // schedules no proxy callback; a missing "code" becomes 0 and a missing string field
        // becomes "".
        JSONObject errorInfo = response.optJSONObject("error");
        if (errorInfo != null) {
            int type = errorInfo.optInt("type");
            String title = errorInfo.optString("title");
            String msg = errorInfo.optString("message");
            String params = errorInfo.optString("params");
            int code = errorInfo.optInt("code", 0);
            HttpErrorInfo httpErrorInfo = new HttpErrorInfo.Builder()
                    .code(code)
                    .type(type)
                    .title(title)
                    .msg(msg)
                    .params(params)
                    .build();
            return transformHttpError(url, weakReference, httpErrorInfo, isShowErrorInfo);
        }
        return new HttpError(url);
    }

    /**
     * Entity-based variant: params are always null, no subscriber reference is attached, and sync
     * is passed through as the show-error flag.
     */
    protected HttpError createHttpErrorInfo(String url, BaseEntity entity, boolean sync) {
        BaseEntity.ErrorBean error = entity.getError();
        if (error != null) {
            int type = error.getType();
            String title = error.getTitle();
            String msg = error.getMessage();
            int code = error.getCode();
            HttpErrorInfo httpErrorInfo = new HttpErrorInfo.Builder()
                    .code(code)
                    .type(type)
                    .title(title)
                    .msg(msg)
                    .params(null)
                    .build();
            return transformHttpError(url, null, httpErrorInfo, sync);
        }
        return new HttpError(url);
    }

    /**
     * 转化http错误
     *
     * @param url             请求URL
     * @param weakReference   队列
     * @param httpErrorInfo   httpErrorInfo
     * @param isShowErrorInfo 是否显示UI提示
     * @return HttpError
     */
    @SuppressWarnings("unused")
    protected HttpError transformHttpError(String url, WeakReference<Subscriber> weakReference, HttpErrorInfo httpErrorInfo, boolean isShowErrorInfo) {
        // The HttpError is filled and returned at once, while the UI handling is only posted to
        // the main thread, so the caller holds the error before the proxy sees it.
        com.dorrotro.lib.log.LogUtil.e(true, "Api Error url = {} Code = {} msg = {}", url, httpErrorInfo.getCode(), httpErrorInfo.getMsg());
        final HttpError serverError = new HttpError(url);
        serverError.setStatusCode(httpErrorInfo.getStatusCode());
        serverError.setCode(httpErrorInfo.getCode());
        serverError.setMessage(httpErrorInfo.getMsg());
        serverError.setParams(httpErrorInfo.getParams());
        serverError.setTitle(httpErrorInfo.getTitle());
        serverError.setType(httpErrorInfo.getType());
        serverError.setSubscriber(weakReference);
        AppTools.getAppExecutors().mainThread().execute(() -> {
            // For example, a 401 whose body has code 13 leads to onAuthFail with that message, and
            // any other 401 leads to onError if errors are shown. Code 10001 with any status calls
            // onAuthFail(null) even when isShowErrorInfo is false.
            if (httpErrorInfo.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                ErrorMsg errorMsg = null;
                // An empty or missing body makes fromJson return null, and the resulting exception
                // is caught, leaving errorMsg null so the plain error path runs.
                try {
                    String body = httpErrorInfo.getBody();
                    ErrorMsgEntity errorMsgEntity = mGson.fromJson(body, ErrorMsgEntity.class);
                    if (errorMsgEntity.getCode() == 13) {
                        errorMsg = new ErrorMsg();
                        errorMsg.setCode(errorMsgEntity.getCode());
                        errorMsg.setType(errorMsgEntity.getType());
                        errorMsg.setMessage(errorMsgEntity.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (errorMsg != null) {
                    mHttpErrorProcessProxy.onAuthFail(errorMsg);
                } else {
                    if (isShowErrorInfo)
                        mHttpErrorProcessProxy.onError(serverError);
                }
            } else if (httpErrorInfo.getCode() >= 10000 && httpErrorInfo.getCode() <= 10002) {
                mHttpErrorProcessProxy.onAuthFail(null);
            } else {
                if (isShowErrorInfo)
                    mHttpErrorProcessProxy.onError(serverError);
            }
        });
        return serverError;
    }

    /**
     * Same request with no query params.
     */
    protected <T extends BaseEntity> Single<T> getGsonResponseEntity(String url, final Class<T> targetClazz, int method, boolean isShowErrorInfo) {
        return getGsonResponseEntity(url, null, targetClazz, method, isShowErrorInfo);
    }

    protected <T extends BaseEntity> Single<T> getGsonResponseEntity(final String url, final Map<String, String> params, final Class<T> targetClazz, final int method, final boolean isShowErrorInfo) {
        // The request is built and queued again on each subscription, so two subscribers send two
        // requests.
        return Single.create(subscriber -> {
            String realUrl = creatorUrl(url);
            BaseJsonResponse<T> iResponse = new BaseJsonResponse<T>(mContext, targetClazz, mGson, subscriber, realUrl, isShowErrorInfo) {
                @Override
                protected void onSuccess(T obj) {
                    subscriber.onSuccess(obj);
                }

                @Override
                protected void onFailure(HttpError httpError) {
                    subscriber.onError(httpError);
                }
            };
            Request.Builder builder = createRequestBuilder().url(realUrl).response(iResponse);
            if (params != null) builder.params(params);
            // Any method value other than GET, including an unknown one, is sent as POST.
            if (method == HttpMethod.GET) {
                builder.get();
            } else {
                builder.post();
            }
            builder.build().startInQueue(createThreadConfigure());
        });
    }

    protected <T> Single<T> sendEncryptXHttpRequest(final String url, final Map<String, Object> body, Class<T> cls, final int method, final boolean isShowUiTips) {
        // defer postpones encryption until subscription: the body is serialized, encrypted, parsed
        // back into a map, and sent as an ordinary request expecting an EncryptResponseEntity.
        return Single.defer(() -> {
            Map<String, Object> druid = mGson.fromJson(CryptoUtils.encryptToServer(mGson.toJson(body)), mapType);
            return sendXHttpRequest(url, druid, EncryptResponseEntity.class, method, isShowUiTips);
        }).map(entity -> {
            // For Void the response data is never decrypted, and only completion or error reaches
            // the caller.
            if (cls.equals(Void.class)) {
                return null;
            }
            // The data field is re-serialized to JSON before decryption, and the decrypted text is
            // then parsed into cls.
            String data = CryptoUtils.decryptFromJson(mGson.toJson(entity.getData()));
            com.dorrotro.lib.log.LogUtil.d("http decrypt result: = {}", data);
            return mGson.fromJson(data, cls);
        });
    }

    /**
     * The response is read as a plain BaseEntity and mapped to null, so only success or failure
     * matters to the caller.
     */
    protected Single<Void> sendEncryptXHttpRequest(final String url, final Map<String, Object> body, final int method, final boolean isShowUiTips) {
        return Single.defer(() -> {
            Map<String, Object> druid = mGson.fromJson(CryptoUtils.encryptToServer(mGson.toJson(body)), mapType);
            return sendXHttpRequest(url, druid, BaseEntity.class, method, isShowUiTips);
        }).map(new Func1<BaseEntity, Void>() {
            @Override
            public Void call(BaseEntity entity) {
                return null;
            }
        });
    }

    protected Single<BaseEntity> sendXHttpRequest(final String url, final Map<String, Object> body, final int method, final boolean isShowUiTips) {
        return sendXHttpRequest(url, body, BaseEntity.class, method, isShowUiTips);
    }

    protected <T extends BaseEntity> Single<T> sendXHttpRequest(final String url, final Map<String, Object> body, final Class<T> cls, final int method, final boolean isShowUiTips) {
        return sendXHttpRequest(url, null, body, cls, method, isShowUiTips);
    }

    protected <T extends BaseEntity> Single<T> sendXHttpRequest(final String url,
                                                                final Map<String, String> params,
                                                                final Map<String, Object> body,
                                                                final Class<T> cls, final int method,
                                                                final boolean isShowUiTips) {
        return Single.create(subscriber -> {
            String realUrl = creatorUrl(url);
            BaseJsonResponse<T> iResponse = new BaseJsonResponse<T>(mContext, cls, mGson, subscriber, realUrl, isShowUiTips) {
                @Override
                protected void onSuccess(T obj) {
                    subscriber.onSuccess(obj);
                }

                @Override
                protected void onFailure(HttpError httpError) {
                    subscriber.onError(httpError);
                }
            };
            Request.Builder builder = createRequestBuilder().url(realUrl).response(iResponse);
            // For GET, body values are stringified with String.valueOf, so a null value becomes
            // "null". params are merged afterwards and win on equal keys: body {page:2} with
            // params {page:"3"} sends page=3.
            if (method == HttpMethod.GET) {
                builder.xHttpGet();
                Map<String, String> druid = new HashMap<>();
                if (body != null) {
                    for (Map.Entry<String, Object> entry : body.entrySet()) {
                        druid.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                if (params != null) {
                    druid.putAll(params);
                }
                builder.params(druid);
            } else {
                // For POST, the body is serialized once and sent both as the raw request body and
                // as the "_body" param. params are added after it, so a "_body" key in params
                // replaces the copy; with a null body, only params are sent.
                builder.xHttpPost();
                Map<String, String> param = new HashMap<>();
                if (body != null) {
                    String bodyString = mGson.toJson(body);
                    param.put("_body", bodyString);
                    builder.requestBody(bodyString);
                }
                if (params != null) {
                    param.putAll(params);
                }
                builder.params(param);
            }
            builder.build().startInQueue(createThreadConfigure());
        });
    }

    /**
     * Method codes compared against the method argument; only GET is tested, so POST is the
     * fallback.
     */
    public interface HttpMethod {
        int GET = 0x01;
        int POST = 0x02;
    }

}
