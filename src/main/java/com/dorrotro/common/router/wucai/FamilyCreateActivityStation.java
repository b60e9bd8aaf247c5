/*
 * Routing station for the family creation screen. It carries the description entered when creating
 * a family through a Bundle, URI query parameters and a Parcel. Each override calls BaseStation
 * first and then handles createDesc under one shared key.
 */
package com.dorrotro.common.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

public class FamilyCreateActivityStation extends BaseStation {
    /**
     * String
     * 创建家庭时候填写的描述
     */
    public static final String PARAM_STRING_CREATE_DESC = "createDesc";
    /**
     * Has no initializer, so it stays null until a setter, Bundle or URI supplies it. Readers of
     * getCreateDesc must allow for null.
     */
    private String createDesc;

    public FamilyCreateActivityStation setCreateDesc(String createDesc) {
        this.createDesc = createDesc;
        return this;
    }

    public String getCreateDesc() {
        return createDesc;
    }

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle data) {
        super.setDataFromBundle(data);

        // Falls back to the current value, so a Bundle without the key leaves null on a fresh
        // station, or keeps text set earlier.
        createDesc = data.getString(PARAM_STRING_CREATE_DESC, createDesc);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser uriParamsParser) {
        super.setDataFromUri(uri, uriParamsParser);
        // The URI read uses the same fallback, so a missing parameter does not clear a description
        // already set.
        createDesc = uriParamsParser.optString(PARAM_STRING_CREATE_DESC, createDesc);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle data) {
        super.saveDataToBundle(data);
        // Written under the key the Bundle reader uses, so the description round-trips, null
        // included.
        data.putString(PARAM_STRING_CREATE_DESC, createDesc);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<FamilyCreateActivityStation>() {
        @Override
        public FamilyCreateActivityStation createFromParcel(Parcel source) {
            // Starts with createDesc null before the inherited setDataFromParcel fills it.
            FamilyCreateActivityStation station = new FamilyCreateActivityStation();
            station.setDataFromParcel(source);
            return station;
        }

        @Override
        public FamilyCreateActivityStation[] newArray(int size) {
            return new FamilyCreateActivityStation[size];
        }
    };
}
