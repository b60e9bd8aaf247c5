/*
 * A service that hosts the native push connection and offers it through two binders: gameBinder
 * for the "game_action" intent, and clientBinder for every other intent. Either binder's register
 * stores its PackCallback, then initializes the native client. When initialization completes, it
 * installs clientCallback, reports the network state and calls XRegister with pushResponse.
 * Messages on pushResponse go to both stored responders. Messages, connection state and delay that
 * arrive on clientCallback go to whichever PushCallback each side has set. Sends from either
 * binder go through sendPacket, and each reply goes only to the responder passed with that send.
 * While the service lives, a connectivity receiver forwards network availability to the native
 * layer.
 */
package com.ixvirio.app.xtcp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ixvirio.lib.net.XClientApi;
import com.ixvirio.lib.net.XInitializeCallback;
import com.ixvirio.lib.net.XPacket;
import com.ixvirio.lib.net.XRegisterInfo;
import com.ixvirio.lib.net.XTcpClientCallback;
import com.ixvirio.lib.net.XTcpResponse;
import com.ixvirio.lib.xlog.AppLog;

public class XPushService extends Service {

    public static final String TAG = "XPushService";

    /**
     * Both binders are created in onCreate, and onBind chooses between them by intent action.
     */
    private Binder clientBinder, gameBinder;

    /**
     * Set and cleared through clientBinder. clientCallback skips it while it is null.
     */
    private PushCallback pushCallback;

    /**
     * Set and cleared through gameBinder. Unlike pushCallback, it also receives network delay
     * updates.
     */
    private PushCallback gamePushCallback;

    /**
     * Holds the last delay reported through clientCallback.onNetworkDelay, so that a game
     * PushCallback set later gets it at once. It stays 0 until the first report.
     */
    private long networkDelay = 0;

    /**
     * The responder passed to clientBinder.register. A later register on that binder replaces it,
     * and pushResponse reads it on each message.
     */
    private PackCallback clientResponder;

    /**
     * The responder passed to gameBinder.register. It is replaced the same way and read by
     * pushResponse after the client responder.
     */
    private PackCallback gameResponder;

