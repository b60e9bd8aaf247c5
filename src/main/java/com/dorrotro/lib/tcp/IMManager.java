package com.dorrotro.lib.tcp;

import com.dorrotro.lib.log.LogUtil;

/**
 * Entry of the IM long connection. The connection itself (connect, register, reconnect and the
 * connection state) is run by the app's XTcpManager, which the callers register with right
 * before they ask for the service; {@link #startService()} records the request.
 */
public class IMManager {
    private static final IMManager INSTANCE = new IMManager();

    private volatile long lastStartTime;

    public static IMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for the IM service to run.
     */
    public void startService() {
        lastStartTime = System.currentTimeMillis();
        LogUtil.d("IMManager startService at {}", lastStartTime);
    }
}
