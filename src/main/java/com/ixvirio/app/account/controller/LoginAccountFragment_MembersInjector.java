/*
 * Sets a LoginAccountFragment's accountRepository field. The provider handed to create is kept,
 * each injectMembers call asks it for a repository, and the static writer stores that value; the
 * writer can do the same for callers that already hold a repository.
 */
package com.ixvirio.app.account.controller;

import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for LoginAccountFragment: fills its account repository.
 */
public final class LoginAccountFragment_MembersInjector implements MembersInjector<LoginAccountFragment> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public LoginAccountFragment_MembersInjector(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  public static MembersInjector<LoginAccountFragment> create(Provider<AccountRepository> accountRepositoryProvider) {
    return new LoginAccountFragment_MembersInjector(accountRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginAccountFragment instance) {
    injectAccountRepository(instance, accountRepositoryProvider.get());
  }

  public static void injectAccountRepository(LoginAccountFragment instance, AccountRepository accountRepository) {
    // Replaces whatever the field held, and the write needs the field to be non-private.
    instance.accountRepository = accountRepository;
  }
}
