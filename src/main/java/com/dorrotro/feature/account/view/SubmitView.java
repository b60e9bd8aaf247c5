package com.dorrotro.feature.account.view;

/**
 * The registration profile screen; a successful registration logs in like a login does.
 */
public interface SubmitView extends LoginView {
}
