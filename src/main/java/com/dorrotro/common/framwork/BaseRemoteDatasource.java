package com.dorrotro.common.framwork;

/**
 * 远程数据源基类
 */
public class BaseRemoteDatasource {

    protected final BaseApi baseApi;

    public BaseRemoteDatasource(BaseApi baseApi) {
        this.baseApi = baseApi;
    }
}
