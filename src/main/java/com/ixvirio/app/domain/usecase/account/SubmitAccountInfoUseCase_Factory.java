/*
 * Hands out one shared factory whose get() builds a new SubmitAccountInfoUseCase through its
 * no-argument constructor on every call, so callers never share a use case.
 */
package com.ixvirio.app.domain.usecase.account;

import dagger.internal.Factory;

/**
 * Dagger factory of {@link SubmitAccountInfoUseCase}'s injected constructor.
 */
public final class SubmitAccountInfoUseCase_Factory implements Factory<SubmitAccountInfoUseCase> {
  private static final SubmitAccountInfoUseCase_Factory INSTANCE = new SubmitAccountInfoUseCase_Factory();

  @Override
  public SubmitAccountInfoUseCase get() {
    return new SubmitAccountInfoUseCase();
  }

  public static SubmitAccountInfoUseCase_Factory create() {
    return INSTANCE;
  }
}
