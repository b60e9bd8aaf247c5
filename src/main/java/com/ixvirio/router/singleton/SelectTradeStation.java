/*
 * Carries a single trade string between screens under the key "trade". It has a getter but no
 * setter, so it is filled only by loadFromBundle or loadFromUri and written back by saveToBundle.
 */
package com.ixvirio.router.singleton;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.ParamReader;

public class SelectTradeStation extends BaseStation {

    /**
     * Null until a bundle or URI supplies "trade".
     */
    private String trade;

    public String getTrade() {
        return this.trade;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // The current value is the fallback, so a missing or null "trade" leaves the field
        // unchanged.
        this.trade = bundle.getString("trade",this.trade);
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // Same key as the bundle path.
        this.trade = paramReader.getParam("trade",this.trade);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // Writes the key that both loaders read, so a saved station restores its trade.
        bundle.putString("trade", trade);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public SelectTradeStation createStation(Parcel parcel) {
            // trade is null on the new instance until readFromParcel runs on it.
            SelectTradeStation newInstance = new SelectTradeStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public SelectTradeStation[] createArray(int size) {
            return new SelectTradeStation[size];
        }
    };
}
