/*
 * Fetches the server's hide function switch state as a raw string through a parameterless GET
 * built on the executor's server address.
 */
package com.dorrotro.common.api.http;

import com.dorrotro.common.framwork.BaseApi;

import rx.Observable;

public class ConfigerApi extends BaseApi {

    private final String API_HIDE_SWITCH = "/wmixer/v1/hide/get_function_switch";

    @Override
    protected String createUrl(String path) {
        return httpExecutor.getServerAddress() + path;
    }

    /**
     * 同步下开关状态
     */
    public Observable<String> syncHideSwitch() {
        return httpExecutor.getWithObservable(createUrl(API_HIDE_SWITCH),
                null,
                String.class,
                false, false);
    }

}
