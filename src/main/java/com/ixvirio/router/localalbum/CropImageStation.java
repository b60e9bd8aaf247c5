/*
 * Carries the parameters of an image-crop screen between a caller and that screen: a source path,
 * an output path, an output size and a crop flag. The fields have getters only, so values enter
 * through loadFromBundle or loadFromUri. saveToBundle writes the same five keys that
 * loadFromBundle reads, so a saved station can be restored from that bundle. CREATOR rebuilds an
 * instance from a Parcel through the base class's readFromParcel.
 */
package com.ixvirio.router.localalbum;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.ParamReader;

/**
 * Station for 裁剪图片
 */
public class CropImageStation extends BaseStation {

    /**
     * Null until a bundle or URI supplies "image_path".
     */
    private String imagePath;
    private String outputPath;
    /**
     * outWidth and outHeight start at 0 and stay 0 unless "out_width" or "out_height" is loaded.
     */
    private int outWidth;
    private int outHeight;
    private boolean needCrop;

    public String getImagePath() {
        return imagePath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getOutWidth() {
        return outWidth;
    }

    public int getOutHeight() {
        return outHeight;
    }

    public boolean getNeedCrop() {
        return needCrop;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        // Base fields load first. Each read below passes the field's current value as the
        // fallback, so a key missing from the bundle leaves that field unchanged. For example, a
        // fresh instance given no "out_width" keeps outWidth at 0.
        super.loadFromBundle(bundle);
        imagePath = bundle.getString("image_path", imagePath);
        outputPath = bundle.getString("output_path", outputPath);
        outWidth = bundle.getInt("out_width", outWidth);
        outHeight = bundle.getInt("out_height", outHeight);
        needCrop = bundle.getBoolean("need_crop", needCrop);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // ParamReader gets the same keys and current-value fallbacks as the bundle path.
        imagePath = paramReader.getParam("image_path", imagePath);
        outputPath = paramReader.getParam("output_path", outputPath);
        outWidth = paramReader.getParam("out_width", outWidth);
        outHeight = paramReader.getParam("out_height", outHeight);
        needCrop = paramReader.getParam("need_crop", needCrop);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("image_path", imagePath);
        bundle.putString("output_path", outputPath);
        bundle.putInt("out_width", outWidth);
        bundle.putInt("out_height", outHeight);
        bundle.putBoolean("need_crop", needCrop);
    }


    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public CropImageStation createStation(Parcel parcel) {
            // The new instance starts from the field defaults before readFromParcel runs on it.
            CropImageStation newInstance = new CropImageStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public CropImageStation[] createArray(int size) {
            return new CropImageStation[size];
        }
    };
}
