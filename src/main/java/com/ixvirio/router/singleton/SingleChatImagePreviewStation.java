/*
 * Holds a Serializable set of photo messages and a current index for an image preview station. A
 * Bundle supplies both values, while a URI load reads only the index. saveToBundle writes both
 * values back under the same keys. CREATOR restores an instance from a Parcel via the inherited
 * readFromParcel.
 */
package com.ixvirio.router.singleton;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.UriParamReader;

import java.io.Serializable;

public class SingleChatImagePreviewStation extends BaseStation {
    /**
     * Typed only as Serializable, so any serializable payload is carried without its shape being
     * checked here.
     */
    private Serializable photoMessages;

    private int currentIndex;

    /**
     * Unlike currentIndex, photoMessages has no fallback. A bundle without the "photoMessages" key
     * sets it to null and discards any earlier value.
     */
    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        this.photoMessages = bundle.getSerializable("photoMessages");
        this.currentIndex = bundle.getInt("currentIndex", this.currentIndex);
    }

    /**
     * Reads only currentIndex, so photoMessages keeps whatever it already held.
     */
    @Override
    @CallSuper
    public void loadFromUri(Uri uri, UriParamReader reader) {
        super.loadFromUri(uri, reader);
        this.currentIndex = reader.getInt("currentIndex", this.currentIndex);
    }

    /**
     * Writes both keys even when the payload is null, so a later bundle load restores null rather
     * than an older payload.
     */
    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putSerializable("photoMessages", this.photoMessages);
        bundle.putInt("currentIndex", this.currentIndex);
    }

    public SingleChatImagePreviewStation() {
    }

    public static final Parcelable.Creator<SingleChatImagePreviewStation> CREATOR = new Parcelable.Creator<SingleChatImagePreviewStation>() {
        @Override
        public SingleChatImagePreviewStation createFromParcel(Parcel source) {
            SingleChatImagePreviewStation station = new SingleChatImagePreviewStation();
            station.readFromParcel(source);
            return station;
        }

        @Override
        public SingleChatImagePreviewStation[] newArray(int size) {
            return new SingleChatImagePreviewStation[size];
        }
    };
}
