package com.ixvirio.router;

import android.net.Uri;

import com.ixvirio.router.param.ParamReader;

/**
 * Makes the station of a Uri that the route table doesn't hold.
 */
public interface StationHandler {

    Station handle(Uri uri, ParamReader paramReader);
}
