package com.dorrotro.common.framwork;

/**
 * 带加载框的视图
 */
public interface ILoadingView extends IView {
    void showLoading();

    void hideLoading();
}
