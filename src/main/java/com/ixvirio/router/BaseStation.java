/*
 * Concrete station for ordinary pages that carries a source tag, a title, and the left button's
 * text and type on top of the animation and routing state. Each field moves under the same key
 * through loadFromBundle, loadFromUri and saveToBundle. The CREATOR rebuilds an instance from a
 * Parcel by reading the Bundle that writeToParcel stored.
 */
package com.ixvirio.router;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.param.ParamReader;

/**
 * 基础页面的驿站实现
 */
public class BaseStation extends AnimalStation {

    /**
     * Parcel restore goes through readFromParcel, so the result is filled by loadFromBundle just
     * as an Intent-based load would be.
     */
    public static final Parcelable.Creator<BaseStation> CREATOR = new Parcelable.Creator<BaseStation>() {
        @Override
        public BaseStation createFromParcel(Parcel source) {
            BaseStation baseStation = new BaseStation();
            baseStation.readFromParcel(source);
            return baseStation;
        }

        @Override
        public BaseStation[] newArray(int size) {
            return new BaseStation[size];
        }
    };

    private String from;
    private String title;
    private String leftButtonText;
    private int    leftButtonType = 0;

    @Override
    public Station addFlags(int flags) {
        // Routed through withFlags so the chain returns this same BaseStation; withFlags calls the
        // parent addFlags, so the two do not call each other in a loop.
        return withFlags(flags);
    }

    public BaseStation setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public BaseStation setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BaseStation setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public BaseStation setLeftButtonType(int leftButtonType) {
        this.leftButtonType = leftButtonType;
        return this;
    }

    public int getLeftButtonType() {
        return leftButtonType;
    }

    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // Each read defaults to the current value, so absent keys leave the field untouched
        // instead of clearing it.
        from = bundle.getString("from", from);
        title = bundle.getString("title", title);
        leftButtonText = bundle.getString("leftButtonText", leftButtonText);
        leftButtonType = bundle.getInt("leftButtonType", leftButtonType);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        from = paramReader.getString("from", from);
        title = paramReader.getString("title", title);
        leftButtonText = paramReader.getString("leftButtonText", leftButtonText);
        leftButtonType = paramReader.getInt("leftButtonType", leftButtonType);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // These keys must match the ones read in loadFromBundle, or values are lost across a
        // Parcel or Intent round trip.
        bundle.putString("from", from);
        bundle.putString("title", title);
        bundle.putString("leftButtonText", leftButtonText);
        bundle.putInt("leftButtonType", leftButtonType);
    }

    /**
     * 对Intent添加Flag，并返回当前的BaseStation
     */
    public BaseStation withFlags(int flags) {
        super.addFlags(flags);
        return this;
    }
}
