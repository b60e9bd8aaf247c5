/*
 * Reads the signed-in account's phone from AccountManager and logs in with it and the typed
 * password, blocking on the call. Success means the password matched, and the result is always
 * null; a wrong password surfaces as the login's exception.
 */
package com.ixvirio.app.account.usecase;

import com.dorrotro.common.account.AccountManager;
import com.ixvirio.app.account.request.BlockingCall;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Confirms the signed-in account's password before its phone is changed, by logging it in again with
 * that password.
 */
public class BindPhonePasswordUseCase implements ITask<Void> {
    private final AccountRepository repository;
    private final String password;
    private final BlockingCall call = new BlockingCall();

    public BindPhonePasswordUseCase(AccountRepository repository, String password) {
        this.repository = repository;
        this.password = password;
    }

    @Override
    public Void execute() throws Exception {
        // An account must be signed in here, since getAccount() is used without a null check.
        String phone = AccountManager.getAccount().getPhone();
        call.await(repository.loginByPassword(phone, password));
        return null;
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
