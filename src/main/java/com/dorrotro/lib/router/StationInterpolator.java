package com.dorrotro.lib.router;

/**
 * Sees every station before it starts.
 *
 * @param <T> the station type of the app
 */
public interface StationInterpolator<T> {

    /**
     * @param context     the Context, Activity or Fragment the station is started from
     * @param requestCode the request code of startForResult, -1 for start
     * @return true when the start was handled here and no activity must be started
     */
    boolean start(Object context, T station, int requestCode);
}
