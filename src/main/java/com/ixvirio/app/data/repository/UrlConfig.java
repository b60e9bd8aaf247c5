package com.ixvirio.app.data.repository;

import javax.inject.Inject;

/**
 * The addresses of the web pages that the old settings open.
 */
public class UrlConfig {
    /** The statement (user agreement) page, the one the welcome screen's agreement links to. */
    static final String STATEMENT_URL = "https://static.app.example/agreement/v2/user_agreement.html";

    @Inject
    public UrlConfig() {
    }

    public String getStatementUrl() {
        return STATEMENT_URL;
    }
}
