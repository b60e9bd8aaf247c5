/*
 * Routing station for editing a family's announcement. It carries the notice text, the family id
 * and a Serializable family details object. Bundle reads and writes cover all three under shared
 * keys. URI reads fill only notice and familyId, falling back to the current values. Each override
 * runs BaseStation's version first, and CREATOR restores an instance from a Parcel through the
 * inherited setDataFromParcel.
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

public class FamilyNoticeSetActivityStation extends BaseStation {
    /**
     * String
     * 家庭公告
     */
    public static final String PARAM_STRING_NOTICE = "notice";
    /**
     * Null until set. Both readers pass it as the fallback, so missing keys keep an earlier notice
     * instead of clearing it.
     */
    private String notice;

    public FamilyNoticeSetActivityStation setNotice(String notice) {
        this.notice = notice;
        return this;
    }

    public String getNotice() {
        return notice;
    }

    /**
     * long
     * 家庭id
     */
    public static final String PARAM_LONG_FAMILY_ID = "familyId";
    /**
     * 0 until set. It is handled as a long in every path here: putLong, getLong and optLong.
     */
    private long familyId;

    public FamilyNoticeSetActivityStation setFamilyId(long familyId) {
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
     * Null until set. Only the setter or a Bundle can fill it.
     */
    private Serializable familyDetails;

    public FamilyNoticeSetActivityStation setFamilyDetails(Serializable familyDetails) {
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

        // The notice and id reads keep current values when their keys are missing. For example, an
        // already set familyId 7 survives a Bundle without familyId.
        notice = data.getString(PARAM_STRING_NOTICE, notice);
        familyId = data.getLong(PARAM_LONG_FAMILY_ID, familyId);
        // No fallback is given, so an absent key sets familyDetails to null even if it was set
        // before.
        familyDetails = data.getSerializable(PARAM_SERIALIZABLE_FAMILY_DETAILS);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser uriParamsParser) {
        super.setDataFromUri(uri, uriParamsParser);

        // familyDetails is not taken from the URI; only these two fields change here.
        notice = uriParamsParser.optString(PARAM_STRING_NOTICE, notice);
        familyId = uriParamsParser.optLong(PARAM_LONG_FAMILY_ID, familyId);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle data) {
        super.saveDataToBundle(data);

        data.putString(PARAM_STRING_NOTICE, notice);
        data.putLong(PARAM_LONG_FAMILY_ID, familyId);
        // Writes the same three keys the Bundle reader expects, null values included, keeping load
        // and save symmetric.
        data.putSerializable(PARAM_SERIALIZABLE_FAMILY_DETAILS, familyDetails);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<FamilyNoticeSetActivityStation>() {
        @Override
        public FamilyNoticeSetActivityStation createFromParcel(Parcel source) {
            // Starts with null notice, familyId 0 and null details until the inherited
            // setDataFromParcel fills it.
            FamilyNoticeSetActivityStation station = new FamilyNoticeSetActivityStation();
            station.setDataFromParcel(source);
            return station;
        }

        @Override
        public FamilyNoticeSetActivityStation[] newArray(int size) {
            return new FamilyNoticeSetActivityStation[size];
        }
    };
}
