package com.dorrotro.feature.account.repository.entity;

/**
 * Reply of /nwuser/v1/login/check_phone. A forbid_ts of -1 marks a banned account; username is
 * the account's public number, shown in the ban dialog.
 */
public class CheckPhoneEntity {
    public long forbid_ts;
    public String username;
}
