package com.dorrotro.app.router;

import com.dorrotro.lib.router.UriTransformer;

/**
 * Cleans a URI string before routing: push payloads and web links may carry surrounding blanks,
 * and a missing one becomes an empty string so that parsing does not fail on null.
 */
public class IxvirioUriTransformer implements UriTransformer {

    @Override
    public String transform(String uri) {
        return uri == null ? "" : uri.trim();
    }
}