    /**
     * Shared registration response for both binders. Each responder gets its own XTcpPack copy.
     * The client responder has its own try, so a RemoteException from it does not skip the game
     * responder.
     */
    private XTcpResponse pushResponse = new XTcpResponse() {
        @Override
        public void onMessage(XPacket packet) {
            super.onMessage(packet);
            try {
                AppLog.info("", 0, "", "beforeOnReceivePush");
                if (clientResponder != null) {
                    try {
                        clientResponder.onReceive(new XTcpPack(packet.getHeaderCodecId(), packet.getHeader(), packet.getBodyCodecId(), packet.getBody()));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "remoteException", e);
                        AppLog.error("", 0, "", "receivePushException" + e.getMessage());
                    }
                }
                // A RemoteException from the game responder is caught by the outer catch below.
                // Only the afterOnReceivePush log is skipped by it.
                if (gameResponder != null) {
                    gameResponder.onReceive(new XTcpPack(packet.getHeaderCodecId(), packet.getHeader(), packet.getBodyCodecId(), packet.getBody()));
                }
                AppLog.info("", 0, "", "afterOnReceivePush");
            } catch (RemoteException e) {
                e.printStackTrace();
                Log.e(TAG, "remoteException", e);
                AppLog.error("", 0, "", "receivePushException" + e.getMessage());
            }
        }
    };

    static {
        // These run once, when the class is initialized, before any instance can reach XClientApi,
        // whose native methods need the libraries loaded. The shared C++ runtime is loaded ahead
        // of the library that may depend on it.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("valiant");
    }

    /**
     * The service is started as well as bound, so it keeps running after clients unbind.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, XPushService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered here and unregistered in onDestroy, so connectivity changes
        // reach the native layer for the whole life of the service.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        clientBinder = new IPushClient.Stub() {
            @Override
            public void register(final String token, final String secretKey, final long offsetTs, final String serverUrl, final int uid, final PackCallback responder) throws RemoteException {
                // The responder is stored before initialization starts, so pushResponse can
                // deliver to it as soon as registration produces messages.
                clientResponder = responder;
                final XRegisterInfo registerInfo = new XRegisterInfo();
                registerInfo.setToken(token);
                registerInfo.setServerUrl(serverUrl);
                registerInfo.setOffsetTs(offsetTs);
                registerInfo.setSecretKey(secretKey);
                registerInfo.setUid(uid);
                registerInfo.setUserCachePath(XPushService.this.getCacheDir().getAbsolutePath());
                // Registration waits for onComplete. Only then is clientCallback installed, the
                // network state reported and XRegister called, in that order, so events raised by
                // registration already find clientCallback in place.
                XClientApi.XInitialize(new XInitializeCallback() {
                    @Override
                    public void onComplete() {
                        XClientApi.XSetClientCallback(clientCallback);
                        reportNetworkStatus();
                        XClientApi.XRegister(registerInfo, pushResponse);
                    }
                });
            }

            @Override
            public void setBackground(boolean isBackground) {
                if (isBackground) {
                    XClientApi.XToBackground();
                } else {
                    XClientApi.XToForeground();
                }
            }

            @Override
            public void unregister() throws RemoteException {
                XClientApi.XUnRegister();
            }

            @Override
            public void send(XTcpPack pack, PackCallback responder) throws RemoteException {
                sendPacket(pack, responder, false);
            }

            @Override
            public void setPushCallback(PushCallback pushCallback) throws RemoteException {
                XPushService.this.pushCallback = pushCallback;
            }

            @Override
            public void removePushCallback() throws RemoteException {
                XPushService.this.pushCallback = null;
            }
        };
        // Follows the same registration path as clientBinder but stores gameResponder, and adds
        // game pause and resume calls to the native layer.
        gameBinder = new IPushGame.GameStub() {
            @Override
            public void register(final String token, final String secretKey, final long offsetTs, final String serverUrl, final int uid, final PackCallback responder) {
                gameResponder = responder;
                final XRegisterInfo registerInfo = new XRegisterInfo();
                registerInfo.setToken(token);
                registerInfo.setServerUrl(serverUrl);
                registerInfo.setOffsetTs(offsetTs);
                registerInfo.setSecretKey(secretKey);
                registerInfo.setUid(uid);
                registerInfo.setUserCachePath(XPushService.this.getCacheDir().getAbsolutePath());
                XClientApi.XInitialize(new XInitializeCallback() {
                    @Override
                    public void onComplete() {
                        // Unlike the client path, this first runs the base onComplete, which for a
                        // subclass calls the native base implementation directly.
                        super.onComplete();
                        XClientApi.XSetClientCallback(clientCallback);
                        reportNetworkStatus();
                        XClientApi.XRegister(registerInfo, pushResponse);
                    }
                });
            }

            @Override
            public void unregister() {

            }

            @Override
            public void send(XTcpPack pack, PackCallback responder) throws RemoteException {
                sendPacket(pack, responder, true);
            }

            @Override
            public void setPushCallback(PushCallback pushCallback) throws RemoteException {
                gamePushCallback = pushCallback;
                // The last known delay is replayed at once, so the game side does not wait for the
                // next report. A null callback makes this line throw NullPointerException.
                gamePushCallback.onNetworkDelay(networkDelay);
            }

            @Override
            public void removePushCallback() throws RemoteException {
                XPushService.this.gamePushCallback = null;
            }

            @Override
            public void onGameResume() {
                XClientApi.XOnGameResume();
            }

            @Override
            public void onGamePause() {
                XClientApi.XOnGamePause();
            }
        };
    }

    /**
     * Installed in the native client after initialization. For each message, one XTcpPack is built
     * and shared by both PushCallbacks.
     */
    private XTcpClientCallback clientCallback = new XTcpClientCallback() {
        @Override
        public void onMessage(XPacket packet) {
            super.onMessage(packet);
            XTcpPack pack = XTcpPack.builder()
                    .body(packet.getBody())
                    .bodyCodecId(packet.getBodyCodecId())
                    .header(packet.getHeader())
                    .headerCodecId(packet.getHeaderCodecId()).build();
            // The field is read once into a local, so a removePushCallback running between the
            // check and the call cannot make it null here.
            PushCallback callback = pushCallback;
            if (callback != null) {
                // Each callback has its own try, so a RemoteException from the client side does
                // not stop delivery to the game side.
                try {
                    callback.onPush(pack);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (gamePushCallback != null) {
                try {
                    gamePushCallback.onPush(pack);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onConnectionState(int status) {
            super.onConnectionState(status);
            if (pushCallback != null) {
                try {
                    pushCallback.onConnectionState(status);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (gamePushCallback != null) {
                try {
                    gamePushCallback.onConnectionState(status);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onNetworkDelay(long delay) {
            super.onNetworkDelay(delay);
            networkDelay = delay;
            // Only the game PushCallback receives delay updates. The client PushCallback is never
            // sent them.
            if (gamePushCallback != null) {
                try {
                    gamePushCallback.onNetworkDelay(delay);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Maps availability to 1 or 0 for XNetWorkStatus on each connectivity broadcast.
            boolean isNetworkAvailable = isNetworkAvailable();
            if (isNetworkAvailable) {
                XClientApi.XNetWorkStatus(1);
            } else {
                XClientApi.XNetWorkStatus(0);
            }
        }
    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it is recreated later, possibly with a null intent. The
        // intent is not read here.
        return START_STICKY;
    }

    /**
     * Copies the pack into a native XPacket and sends it. The anonymous XTcpResponse passed to
     * native code receives the reply and forwards it as a new XTcpPack to the given callback.
     */
    private void sendPacket(XTcpPack pack, final PackCallback callback, boolean isGame) {
        XPacket xPacket = new XPacket();
        // A null header or body becomes an empty array, so the native setters never receive null.
        // For example, a pack with only a body sends a zero-length header with its codec id.
        xPacket.setHeader(pack.getHeaderCodecId(), pack.getHeader() != null ? pack.getHeader() : new byte[0]);
        xPacket.setBody(pack.getBodyCodecId(), pack.getBody() != null ? pack.getBody() : new byte[0]);

        AppLog.info("", 0, "clientSend", "beforeOnReceiveResponse");
        XClientApi.XSendPacket(xPacket, new XTcpResponse() {
            @Override
            public void onMessage(XPacket packet) {
                super.onMessage(packet);
                try {
                    AppLog.info("", 0, "", "beforeOnReceiveResponse");
                    // If the callback is null, this throws NullPointerException, which the
                    // RemoteException catch does not handle.
                    callback.onReceive(new XTcpPack(packet.getHeaderCodecId(), packet.getHeader(), packet.getBodyCodecId(), packet.getBody()));
                    AppLog.info("", 0, "", "afterOnReceiveResponse");
                } catch (RemoteException e) {
                    e.printStackTrace();
                    AppLog.error("", 0, "", "receiveResponseException" + e.getMessage());
                    Log.e(TAG, "remoteException", e);
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // An intent with no action, or with any action other than "game_action", gets
        // clientBinder.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "client_action":
                    return clientBinder;
                case "game_action":
                    return gameBinder;
                default:
                    return clientBinder;
            }
        }
        return clientBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in onCreate must be removed here, or Android reports a leaked
        // receiver. XUnRegister then ends the native registration.
        unregisterReceiver(connectivityReceiver);
        XClientApi.XUnRegister();
    }

    /**
     * Returns false when there is no connectivity manager, when there is no active network, or
     * when any exception is thrown while checking.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            return (info != null && info.isAvailable());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the offline case, 0, is reported here. When the network is up nothing is sent, and 1
     * comes only from later broadcasts to connectivityReceiver.
     */
    private void reportNetworkStatus() {
        boolean isNetworkAvailable = isNetworkAvailable();
        if (!isNetworkAvailable) {
            XClientApi.XNetWorkStatus(0);
        }
    }
}
