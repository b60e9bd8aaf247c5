/*
 * Routing station for a family's dynamic page. It carries the holder's identity within the family
 * as an int and the family id as a long. Both values are loaded from a Bundle or URI query
 * parameters with the current values as fallbacks and saved back under the same keys. CREATOR
 * rebuilds an instance from a Parcel through BaseStation's setDataFromParcel.
 */
package com.dorrotro.common.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

public class FamilyDynamicActivityStation extends BaseStation {

    /**
     * int
     * 家庭中的身份信息
     */
    public static final String PARAM_INT_OWNER_IDENTITY = "ownerIdentity";
    /**
     * Has no initializer, so it is 0 until set or read. Any int is stored as given, with no check
     * here.
     */
    private int ownerIdentity;

    public FamilyDynamicActivityStation setOwnerIdentity(int ownerIdentity) {
        this.ownerIdentity = ownerIdentity;
        return this;
    }

    public int getOwnerIdentity() {
        return ownerIdentity;
    }

    /**
     * long
     * 家庭id
     */
    public static final String PARAM_LONG_FAMILY_ID = "familyId";
    /**
     * Also 0 until set. It is written with putLong and read with getLong, and the put and get
     * types must match for Bundle to return the value instead of the fallback.
     */
    private long familyId;

    public FamilyDynamicActivityStation setFamilyId(long familyId) {
        this.familyId = familyId;
        return this;
    }

    public long getFamilyId() {
        return familyId;
    }

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle data) {
        super.setDataFromBundle(data);

        // Both reads fall back to the current fields. A fresh station given a Bundle with only
        // familyId 42 ends with ownerIdentity 0 and familyId 42.
        ownerIdentity = data.getInt(PARAM_INT_OWNER_IDENTITY, ownerIdentity);
        familyId = data.getLong(PARAM_LONG_FAMILY_ID, familyId);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser uriParamsParser) {
        super.setDataFromUri(uri, uriParamsParser);
        // The URI reads use the same fallbacks, so parameters that are missing or not parsed keep
        // the existing values.
        ownerIdentity = uriParamsParser.optInt(PARAM_INT_OWNER_IDENTITY, ownerIdentity);
        familyId = uriParamsParser.optLong(PARAM_LONG_FAMILY_ID, familyId);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle data) {
        super.saveDataToBundle(data);
        // Saved under the same keys setDataFromBundle reads, so the pair round-trips through a
        // Bundle.
        data.putInt(PARAM_INT_OWNER_IDENTITY, ownerIdentity);
        data.putLong(PARAM_LONG_FAMILY_ID, familyId);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<FamilyDynamicActivityStation>() {
        @Override
        public FamilyDynamicActivityStation createFromParcel(Parcel source) {
            // The instance starts at 0 for both fields before setDataFromParcel fills it.
            FamilyDynamicActivityStation station = new FamilyDynamicActivityStation();
            station.setDataFromParcel(source);
            return station;
        }

        @Override
        public FamilyDynamicActivityStation[] newArray(int size) {
            return new FamilyDynamicActivityStation[size];
        }
    };
}
