package com.ixvirio.app.data.xtcp;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;

/**
 * The old versions' session with the server's channel: it keeps the offset between the server's
 * clock and this one (where the build's {@link TimeTools} reads it) and connects the signed-in user
 * through the build's {@link XTcpManager}.
 */
public class TimeSyncManager {
    private static final String ADJUST_KEY = "app_adjust_ts";
    private static boolean running;

    private TimeSyncManager() {
    }

    /**
     * @return the address of the server's API, where the channel's address is asked for
     */
    public static String getServerAddress() {
        return AppTools.getNetExecutors().getHttpExecutor().getServerAddress("serverApiURL");
    }

    /**
     * Connects the user {@code uid} with its token and signing secret.
     */
    public static void start(String token, String secret, String serverAddress, int uid) {
        running = true;
        XTcpManager.setIpServerUrl(serverAddress);
        XTcpManager.registerXTcp(token, secret, TimeTools.getAdjustSeconds(), uid);
    }

    /**
     * Ends the session: a later offset no longer goes to the channel.
     */
    public static void stop() {
        running = false;
    }

    /**
     * @param adjust seconds to add to this clock to get the server's
     */
    public static void setServerAdjust(long adjust) {
        SPTools.getAppSP().put(ADJUST_KEY, adjust);
        if (running) {
            XTcpManager.setAdjustTs(adjust);
        }
    }

    /**
     * Forgets the offset until the server sends it again.
     */
    public static void resetSync() {
        setServerAdjust(0);
    }
}
