package com.dorrotro.feature.account.view;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.framwork.ILoadingView;

/**
 * A screen that logs in: told the account once the server accepted it, or asked to show that
 * the login failed.
 */
public interface LoginView extends ILoadingView {
    void login(Account account);

    void showFaildDialog();
}
