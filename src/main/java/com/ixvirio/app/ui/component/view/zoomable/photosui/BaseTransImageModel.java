/*
 * An image for the browser, held as one Uri, that can be written to a Parcel and rebuilt from one.
 * writeToParcel writes the Uri as a Parcelable and CREATOR reads it back with the Uri class
 * loader, so both sides must keep that single field in the same order.
 */
package com.ixvirio.app.ui.component.view.zoomable.photosui;

import android.net.Uri;
import android.os.Parcel;

/**
 * An image for the browser, given by its address.
 */
public class BaseTransImageModel implements TransImageModel {
    public static final Creator<BaseTransImageModel> CREATOR = new Creator<BaseTransImageModel>() {
        @Override
        public BaseTransImageModel createFromParcel(Parcel in) {
            return new BaseTransImageModel(in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public BaseTransImageModel[] newArray(int size) {
            return new BaseTransImageModel[size];
        }
    };

    private final Uri uri;

    public BaseTransImageModel(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        // No file descriptors are among the contents, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }
}
