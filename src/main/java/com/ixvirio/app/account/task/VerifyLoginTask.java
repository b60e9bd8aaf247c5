package com.ixvirio.app.account.task;

import com.ixvirio.app.account.request.BlockingCall;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Binds a phone to an account that has none: logs the account in with its password, checks the code
 * that the phone got (type 0) and binds the phone with the server's ticket for it.
 */
public class VerifyLoginTask implements ITask<Void> {
    private static final int TYPE_BIND = 0;
    private final AccountRepository repository;
    private final String username;
    private final String password;
    private final String phone;
    private final String code;
    private final BlockingCall call = new BlockingCall();

    public VerifyLoginTask(AccountRepository repository, String username, String password, String phone, String code) {
        this.repository = repository;
        this.username = username;
        this.password = password;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public Void execute() throws Exception {
        call.await(repository.loginByPassword(username, password));
        String ticket = call.await(repository.verifyPhoneCode(phone, TYPE_BIND, code));
        return call.await(repository.bindPhone(phone, ticket));
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
