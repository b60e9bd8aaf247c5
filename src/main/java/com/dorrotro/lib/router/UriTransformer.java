package com.dorrotro.lib.router;

/**
 * Rewrites a route URI string before it is parsed and matched.
 */
public interface UriTransformer {

    String transform(String uri);
}
