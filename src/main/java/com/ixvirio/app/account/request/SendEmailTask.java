package com.ixvirio.app.account.request;

import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.domain.error.model.ApiError;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Asks for a password-reset mail. The server sends no mail (accounts are recovered by phone, and
 * {@link FindBackInfoTask} never offers mail), so this is refused.
 */
public class SendEmailTask implements ITask<Void> {
    private final AccountRepository repository;
    private final long uid;
    private final String email;

    public SendEmailTask(AccountRepository repository, long uid, String email) {
        this.repository = repository;
        this.uid = uid;
        this.email = email;
    }

    @Override
    public Void execute() throws Exception {
        throw new ServerException(new ApiError(0, "暂不支持邮箱找回，请用手机号找回密码"));
    }

    @Override
    public void cancel() {
    }
}
