package com.ixvirio.app.common.service;

/**
 * The old versions' base service: the build's {@link com.dorrotro.common.base.BaseService}.
 */
public abstract class BaseService extends com.dorrotro.common.base.BaseService {
}
