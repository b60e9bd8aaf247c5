package com.dorrotro.common.framwork;

/**
 * MVP view marker interface
 */
public interface IView {
}
