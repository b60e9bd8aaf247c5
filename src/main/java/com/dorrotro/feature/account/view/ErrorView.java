package com.dorrotro.feature.account.view;

import com.dorrotro.lib.http.BizException;

/**
 * A screen that shows request errors itself: business errors with their server message, other
 * failures as they come.
 */
public interface ErrorView {
    void error(BizException exception);

    void error(Throwable throwable);
}
