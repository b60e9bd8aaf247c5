package com.ixvirio.app.account.request;

import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.AccountRegisterInfoEntity;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Uploads the avatar that a third-party sign-up chose. The result is the signed-in account, which
 * a third-party sign-up already has; the uploaded picture stays readable afterwards.
 */
public class UploadAvatarTask implements ITask<Account> {
    private final AccountRepository repository;
    private final AccountRegisterInfoEntity info;
    private ImageInfo imageInfo;
    private final BlockingCall call = new BlockingCall();

    public UploadAvatarTask(AccountRepository repository, AccountRegisterInfoEntity info) {
        this.repository = repository;
        this.info = info;
    }

    @Override
    public Account execute() throws Exception {
        imageInfo = call.await(repository.uploadAvatar(info.getAvatarUri()));
        return AccountManager.getAccount();
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }
}
