/*
 * Route parameters for a shared host page that shows the Fragment named by fragmentName. The name
 * travels under the key intent_fragment_name, in a Bundle or as a URI value, after the base
 * station's own fields. The parcel creator rebuilds a station by filling an empty instance through
 * setDataFromParcel.
 */
package com.dorrotro.common.router.common;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 【PublicFragment】Shared Activity that opens the Fragment named by fragmentName
 */
public class PublicFragmentStation extends BaseStation {
    public static final String PARAM_STRING_FRAGMENT_NAME = "intent_fragment_name";

    public static final Parcelable.Creator<PublicFragmentStation> CREATOR = new Parcelable.Creator<PublicFragmentStation>() {
        @Override
        public PublicFragmentStation createFromParcel(Parcel source) {
            PublicFragmentStation target = new PublicFragmentStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public PublicFragmentStation[] newArray(int size) {
            return new PublicFragmentStation[size];
        }
    };

    // PARAM
    // ===========================
    private String fragmentName;

    public PublicFragmentStation setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
        return this;
    }

    public String getFragmentName() {
        return fragmentName;
    }


    // ===========================
    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // The current value is the fallback, so a Bundle that lacks the key or holds null there
        // keeps a name set earlier through setFragmentName.
        fragmentName = bundle.getString(PARAM_STRING_FRAGMENT_NAME, fragmentName);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        super.setDataFromUri(uri, params);
        // Reads the same key as the Bundle path and passes the current name as the fallback, so
        // whichever reader runs last wins for a key both supply.
        fragmentName = params.optString(PARAM_STRING_FRAGMENT_NAME, fragmentName);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Written even when null; reading it back with getString and a fallback then keeps the
        // reader's current name instead of clearing it.
        bundle.putString(PARAM_STRING_FRAGMENT_NAME, fragmentName);
    }
}
