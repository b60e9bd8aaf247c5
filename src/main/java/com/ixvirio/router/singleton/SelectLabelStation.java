/*
 * Carries a sex value, a list of selected label strings and a label type to a label selection
 * screen. All three have getters only, so their values come from loadFromBundle or loadFromUri.
 * The list travels only by Bundle, under "label_selected_array", a key that differs from the
 * field's name. saveToBundle writes all three values back.
 */
package com.ixvirio.router.singleton;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.ParamReader;

import java.util.ArrayList;

public class SelectLabelStation extends BaseStation {

    private int sex;
    /**
     * Null until a bundle containing "label_selected_array" is loaded. The getter returns this
     * same list reference.
     */
    private ArrayList<String> selectedLabels;
    /**
     * Defaults to 0 when no "label_type" is given.
     */
    private int labelType = 0;

    public int getSex() {
        return this.sex;
    }

    public ArrayList<String> getSelectedLabels() {
        return this.selectedLabels;
    }

    public int getLabelType() {
        return this.labelType;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        this.sex = bundle.getInt("sex", this.sex);
        // Takes no fallback, so a bundle without the key sets the list to null.
        this.selectedLabels = bundle.getStringArrayList("label_selected_array");
        this.labelType = bundle.getInt("label_type", this.labelType);
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // The list is not read from the URI; only sex and the label type are.
        this.sex = paramReader.getParam("sex", this.sex);
        this.labelType = paramReader.getParam("label_type", labelType);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putInt("sex", this.sex);
        // The key here must match the one in loadFromBundle, not the field name.
        bundle.putStringArrayList("label_selected_array", this.selectedLabels);
        bundle.putInt("label_type", labelType);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public SelectLabelStation createStation(Parcel parcel) {
            // The new instance has a null list and zero sex and type before the Parcel is read.
            SelectLabelStation newInstance = new SelectLabelStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public SelectLabelStation[] createArray(int size) {
            return new SelectLabelStation[size];
        }
    };
}
