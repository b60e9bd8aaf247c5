package com.ixvirio.app.account.request;

import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Logs in by phone: checks the code that {@link SendPhoneCodeTask} sent (type 3, login), then logs the
 * phone's account in with the server's ticket for it.
 */
public class VerifyPhoneCodeTask implements ITask<Account> {
    private static final int TYPE_LOGIN = 3;
    private final AccountRepository repository;
    private final String phone;
    private final long uid;
    private final String code;
    private final BlockingCall call = new BlockingCall();

    public VerifyPhoneCodeTask(AccountRepository repository, String phone, long uid, String code) {
        this.repository = repository;
        this.phone = phone;
        this.uid = uid;
        this.code = code;
    }

    @Override
    public Account execute() throws Exception {
        String ticket = call.await(repository.verifyPhoneCode(phone, TYPE_LOGIN, code));
        return call.await(repository.loginByVerifiedPhone(phone, ticket));
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
