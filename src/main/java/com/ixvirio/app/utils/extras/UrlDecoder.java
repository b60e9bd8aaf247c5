package com.ixvirio.app.utils.extras;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes the percent-encoded push URIs.
 */
public class UrlDecoder {

    /**
     * A malformed escape throws IllegalArgumentException.
     */
    public static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
