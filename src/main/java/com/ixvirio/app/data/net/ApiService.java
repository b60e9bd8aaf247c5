package com.ixvirio.app.data.net;

import javax.inject.Inject;

/**
 * The old versions' server calls as the settings screen holds them; it calls nothing on it.
 */
public class ApiService {

    @Inject
    public ApiService() {
    }
}
