package com.dorrotro.common.event;

import android.app.Activity;

import com.dorrotro.common.base.BaseApplication;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Application lifecycle events: process creation, launch page, home page, exit, environment switch,
 * upgrade check, etc.
 */
@Event
public interface ApplicationEvent extends IEvent {
    /**
     * Main process created (synchronous)
     */
    void onMainProcessCreate(BaseApplication application);

    /**
     * Main process created (asynchronous part), after onMainProcessCreate
     */
    void onMainProcessAsyncCreate(BaseApplication application);

    /**
     * Push process created
     */
    void onPushProcessCreate(BaseApplication application);

    /**
     * Game process created
     */
    void onGameProcessCreate(BaseApplication application);

    void onFirstPageCreate(Activity activity);

    void onDataUpload();

    /**
     * Launch page shown
     */
    void onLauncherShow(Activity activity);

    /**
     * Home page shown
     */
    void onHomePageShow(Activity activity);

    /**
     * Exit the app
     */
    void onExit();

    /**
     * Switch the server environment
     */
    void onEnvironmentChange(int environment);

    void onApplicationUpdateCheck();

    void onPreLoad();

    void onGlobalNoticeCheck(Activity activity);

    /**
     * User agreement check
     */
    void onAgreementCheck(Activity activity);

    /**
     * Version upgrade check
     */
    void onVersionUpgradeCheck(Activity activity);

    /**
     * Result of the install-packages permission request
     */
    void onInstallApk(int requestCode);

    /**
     * Report the push token
     */
    void setPushToken();
}
