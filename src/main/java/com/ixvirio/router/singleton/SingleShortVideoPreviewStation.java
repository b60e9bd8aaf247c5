/*
 * Holds a message id, a local file path, a Serializable short-video payload and a mute flag for a
 * video preview station. Setters cover everything but the mute flag, which changes only through
 * loading. A Bundle supplies all four values, while a URI supplies all but the payload.
 * saveToBundle writes all four back, and CREATOR rebuilds an instance from a Parcel via the
 * inherited readFromParcel.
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

public class SingleShortVideoPreviewStation extends BaseStation {
    private long messageId;

    private String shortVideoLocalPath;

    /**
     * Held only as Serializable, so its concrete type is up to whoever sets it.
     */
    private Serializable shortVideo;

    /**
     * Stored under the key "isMute", not "mute", in every load and save.
     */
    private boolean mute;

    public SingleShortVideoPreviewStation setMessageId(long messageId) {
        this.messageId = messageId;
        return this;
    }

    public long getMessageId() {
        return messageId;
    }

    public SingleShortVideoPreviewStation setShortVideoLocalPath(String shortVideoLocalPath) {
        this.shortVideoLocalPath = shortVideoLocalPath;
        return this;
    }

    public String getShortVideoLocalPath() {
        return shortVideoLocalPath;
    }

    public SingleShortVideoPreviewStation setShortVideo(Serializable shortVideo) {
        this.shortVideo = shortVideo;
        return this;
    }

    public Serializable getShortVideo() {
        return shortVideo;
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * Base state loads first. The payload is read without a fallback, so a bundle lacking
     * "shortVideo" clears it to null. The other three fields keep their current values when their
     * keys are missing.
     */
    @Override
    @CallSuper
    public void loadFromBundle(Bundle b) {
        super.loadFromBundle(b);
        this.messageId = b.getLong("messageId", this.messageId);
        this.shortVideoLocalPath = b.getString("shortVideoLocalPath", this.shortVideoLocalPath);
        this.shortVideo = b.getSerializable("shortVideo");
        this.mute = b.getBoolean("isMute", this.mute);
    }

    /**
     * The payload is not read here, so a value set through setShortVideo survives a URI load.
     */
    @Override
    @CallSuper
    public void loadFromUri(Uri uri, UriParamReader w) {
        super.loadFromUri(uri, w);
        this.messageId = w.getLong("messageId", this.messageId);
        this.shortVideoLocalPath = w.getString("shortVideoLocalPath", this.shortVideoLocalPath);
        this.mute = w.getBoolean("isMute", this.mute);
    }

    /**
     * Writes all four keys even when they hold defaults, such as messageId 0 and mute false. A
     * later bundle load then sets the receiving station to those defaults rather than keeping its
     * own values.
     */
    @Override
    @CallSuper
    protected void saveToBundle(Bundle b) {
        super.saveToBundle(b);
        b.putLong("messageId", this.messageId);
        b.putString("shortVideoLocalPath", this.shortVideoLocalPath);
        b.putSerializable("shortVideo", shortVideo);
        b.putBoolean("isMute", mute);
    }

    public SingleShortVideoPreviewStation() {
    }

    public static final Parcelable.Creator<SingleShortVideoPreviewStation> CREATOR = new Parcelable.Creator<SingleShortVideoPreviewStation>() {
        @Override
        public SingleShortVideoPreviewStation createFromParcel(Parcel source) {
            SingleShortVideoPreviewStation station = new SingleShortVideoPreviewStation();
            station.readFromParcel(source);
            return station;
        }

        @Override
        public SingleShortVideoPreviewStation[] newArray(int size) {
            return new SingleShortVideoPreviewStation[size];
        }
    };
}
