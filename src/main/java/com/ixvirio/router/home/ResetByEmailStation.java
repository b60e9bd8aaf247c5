/*
 * Carries an email address and an action type string to an email reset screen. Both values can
 * come from a Bundle or from URI parameters, with the current value passed as the fallback. They
 * are saved to a Bundle under the keys "email" and "actionType". Each override calls super first,
 * as @CallSuper requires, and CREATOR rebuilds the station from a Parcel.
 */
package com.ixvirio.router.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class ResetByEmailStation extends BaseStation {
    /**
     * Both fields start null and stay null unless a load finds their keys.
     */
    private String email;
    private String actionType;

    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        email = bundle.getString("email", email);
        actionType = bundle.getString("actionType", actionType);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri originUri, ParamReader paramReader) {
        super.loadFromUri(originUri, paramReader);
        email = paramReader.getString("email", email);
        actionType = paramReader.getString("actionType", actionType);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("email", email);
        // The keys written here match the reads above, so a saved bundle reloads the same values.
        bundle.putString("actionType", actionType);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public ResetByEmailStation createFromParcel(Parcel in) {
            return readStation(in);
        }

        @Override
        public ResetByEmailStation[] newArray(int size) {
            return newStationArray(size);
        }

        public ResetByEmailStation readStation(Parcel in) {
            ResetByEmailStation resetByEmailStation = new ResetByEmailStation();
            resetByEmailStation.readFromParcel(in);
            return resetByEmailStation;
        }

        public ResetByEmailStation[] newStationArray(int size) {
            return new ResetByEmailStation[size];
        }
    };
}
