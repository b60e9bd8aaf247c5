package com.ixvirio.app.account.request;

import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Sets a forgotten password: logs the account in with the ticket of its verified phone (the user
 * name), then sets the new password on it.
 */
public class ResetPasswordTask implements ITask<Void> {
    private final AccountRepository repository;
    private final long uid;
    private final String newPassword;
    private final String userName;
    private final String verifyCode;
    private final String sid;
    private final BlockingCall call = new BlockingCall();

    public ResetPasswordTask(AccountRepository repository, long uid, String newPassword, String userName,
                             String verifyCode, String sid) {
        this.repository = repository;
        this.uid = uid;
        this.newPassword = newPassword;
        this.userName = userName;
        this.verifyCode = verifyCode;
        this.sid = sid;
    }

    @Override
    public Void execute() throws Exception {
        call.await(repository.loginByVerifiedPhone(userName, sid));
        return call.await(repository.changePassword(null, newPassword));
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
