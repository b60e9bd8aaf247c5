package com.dorrotro.feature.account.view.widget.shapeimage;

/**
 * A screen told that the account was deleted.
 */
public interface LogoffView {
    void logoffSuccess();
}
