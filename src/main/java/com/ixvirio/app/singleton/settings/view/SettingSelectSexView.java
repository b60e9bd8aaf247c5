package com.ixvirio.app.singleton.settings.view;

import android.content.Context;

/**
 * A settings screen that saves the sex through {@link com.ixvirio.app.singleton.settings.presenter.SettingSelectSexPresenter}.
 * Screens take the result under either name, and give their context under either name.
 */
public interface SettingSelectSexView {

    /**
     * The result of saving the sex; by default handed to {@link #onSaveResult(boolean)}.
     */
    default void onSelectSexResult(boolean success) {
        onSaveResult(success);
    }

    default void onSaveResult(boolean isSuccess) {
    }

    default Context getContext() {
        return getViewContext();
    }

    default Context getViewContext() {
        return getContext();
    }

    void showLoading();

    void dismissLoading();
}
