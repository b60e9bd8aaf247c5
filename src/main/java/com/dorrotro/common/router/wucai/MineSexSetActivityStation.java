/*
 * Carries the integer sex parameter for a route and moves it between a chainable setter, a Bundle,
 * a URI read through UriParamsParser, and a Parcel. The Bundle and URI readers call BaseStation
 * first. They then read "sex" with the field's current value as the fallback, so a source without
 * the key changes nothing. saveDataToBundle writes the value under the same key, so reading that
 * bundle back restores it.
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

/**
 * 性别设置Activity
 */
public class MineSexSetActivityStation extends BaseStation {

    public MineSexSetActivityStation() {
    }

    // sex
    public static final String PARAM_INT_SEX = "sex";
    /**
     * Stays 0 until setSex, a Bundle or a URI supplies a value.
     */
    private int sex;
    public MineSexSetActivityStation setSex(int sex) {
        this.sex = sex;
        return this;
    }
    @Keep
    public int getSex() {
        return sex;
    }



    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<MineSexSetActivityStation>() {
        @Override
        public MineSexSetActivityStation createFromParcel(Parcel in) {
            MineSexSetActivityStation station = new MineSexSetActivityStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public MineSexSetActivityStation[] newArray(int size) {
            return new MineSexSetActivityStation[size];
        }
    };

    @CallSuper
    @Override
    public void setDataFromBundle(@NonNull Bundle bundle) {
        super.setDataFromBundle(bundle);
        // The current value is the fallback. After setSex(1), a bundle without "sex" leaves the
        // field at 1, while a bundle holding 2 replaces it with 2.
        sex = bundle.getInt(PARAM_INT_SEX, sex);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        sex = parser.optInt(PARAM_INT_SEX, sex);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(@NonNull Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putInt(PARAM_INT_SEX, sex);
    }
}
