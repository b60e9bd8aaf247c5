/*
 * Fills two fields of an OldAccountSubmitSingleInfoActivity, accountService and handleBack, from
 * the two providers that create keeps. Each injectMembers call draws one value from each provider
 * and passes it to its own static writer, account repository first. The writers can also be called
 * alone to set a single field.
 */
package com.ixvirio.app.account.controller;

import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.domain.usecase.account.SubmitAccountInfoUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for OldAccountSubmitSingleInfoActivity: fills its account repository and its
 * profile use case.
 */
public final class OldAccountSubmitSingleInfoActivity_MembersInjector
    implements MembersInjector<OldAccountSubmitSingleInfoActivity> {
  private final Provider<AccountRepository> accountServiceProvider;

  /**
   * Supplies the SubmitAccountInfoUseCase that is written into handleBack.
   */
  private final Provider<SubmitAccountInfoUseCase> handleBackProvider;

  public OldAccountSubmitSingleInfoActivity_MembersInjector(Provider<AccountRepository> accountServiceProvider,
      Provider<SubmitAccountInfoUseCase> handleBackProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.handleBackProvider = handleBackProvider;
  }

  public static MembersInjector<OldAccountSubmitSingleInfoActivity> create(
      Provider<AccountRepository> accountServiceProvider, Provider<SubmitAccountInfoUseCase> handleBackProvider) {
    return new OldAccountSubmitSingleInfoActivity_MembersInjector(accountServiceProvider, handleBackProvider);
  }

  @Override
  public void injectMembers(OldAccountSubmitSingleInfoActivity instance) {
    // If the second provider's get throws, accountService has already been written and handleBack
    // keeps its old value.
    injectAccountService(instance, accountServiceProvider.get());
    injectHandleBack(instance, handleBackProvider.get());
  }

  public static void injectAccountService(OldAccountSubmitSingleInfoActivity instance,
      AccountRepository accountService) {
    instance.accountService = accountService;
  }

  public static void injectHandleBack(OldAccountSubmitSingleInfoActivity instance,
      SubmitAccountInfoUseCase handleBack) {
    // Replaces any earlier use case on the activity.
    instance.handleBack = handleBack;
  }
}
