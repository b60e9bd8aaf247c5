/*
 * Holds the route parameters for a person-info screen: a Serializable person object and an integer
 * person id. saveToBundle writes both under keys that loadFromBundle reads back, while loadFromUri
 * reads only the id through the ParamReader.
 */
package com.ixvirio.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

import java.io.Serializable;

/**
 * Station描述的就是一个路由表，他负责将每一个参数都描述表示出来。
 */
public class PersonInfoStation extends BaseStation {

    /**
     * Creates an empty station and fills it through the inherited readFromParcel; newArray returns
     * a typed array of the requested size.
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

        public PersonInfoStation createStation(Parcel parcel) {
            PersonInfoStation station = new PersonInfoStation();
            station.readFromParcel(parcel);
            return station;
        }

        public PersonInfoStation[] createArray(int i) {
            return new PersonInfoStation[i];
        }
    };

    private Serializable personInfo;
    private int personId;

    public PersonInfoStation setPersonInfo(Serializable interest) {
        this.personInfo = interest;
        return this;
    }

    public PersonInfoStation setPersonId(int personId){
        this.personId = personId;
        return this;
    }

    public Serializable getPersonInfo() {
        return personInfo;
    }

    public int getPersonId(){
        return personId;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // No default is passed, so a Bundle without person_info sets personInfo to null even if a
        // value was set before.
        personInfo = bundle.getSerializable("person_info");
        // A missing key keeps the current personId, which is 0 on a fresh instance.
        personId = bundle.getInt("person_id",personId);
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // personInfo is not touched here and keeps its earlier value.
        personId = paramReader.getInt("person_id",personId);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle arguments) {
        super.saveToBundle(arguments);
        arguments.putSerializable("person_info",personInfo);
        arguments.putInt("person_id",personId);
    }
}
