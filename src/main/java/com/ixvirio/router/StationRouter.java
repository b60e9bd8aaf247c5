package com.ixvirio.router;

import android.net.Uri;
import android.os.Bundle;

import com.dorrotro.app.router.IxvirioUriParamsParserFactory;
import com.dorrotro.lib.router.Jumper;
import com.dorrotro.lib.router.uriparam.UriParamsParserFactory;
import com.ixvirio.router.param.ParamReader;

/**
 * 驿站路由: makes the parameter reader of a station's Uri and carries out the launches that
 * {@link Station} hands it.
 */
public class StationRouter {

    private static final StationRouter INSTANCE = new StationRouter();

    public static StationRouter getInstance() {
        return INSTANCE;
    }

    /**
     * The reader of the Uri's parameters, parsed by the route parser that the build's router was
     * given at start-up (the app's own parser before that).
     */
    public ParamReader getParamReader(Uri uri) {
        UriParamsParserFactory factory = Jumper.getUriParamsParserFactory();
        if (factory == null) {
            factory = new IxvirioUriParamsParserFactory();
        }
        return new ParamReader(factory.createUriParamsParser(uri));
    }

    /**
     * Starts the station's page from an Activity, another Context or a Fragment; a requestCode of
     * -1 starts it without waiting for a result.
     */
    static void interceptLaunch(Object fromTarget, Station station, int requestCode, Bundle options) {
        station.dispatchLaunch(fromTarget, requestCode, options);
    }
}
