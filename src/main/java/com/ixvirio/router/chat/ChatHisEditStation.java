/*
 * Holds the arguments for a chat history edit screen: an action type string, a history JSON
 * string, and a year, month and day. All five load from a saved Bundle or from URI parameters and
 * save back to a Bundle under the same keys, each step after the superclass call. CREATOR builds a
 * blank instance and fills it from a Parcel via the inherited readFromParcel.
 */
package com.ixvirio.router.chat;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class ChatHisEditStation extends BaseStation {
    private String actionType;
    private String historyJsonBean;
    /**
     * The date parts start at 0 and stay 0 for any part the source leaves out; for example, a
     * Bundle holding only "year" sets year and leaves month and day at 0.
     */
    private int year=0;
    private int month=0;
    private int day=0;

    @Override
    @CallSuper
    public void loadFromBundle(Bundle savedInstanceState) {
        super.loadFromBundle(savedInstanceState);
        this.actionType = savedInstanceState.getString("actionType", this.actionType);
        // The key carries a "Json" suffix that the field name lacks; the same
        // "historyJsonBeanJson" string appears in loadFromUri and saveToBundle.
        this.historyJsonBean = savedInstanceState.getString("historyJsonBeanJson", this.historyJsonBean);
        this.year = savedInstanceState.getInt("year", this.year);
        this.month = savedInstanceState.getInt("month", this.month);
        this.day = savedInstanceState.getInt("day", this.day);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader params) {
        super.loadFromUri(uri, params);
        this.actionType = params.getString("actionType", this.actionType);
        this.historyJsonBean = params.getString("historyJsonBeanJson", this.historyJsonBean);
        this.year = params.getInt("year", this.year);
        this.month = params.getInt("month", this.month);
        this.day = params.getInt("day", this.day);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("actionType", this.actionType);
        bundle.putString("historyJsonBeanJson", this.historyJsonBean);
        bundle.putInt("year", this.year);
        bundle.putInt("month", this.month);
        // Each field is written with the same key and type that loadFromBundle reads, so a save
        // followed by a load restores all five.
        bundle.putInt("day", this.day);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.createStation(parcel);
        }

        @Override
        public Object[] newArray(final int size) {
            return this.createStationArray(size);
        }

        // The new instance has the 0 date defaults before readFromParcel runs.
        public ChatHisEditStation createStation(Parcel in) {
            ChatHisEditStation station = new ChatHisEditStation();
            station.readFromParcel(in);
            return station;
        }

        public ChatHisEditStation[] createStationArray(int size) {
            return new ChatHisEditStation[size];
        }
    };
}
