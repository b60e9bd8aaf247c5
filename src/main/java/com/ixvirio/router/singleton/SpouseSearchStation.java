/*
 * Holds a Serializable binding payload and a relation-release flag for a search station. Neither
 * has a getter or setter, so values enter only through loading and leave through saveToBundle or
 * the parcel. A Bundle supplies both values, a URI only the flag, and CREATOR restores an instance
 * via the inherited readFromParcel.
 */
package com.ixvirio.router.singleton;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.UriParamReader;

import java.io.Serializable;

public class SpouseSearchStation extends BaseStation {
    /**
     * Stored under "binding_info" and null until a bundle supplies it.
     */
    private Serializable bindingInfo;

    /**
     * Stored under "isRelationRelease" and false until loaded.
     */
    private boolean relationRelease;

    /**
     * binding_info has no fallback, so a missing key sets it to null. The flag keeps its current
     * value when "isRelationRelease" is absent.
     */
    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        this.bindingInfo = bundle.getSerializable("binding_info");
        this.relationRelease = bundle.getBoolean("isRelationRelease", this.relationRelease);
    }

    /**
     * Reads only the flag, so bindingInfo stays as it was after a URI load.
     */
    @Override
    @CallSuper
    public void loadFromUri(Uri uri, UriParamReader reader) {
        super.loadFromUri(uri, reader);
        this.relationRelease = reader.getBoolean("isRelationRelease", this.relationRelease);
    }

    /**
     * Writes both keys, including a null payload, so the receiving load sees the exact current
     * state.
     */
    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putSerializable("binding_info", this.bindingInfo);
        bundle.putBoolean("isRelationRelease", relationRelease);
    }

    public SpouseSearchStation() {
    }

    public static final Parcelable.Creator<SpouseSearchStation> CREATOR = new Parcelable.Creator<SpouseSearchStation>() {
        @Override
        public SpouseSearchStation createFromParcel(Parcel source) {
            SpouseSearchStation station = new SpouseSearchStation();
            station.readFromParcel(source);
            return station;
        }

        @Override
        public SpouseSearchStation[] newArray(int size) {
            return new SpouseSearchStation[size];
        }
    };
}
