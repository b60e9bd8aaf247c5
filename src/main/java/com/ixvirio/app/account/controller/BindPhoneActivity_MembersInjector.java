/*
 * Fills a BindPhoneActivity's accountUseCase field. create wraps a repository provider, and each
 * injectMembers call takes one value from it and hands it to the static writer. Other code may
 * also call that writer directly with a repository of its own.
 */
package com.ixvirio.app.account.controller;

import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for BindPhoneActivity: fills its account repository.
 */
public final class BindPhoneActivity_MembersInjector implements MembersInjector<BindPhoneActivity> {
  private final Provider<AccountRepository> accountUseCaseProvider;

  public BindPhoneActivity_MembersInjector(Provider<AccountRepository> accountUseCaseProvider) {
    this.accountUseCaseProvider = accountUseCaseProvider;
  }

  public static MembersInjector<BindPhoneActivity> create(Provider<AccountRepository> accountUseCaseProvider) {
    return new BindPhoneActivity_MembersInjector(accountUseCaseProvider);
  }

  @Override
  public void injectMembers(BindPhoneActivity instance) {
    injectAccountUseCase(instance, accountUseCaseProvider.get());
  }

  public static void injectAccountUseCase(BindPhoneActivity instance, AccountRepository accountUseCase) {
    // This class writes the field directly, so the field can't be private.
    instance.accountUseCase = accountUseCase;
  }
}
