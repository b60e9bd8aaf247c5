package com.dorrotro.lib.tcp;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.xtcp.XTcpManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * Entry of the IM long connection, which the app's XTcpManager runs. {@link #startService()}
 * brings a dropped connection back: it registers the signed-in account again, and keeps trying
 * while the server is away.
 */
public class IMManager {
    private static final IMManager INSTANCE = new IMManager();
    /**
     * XTcpManager repeats a failed attempt no sooner than 5 s after its failure, which comes a
     * moment after the attempt began.
     */
    private static final long RETRY_SECONDS = 6;

    private volatile long lastStartTime;
    private Subscription retry;

    public static IMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for the IM service to run: until the connection is up, or the user signs out, the
     * account registers again as often as XTcpManager lets it.
     */
    public synchronized void startService() {
        lastStartTime = System.currentTimeMillis();
        LogUtil.d("IMManager startService at {}", lastStartTime);
        if (retry != null && !retry.isUnsubscribed()) {
            return;
        }
        retry = Observable.interval(0, RETRY_SECONDS, TimeUnit.SECONDS)
                .takeWhile(i -> AccountManager.isLogin() && XTcpManager.getXtcpConnectionState() != XTcpManager.STATE_CONNECTED)
                .filter(i -> XTcpManager.getXtcpConnectionState() == XTcpManager.STATE_DISCONNECTED)
                .subscribe(i -> XTcpManager.registerXTcp(AccountManager.getAccount().getAccessToken(),
                        AccountManager.getAccount().getSigSecret(),
                        TimeTools.getAdjustSeconds(),
                        AccountManager.getAccount().getUid()));
    }
}
