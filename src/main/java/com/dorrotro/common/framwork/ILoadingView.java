package com.dorrotro.common.framwork;

/**
 * A view with a loading dialog
 */
public interface ILoadingView extends IView {
    void showLoading();

    void hideLoading();
}
