/*
 * Adds nothing to the request-package task: the constructor passes phone and type straight
 * through, so execute sends the code and returns null.
 */
package com.ixvirio.app.account.task;

import com.ixvirio.app.domain.repository.AccountRepository;

/**
 * The older name of {@link com.ixvirio.app.account.request.SendPhoneCodeTask}.
 */
public class SendPhoneCodeTask extends com.ixvirio.app.account.request.SendPhoneCodeTask {

    public SendPhoneCodeTask(AccountRepository repository, String phone, int type) {
        super(repository, phone, type);
    }
}
