/*
 * Carries a Serializable value, PersonalGardenInfo, and a boolean fromPersonal for a route, moving
 * them between chainable setters, a Bundle, a URI parsed by UriParamsParser, and a Parcel. Only
 * fromPersonal can come from a URI, while the Serializable travels through Bundles alone.
 * saveDataToBundle writes both keys so that setDataFromBundle can restore them.
 */
package com.dorrotro.common.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

import java.io.Serializable;

public class StealFruitActivityStation extends BaseStation {

    public StealFruitActivityStation() {
    }

    // PersonalGardenInfo
    public static final String PARAM_SERIALIZABLE_PERSONAL_GARDEN_INFO = "PersonalGardenInfo";
    /**
     * Held only as Serializable, so code reading it back must cast it to the type that was stored.
     */
    private Serializable PersonalGardenInfo;
    public StealFruitActivityStation setPersonalGardenInfo(Serializable PersonalGardenInfo) {
        this.PersonalGardenInfo = PersonalGardenInfo;
        return this;
    }
    @Keep
    public Serializable getPersonalGardenInfo() {
        return PersonalGardenInfo;
    }

    // fromPersonal
    public static final String PARAM_BOOLEAN_FROM_PERSONAL = "fromPersonal";
    private boolean fromPersonal;
    public StealFruitActivityStation setFromPersonal(boolean fromPersonal) {
        this.fromPersonal = fromPersonal;
        return this;
    }
    @Keep
    public boolean getFromPersonal() {
        return fromPersonal;
    }



    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<StealFruitActivityStation>() {
        @Override
        public StealFruitActivityStation createFromParcel(Parcel in) {
            StealFruitActivityStation station = new StealFruitActivityStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public StealFruitActivityStation[] newArray(int size) {
            return new StealFruitActivityStation[size];
        }
    };

    @CallSuper
    @Override
    public void setDataFromBundle(@NonNull Bundle bundle) {
        super.setDataFromBundle(bundle);
        // This read has no fallback, unlike the others. A bundle without the key sets the field to
        // null even if setPersonalGardenInfo stored a value earlier.
        PersonalGardenInfo = bundle.getSerializable(PARAM_SERIALIZABLE_PERSONAL_GARDEN_INFO);
        fromPersonal = bundle.getBoolean(PARAM_BOOLEAN_FROM_PERSONAL, fromPersonal);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // Only fromPersonal is read here, and PersonalGardenInfo keeps whatever value it already
        // had.
        fromPersonal = parser.optBoolean(PARAM_BOOLEAN_FROM_PERSONAL, fromPersonal);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(@NonNull Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putSerializable(PARAM_SERIALIZABLE_PERSONAL_GARDEN_INFO, PersonalGardenInfo);
        bundle.putBoolean(PARAM_BOOLEAN_FROM_PERSONAL, fromPersonal);
    }
}
