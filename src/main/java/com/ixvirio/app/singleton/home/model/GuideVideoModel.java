/*
 * Plain holder of a video link, cover link, name and enabled flag, with public fields and
 * Parcelable support so it can be passed in intents or bundles.
 */
package com.ixvirio.app.singleton.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GuideVideoModel implements Parcelable{

    public String videoUrl;
    public String coverUrl;
    public String name;
    public boolean enabled;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order written here must match the order GuideVideoModel(Parcel) reads, or the
     * values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoUrl);
        dest.writeString(this.coverUrl);
        dest.writeString(this.name);
        // The boolean travels as byte 1 or 0 and is read back as "not 0".
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    public GuideVideoModel() {
    }

    /**
     * Reads videoUrl, coverUrl, name, then enabled, mirroring writeToParcel; strings written as
     * null come back as null.
     */
    protected GuideVideoModel(Parcel in) {
        this.videoUrl = in.readString();
        this.coverUrl = in.readString();
        this.name = in.readString();
        this.enabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GuideVideoModel> CREATOR = new Parcelable.Creator<GuideVideoModel>() {
        @Override
        public GuideVideoModel createFromParcel(Parcel source) {
            return new GuideVideoModel(source);
        }

        @Override
        public GuideVideoModel[] newArray(int size) {
            return new GuideVideoModel[size];
        }
    };
}
