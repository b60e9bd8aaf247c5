package com.dorrotro.common.framwork;

/**
 * Local data source base class
 */
public abstract class BaseLocalDatasource {
}
