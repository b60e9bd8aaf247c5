package com.ixvirio.app.net;

import com.dorrotro.feature.account.repository.api.AccountApi;

/**
 * Logs the signed-in account out on the server, through the build's account API.
 */
public class LogoutRequest extends ApiRequest {

    public LogoutRequest(JsonResponseCallback callback) {
        super(callback);
    }

    public void send() {
        send(new AccountApi().logout());
    }
}
