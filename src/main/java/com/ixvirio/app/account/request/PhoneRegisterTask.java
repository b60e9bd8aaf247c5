package com.ixvirio.app.account.request;

import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Checks the code that a phone got; the result is the server's ticket for the verified phone.
 */
public class PhoneRegisterTask implements ITask<String> {
    private final AccountRepository repository;
    private final String code;
    private final int type;
    private final String phone;
    private final BlockingCall call = new BlockingCall();

    public PhoneRegisterTask(AccountRepository repository, String code, int type, String phone) {
        this.repository = repository;
        this.code = code;
        this.type = type;
        this.phone = phone;
    }

    @Override
    public String execute() throws Exception {
        return call.await(repository.verifyPhoneCode(phone, type, code));
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
