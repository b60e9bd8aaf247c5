/*
 * Carries a Serializable person object, a person id, an image index and an aspect ratio to a
 * person info screen. Every field except the id has a setter; the id comes only from "person_id"
 * in a Bundle or URI. The Serializable object comes only from a Bundle, since loadFromUri skips
 * it. saveToBundle writes all four values so that loadFromBundle can restore them.
 */
package com.ixvirio.router.singleton;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.ParamReader;

import java.io.Serializable;

public class PersonInfoStation extends BaseStation {

    private Serializable personInfo;
    /**
     * Has no setter and stays 0 unless "person_id" is loaded.
     */
    private long personId;
    private int imageIndex;
    /**
     * Defaults to 1. An empty bundle leaves it at 1, because the current value is the fallback.
     */
    private float aspectRatio = 1;

    public PersonInfoStation setPersonInfo(Serializable personInfo) {
        this.personInfo = personInfo;
        return this;
    }

    public PersonInfoStation setImageIndex(int index) {
        this.imageIndex = index;
        return this;
    }

    public PersonInfoStation setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // Takes no fallback, so a missing "person_info" sets the field to null even after
        // setPersonInfo.
        personInfo = bundle.getSerializable("person_info");
        personId = bundle.getLong("person_id",personId);
        imageIndex = bundle.getInt("image_index",imageIndex);
        aspectRatio = bundle.getFloat("aspect_ratio",aspectRatio);
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // Current values serve as the fallbacks. personInfo is not read here, so it keeps whatever
        // it held.
        personId = paramReader.getParam("person_id", personId);
        imageIndex = paramReader.getParam("image_index", imageIndex);
        aspectRatio = paramReader.getParam("aspect_ratio", aspectRatio);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // The key spellings here must match those in both loaders for a round trip to restore the
        // values.
        bundle.putSerializable("person_info",personInfo);
        bundle.putLong("person_id", personId);
        bundle.putInt("image_index", imageIndex);
        bundle.putFloat("aspect_ratio", aspectRatio);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public PersonInfoStation createStation(Parcel parcel) {
            // The new instance starts with aspectRatio 1 and zero id and index before the Parcel
            // is read.
            PersonInfoStation newInstance = new PersonInfoStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public PersonInfoStation[] createArray(int size) {
            return new PersonInfoStation[size];
        }
    };
}
