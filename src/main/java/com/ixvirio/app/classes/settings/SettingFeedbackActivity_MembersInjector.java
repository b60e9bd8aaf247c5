/*
 * Holds a provider of the feedback use case and, on each injection, takes one value from it and
 * writes it into the screen's field. The static create and injectFeedbackUseCase let a component
 * build the injector or set the field without one.
 */
package com.ixvirio.app.classes.settings;

import com.ixvirio.app.domain.interactor.feedback.SendFeedbackUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for SettingFeedbackActivity: fills its feedback use case.
 */
public final class SettingFeedbackActivity_MembersInjector implements MembersInjector<SettingFeedbackActivity> {
  private final Provider<SendFeedbackUseCase> feedbackUseCaseProvider;

  public SettingFeedbackActivity_MembersInjector(Provider<SendFeedbackUseCase> feedbackUseCaseProvider) {
    this.feedbackUseCaseProvider = feedbackUseCaseProvider;
  }

  public static MembersInjector<SettingFeedbackActivity> create(Provider<SendFeedbackUseCase> feedbackUseCaseProvider) {
    return new SettingFeedbackActivity_MembersInjector(feedbackUseCaseProvider);
  }

  @Override
  public void injectMembers(SettingFeedbackActivity instance) {
    // The provider is asked again on every call; with the constructor reference that the settings
    // component passes, each screen gets its own new use case.
    injectFeedbackUseCase(instance, feedbackUseCaseProvider.get());
  }

  public static void injectFeedbackUseCase(SettingFeedbackActivity instance, SendFeedbackUseCase feedbackUseCase) {
    // The field is written directly, so it must be visible from this package.
    instance.feedbackUseCase = feedbackUseCase;
  }
}
