package com.ixvirio.app.common.presenter;

/**
 * A presenter that follows the lifecycle of its view's screen.
 */
public interface Presenter {
    void start();

    void resume();

    void pause();

    void stop();

    void destroy();
}
