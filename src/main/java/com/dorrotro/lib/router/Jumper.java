package com.dorrotro.lib.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dorrotro.lib.router.uriparam.UriParamsParserFactory;

/**
 * Starts stations: the interpolator sees each station first and may take the start over;
 * otherwise the station's Intent starts its activity, and the station's
 * {@link Station#onStartActivityAfter(Object, int, boolean)} runs right after.
 */
public class Jumper {

    private static StationInterpolator<? extends Station> interpolator;
    private static UriParamsParserFactory uriParamsParserFactory;

    public static void setInterpolator(StationInterpolator<? extends Station> stationInterpolator) {
        interpolator = stationInterpolator;
    }

    public static void setUriParamsParserFactory(UriParamsParserFactory factory) {
        uriParamsParserFactory = factory;
    }

    /**
     * The factory that parses the parameters of an Intent's data URI, null before it is set.
     */
    public static UriParamsParserFactory getUriParamsParserFactory() {
        return uriParamsParserFactory;
    }

    /**
     * @param context     a Context (an Activity among them) or a Fragment
     * @param requestCode the request code, or -1 to start without waiting for a result
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void start(Object context, Station station, int requestCode) {
        StationInterpolator current = interpolator;
        if (current != null && current.start(context, station, requestCode)) {
            return;
        }
        Context ctx = context instanceof Fragment ? ((Fragment) context).requireContext() : (Context) context;
        Intent intent = station.createIntent(ctx);
        if (requestCode >= 0 && context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, requestCode);
        } else if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
        }
        station.onStartActivityAfter(context, requestCode, false);
    }
}
