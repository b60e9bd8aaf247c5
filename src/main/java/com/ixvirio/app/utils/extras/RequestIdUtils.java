package com.ixvirio.app.utils.extras;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request ids that are unique per user and process: uid, time in milliseconds and a counter.
 */
public class RequestIdUtils {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private RequestIdUtils() {
    }

    public static String generateRequestIdForTcp(long uid) {
        return uid + "-" + System.currentTimeMillis() + "-" + COUNTER.incrementAndGet();
    }
}
