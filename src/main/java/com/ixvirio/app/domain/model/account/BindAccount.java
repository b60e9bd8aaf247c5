package com.ixvirio.app.domain.model.account;

/**
 * One account that a phone number or third-party login leads to: its user name, and its phone when one is
 * bound.
 */
public class BindAccount {
    private String username;
    private String phone;

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isBindPhone() {
        return phone != null && !phone.isEmpty();
    }
}
