/*
 * Bound service whose binder answers every transaction by echoing back the first int of the
 * request and then writing the string stored under "openudid" in the private "openudid_prefs"
 * preferences, or null when nothing is stored there.
 */
package com.ixvirio.app.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class OpenUDID_service extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                SharedPreferences preferences = OpenUDID_service.this.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
                // The transaction code is ignored, so every caller gets the same two-field reply:
                // its own int first, then the stored id.
                reply.writeInt(data.readInt());
                reply.writeString(preferences.getString("openudid", null));
                return true;
            }
        };
    }
}
