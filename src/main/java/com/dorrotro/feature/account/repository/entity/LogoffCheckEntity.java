package com.dorrotro.feature.account.repository.entity;

/**
 * Reply of /nwuser/v1/logoff/check. Status 1 means the account can't be deleted yet, for the
 * given reason.
 */
public class LogoffCheckEntity {
    private int status;
    private String reason;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
