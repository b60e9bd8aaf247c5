/*
 * Carries a URL and an action type string to a web page screen, with chainable setters and getters
 * for both. loadFromBundle and loadFromUri fill the two fields from the "url" and "actionType"
 * keys, passing the current values as fallbacks. saveToBundle writes them back under the same
 * keys.
 */
package com.ixvirio.router.settings;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.ParamReader;

public class SettingWebPageStation extends BaseStation {

    /**
     * Null until set. saveToBundle still writes the key when the value is null.
     */
    private String url;
    /**
     * A free-form string; nothing in this class checks its value.
     */
    private String actionType;

    public SettingWebPageStation setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return this.url;
    }

    public SettingWebPageStation setActionType(String actionType) {
        this.actionType = actionType;
        return this;
    }

    public String getActionType() {
        return this.actionType;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // Bundle.getString returns the fallback when the key is missing or maps to null. A saved
        // null therefore leaves the current url in place instead of clearing it.
        url = bundle.getString("url", url);
        actionType = bundle.getString("actionType", actionType);
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // Uses the same key spelling as the bundle path, with current values as fallbacks.
        url = paramReader.getParam("url", url);
        actionType = paramReader.getParam("actionType", actionType);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("url", url);
        bundle.putString("actionType", actionType);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public SettingWebPageStation createStation(Parcel parcel) {
            // Both fields are null on the new instance until the Parcel is read.
            SettingWebPageStation newInstance = new SettingWebPageStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public  SettingWebPageStation[] createArray(int size) {
            return new  SettingWebPageStation[size];
        }
    };
}
