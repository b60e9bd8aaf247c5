/*
 * Route parameters for an image-crop page: the source imagePath and the output size, outWidth by
 * outHeight. The three values move through a Bundle or URI under their PARAM_ keys, after the base
 * station's fields, and each read falls back to the field's current value. The creator rebuilds a
 * station from a parcel by filling a blank instance.
 */
package com.dorrotro.common.router.localalbum;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 【Crop】Image cropping (uCrop); imagePath is the source image, outWidth/outHeight the output size
 */
public class CropStation extends BaseStation {
    public static final String PARAM_STRING_IMAGE_PATH = "imagePath";
    public static final String PARAM_INT_OUT_WIDTH = "outWidth";
    public static final String PARAM_INT_OUT_HEIGHT = "outHeight";

    public static final Parcelable.Creator<CropStation> CREATOR = new Parcelable.Creator<CropStation>() {
        @Override
        public CropStation createFromParcel(Parcel source) {
            CropStation target = new CropStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public CropStation[] newArray(int size) {
            return new CropStation[size];
        }
    };

    // PARAM
    // ===========================
    private String imagePath;
    /**
     * 0 until set; a source that gives only one dimension leaves the other at its earlier value.
     */
    private int outWidth = 0;
    private int outHeight = 0;

    public CropStation setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public String getImagePath() {
        return imagePath;
    }

    public CropStation setOutWidth(int outWidth) {
        this.outWidth = outWidth;
        return this;
    }

    public int getOutWidth() {
        return outWidth;
    }

    public CropStation setOutHeight(int outHeight) {
        this.outHeight = outHeight;
        return this;
    }

    public int getOutHeight() {
        return outHeight;
    }


    // ===========================
    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        imagePath = bundle.getString(PARAM_STRING_IMAGE_PATH, imagePath);
        // Example: a fresh station reading a Bundle that holds only outWidth=300 ends with
        // outWidth 300, outHeight 0 and imagePath null.
        outWidth = bundle.getInt(PARAM_INT_OUT_WIDTH, outWidth);
        outHeight = bundle.getInt(PARAM_INT_OUT_HEIGHT, outHeight);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        super.setDataFromUri(uri, params);
        imagePath = params.optString(PARAM_STRING_IMAGE_PATH, imagePath);
        // Same keys and fallbacks as the Bundle path, using the parser's typed optInt for the two
        // sizes.
        outWidth = params.optInt(PARAM_INT_OUT_WIDTH, outWidth);
        outHeight = params.optInt(PARAM_INT_OUT_HEIGHT, outHeight);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // All three values are written, zeros included, so a later read restores 0 rather than
        // keeping the reader's own value.
        bundle.putString(PARAM_STRING_IMAGE_PATH, imagePath);
        bundle.putInt(PARAM_INT_OUT_WIDTH, outWidth);
        bundle.putInt(PARAM_INT_OUT_HEIGHT, outHeight);
    }
}
