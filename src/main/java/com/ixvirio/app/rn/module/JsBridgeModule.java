/*
 * Exposes one promise-based method to React Native JavaScript under a module name chosen by the
 * caller. Each URI string is forwarded, together with the current activity, to a supplied
 * JsBridgeHandler that settles the promise.
 */
package com.ixvirio.app.rn.module;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixvirio.app.utils.log.Logger;

public final class JsBridgeModule extends ReactContextBaseJavaModule {

    private final String name;

    private final JsBridgeHandler jsBridgeHandler;

    public JsBridgeModule(ReactApplicationContext reactContext, String name, JsBridgeHandler jsBridgeHandler) {
        super(reactContext);
        this.name = name;
        this.jsBridgeHandler = jsBridgeHandler;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * 调用android对应的方法
     */
    @ReactMethod
    public void sendPromiseProtocol(String uri, Promise promise) {
        Logger.info("uri = {}", uri);
        // May be null when no activity is current; the handler receives it as is.
        Activity activity = getCurrentActivity();
        Logger.info("activity = {}", activity);

        jsBridgeHandler.handle(activity,uri,promise);
    }

    /**
     * Implementations must resolve or reject the promise themselves, because this module never
     * does.
     */
    public interface JsBridgeHandler {
        void handle(Activity activity, String uri, Promise promise);
    }
}
