/*
 * Sets a LoginThirdPlatformFragment's accountService field. create keeps a repository provider,
 * injectMembers draws one repository from it each time it runs, and the static writer assigns it;
 * callers that already hold a repository may call the writer directly.
 */
package com.ixvirio.app.account.controller;

import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for LoginThirdPlatformFragment: fills its account repository.
 */
public final class LoginThirdPlatformFragment_MembersInjector implements MembersInjector<LoginThirdPlatformFragment> {
  private final Provider<AccountRepository> accountServiceProvider;

  public LoginThirdPlatformFragment_MembersInjector(Provider<AccountRepository> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<LoginThirdPlatformFragment> create(Provider<AccountRepository> accountServiceProvider) {
    return new LoginThirdPlatformFragment_MembersInjector(accountServiceProvider);
  }

  @Override
  public void injectMembers(LoginThirdPlatformFragment instance) {
    injectAccountService(instance, accountServiceProvider.get());
  }

  public static void injectAccountService(LoginThirdPlatformFragment instance, AccountRepository accountService) {
    // Reaches the field from outside its class, so the field can't be private, and a null
    // repository is written as it is.
    instance.accountService = accountService;
  }
}
