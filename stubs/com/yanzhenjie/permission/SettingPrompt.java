package com.yanzhenjie.permission;

/** Stand-in for the AndPermission fork's settings prompt: {@link OnRetryListener} is told when the user retries. */
public final class SettingPrompt {
    private SettingPrompt() {
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
