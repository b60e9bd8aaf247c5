/*
 * Carries one Serializable object under "guide_video" from Bundle to Bundle. loadFromUri reads
 * nothing of its own, so a station built only from a URI keeps guideVideo null. The class has no
 * accessor for the field.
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

public class GuideVideoStation extends BaseStation {

    private Serializable guideVideo;

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // getSerializable takes no fallback, so a bundle without "guide_video" resets the field to
        // null.
        guideVideo = bundle.getSerializable("guide_video");
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        // Only the base class parameters are read, and no URI parameter maps to guideVideo.
        super.loadFromUri(uri, paramReader);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putSerializable("guide_video", guideVideo);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public GuideVideoStation createStation(Parcel parcel) {
            // The new instance has a null guideVideo before the Parcel is read.
            GuideVideoStation newInstance = new GuideVideoStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public GuideVideoStation[] createArray(int size) {
            return new GuideVideoStation[size];
        }
    };
}
