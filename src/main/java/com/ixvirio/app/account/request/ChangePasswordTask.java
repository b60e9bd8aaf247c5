/*
 * Runs one password change on the task's thread, blocking on the repository call and passing on
 * its failure; cancel() drops the pending call so execute ends with a CancellationException.
 */
package com.ixvirio.app.account.request;

import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Sets the signed-in account's new password.
 */
public class ChangePasswordTask implements ITask<Void> {
    private final AccountRepository repository;
    private final String oldPassword;
    private final String newPassword;
    private final BlockingCall call = new BlockingCall();

    public ChangePasswordTask(AccountRepository repository, String oldPassword, String newPassword) {
        this.repository = repository;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public Void execute() throws Exception {
        // Both passwords go to the repository as given; nothing is checked here.
        return call.await(repository.changePassword(oldPassword, newPassword));
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
