/*
 * Carries a single mode string for a color-picker screen through the router, next to whatever the
 * base station carries. The mode can come from a Bundle or from URI parameters, and it is written
 * back to a Bundle under the key "mode". Each override calls super first, as @CallSuper requires.
 * The CREATOR lets Android rebuild the station from a Parcel.
 */
package com.ixvirio.router.common;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

/**
 * 切换更换颜色界面的类
 */
public class ColorPickerStation extends BaseStation {
    // 模式，默认首页
    private String mode = "home";

    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // A bundle without "mode", or with it mapped to null, leaves the current value, so the
        // "home" default survives.
        mode = bundle.getString("mode", mode);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri originUri, ParamReader paramReader) {
        super.loadFromUri(originUri, paramReader);
        mode = paramReader.getString("mode", mode);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("mode", mode);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public ColorPickerStation createFromParcel(Parcel in) {
            return readStation(in);
        }

        @Override
        public ColorPickerStation[] newArray(int size) {
            return newStationArray(size);
        }

        public ColorPickerStation readStation(Parcel in) {
            ColorPickerStation colorPickerStation = new ColorPickerStation();
            colorPickerStation.readFromParcel(in);
            return colorPickerStation;
        }

        public ColorPickerStation[] newStationArray(int size) {
            return new ColorPickerStation[size];
        }
    };
}
