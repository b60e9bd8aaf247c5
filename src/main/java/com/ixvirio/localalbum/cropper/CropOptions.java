/*
 * Carries the settings for one crop: compression quality, the largest output width and height, the
 * crop screen's three colours, and the source and destination Uris. A Builder sets the values
 * once. Afterwards only the Uris and the max size can be changed through setters. Parceling writes
 * the six ints and then destination and source, and the Parcel constructor reads them back in that
 * same order.
 */
package com.ixvirio.localalbum.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 裁剪参数: source and destination of a crop, the output quality and largest size, and the colors
 * of the crop screen. It is Parcelable so that it can travel in PickPhotoStation as crop_options.
 */
public class CropOptions implements Parcelable {

    /**
     * Any value not given to the Builder stays 0 for the ints and null for the Uris; nothing here
     * checks ranges.
     */
    private int compressQuality;
    private int maxSizeX;
    private int maxSizeY;
    private int toolbarColor;
    private int toolbarWidgetColor;
    private int statusBarColor;
    private Uri destination;
    private Uri source;

    /**
     * Copies each field out of the builder, so later changes to the builder do not affect options
     * already built.
     */
    private CropOptions(Builder builder) {
        compressQuality = builder.compressQuality;
        maxSizeX = builder.maxSizeX;
        maxSizeY = builder.maxSizeY;
        toolbarColor = builder.toolbarColor;
        toolbarWidgetColor = builder.toolbarWidgetColor;
        statusBarColor = builder.statusBarColor;
        destination = builder.destination;
        source = builder.source;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getCompressQuality() {
        return compressQuality;
    }

    public int getMaxSizeX() {
        return maxSizeX;
    }

    public int getMaxSizeY() {
        return maxSizeY;
    }

    /**
     * Replaces both limits together after building.
     */
    public void setMaxSize(int maxSizeX, int maxSizeY) {
        this.maxSizeX = maxSizeX;
        this.maxSizeY = maxSizeY;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public int getToolbarWidgetColor() {
        return toolbarWidgetColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public Uri getDestination() {
        return destination;
    }

    /**
     * The Uris can be reassigned after building, for example once the output file is known.
     */
    public void setDestination(Uri destination) {
        this.destination = destination;
    }

    public Uri getSource() {
        return source;
    }

    public void setSource(Uri source) {
        this.source = source;
    }

    /**
     * Builds CropOptions; every setter returns the builder, which keeps its values between builds.
     */
    public static final class Builder {
        /**
         * These mirror the outer fields one for one; a new field needs adding to the builder, to
         * the copying constructor, to writeToParcel and to the Parcel constructor.
         */
        private int compressQuality;
        private int maxSizeX;
        private int maxSizeY;
        private int toolbarColor;
        private int toolbarWidgetColor;
        private int statusBarColor;
        private Uri destination;
        private Uri source;

        /**
         * Private, so newBuilder() is the only way to get a builder.
         */
        private Builder() {
        }

        public Builder compressQuality(int compressQuality) {
            this.compressQuality = compressQuality;
            return this;
        }

        public Builder maxSizeX(int maxSizeX) {
            this.maxSizeX = maxSizeX;
            return this;
        }

        public Builder maxSizeY(int maxSizeY) {
            this.maxSizeY = maxSizeY;
            return this;
        }

        public Builder toolbarColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
            return this;
        }

        public Builder toolbarWidgetColor(int toolbarWidgetColor) {
            this.toolbarWidgetColor = toolbarWidgetColor;
            return this;
        }

        public Builder statusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder destination(Uri destination) {
            this.destination = destination;
            return this;
        }

        public Builder source(Uri source) {
            this.source = source;
            return this;
        }

        /**
         * Every call makes a new CropOptions from the current values, so one builder can produce
         * several options objects with shared settings.
         */
        public CropOptions build() {
            return new CropOptions(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor.
        dest.writeInt(compressQuality);
        dest.writeInt(maxSizeX);
        dest.writeInt(maxSizeY);
        dest.writeInt(toolbarColor);
        dest.writeInt(toolbarWidgetColor);
        dest.writeInt(statusBarColor);
        // The Uris are written as Parcelables, so a null Uri survives the round trip as null.
        dest.writeParcelable(destination, flags);
        dest.writeParcelable(source, flags);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected CropOptions(Parcel in) {
        compressQuality = in.readInt();
        maxSizeX = in.readInt();
        maxSizeY = in.readInt();
        toolbarColor = in.readInt();
        toolbarWidgetColor = in.readInt();
        statusBarColor = in.readInt();
        // Uri's own class loader is passed so that the Uri subclass written can be found when the
        // parcel is read in another component.
        destination = in.readParcelable(Uri.class.getClassLoader());
        source = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel source) {
            // Unparcels through the protected Parcel constructor.
            return new CropOptions(source);
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };
}
