package com.ixvirio.app.domain.interactor.common;

import com.dorrotro.common.tools.AppTools;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvirio.app.domain.model.config.HomeConfig;

import rx.Observable;

/**
 * Reads the home screen's configuration from the app's configuration on the server
 * (/wmixer/v1/conf/get): the background picture under "home_bg_url", empty where there is none.
 */
public class ConfigUseCase {
    private static final String API_CONF_GET = "/wmixer/v1/conf/get";
    static final String KEY_HOME_BACKGROUND = "home_bg_url";

    public Observable<HomeConfig> execute() {
        String url = AppTools.getNetExecutors().getHttpExecutor().getServerAddress() + API_CONF_GET;
        return AppTools.getNetExecutors().getHttpExecutor()
                .getWithObservable(url, null, JsonObject.class, false, false)
                .map(config -> {
                    JsonElement background = config == null ? null : config.get(KEY_HOME_BACKGROUND);
                    return new HomeConfig(background == null || background.isJsonNull() ? "" : background.getAsString());
                });
    }
}
