package com.dorrotro.common.executor.net.http;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizErrorData;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.http.HttpException;
import com.dorrotro.lib.log.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Properties;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Calls the app's HTTP API. GET sends the parameters in the query, POST as a JSON body. A logged-in
 * user is named by the headers {@link #HEADER_UID} and {@link #HEADER_TOKEN}.
 * <p>
 * The server answers {"code": 0, "data": ...} on success, or {"code": n, "msg": {"display": 1,
 * "content": "..."}} on failure, which reaches the caller as a {@link BizException} whose message
 * is the JSON of "msg"; an answer that can't be read is an {@link HttpException}. Data is mapped
 * to the class asked for; String.class gets the raw JSON text of data and Void.class gets null.
 */
public class HttpExecutor {

    public static final String KEY_DEFAULT = "default";
    public static final String HEADER_UID = "X-Uid";
    public static final String HEADER_TOKEN = "X-Access-Token";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Properties addresses;
    private final OkHttpClient client;
    private final Gson gson = new Gson();

    public HttpExecutor(Properties addresses) {
        this.addresses = addresses;
        this.client = AppTools.getOkHttpClient().newBuilder()
                .addInterceptor(new DynamicConnectTimeout())
                .build();
    }

    /** The API gateway's address (key "default"). */
    public String getServerAddress() {
        return getServerAddress(KEY_DEFAULT);
    }

    /** The address stored under key; an unknown key gives the gateway's address. */
    public String getServerAddress(String key) {
        return addresses.getProperty(key, addresses.getProperty(KEY_DEFAULT, ""));
    }

    /**
     * @param secret    the parameters hold secrets (passwords, codes): they are kept out of the log
     * @param showError a failure is also posted to {@link ExceptionEvent}, which tells the user
     */
    public <T> Observable<T> getWithObservable(String url, Map<String, ?> params, Class<T> clazz,
                                               boolean secret, boolean showError) {
        return observe("GET", url, params, clazz, secret, showError);
    }

    /** As {@link #getWithObservable}, sent as POST. */
    public <T> Observable<T> postWithObservable(String url, Map<String, ?> params, Class<T> clazz,
                                                boolean secret, boolean showError) {
        return observe("POST", url, params, clazz, secret, showError);
    }

    /**
     * Sends the request on the calling thread and returns the raw JSON text of the answer's data.
     *
     * @throws BizException when the server refuses the request
     */
    public String execute(String method, String url, Map<String, ?> params) throws Exception {
        return call(method, url, params, false);
    }

    private <T> Observable<T> observe(String method, String url, Map<String, ?> params,
                                      Class<T> clazz, boolean secret, boolean showError) {
        return Observable.<T>create(subscriber -> {
            try {
                String data = call(method, url, params, secret);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(map(data, clazz));
                    subscriber.onCompleted();
                }
            } catch (Exception e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }
        }).doOnError(e -> {
            if (showError) {
                EventBus.postMain(ExceptionEvent.class).onHttpException(getServerAddress(), true, e);
            }
        }).subscribeOn(Schedulers.from(AppTools.getAppExecutors().networkIO()))
                .observeOn(Schedulers.from(AppTools.getAppExecutors().mainThread()));
    }

    @SuppressWarnings("unchecked")
    private <T> T map(String data, Class<T> clazz) {
        if (clazz == Void.class || data == null) {
            return null;
        }
        if (clazz == String.class) {
            return (T) data;
        }
        return gson.fromJson(data, clazz);
    }

    private String call(String method, String url, Map<String, ?> params, boolean secret) throws Exception {
        Request.Builder builder = new Request.Builder();
        if ("GET".equalsIgnoreCase(method)) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            builder.url(urlBuilder.build()).get();
        } else {
            String body = params == null ? "{}" : gson.toJson(params);
            builder.url(url).method(method.toUpperCase(), RequestBody.create(JSON, body));
        }
        if (AccountManager.isLogin()) {
            Account account = AccountManager.getAccount();
            builder.header(HEADER_UID, String.valueOf(account.getUid()));
            builder.header(HEADER_TOKEN, String.valueOf(account.getAccessToken()));
        }
        LogUtil.d("http {} {} params:{}", method, url, secret ? "***" : params);
        try (Response response = client.newCall(builder.build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JsonObject answer;
            try {
                answer = new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new HttpException(response.message(), response.code());
            }
            int code = answer.has("code") ? answer.get("code").getAsInt() : response.code();
            if (code != 0) {
                BizErrorData error = new BizErrorData();
                error.setCode(code);
                error.setMessage(message(answer.get("msg")));
                LogUtil.d("http {} failed code:{} msg:{}", url, code, error.getMessage());
                throw new BizException(error);
            }
            JsonElement data = answer.get("data");
            if (data == null || data instanceof JsonNull) {
                return null;
            }
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
    }

    /** The JSON text of an {@link ErrorMessage} from the answer's "msg". */
    private String message(JsonElement msg) {
        if (msg != null && msg.isJsonObject()) {
            return msg.toString();
        }
        ErrorMessage message = new ErrorMessage();
        message.setDisplay(1);
        message.setContent(msg == null || msg instanceof JsonNull ? "" : msg.getAsString());
        return gson.toJson(message);
    }
}
