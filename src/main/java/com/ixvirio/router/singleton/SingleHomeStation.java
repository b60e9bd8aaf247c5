/*
 * Holds an action string for a home station. It is read from a Bundle or a URI and written back
 * under the "action" key. No setter exists, so the value enters only through loading, and CREATOR
 * restores an instance via the inherited readFromParcel.
 */
package com.ixvirio.router.singleton;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.UriParamReader;

public class SingleHomeStation extends BaseStation {
    /**
     * Null until a load supplies an "action" value.
     */
    private String action;

    public String getAction() {
        return action;
    }

    /**
     * Bundle.getString with a default returns that default when the key is missing or maps to
     * null. A stored null therefore leaves the earlier action in place.
     */
    @Override
    @CallSuper
    public void loadFromBundle(Bundle b) {
        super.loadFromBundle(b);
        this.action = b.getString("action", this.action);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, UriParamReader w) {
        super.loadFromUri(uri, w);
        this.action = w.getString("action", this.action);
    }

    /**
     * Writes the action even when it is null.
     */
    @Override
    @CallSuper
    protected void saveToBundle(Bundle b) {
        super.saveToBundle(b);
        b.putString("action", this.action);
    }

    public SingleHomeStation() {
    }

    public static final Parcelable.Creator<SingleHomeStation> CREATOR = new Parcelable.Creator<SingleHomeStation>() {
        @Override
        public SingleHomeStation createFromParcel(Parcel source) {
            SingleHomeStation station = new SingleHomeStation();
            station.readFromParcel(source);
            return station;
        }

        @Override
        public SingleHomeStation[] newArray(int size) {
            return new SingleHomeStation[size];
        }
    };
}
