package com.ixvirio.app.share;

/**
 * Hears how a share went; the argument is the platform ({@link ShareChannel}). {@link ShareHelper}
 * calls the onShare* methods; the old screens name them in two other ways, to which the defaults
 * hand on.
 */
public interface ShareListener {
    default void onShareStart(String platform) {
        onStart(platform);
    }

    default void onShareSuccess(String platform) {
        onSuccess(platform);
        onShareComplete(platform);
    }

    default void onShareFailed(String platform) {
        onShareFailure(platform);
    }

    default void onShareFailure(String platform) {
        onError(platform);
    }

    default void onShareCancel(String platform) {
        onCancel(platform);
    }

    default void onShareComplete(String platform) {
    }

    default void onStart(String platform) {
    }

    default void onSuccess(String platform) {
    }

    default void onError(String platform) {
    }

    default void onCancel(String platform) {
    }
}
