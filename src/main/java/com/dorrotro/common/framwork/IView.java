package com.dorrotro.common.framwork;

/**
 * MVP 视图标记接口
 */
public interface IView {
}
