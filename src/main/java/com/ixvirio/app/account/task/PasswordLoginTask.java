/*
 * Performs a password login as a single blocking repository call on the task's thread and returns
 * the Account it yields; cancel() drops the request so execute throws CancellationException
 * instead of returning.
 */
package com.ixvirio.app.account.task;

import com.ixvirio.app.account.request.BlockingCall;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Logs in with a user name and password.
 */
public class PasswordLoginTask implements ITask<Account> {
    private final AccountRepository repository;
    private final String username;
    private final String password;
    private final BlockingCall call = new BlockingCall();

    public PasswordLoginTask(AccountRepository repository, String username, String password) {
        this.repository = repository;
        this.username = username;
        this.password = password;
    }

    @Override
    public Account execute() throws Exception {
        // Returns null if the call completes without emitting an account.
        return call.await(repository.loginByPassword(username, password));
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
