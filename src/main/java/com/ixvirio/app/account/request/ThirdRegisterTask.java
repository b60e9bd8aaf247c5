/*
 * Sends one registration call that carries both the third-party ids and the phone's verify code,
 * blocking until the server returns the signed-in Account. Any server error or a cancel() comes
 * out of execute as an exception.
 */
package com.ixvirio.app.account.request;

import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Binds the phone, checked by its code, to the third-party user of the sign-up and signs in.
 */
public class ThirdRegisterTask implements ITask<Account> {
    private final AccountRepository repository;
    private final int thirdType;
    private final String unionId;
    private final String openId;
    private final String phone;
    private final int verifyType;
    private final String code;
    private final BlockingCall call = new BlockingCall();

    public ThirdRegisterTask(AccountRepository repository, int thirdType, String unionId, String openId, String phone, int verifyType, String code) {
        this.repository = repository;
        this.thirdType = thirdType;
        this.unionId = unionId;
        this.openId = openId;
        this.phone = phone;
        this.verifyType = verifyType;
        this.code = code;
    }

    @Override
    public Account execute() throws Exception {
        // All values go to the repository unchanged and none is checked locally, so an empty code
        // reaches the server.
        return call.await(repository.registerByThird(thirdType, unionId, openId, phone, verifyType, code));
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
