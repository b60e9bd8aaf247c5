/*
 * Carries one face image path to a preview screen, with a chainable setter and a getter. The path
 * is read from or written to a Bundle, or read from a URI, under the key "facePath".
 */
package com.ixvirio.router.singleton;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.ParamReader;

public class FacePreviewStation extends BaseStation {

    /**
     * Null until setFacePath, a bundle or a URI supplies it.
     */
    private String facePath;

    public FacePreviewStation setFacePath(String facePath) {
        this.facePath = facePath;
        return this;
    }

    public String getFacePath() {
        return facePath;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // getString returns the current facePath when "facePath" is missing or null, so loading
        // never clears a path that was already set.
        facePath = bundle.getString("facePath", facePath);
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // Uses the same camelCase key as the bundle path.
        facePath = paramReader.getParam("facePath", facePath);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("facePath", facePath);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public FacePreviewStation createStation(Parcel parcel) {
            // facePath is null on the new instance until readFromParcel runs on it.
            FacePreviewStation newInstance = new FacePreviewStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public FacePreviewStation[] createArray(int size) {
            return new FacePreviewStation[size];
        }
    };
}
