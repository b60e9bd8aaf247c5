package com.dorrotro.common.executor;

import android.content.Context;

import com.dorrotro.common.executor.net.http.HttpExecutor;
import com.dorrotro.lib.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's network executors. The server addresses (keys of
 * {@link com.dorrotro.common.constant.Constant} SERVER_ADDRESS_KEY_*) are read from the asset
 * "server_config.properties"; the system property "wucai.server", when set, replaces every
 * address, so a start command or a test can point the app at another server.
 */
public final class NetExecutors {

    public static final String SERVER_CONFIG_ASSET = "server_config.properties";
    public static final String SERVER_PROPERTY = "wucai.server";

    private final HttpExecutor httpExecutor;

    public NetExecutors(Context context) {
        Properties addresses = new Properties();
        try (InputStream in = context.getAssets().open(SERVER_CONFIG_ASSET)) {
            addresses.load(in);
        } catch (IOException e) {
            LogUtil.e("read {} failed: {}", SERVER_CONFIG_ASSET, e.getMessage());
        }
        String override = System.getProperty(SERVER_PROPERTY);
        if (override != null && !override.isEmpty()) {
            for (String key : addresses.stringPropertyNames()) {
                addresses.setProperty(key, override);
            }
            addresses.setProperty(HttpExecutor.KEY_DEFAULT, override);
        }
        httpExecutor = new HttpExecutor(addresses);
    }

    public HttpExecutor getHttpExecutor() {
        return httpExecutor;
    }
}
