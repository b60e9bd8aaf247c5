package com.ixvirio.app.account.request;

import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Checks the invite code of a sign-up; the result is the token that the server gives for it.
 */
public class CheckInviteCodeTask implements ITask<String> {
    private final AccountRepository repository;
    private final String code;
    private final BlockingCall call = new BlockingCall();

    public CheckInviteCodeTask(AccountRepository repository, String code) {
        this.repository = repository;
        this.code = code;
    }

    @Override
    public String execute() throws Exception {
        return call.await(repository.checkInviteCode(code));
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
