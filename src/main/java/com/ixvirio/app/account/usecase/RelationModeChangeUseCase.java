/*
 * Changes the mode locally, with no server call: it wraps the mode in a PatternResult, stores it
 * through AccountManager.updatePattern and returns the same value, so cancel() has nothing to
 * stop.
 */
package com.ixvirio.app.account.usecase;

import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.account.PatternResult;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Switches the signed-in account between single (0) and couple (1) mode; the result is the new mode.
 */
public class RelationModeChangeUseCase implements ITask<Integer> {
    private final AccountRepository repository;
    private final int mode;

    public RelationModeChangeUseCase(AccountRepository repository, int mode) {
        this.repository = repository;
        this.mode = mode;
    }

    @Override
    public Integer execute() {
        PatternResult pattern = new PatternResult();
        pattern.setPattern(mode);
        // Any int mode reaches here unchecked, e.g. 2 is stored as given.
        AccountManager.updatePattern(1, pattern);
        return mode;
    }

    @Override
    public void cancel() {
    }
}
