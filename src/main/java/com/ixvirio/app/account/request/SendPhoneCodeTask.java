package com.ixvirio.app.account.request;

import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Sends a verify code to a phone. The result is the user id that the server gives with the code; this
 * server gives none, so it is null and the callers keep the one they had.
 */
public class SendPhoneCodeTask implements ITask<Long> {
    private final AccountRepository repository;
    private final String phone;
    private final int type;
    private final BlockingCall call = new BlockingCall();

    public SendPhoneCodeTask(AccountRepository repository, String phone, int type) {
        this.repository = repository;
        this.phone = phone;
        this.type = type;
    }

    @Override
    public Long execute() throws Exception {
        call.await(repository.sendPhoneCode(phone, type));
        return null;
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
