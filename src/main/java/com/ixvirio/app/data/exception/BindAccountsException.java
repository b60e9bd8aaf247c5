package com.ixvirio.app.data.exception;

import com.ixvirio.app.domain.model.account.BindAccount;

import java.util.ArrayList;

/**
 * A login that leads to several accounts: the user picks the one to keep.
 */
public class BindAccountsException extends Exception {
    private final ArrayList<BindAccount> bindAccounts;

    public BindAccountsException(ArrayList<BindAccount> bindAccounts) {
        this.bindAccounts = bindAccounts;
    }

    public ArrayList<BindAccount> getBindAccounts() {
        return bindAccounts;
    }
}
