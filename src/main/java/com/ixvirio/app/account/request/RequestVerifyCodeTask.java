package com.ixvirio.app.account.request;

import com.ixvirio.app.domain.repository.AccountRepository;

/**
 * Sends a verify code to the phone of a third-party sign-up: the same request as
 * {@link SendPhoneCodeTask}, whatever the platform.
 */
public class RequestVerifyCodeTask extends SendPhoneCodeTask {

    public RequestVerifyCodeTask(AccountRepository repository, int platform, String phone, int type) {
        super(repository, phone, type);
    }
}
