package com.dorrotro.common.base;

import android.app.Application;

import com.dorrotro.lib.utils.Utils;

/**
 * 应用基类。子类在 onCreate 中注册应用事件并按进程发出创建事件；
 * 这里先登记 Application，使 Utils.getApp() 可用。
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
