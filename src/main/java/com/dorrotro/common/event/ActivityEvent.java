package com.dorrotro.common.event;

import android.app.Activity;
import android.view.View;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 页面事件
 */
@Event
public interface ActivityEvent extends IEvent {
    /**
     * 页面视图创建完成，view 可能为 null
     */
    void onActivityViewCreated(Activity activity, View view);
}
