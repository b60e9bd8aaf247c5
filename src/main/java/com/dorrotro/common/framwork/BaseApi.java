package com.dorrotro.common.framwork;

import com.dorrotro.common.executor.net.http.HttpExecutor;
import com.dorrotro.common.tools.AppTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * API base class: holds the app's HttpExecutor and Gson; subclasses build the full address with createUrl
 */
public abstract class BaseApi {

    protected HttpExecutor httpExecutor = AppTools.getNetExecutors().getHttpExecutor();

    protected Gson gson = AppTools.getGson();

    /**
     * Builds the request address
     *
     * @param path API path, e.g. "/nwpay/v1/pay"
     */
    protected abstract String createUrl(String path);

    /**
     * Turns a json object string into request parameters; an empty string or "null" gives an empty map
     */
    protected Map<String, Object> fromJson(String json) {
        Map<String, Object> map = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return map != null ? map : new HashMap<String, Object>();
    }
}
