/*
 * Holds a single sex code for a navigation station. The code is loaded from a Bundle or a URI and
 * saved back under the "sex" key. CREATOR restores it from a Parcel through the inherited
 * readFromParcel.
 */
package com.ixvirio.router.singleton;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.UriParamReader;

public class SettingSelectSexStation extends BaseStation {
    /**
     * Starts at 0. Loads fall back to this value when no "sex" entry was ever supplied.
     */
    private int sex = 0;

    public SettingSelectSexStation() {

    }

    public SettingSelectSexStation setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public int getSex() {
        return this.sex;
    }

    /**
     * Calls the base load first, then keeps the current sex when the bundle has no "sex" int. For
     * example, a fresh instance stays 0.
     */
    @Override
    @CallSuper
    public void loadFromBundle(Bundle b) {
        super.loadFromBundle(b);
        this.sex = b.getInt("sex", this.sex);

    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, UriParamReader w) {
        super.loadFromUri(uri, w);
        // Passes the current value to the reader as the fallback, the same as the bundle path.
        this.sex = w.getInt("sex", this.sex);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle b) {
        super.saveToBundle(b);
        b.putInt("sex", this.sex);
    }

    /**
     * A new station is built with sex 0 before readFromParcel runs.
     */
    public static final Parcelable.Creator<SettingSelectSexStation> CREATOR = new Parcelable.Creator<SettingSelectSexStation>() {
        @Override
        public SettingSelectSexStation createFromParcel(Parcel source) {
            SettingSelectSexStation station = new SettingSelectSexStation();
            station.readFromParcel(source);
            return station;
        }

        @Override
        public SettingSelectSexStation[] newArray(int size) {
            return new SettingSelectSexStation[size];
        }
    };
}
