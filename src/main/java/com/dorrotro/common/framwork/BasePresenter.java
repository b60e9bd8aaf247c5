package com.dorrotro.common.framwork;

/**
 * MVP presenter base class
 */
public abstract class BasePresenter {

    protected IView view;
    protected BaseRepository repository;

    public BasePresenter(IView view, BaseRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Called when the page is destroyed; cancels the repository's unfinished requests
     */
    protected void onDestroy() {
        if (repository != null) {
            repository.onDestroy();
        }
    }
}
