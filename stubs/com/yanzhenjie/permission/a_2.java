package com.yanzhenjie.permission;

/**
 * Stand-in for the AndPermission fork (not served by any registry; the app's sources hold only its
 * PermissionDialog, AlertDialogActivity and PermissionEntity): the callback that a request hands its
 * granted or denied permissions to. Names are the ones its callers use.
 */
public interface a_2<T> {
    void a(T data);
}
