package com.ixvirio.app.account.request;

import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.domain.error.model.ApiError;
import com.ixvirio.app.domain.model.account.FindBackInfo;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Looks up how an account can be recovered. Accounts are named by their phone, so one that the server
 * knows is recovered by a code to that phone; an unknown one is refused.
 */
public class FindBackInfoTask implements ITask<FindBackInfo> {
    /** the server's code for a phone with no account */
    private static final int NOT_REGISTERED = 602011;
    private final AccountRepository repository;
    private final String userName;
    private final BlockingCall call = new BlockingCall();

    public FindBackInfoTask(AccountRepository repository, String userName) {
        this.repository = repository;
        this.userName = userName;
    }

    @Override
    public FindBackInfo execute() throws Exception {
        if (!Boolean.TRUE.equals(call.await(repository.isPhoneRegistered(userName)))) {
            throw new ServerException(new ApiError(NOT_REGISTERED, "该手机号还未注册，去注册一个吧"));
        }
        FindBackInfo info = new FindBackInfo();
        info.setRecoverType(FindBackInfo.RECOVERTYPE_PHONE);
        return info;
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
