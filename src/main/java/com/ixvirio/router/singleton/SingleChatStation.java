/*
 * Holds a group id and a user id for a chat station. Both are loaded from a Bundle or a URI and
 * written back under "group_id" and "user_id". The group id has a chained setter, while the user
 * id is assigned only by the two load methods. CREATOR rebuilds an instance from a Parcel through
 * the inherited readFromParcel.
 */
package com.ixvirio.router.singleton;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.UriParamReader;

public class SingleChatStation extends BaseStation {
    private long groupId;
    /**
     * An int while groupId is a long. Bundle.getInt on a "user_id" entry stored as a long returns
     * the default, so writers must store it as an int.
     */
    private int userId;

    public SingleChatStation setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Base state loads first. Each id then falls back to its current value when its key is missing
     * or holds another type.
     */
    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        this.groupId = bundle.getLong("group_id", this.groupId);
        this.userId = bundle.getInt("user_id", this.userId);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, UriParamReader reader) {
        super.loadFromUri(uri, reader);
        this.groupId = reader.getLong("group_id", this.groupId);
        this.userId = reader.getInt("user_id", this.userId);
    }

    /**
     * Key strings and value types must mirror the load methods: putLong for "group_id" pairs with
     * getLong, and putInt for "user_id" pairs with getInt.
     */
    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putLong("group_id", this.groupId);
        bundle.putInt("user_id", this.userId);
    }

    public SingleChatStation() {
    }

    public static final Parcelable.Creator<SingleChatStation> CREATOR = new Parcelable.Creator<SingleChatStation>() {
        @Override
        public SingleChatStation createFromParcel(Parcel source) {
            SingleChatStation station = new SingleChatStation();
            station.readFromParcel(source);
            return station;
        }

        @Override
        public SingleChatStation[] newArray(int size) {
            return new SingleChatStation[size];
        }
    };
}
