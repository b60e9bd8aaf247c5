package com.ixvirio.app.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.ixvirio.app.rn.module.SplashScreenModule;

import java.util.Collections;
import java.util.List;

/**
 * Runs one React Native module in a screen: builds the instance from the downloaded bundle, puts
 * it in a root view and hands the screen's lifecycle, keys and results on to it.
 */
public class ReactDelegate {

    private final Activity activity;
    private final String moduleName;
    private final Bundle launchOptions;
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView reactRootView;

    public ReactDelegate(Activity activity, String moduleName, Bundle launchOptions) {
        this.activity = activity;
        this.moduleName = moduleName;
        this.launchOptions = launchOptions;
    }

    public void loadApp() {
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(activity.getApplication())
                .setJSBundleFile(SplashScreenHost.getBundlePath())
                .addPackage(new MainReactPackage())
                .addPackage(new AppPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();
        reactRootView = new ReactRootView(activity);
        reactRootView.startReactApplication(reactInstanceManager, moduleName, launchOptions);
    }

    public ReactRootView getReactRootView() {
        return reactRootView;
    }

    public void onResume() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onResume(activity, (DefaultHardwareBackBtnHandler) activity);
        }
    }

    public void onPause() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onPause();
        }
    }

    public void onDestroy() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The menu key opens React Native's developer options; the key is then taken.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (reactInstanceManager != null && keyCode == KeyEvent.KEYCODE_MENU) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return false;
    }

    /**
     * Back goes to React Native while it runs; it calls the screen's own back when it has nothing
     * to close.
     */
    public boolean onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * This version of React Native takes no new intents.
     */
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * The app's own native modules.
     */
    private static class AppPackage implements ReactPackage {

        @Override
        public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
            return Collections.<NativeModule>singletonList(new SplashScreenModule(reactContext, "SplashScreen"));
        }

        @Override
        public List<Class<? extends JavaScriptModule>> createJSModules() {
            return Collections.emptyList();
        }

        @Override
        public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
            return Collections.emptyList();
        }
    }
}
