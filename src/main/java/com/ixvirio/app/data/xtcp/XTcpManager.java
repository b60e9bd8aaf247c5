package com.ixvirio.app.data.xtcp;

import android.app.Application;
import android.net.Uri;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizErrorData;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvirio.app.data.event.XTcpConnectionStateEvent;
import com.ixvirio.app.domain.protocolBuffer.Empty;
import com.ixvirio.app.event.PushDispatcherImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The TCP channel to the server. It connects over a plain socket to the host of the server
 * address set by {@link #setIpServerUrl(String)}, on the port after that address's port, and
 * speaks one JSON object per line:
 * <ul>
 * <li>client: {"type":"register","token":..,"secret":..,"ts":server seconds,"uid":..}</li>
 * <li>server: {"type":"registered","ok":true|false} then any number of
 * {"type":"push","push":{XTcpPush}}</li>
 * <li>client request: {"type":"request","id":n,"path":..,"params":{..},"body":{..}}, answered by
 * {"type":"reply","id":n,"code":0,"data":{..}} (a code other than 0 fails the request with a
 * {@link BizException} of that code and "msg")</li>
 * </ul>
 * The state is 0 (disconnected), 1 (connecting) or 2 (connected and registered); each change is
 * posted as an {@link XTcpConnectionStateEvent}.
 */
public class XTcpManager {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final long REQUEST_TIMEOUT_MS = 10000;

    /**
     * Requests waiting for their reply, by id.
     */
    private static final Map<Integer, Subscriber<? super JsonElement>> PENDING = new ConcurrentHashMap<>();
    private static final AtomicInteger sRequestId = new AtomicInteger();
    private static final Object WRITE_LOCK = new Object();
    /**
     * A failed attempt is not repeated within this time, so callers that register again whenever
     * they see state 0 don't spin.
     */
    private static final long RETRY_INTERVAL_MS = 5000;

    private static Application sApplication;
    private static PushDispatcherImpl sPushDispatcher;
    private static String sIpServerUrl;
    private static long sAdjustTs;

    private static volatile int sState = STATE_DISCONNECTED;
    private static volatile Socket sSocket;
    private static volatile long sLastFailTime;
    /**
     * Counts connection attempts; only the latest attempt's end changes the state.
     */
    private static volatile int sGeneration;
    private static String sRegisteredToken;
    private static long sRegisteredUid;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setPushDispatcher(PushDispatcherImpl pushDispatcher) {
        sPushDispatcher = pushDispatcher;
    }

    /**
     * @param ipServerUrl the server address ("http://host:port/..."); the TCP port is its port + 1
     */
    public static void setIpServerUrl(String ipServerUrl) {
        sIpServerUrl = ipServerUrl;
    }

    /**
     * @param adjustTs seconds to add to the local clock to get the server's
     */
    public static void setAdjustTs(long adjustTs) {
        sAdjustTs = adjustTs;
    }

    public static int getXtcpConnectionState() {
        return sState;
    }

    public static boolean isConnecting() {
        return sState == STATE_CONNECTING;
    }

    /**
     * Connects and registers the user in the background. A call while the same user is connecting
     * or connected does nothing; another user's call closes the old connection first.
     */
    public static synchronized void registerXTcp(String token, String secret, long adjustTs, long uid) {
        if (sState != STATE_DISCONNECTED && uid == sRegisteredUid && token != null && token.equals(sRegisteredToken)) {
            return;
        }
        if (sState == STATE_DISCONNECTED && System.currentTimeMillis() - sLastFailTime < RETRY_INTERVAL_MS) {
            LogUtil.d("XTcp register skipped, last attempt failed {} ms ago", System.currentTimeMillis() - sLastFailTime);
            return;
        }
        closeSocket();
        sAdjustTs = adjustTs;
        sRegisteredToken = token;
        sRegisteredUid = uid;
        final String host;
        final int port;
        try {
            Uri uri = Uri.parse(sIpServerUrl);
            host = uri.getHost();
            int httpPort = uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
            port = httpPort + 1;
            if (host == null) {
                throw new IllegalArgumentException("no host");
            }
        } catch (Exception e) {
            LogUtil.e("XTcp not connected: bad server address {}", sIpServerUrl);
            sLastFailTime = System.currentTimeMillis();
            return;
        }
        setState(STATE_CONNECTING);
        final int generation = ++sGeneration;
        Thread thread = new Thread(() -> connect(generation, host, port, token, secret, uid), "XTcp");
        thread.setDaemon(true);
        thread.start();
    }

    private static void connect(int generation, String host, int port, String token, String secret, long uid) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            if (generation != sGeneration) {
                return;
            }
            sSocket = socket;
            Writer writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            JsonObject register = new JsonObject();
            register.addProperty("type", "register");
            register.addProperty("token", token);
            register.addProperty("secret", secret);
            // The client's time in server seconds.
            register.addProperty("ts", System.currentTimeMillis() / 1000 + sAdjustTs);
            register.addProperty("uid", uid);
            synchronized (WRITE_LOCK) {
                writer.write(register.toString() + "\n");
                writer.flush();
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                onLine(line);
            }
            LogUtil.d("XTcp closed by the server");
        } catch (Exception e) {
            LogUtil.e("XTcp not connected: {}:{} {}", host, port, e.getMessage());
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
            // Only the latest attempt's end changes the state; a replaced one just goes away.
            if (generation == sGeneration) {
                sSocket = null;
                sLastFailTime = System.currentTimeMillis();
                failPending("XTcp disconnected");
                setState(STATE_DISCONNECTED);
            }
        }
    }

    /**
     * Sends a request over the channel and parses the reply's data into the reply class.
     *
     * @param params query values of the request (its request id among them)
     * @param body   the request's fields, or null
     * @return emits the reply once; fails when not connected, on a failure code, or after
     * {@link #REQUEST_TIMEOUT_MS} without a reply
     */
    public static <T> Observable<T> sendXTcpRequest(String path, Map<String, String> params, Map<String, Object> body, Class<T> replyClass) {
        return Observable.<JsonElement>create(subscriber -> {
            Socket socket = sSocket;
            if (socket == null || sState != STATE_CONNECTED) {
                subscriber.onError(new IOException("XTcp not connected"));
                return;
            }
            int id = sRequestId.incrementAndGet();
            JsonObject request = new JsonObject();
            request.addProperty("type", "request");
            request.addProperty("id", id);
            request.addProperty("path", path);
            request.add("params", AppTools.getGson().toJsonTree(params == null ? new HashMap<>() : params));
            request.add("body", AppTools.getGson().toJsonTree(body == null ? new HashMap<>() : body));
            PENDING.put(id, subscriber);
            try {
                synchronized (WRITE_LOCK) {
                    Writer writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                    writer.write(request.toString() + "\n");
                    writer.flush();
                }
            } catch (IOException e) {
                PENDING.remove(id);
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .timeout(REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .map(data -> AppTools.getGson().fromJson(data, replyClass));
    }

    /**
     * {@link #sendXTcpRequest(String, Map, Map, Class)} for a reply that carries nothing.
     */
    public static Observable<Empty> sendXTcpRequest(String path, Map<String, String> params, Map<String, Object> body) {
        return sendXTcpRequest(path, params, body, Empty.class);
    }

    private static void onReply(JsonObject message) {
        Subscriber<? super JsonElement> subscriber = PENDING.remove(message.get("id").getAsInt());
        if (subscriber == null || subscriber.isUnsubscribed()) {
            return;
        }
        int code = message.has("code") ? message.get("code").getAsInt() : 0;
        if (code != 0) {
            // As the HTTP API's refusals: the code, and the text as the "content" of the message.
            JsonObject content = new JsonObject();
            content.addProperty("content", message.has("msg") ? message.get("msg").getAsString() : "");
            BizErrorData error = new BizErrorData();
            error.setCode(code);
            error.setMessage(content.toString());
            subscriber.onError(new BizException(error));
            return;
        }
        JsonElement data = message.has("data") ? message.get("data") : new JsonObject();
        subscriber.onNext(data);
        subscriber.onCompleted();
    }

    private static void failPending(String reason) {
        for (Integer id : PENDING.keySet()) {
            Subscriber<? super JsonElement> subscriber = PENDING.remove(id);
            if (subscriber != null && !subscriber.isUnsubscribed()) {
                subscriber.onError(new IOException(reason));
            }
        }
    }

    private static void onLine(String line) {
        JsonObject message;
        try {
            message = AppTools.getGson().fromJson(line, JsonObject.class);
        } catch (Exception e) {
            LogUtil.e("XTcp bad line: {}", line);
            return;
        }
        if (message == null || !message.has("type")) {
            return;
        }
        switch (message.get("type").getAsString()) {
            case "registered":
                if (message.has("ok") && message.get("ok").getAsBoolean()) {
                    setState(STATE_CONNECTED);
                } else {
                    LogUtil.e("XTcp register refused: {}", line);
                    closeSocket();
                }
                break;
            case "reply":
                onReply(message);
                break;
            case "push":
                XTcpPush push = AppTools.getGson().fromJson(message.get("push"), XTcpPush.class);
                if (sPushDispatcher != null) {
                    sPushDispatcher.dispatch(push);
                }
                break;
            default:
                LogUtil.d("XTcp ignores {}", line);
                break;
        }
    }

    private static void closeSocket() {
        Socket socket = sSocket;
        sSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static void setState(int state) {
        if (sState != state) {
            sState = state;
            LogUtil.d("XTcp state {}", state);
            EventBus.postMain(XTcpConnectionStateEvent.class).onConnectionStatusChanged(state);
        }
    }
}
