/*
 * Carries one Serializable message object to a photo preview screen, with a chainable setter and a
 * getter. The object travels only by Bundle, under "disposable_photo_message"; loadFromUri reads
 * only the base class parameters.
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

public class SDisposablePhotoPreviewStation extends BaseStation {

    /**
     * Typed only as Serializable, and the getter returns it with that type, so a user of the value
     * must cast it.
     */
    private Serializable disposablePhotoMessage;

    public SDisposablePhotoPreviewStation setDisposablePhotoMessage(Serializable disposablePhotoMessage) {
        this.disposablePhotoMessage = disposablePhotoMessage;
        return this;
    }

    public Serializable getDisposablePhotoMessage() {
        return disposablePhotoMessage;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // Takes no fallback, so a bundle lacking the key sets the field to null, even after
        // setDisposablePhotoMessage.
        disposablePhotoMessage = bundle.getSerializable("disposable_photo_message");
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        // The URI carries no value for the message, so the field stays as it was.
        super.loadFromUri(uri, paramReader);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // Pairs with the read in loadFromBundle under the same key.
        bundle.putSerializable("disposable_photo_message", disposablePhotoMessage);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public SDisposablePhotoPreviewStation createStation(Parcel parcel) {
            // The message is null on the new instance until readFromParcel runs on it.
            SDisposablePhotoPreviewStation newInstance = new SDisposablePhotoPreviewStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public SDisposablePhotoPreviewStation[] createArray(int size) {
            return new SDisposablePhotoPreviewStation[size];
        }
    };
}
