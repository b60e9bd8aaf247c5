/*
 * Routing station for the contacts screen. It carries a single tab string between a Bundle, URI
 * query parameters and a Parcel, and each override lets BaseStation handle its data before tab is
 * read or written.
 */
package com.dorrotro.common.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

public class ContactsMainActivityStation extends BaseStation {
    /**
     * String
     * tab
     **/
    public static final String PARAM_STRING_TAB = "tab";
    /**
     * Starts as the empty string rather than null, so a fresh station whose sources lack the key
     * returns "" from getTab.
     */
    private String tab = "";

    public ContactsMainActivityStation setTab(String tab) {
        this.tab = tab;
        return this;
    }

    public String getTab() {
        return tab;
    }

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle data) {
        super.setDataFromBundle(data);

        // The current tab is the fallback, so a Bundle without the key leaves the previous value,
        // for example "" on a fresh station.
        tab = data.getString(PARAM_STRING_TAB, tab);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser uriParamsParser) {
        super.setDataFromUri(uri, uriParamsParser);
        // Same fallback rule for the URI: a missing tab parameter keeps the existing value.
        tab = uriParamsParser.optString(PARAM_STRING_TAB, tab);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle data) {
        super.saveDataToBundle(data);
        data.putString(PARAM_STRING_TAB, tab);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ContactsMainActivityStation>() {
        @Override
        public ContactsMainActivityStation createFromParcel(Parcel source) {
            ContactsMainActivityStation station = new ContactsMainActivityStation();
            // The instance starts with tab "" and is then filled from the parcel by the inherited
            // setDataFromParcel.
            station.setDataFromParcel(source);
            return station;
        }

        @Override
        public ContactsMainActivityStation[] newArray(int size) {
            return new ContactsMainActivityStation[size];
        }
    };
}
