/*
 * Default concrete router station, adding a source tag, a page title and a left-button text and
 * type to the animation codes of AnimalStation. Each of these fields moves through the same three
 * paths as the animation codes (Bundle in, URI in, Bundle out) under the keys in the PARAM_
 * constants. Each path calls the superclass first, so the animation fields are handled in the same
 * pass. The intent-flag and category overrides only change the return type, so a chain stays typed
 * as BaseStation.
 */
package com.dorrotro.common.router;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.lib.router.uriparam.UriParamsParser;

public class BaseStation extends AnimalStation {
    /**
     * Values for leftButtonType. NOTSET stays in place unless a setter, a bundle or a URI supplies
     * another value.
     */
    public static final int LEFTBUTTONTYPE_NOTSET = 0;
    public static final int LEFTBUTTONTYPE_ARROW = 1;
    public static final int LEFTBUTTONTYPE_CANCEL = 2;
    public static final int LEFTBUTTONTYPE_CLOSE = 3;

    public static final String PARAM_STRING_FROM = "from";
    public static final String PARAM_STRING_TITLE = "title";
    public static final String PARAM_STRING_LEFT_BUTTON_TEXT = "leftButtonText";
    public static final String PARAM_INT_LEFT_BUTTON_TYPE = "leftButtonType";

    private String from;
    private String title;
    private String leftButtonText;
    private int leftButtonType = LEFTBUTTONTYPE_NOTSET;

    /**
     * Creates an empty BaseStation and fills it from the Parcel through the inherited
     * setDataFromParcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<BaseStation>() {
        @Override
        public BaseStation createFromParcel(Parcel source) {
            BaseStation baseStation = new BaseStation();
            baseStation.setDataFromParcel(source);
            return baseStation;
        }

        @Override
        public BaseStation[] newArray(int size) {
            return new BaseStation[size];
        }
    };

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
        return this.leftButtonText;
    }

    public BaseStation setLeftButtonType(int leftButtonType) {
        this.leftButtonType = leftButtonType;
        return this;
    }

    public int getLeftButtonType() {
        return this.leftButtonType;
    }

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);

        // Each read falls back to the current field, so missing keys leave earlier values in
        // place. Bundle.getString also returns the fallback when the stored value is null.
        from = bundle.getString(BaseStation.PARAM_STRING_FROM, from);
        title = bundle.getString(BaseStation.PARAM_STRING_TITLE, title);
        leftButtonText = bundle.getString(BaseStation.PARAM_STRING_LEFT_BUTTON_TEXT, leftButtonText);
        leftButtonType = bundle.getInt(BaseStation.PARAM_INT_LEFT_BUTTON_TYPE, leftButtonType);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);

        // Same fallback rule for URI parameters: a parameter that is absent keeps whatever the
        // bundle or the setters supplied.
        from = parser.optString(BaseStation.PARAM_STRING_FROM, from);
        title = parser.optString(BaseStation.PARAM_STRING_TITLE, title);
        leftButtonText = parser.optString(BaseStation.PARAM_STRING_LEFT_BUTTON_TEXT, leftButtonText);
        leftButtonType = parser.optInt(BaseStation.PARAM_INT_LEFT_BUTTON_TYPE, leftButtonType);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);

        // A null field is written as a null entry, which getString in setDataFromBundle treats
        // like a missing key, so the receiving side keeps its default.
        bundle.putString(BaseStation.PARAM_STRING_FROM, from);
        bundle.putString(BaseStation.PARAM_STRING_TITLE, title);
        bundle.putString(BaseStation.PARAM_STRING_LEFT_BUTTON_TEXT, leftButtonText);
        bundle.putInt(BaseStation.PARAM_INT_LEFT_BUTTON_TYPE, leftButtonType);
    }

    @Override
    public BaseStation addIntentFlags(int addFlags) {
        super.addIntentFlags(addFlags);
        return this;
    }

    @Override
    public BaseStation setIntentFlags(int setFlags) {
        super.setIntentFlags(setFlags);
        return this;
    }

    @Override
    public BaseStation addIntentCategory(String addCategory) {
        super.addIntentCategory(addCategory);
        return this;
    }

    @Override
    public BaseStation removeIntentCategory(String removeCategory) {
        super.removeIntentCategory(removeCategory);
        return this;
    }

}
