/*
 * Routing station for editing a family's name. It carries the name, the family id and a
 * Serializable family details object. A Bundle load or save handles all three under matching keys.
 * URI parameters supply only name and familyId. Every override delegates to BaseStation first, and
 * CREATOR fills a fresh instance from a Parcel.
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

public class FamilyNameSetActivityStation extends BaseStation {
    /**
     * String
     * 家庭名称
     */
    public static final String PARAM_STRING_NAME = "name";
    /**
     * Null until set. Bundle and URI reads fall back to it, so it stays null when neither source
     * has the key.
     */
    private String name;

    public FamilyNameSetActivityStation setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    /**
     * long
     * 家庭id
     */
    public static final String PARAM_LONG_FAMILY_ID = "familyId";
    /**
     * 0 until set. It is stored as a long through putLong and getLong, so the key must not be read
     * as an int.
     */
    private long familyId;

    public FamilyNameSetActivityStation setFamilyId(long familyId) {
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
     * Null until set. No URI path fills it, so it is present only if a caller or a Bundle provides
     * it.
     */
    private Serializable familyDetails;

    public FamilyNameSetActivityStation setFamilyDetails(Serializable familyDetails) {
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

        // name and familyId keep their current values when their keys are missing. For example, a
        // fresh station given only name "A" ends with familyId 0.
        name = data.getString(PARAM_STRING_NAME, name);
        familyId = data.getLong(PARAM_LONG_FAMILY_ID, familyId);
        // No fallback: if the Bundle has no family details key, this overwrites an earlier
        // setFamilyDetails with null.
        familyDetails = data.getSerializable(PARAM_SERIALIZABLE_FAMILY_DETAILS);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser uriParamsParser) {
        super.setDataFromUri(uri, uriParamsParser);

        // familyDetails is not read from the URI and keeps whatever it held before this call.
        name = uriParamsParser.optString(PARAM_STRING_NAME, name);
        familyId = uriParamsParser.optLong(PARAM_LONG_FAMILY_ID, familyId);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle data) {
        super.saveDataToBundle(data);

        data.putString(PARAM_STRING_NAME, name);
        data.putLong(PARAM_LONG_FAMILY_ID, familyId);
        // Saves the details under the same key the Bundle reader uses, null included, so a save
        // and load give back the same reference state.
        data.putSerializable(PARAM_SERIALIZABLE_FAMILY_DETAILS, familyDetails);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<FamilyNameSetActivityStation>() {
        @Override
        public FamilyNameSetActivityStation createFromParcel(Parcel source) {
            // Field defaults (null name, familyId 0, null details) apply before setDataFromParcel
            // runs.
            FamilyNameSetActivityStation station = new FamilyNameSetActivityStation();
            station.setDataFromParcel(source);
            return station;
        }

        @Override
        public FamilyNameSetActivityStation[] newArray(int size) {
            return new FamilyNameSetActivityStation[size];
        }
    };
}
