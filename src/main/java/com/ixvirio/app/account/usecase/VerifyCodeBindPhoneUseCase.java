package com.ixvirio.app.account.usecase;

import com.ixvirio.app.account.request.BlockingCall;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Binds a phone to the signed-in account: checks the code that the phone got (type 0) and binds the
 * phone with the server's ticket for it.
 */
public class VerifyCodeBindPhoneUseCase implements ITask<Void> {
    private static final int TYPE_BIND = 0;
    private final AccountRepository repository;
    private final String phone;
    private final String code;
    private final BlockingCall call = new BlockingCall();

    public VerifyCodeBindPhoneUseCase(AccountRepository repository, String phone, String code) {
        this.repository = repository;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public Void execute() throws Exception {
        String ticket = call.await(repository.verifyPhoneCode(phone, TYPE_BIND, code));
        return call.await(repository.bindPhone(phone, ticket));
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
