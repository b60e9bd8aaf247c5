package com.dorrotro.common.framwork;

/**
 * Remote data source base class
 */
public class BaseRemoteDatasource {

    protected final BaseApi baseApi;

    public BaseRemoteDatasource(BaseApi baseApi) {
        this.baseApi = baseApi;
    }
}
