/*
 * Carries a group id and a user id for a chat screen. Both are loaded from a saved Bundle or from
 * URI parameters and saved to a Bundle under "group_id" and "user_id" after the superclass step.
 * CREATOR restores the station from a Parcel.
 */
package com.ixvirio.router.chat;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

public class ChatStation extends BaseStation {
    /**
     * Stored as a long while userId is an int, so the Bundle get and put calls must use matching
     * types; Bundle.getLong on a key saved with putInt returns the fallback.
     */
    private long groupId;
    private int userId;

    @Override
    @CallSuper
    public void loadFromBundle(Bundle savedInstanceState) {
        super.loadFromBundle(savedInstanceState);
        this.groupId = savedInstanceState.getLong("group_id", this.groupId);
        this.userId = savedInstanceState.getInt("user_id", this.userId);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, ParamReader params) {
        super.loadFromUri(uri, params);
        this.groupId = params.getLong("group_id", this.groupId);
        this.userId = params.getInt("user_id", this.userId);
    }

    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        // Written with putLong to match getLong in loadFromBundle.
        bundle.putLong("group_id", this.groupId);
        bundle.putInt("user_id", this.userId);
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

        // Builds a blank station, whose ids are 0, then reads it from the Parcel.
        public ChatStation createStation(Parcel in) {
            ChatStation station = new ChatStation();
            station.readFromParcel(in);
            return station;
        }

        public ChatStation[] createStationArray(int size) {
            return new ChatStation[size];
        }
    };
}
