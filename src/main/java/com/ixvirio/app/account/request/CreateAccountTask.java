/*
 * Runs a sign-up's two server calls in order on one BlockingCall: the avatar upload when a URI was
 * chosen, then registration with its result. Because avatarImage is a field, getAvatarImage() can
 * still read the upload when registration later fails.
 */
package com.ixvirio.app.account.request;

import android.text.TextUtils;

import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.AccountRegisterInfoEntity;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Finishes a sign-up: uploads the chosen avatar, then creates the account and signs it in. The
 * uploaded avatar stays readable afterwards, whatever the outcome.
 */
public class CreateAccountTask implements ITask<Account> {
    private final AccountRepository repository;
    private final AccountRegisterInfoEntity info;
    private ImageInfo avatarImage;
    private final BlockingCall call = new BlockingCall();

    public CreateAccountTask(AccountRepository repository, AccountRegisterInfoEntity info) {
        this.repository = repository;
        this.info = info;
    }

    @Override
    public Account execute() throws Exception {
        if (!TextUtils.isEmpty(info.getAvatarUri())) {
            // An empty or null URI skips the upload and leaves avatarImage null for register; a
            // cancel during the upload throws before registration starts.
            avatarImage = call.await(repository.uploadAvatar(info.getAvatarUri()));
        }
        return call.await(repository.register(info, avatarImage));
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    public ImageInfo getAvatarImage() {
        return avatarImage;
    }
}
