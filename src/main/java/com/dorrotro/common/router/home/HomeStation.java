/*
 * Route parameters for the home screen: a tab string, a notify id and an optional Parcelable for a
 * further station to go to. Tab and notify id can be read from a Bundle or from URI parameters,
 * while the nested station is read only from a Bundle. Each override runs the base class first.
 * Saving writes the same three keys that loading reads.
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
 * 【Welcome】首页
 */
public class HomeStation extends BaseStation {
    public static final String PARAM_STRING_TAB = "tab";
    public static final String PARAM_INT_NOTIFY_ID = "notifyId";
    public static final String PARAM_PARCELABLE_JUMP_STATION = "jumpStation";

    /**
     * The creator starts from an instance with an empty tab and a notify id of 0, then lets the
     * inherited setDataFromParcel fill it.
     */
    public static final Parcelable.Creator<HomeStation> CREATOR = new Parcelable.Creator<HomeStation>() {
        @Override
        public HomeStation createFromParcel(Parcel source) {
            HomeStation target = new HomeStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public HomeStation[] newArray(int size) {
            return new HomeStation[size];
        }
    };

    // PARAM
    // ===========================
    private String tab = "";
    private int notifyId = 0;

    // 需要继续跳转的页面
    private Parcelable jumpStation;

    public HomeStation setTab(String tab) {
        this.tab = tab;
        return this;
    }

    public String getTab() {
        return tab;
    }

    public HomeStation setNotifyId(int notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public HomeStation setJumpStation(Parcelable jumpStation) {
        this.jumpStation = jumpStation;
        return this;
    }

    public Parcelable getJumpStation() {
        return jumpStation;
    }

    // ===========================
    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        tab = bundle.getString(PARAM_STRING_TAB, tab);
        // Tab and notify id fall back to their current values, so missing keys leave "" and 0, or
        // the values a setter gave them.
        notifyId = bundle.getInt(PARAM_INT_NOTIFY_ID, notifyId);
        // jumpStation is read without a fallback, so a bundle missing "jumpStation" resets it to
        // null.
        jumpStation = bundle.getParcelable(PARAM_PARCELABLE_JUMP_STATION);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        super.setDataFromUri(uri, params);
        tab = params.optString(PARAM_STRING_TAB, tab);
        // jumpStation is not read here, so after a URI route it keeps whatever value it held
        // before.
        notifyId = params.optInt(PARAM_INT_NOTIFY_ID, notifyId);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_TAB, tab);
        bundle.putInt(PARAM_INT_NOTIFY_ID, notifyId);
        // A null jumpStation is still written under its key, and reading it back gives null again.
        bundle.putParcelable(PARAM_PARCELABLE_JUMP_STATION, jumpStation);
    }
}
