package com.dorrotro.feature.account.view;

import com.dorrotro.common.framwork.ILoadingView;

/**
 * A screen with one request whose success it shows.
 */
public interface SuccessView extends ILoadingView {
    void success();
}
