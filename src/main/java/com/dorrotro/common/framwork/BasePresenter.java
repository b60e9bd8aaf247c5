package com.dorrotro.common.framwork;

/**
 * MVP presenter 基类
 */
public abstract class BasePresenter {

    protected IView view;
    protected BaseRepository repository;

    public BasePresenter(IView view, BaseRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * 页面销毁时调用，取消仓库中未完成的请求
     */
    protected void onDestroy() {
        if (repository != null) {
            repository.onDestroy();
        }
    }
}
