package com.dorrotro.feature.account.repository.entity;

/**
 * Reply of the one-tap login check (/wuser/v1/sms/client_quick_verify): the phone number the
 * carrier vouched for and the session id that stands in for an SMS code.
 */
public class MobLoginEntity {
    private String phone;
    private String sid;

    public String getPhone() {
        return phone;
    }

    public String getSid() {
        return sid;
    }
}
