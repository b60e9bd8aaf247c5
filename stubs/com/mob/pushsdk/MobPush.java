package com.mob.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for MobPush (MobTech push, closed, not served). There is no push service: no push ever
 * arrives. It still answers what the app asks, on the main thread: a registration id made once per
 * install and kept in its own preferences, an empty device token (no vendor channel), and the tags
 * added, reported to the receivers (operation 0 = get, 1 = add; error code 0).
 */
public class MobPush {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<MobPushReceiver> RECEIVERS = new ArrayList<>();
    private static final Set<String> TAGS = new LinkedHashSet<>();

    private MobPush() {
    }

    public static void getRegistrationId(final MobPushCallback<String> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(registrationId());
            }
        });
    }

    public static void getDeviceToken(final MobPushCallback<String> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback("");
            }
        });
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        synchronized (RECEIVERS) {
            if (!RECEIVERS.contains(receiver)) {
                RECEIVERS.add(receiver);
            }
        }
    }

    public static void addTags(String[] tags) {
        synchronized (TAGS) {
            for (String tag : tags) {
                TAGS.add(tag);
            }
        }
        reportTags(tags, 1);
    }

    public static void getTags() {
        String[] tags;
        synchronized (TAGS) {
            tags = TAGS.toArray(new String[0]);
        }
        reportTags(tags, 0);
    }

    private static void reportTags(final String[] tags, final int operation) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                List<MobPushReceiver> receivers;
                synchronized (RECEIVERS) {
                    receivers = new ArrayList<>(RECEIVERS);
                }
                for (MobPushReceiver receiver : receivers) {
                    receiver.onTagsCallback(MobSDK.getContext(), tags, operation, 0);
                }
            }
        });
    }

    private static synchronized String registrationId() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("mobpush_standin", Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
