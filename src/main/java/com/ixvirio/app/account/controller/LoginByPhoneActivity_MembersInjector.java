/*
 * Sets a LoginByPhoneActivity's accountService field from the repository provider kept by create,
 * asking it afresh on each injectMembers call and writing through the static helper.
 */
package com.ixvirio.app.account.controller;

import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for LoginByPhoneActivity: fills its account repository.
 */
public final class LoginByPhoneActivity_MembersInjector implements MembersInjector<LoginByPhoneActivity> {
  /**
   * Held for the injector's life and asked again on every injection.
   */
  private final Provider<AccountRepository> accountServiceProvider;

  public LoginByPhoneActivity_MembersInjector(Provider<AccountRepository> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<LoginByPhoneActivity> create(Provider<AccountRepository> accountServiceProvider) {
    return new LoginByPhoneActivity_MembersInjector(accountServiceProvider);
  }

  @Override
  public void injectMembers(LoginByPhoneActivity instance) {
    // Injecting the same activity twice overwrites the field with the provider's second value.
    injectAccountService(instance, accountServiceProvider.get());
  }

  public static void injectAccountService(LoginByPhoneActivity instance, AccountRepository accountService) {
    instance.accountService = accountService;
  }
}
