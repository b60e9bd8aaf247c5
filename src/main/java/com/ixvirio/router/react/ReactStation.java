/*
 * Describes a screen opened by a route name, with optional props and a native title bar flag. It
 * overrides the base title methods so that the title is kept in its own field. Values come from a
 * Bundle or a URI and go back to a Bundle. The props travel only by Bundle, since loadFromUri
 * never reads them.
 */
package com.ixvirio.router.react;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.ParamReader;

public class ReactStation extends BaseStation {

    private boolean hasNativeBar = false;
    private Bundle props;
    /**
     * Kept when neither the bundle nor the URI supplies "route_name".
     */
    private String routeName = "InvitationCenter";
    /**
     * Backs both setTitle and getTitle, so getTitle returns this field rather than anything the
     * base class stores.
     */
    private String title3;

    public ReactStation setTitle3(String title) {
        this.title3 = title;
        return this;
    }

    @Override
    public BaseStation setTitle(String title) {
        return setTitle3(title);
    }

    @Override
    public String getTitle() {
        return title3;
    }

    public boolean getHasNativeBar() {
        return this.hasNativeBar;
    }

    public Bundle getProps() {
        return this.props;
    }

    public ReactStation setRouteName(String routeName) {
        this.routeName = routeName;
        return this;
    }

    public String getRouteName() {
        return this.routeName;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // Read after super.loadFromBundle, so the "title" key sets title3 here whatever the base
        // class did with it.
        this.title3 = bundle.getString("title", this.title3);
        this.hasNativeBar = bundle.getBoolean("has_native_bar", this.hasNativeBar);
        // Takes no fallback, so a bundle without "props" sets props to null.
        this.props = bundle.getBundle("props");
        this.routeName = bundle.getString("route_name", this.routeName);
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        this.title3 = paramReader.getParam("title", this.title3);
        this.hasNativeBar = paramReader.getParam("has_native_bar", this.hasNativeBar);
        // Props are not read from the URI, so a URI-built station keeps props null unless a bundle
        // is also loaded.
        this.routeName = paramReader.getParam("route_name", this.routeName);
    }


    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // Written after super.saveToBundle, so if the base class also put a "title" entry, this
        // value replaces it.
        bundle.putString("title", this.title3);
        bundle.putBoolean("has_native_bar", this.hasNativeBar);
        bundle.putBundle("props", this.props);
        bundle.putString("route_name", this.routeName);
    }




    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public ReactStation createStation(Parcel parcel) {
            // The new instance starts with hasNativeBar false and the default route name before
            // the Parcel is read.
            ReactStation newInstance = new ReactStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public ReactStation[] createArray(int size) {
            return new ReactStation[size];
        }
    };
}
