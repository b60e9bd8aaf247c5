package cn.smssdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for MobTech SMSSDK (SMS verification service, closed, not served). There is no SMS
 * service: a code request is reported to the registered handlers, on the SDK's own thread, as
 * failed with a Throwable whose message is {"status":600,"detail":...}. 600 is outside the
 * business statuses the app shows, so the app falls back to sending the code through its own server.
 */
public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    /** Status reported for every request: the SMS service is not available. */
    public static final int STATUS_UNAVAILABLE = 600;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "SMSSDK");
        t.setDaemon(true);
        return t;
    });

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            if (!HANDLERS.contains(handler)) {
                HANDLERS.add(handler);
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (HANDLERS) {
            HANDLERS.remove(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (HANDLERS) {
            HANDLERS.clear();
        }
    }

    public static void getVerificationCode(String zone, String phone, String tempCode, OnSendMessageHandler listener) {
        WORKER.execute(() -> {
            List<EventHandler> handlers;
            synchronized (HANDLERS) {
                handlers = new ArrayList<>(HANDLERS);
            }
            Throwable error = new Throwable("{\"status\":" + STATUS_UNAVAILABLE
                    + ",\"detail\":\"SMS service not available (stand-in)\"}");
            for (EventHandler handler : handlers) {
                handler.beforeEvent(EVENT_GET_VERIFICATION_CODE, zone + " " + phone);
                handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error);
            }
        });
    }
}
