/*
 * Holds the route parameters for a hometown screen: a hometown string and a list of city names.
 * The setters chain. saveToBundle writes both values under fixed keys that loadFromBundle reads
 * back, and loadFromUri fills only the hometown from a ParamReader.
 */
package com.ixvirio.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

import java.util.ArrayList;

/**
 * Station描述的就是一个路由表，他负责将每一个参数都描述表示出来。
 */
public class HometownStation extends BaseStation {

    /**
     * Rebuilds a station from a Parcel by creating an empty instance and letting the inherited
     * readFromParcel fill it.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createArray(i);
        }

        public HometownStation createStation(Parcel parcel) {
            HometownStation station = new HometownStation();
            station.readFromParcel(parcel);
            return station;
        }

        public HometownStation[] createArray(int i) {
            return new HometownStation[i];
        }
    };

    private String hometown;
    private ArrayList<String> cityList;

    public HometownStation setHometown(String hometown) {
        this.hometown = hometown;
        return this;
    }

    public String getHometown() {
        return hometown;
    }

    public HometownStation setCityList(ArrayList<String> cityList) {
        this.cityList = cityList;
        return this;
    }

    public ArrayList<String> getCityList() {
        return cityList;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // A missing key keeps the current hometown, but a missing city list leaves cityList null
        // because no default is passed.
        hometown = bundle.getString("current_hometown", hometown);
        cityList = bundle.getStringArrayList("city_list");
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // Only the hometown comes from a URI, so cityList keeps its earlier value.
        hometown = paramReader.getString("current_hometown", hometown);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle arguments) {
        super.saveToBundle(arguments);
        // These keys must match loadFromBundle so that a save followed by a load restores both
        // fields.
        arguments.putString("current_hometown", hometown);
        arguments.putStringArrayList("city_list", cityList);
    }
}
