/*
 * Runs the profile submission and then the optional password step, both blocking on one
 * BlockingCall. A failed or cancelled profile step throws before the password is touched, so the
 * password is never set without the profile.
 */
package com.ixvirio.app.account.request;

import android.text.TextUtils;

import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.domain.usecase.account.SubmitAccountInfoUseCase;
import com.shizhefei.task.ITask;

/**
 * Completes an old account: saves its basic profile and, when one is given, its first password.
 */
public class SubmitAccountInfoTask implements ITask<Void> {
    private final AccountRepository repository;
    private final SubmitAccountInfoUseCase useCase;
    private final String avatarUri;
    private final String name;
    private final int gender;
    private final String birthday;
    private final String password;
    private final BlockingCall call = new BlockingCall();

    public SubmitAccountInfoTask(AccountRepository repository, SubmitAccountInfoUseCase useCase, String avatarUri,
                                 String name, int gender, String birthday, String password) {
        this.repository = repository;
        this.useCase = useCase;
        this.avatarUri = avatarUri;
        this.name = name;
        this.gender = gender;
        this.birthday = birthday;
        this.password = password;
    }

    @Override
    public Void execute() throws Exception {
        call.await(useCase.submit(avatarUri, name, gender, birthday));
        // An empty or null password skips this step, and the task still succeeds.
        if (!TextUtils.isEmpty(password)) {
            // Null stands for the old password, since this account is getting its first one.
            call.await(repository.changePassword(null, password));
        }
        return null;
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
