/*
 * Holds the route parameters for a tag-selection screen: an integer sex value and a list of
 * selected tag strings. saveToBundle writes both under the keys "sex" and "selected_tags", which
 * loadFromBundle reads back, and loadFromUri reads only sex.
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
public class SelectTagStation extends BaseStation {

    /**
     * Parcel entry point: an empty SelectTagStation is created and then filled by the inherited
     * readFromParcel.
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

        public SelectTagStation createStation(Parcel parcel) {
            SelectTagStation station = new SelectTagStation();
            station.readFromParcel(parcel);
            return station;
        }

        public SelectTagStation[] createArray(int i) {
            return new SelectTagStation[i];
        }
    };

    private int sex;
    private ArrayList<String> selectedTags;

    public SelectTagStation setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public SelectTagStation setSelectedTags(ArrayList<String> selectedTags){
        this.selectedTags = selectedTags;
        return this;
    }

    public ArrayList<String> getSelectedTags(){
        return selectedTags;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // Falls back to the current value, so a Bundle without "sex" leaves it unchanged (0 on a
        // new instance).
        sex = bundle.getInt("sex", sex);
        // Without the key this becomes null rather than keeping a previous list.
        selectedTags = bundle.getStringArrayList("selected_tags");
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // The tag list cannot come from a URI; only sex is read.
        sex = paramReader.getInt("sex", sex);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle arguments) {
        super.saveToBundle(arguments);
        arguments.putInt("sex", sex);
        arguments.putStringArrayList("selected_tags", selectedTags);
    }
}
