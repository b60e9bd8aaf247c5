package com.ixvirio.app.account.request;

import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Registers with a checked invite code and its token alone, as a sign-up that is given up does;
 * the result is the account.
 */
public class RegisterTask implements ITask<Object> {
    private final AccountRepository repository;
    private final String code;
    private final String token;
    private final BlockingCall call = new BlockingCall();

    public RegisterTask(AccountRepository repository, String code, String token) {
        this.repository = repository;
        this.code = code;
        this.token = token;
    }

    @Override
    public Object execute() throws Exception {
        return call.await(repository.registerInviteCode(code, token));
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
