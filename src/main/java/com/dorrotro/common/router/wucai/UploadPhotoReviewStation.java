/*
 * Carries an imagePath string and an isUploadErr flag for a route, moving them between chainable
 * setters, a Bundle, a URI parsed by UriParamsParser, and a Parcel. The Bundle and URI readers
 * call BaseStation first and then read each key with the field's current value as the fallback.
 * saveDataToBundle writes both keys, so the Bundle form round-trips.
 */
package com.dorrotro.common.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

public class UploadPhotoReviewStation extends BaseStation {

    public UploadPhotoReviewStation() {
    }

    // imagePath
    public static final String PARAM_STRING_IMAGE_PATH = "imagePath";
    /**
     * Stays null until supplied. getString returns the fallback both for a missing key and for a
     * stored null, so a null read from a bundle never clears a path set earlier.
     */
    private String imagePath;
    public UploadPhotoReviewStation setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }
    @Keep
    public String getImagePath() {
        return imagePath;
    }

    // isUploadErr
    public static final String PARAM_BOOLEAN_IS_UPLOAD_ERR = "isUploadErr";
    private boolean isUploadErr;
    public UploadPhotoReviewStation setIsUploadErr(boolean isUploadErr) {
        this.isUploadErr = isUploadErr;
        return this;
    }
    @Keep
    public boolean getIsUploadErr() {
        return isUploadErr;
    }



    /**
     * Each instance is made by the no-argument constructor and filled by the inherited
     * setDataFromParcel, so both fields start at null and false.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<UploadPhotoReviewStation>() {
        @Override
        public UploadPhotoReviewStation createFromParcel(Parcel in) {
            UploadPhotoReviewStation station = new UploadPhotoReviewStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public UploadPhotoReviewStation[] newArray(int size) {
            return new UploadPhotoReviewStation[size];
        }
    };

    @CallSuper
    @Override
    public void setDataFromBundle(@NonNull Bundle bundle) {
        super.setDataFromBundle(bundle);
        imagePath = bundle.getString(PARAM_STRING_IMAGE_PATH, imagePath);
        isUploadErr = bundle.getBoolean(PARAM_BOOLEAN_IS_UPLOAD_ERR, isUploadErr);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        imagePath = parser.optString(PARAM_STRING_IMAGE_PATH, imagePath);
        isUploadErr = parser.optBoolean(PARAM_BOOLEAN_IS_UPLOAD_ERR, isUploadErr);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(@NonNull Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_IMAGE_PATH, imagePath);
        bundle.putBoolean(PARAM_BOOLEAN_IS_UPLOAD_ERR, isUploadErr);
    }
}
