package com.dorrotro.common.framwork;

/**
 * 本地数据源基类
 */
public abstract class BaseLocalDatasource {
}
