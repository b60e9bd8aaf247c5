package com.ixvirio.app.account.request;

import java.util.List;

import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Takes the sex of the sign-up; the result is the skill tags to choose from.
 */
public class SaveBaseInfoTask implements ITask<List<String>> {
    private final AccountRepository repository;
    private final int sex;
    private final BlockingCall call = new BlockingCall();

    public SaveBaseInfoTask(AccountRepository repository, int sex) {
        this.repository = repository;
        this.sex = sex;
    }

    @Override
    public List<String> execute() throws Exception {
        return call.await(repository.saveBaseInfo(sex));
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
