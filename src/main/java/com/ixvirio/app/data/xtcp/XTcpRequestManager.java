package com.ixvirio.app.data.xtcp;

import com.ixvirio.app.event.PushDispatcherImpl;

/**
 * Keeps the dispatcher that pushes answering the app's TCP requests are handed to; it is the
 * same one as {@link XTcpManager}'s.
 */
public class XTcpRequestManager {
    private static PushDispatcherImpl sPushDispatcher;

    public static void init(PushDispatcherImpl pushDispatcher) {
        sPushDispatcher = pushDispatcher;
    }
}
