/*
 * Routing station for setting how people join a family. It carries a join mode int, the family id
 * and a Serializable family details object. Loading from and saving to a Bundle covers all three
 * fields. Loading from a URI covers only mode and familyId, and leaves familyDetails as it was.
 * CREATOR rebuilds an instance from a Parcel through the inherited setDataFromParcel.
 */
package com.dorrotro.common.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

import java.io.Serializable;

public class FamilyJoinModeSetActivityStation extends BaseStation {
    /**
     * int
     * 进入方式
     */
    public static final String PARAM_INT_MODE = "mode";
    /**
     * 0 until set; no default mode is chosen here, and any int is accepted.
     */
    private int mode;

    public FamilyJoinModeSetActivityStation setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getMode() {
        return mode;
    }

    /**
     * long
     * 家庭id
     */
    public static final String PARAM_LONG_FAMILY_ID = "familyId";
    /**
     * 0 until set. It is read and written as a long under the same key name the other family
     * stations use.
     */
    private long familyId;

    public FamilyJoinModeSetActivityStation setFamilyId(long familyId) {
        this.familyId = familyId;
        return this;
    }

    public long getFamilyId() {
        return familyId;
    }

    /**
     * Serializable
     * 家庭信息
     */
    public static final String PARAM_SERIALIZABLE_FAMILY_DETAILS = "familyDetails";
    /**
     * Null until set. It can arrive only through the setter or a Bundle, never from URI
     * parameters.
     */
    private Serializable familyDetails;

    public FamilyJoinModeSetActivityStation setFamilyDetails(Serializable familyDetails) {
        this.familyDetails = familyDetails;
        return this;
    }

    public Serializable getFamilyDetails() {
        return familyDetails;
    }

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle data) {
        super.setDataFromBundle(data);

        mode = data.getInt(PARAM_INT_MODE, mode);
        familyId = data.getLong(PARAM_LONG_FAMILY_ID, familyId);
        // getSerializable is called without a fallback, so a Bundle lacking the key replaces any
        // earlier familyDetails with null.
        familyDetails = data.getSerializable(PARAM_SERIALIZABLE_FAMILY_DETAILS);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser uriParamsParser) {
        super.setDataFromUri(uri, uriParamsParser);

        // Only mode and familyId come from the URI, each falling back to its current value.
        // familyDetails is untouched.
        mode = uriParamsParser.optInt(PARAM_INT_MODE, mode);
        familyId = uriParamsParser.optLong(PARAM_LONG_FAMILY_ID, familyId);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle data) {
        super.saveDataToBundle(data);

        data.putInt(PARAM_INT_MODE, mode);
        data.putLong(PARAM_LONG_FAMILY_ID, familyId);
        // Writes the key even when familyDetails is null, and reading it back then gives null.
        data.putSerializable(PARAM_SERIALIZABLE_FAMILY_DETAILS, familyDetails);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<FamilyJoinModeSetActivityStation>() {
        @Override
        public FamilyJoinModeSetActivityStation createFromParcel(Parcel source) {
            // The instance starts with mode 0, familyId 0 and no details until the inherited
            // setDataFromParcel fills it.
            FamilyJoinModeSetActivityStation station = new FamilyJoinModeSetActivityStation();
            station.setDataFromParcel(source);
            return station;
        }

        @Override
        public FamilyJoinModeSetActivityStation[] newArray(int size) {
            return new FamilyJoinModeSetActivityStation[size];
        }
    };
}
