package com.dorrotro.feature.account.presenter;

import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.view.LoginView;

/**
 * Presenter of the login/register entry page. The page only moves on to other pages, so this adds
 * nothing to AccountPresenter.
 */
public class RegisterPresenter extends AccountPresenter {

    public RegisterPresenter(LoginView view, AccountRepository accountRepository) {
        super(view, accountRepository);
    }
}
