package com.yanzhenjie.permission;

/**
 * Stand-in for the AndPermission fork's callback (not served by any registry): a request hands it
 * its granted or denied permissions.
 */
public interface Action<T> {
    void onAction(T data);
}
