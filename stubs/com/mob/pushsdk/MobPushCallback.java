package com.mob.pushsdk;

/**
 * Stand-in for MobPush's MobPushCallback (MobTech, closed, not served): hands back one result.
 */
public interface MobPushCallback<T> {
    void onCallback(T result);
}
