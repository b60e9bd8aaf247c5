package com.dorrotro.common.framwork;

import com.dorrotro.common.executor.net.http.HttpExecutor;
import com.dorrotro.common.tools.AppTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口基类：持有应用的 HttpExecutor 与 Gson，子类用 createUrl 拼出完整地址
 */
public abstract class BaseApi {

    protected HttpExecutor httpExecutor = AppTools.getNetExecutors().getHttpExecutor();

    protected Gson gson = AppTools.getGson();

    /**
     * 拼接请求地址
     *
     * @param path 接口路径，例如 "/nwpay/v1/pay"
     */
    protected abstract String createUrl(String path);

    /**
     * 把 json 对象字符串转成请求参数，空串或 "null" 得到空表
     */
    protected Map<String, Object> fromJson(String json) {
        Map<String, Object> map = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return map != null ? map : new HashMap<String, Object>();
    }
}
