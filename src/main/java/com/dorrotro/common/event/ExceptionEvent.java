package com.dorrotro.common.event;

import android.app.Activity;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 异常事件：网络请求失败等统一处理
 */
@Event
public interface ExceptionEvent extends IEvent {
    /**
     * 设置当前用于提示的页面
     */
    void setActivity(Activity activity);

    /**
     * 网络请求异常
     *
     * @param serverAddress 请求的服务器地址，可为 null
     * @param isShowTips    是否提示
     * @param throwable     异常
     */
    void onHttpException(String serverAddress, boolean isShowTips, Throwable throwable);
}
