/*
 * Route parameters for the welcome or launch screen, holding a single string. The string can be
 * read from a Bundle or from URI parameters and written back to a Bundle, each after the base
 * class handles its own fields.
 */
package com.dorrotro.common.router.home;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 【Welcome】欢迎页，启动页
 */
public class WelcomeStation extends BaseStation {
    public static final String PARAM_STRING_WC_NUMBER = "wcNumber";

    /**
     * Unparceling starts from a fresh instance whose string is null, then lets the inherited
     * setDataFromParcel fill it.
     */
    public static final Parcelable.Creator<WelcomeStation> CREATOR = new Parcelable.Creator<WelcomeStation>() {
        @Override
        public WelcomeStation createFromParcel(Parcel source) {
            WelcomeStation target = new WelcomeStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public WelcomeStation[] newArray(int size) {
            return new WelcomeStation[size];
        }
    };

    // PARAM
    // ===========================
    private String wcNumber;

    public WelcomeStation setWcNumber(String wcNumber) {
        this.wcNumber = wcNumber;
        return this;
    }

    /**
     * Returns null until a setter, bundle or URI supplies a value, since the field has no initial
     * value.
     */
    public String getWcNumber() {
        return wcNumber;
    }

    // ===========================
    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // With a null current value the fallback is also null, so a bundle without the key leaves
        // the field null.
        wcNumber = bundle.getString(PARAM_STRING_WC_NUMBER, wcNumber);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        super.setDataFromUri(uri, params);
        // The URI read keeps the current value as fallback, so an absent wcNumber entry changes
        // nothing.
        wcNumber = params.optString(PARAM_STRING_WC_NUMBER, wcNumber);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // A null value is written as a null entry, which a later setDataFromBundle treats like a
        // missing key.
        bundle.putString(PARAM_STRING_WC_NUMBER, wcNumber);
    }
}
