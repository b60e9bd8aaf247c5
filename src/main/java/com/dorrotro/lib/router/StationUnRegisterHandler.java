package com.dorrotro.lib.router;

import android.net.Uri;

import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Makes the station of a URI that no route of the table matches.
 *
 * @param <T> the station type of the app
 */
public interface StationUnRegisterHandler<T> {

    T handle(Uri uri, UriParamsParser uriParamsParser);
}
