package com.dorrotro.common.event;

import android.app.Activity;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 系统权限申请结果事件
 */
@Event
public interface PermissionsEvent extends IEvent {
    void onPermissionAllow(Activity activity, String[] permissions);

    void onPermissionDenied(Activity activity, String[] permissions);

    /**
     * 已拒绝且不再询问
     */
    void onPermissionDeniedAndNeverAsk(Activity activity, String[] permissions);
}
