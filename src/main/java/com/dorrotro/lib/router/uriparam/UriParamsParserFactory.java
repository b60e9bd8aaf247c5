package com.dorrotro.lib.router.uriparam;

import android.net.Uri;

/**
 * Makes the parameter parser of one route URI.
 */
public interface UriParamsParserFactory {

    UriParamsParser createUriParamsParser(Uri uri);
}
