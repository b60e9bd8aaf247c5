/*
 * Holds a single Serializable person payload for a matches station. The payload is set through a
 * chained setter or read from a Bundle under "person_info". A URI load only runs the base-class
 * logic, so only the setter or a bundle load assigns the payload. CREATOR rebuilds an instance via
 * the inherited readFromParcel.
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

public class SwipingMatchesStation extends BaseStation {
    private Serializable personInfo;

    public SwipingMatchesStation setPersonInfo(Serializable personInfo) {
        this.personInfo = personInfo;
        return this;
    }

    public Serializable getPersonInfo() {
        return personInfo;
    }

    /**
     * No fallback: a bundle without "person_info" resets the payload to null, even if the setter
     * assigned one earlier.
     */
    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        this.personInfo = bundle.getSerializable("person_info");
    }

    /**
     * Overrides only to call the base method, so URI data never touches personInfo.
     */
    @Override
    @CallSuper
    public void loadFromUri(Uri uri, UriParamReader reader) {
        super.loadFromUri(uri, reader);
    }

    /**
     * Writes the payload even when null, which a later bundle load turns back into null.
     */
    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putSerializable("person_info", this.personInfo);
    }

    public SwipingMatchesStation() {
    }

    /**
     * A station built here starts with a null payload before readFromParcel runs.
     */
    public static final Parcelable.Creator<SwipingMatchesStation> CREATOR = new Parcelable.Creator<SwipingMatchesStation>() {
        @Override
        public SwipingMatchesStation createFromParcel(Parcel source) {
            SwipingMatchesStation station = new SwipingMatchesStation();
            station.readFromParcel(source);
            return station;
        }

        @Override
        public SwipingMatchesStation[] newArray(int size) {
            return new SwipingMatchesStation[size];
        }
    };
}
