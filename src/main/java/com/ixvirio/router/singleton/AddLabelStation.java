/*
 * Carries one integer label type to a label-adding screen. It has a chainable setter and a getter,
 * is read from "label_type" in a Bundle or URI, and is written back under the same key.
 */
package com.ixvirio.router.singleton;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.ParamReader;

public class AddLabelStation extends BaseStation {

    /**
     * Defaults to 0 when no setter, bundle or URI supplies a value.
     */
    private int labelType = 0;

    public AddLabelStation setLabelType(int labelType) {
        this.labelType = labelType;
        return this;
    }

    public int getLabelType() {
        return this.labelType;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // getInt falls back to the current value when "label_type" is missing or not an int. For
        // example, a fresh instance read from an empty bundle keeps 0.
        labelType = bundle.getInt("label_type", labelType);
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // The URI path uses the same key, with the current value as the fallback.
        labelType = paramReader.getParam("label_type", labelType);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putInt("label_type", labelType);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public AddLabelStation createStation(Parcel parcel) {
            // The new instance starts at labelType 0 before readFromParcel runs on it.
            AddLabelStation newInstance = new AddLabelStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public AddLabelStation[] createArray(int size) {
            return new AddLabelStation[size];
        }
    };
}
