package com.dorrotro.common.event;

import android.app.Activity;

import com.dorrotro.common.base.BaseApplication;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 应用生命周期事件：进程创建、启动页、首页、退出、环境切换、升级检查等
 */
@Event
public interface ApplicationEvent extends IEvent {
    /**
     * 主进程创建（同步）
     */
    void onMainProcessCreate(BaseApplication application);

    /**
     * 主进程创建（异步部分），在 onMainProcessCreate 之后
     */
    void onMainProcessAsyncCreate(BaseApplication application);

    /**
     * 推送进程创建
     */
    void onPushProcessCreate(BaseApplication application);

    /**
     * 游戏进程创建
     */
    void onGameProcessCreate(BaseApplication application);

    void onFirstPageCreate(Activity activity);

    void onDataUpload();

    /**
     * 启动页显示
     */
    void onLauncherShow(Activity activity);

    /**
     * 首页显示
     */
    void onHomePageShow(Activity activity);

    /**
     * 退出应用
     */
    void onExit();

    /**
     * 切换服务器环境
     */
    void onEnvironmentChange(int environment);

    void onApplicationUpdateCheck();

    void onPreLoad();

    void onGlobalNoticeCheck(Activity activity);

    /**
     * 用户协议检查
     */
    void onAgreementCheck(Activity activity);

    /**
     * 版本升级检查
     */
    void onVersionUpgradeCheck(Activity activity);

    /**
     * 安装包权限返回
     */
    void onInstallApk(int requestCode);

    /**
     * 上报推送token
     */
    void setPushToken();
}
