/*
 * Fills a ChangePasswordActivity's accountService field. create wraps a repository provider, and
 * every injectMembers call asks that provider again before the static writer sets the field, so
 * the provider decides whether screens share a repository.
 */
package com.ixvirio.app.account.controller;

import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ChangePasswordActivity: fills its account repository.
 */
public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<AccountRepository> accountServiceProvider;

  public ChangePasswordActivity_MembersInjector(Provider<AccountRepository> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(Provider<AccountRepository> accountServiceProvider) {
    return new ChangePasswordActivity_MembersInjector(accountServiceProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    injectAccountService(instance, accountServiceProvider.get());
  }

  public static void injectAccountService(ChangePasswordActivity instance, AccountRepository accountService) {
    // Overwrites any earlier value, and the field must stay non-private for this write to compile.
    instance.accountService = accountService;
  }
}
