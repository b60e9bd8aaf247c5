/*
 * Parcelable route for a web game page with no parameters of its own: all it carries is handled by
 * the base station. The creator rebuilds it by filling a blank instance through setDataFromParcel.
 */
package com.dorrotro.common.router.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.common.router.BaseStation;

/**
 * 【WebGame】Web game
 */
public class WebGameStation extends BaseStation {

    public static final Parcelable.Creator<WebGameStation> CREATOR = new Parcelable.Creator<WebGameStation>() {
        @Override
        public WebGameStation createFromParcel(Parcel source) {
            WebGameStation target = new WebGameStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public WebGameStation[] newArray(int size) {
            return new WebGameStation[size];
        }
    };

}
