package com.dorrotro.feature.account.view;

/**
 * A screen told that the new password was saved.
 */
public interface SetPasswordView {
    void setPasswordSuccess();
}
