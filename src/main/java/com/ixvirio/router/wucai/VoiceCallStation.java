/*
 * Holds the route parameters for a voice call screen: a room id string, a receiver uid, an integer
 * type and a Serializable person object. The three scalar values travel through both Bundles and
 * URIs, while the person object is written and read only through a Bundle. The setters return this
 * so calls can chain.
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
public class VoiceCallStation extends BaseStation {

    /**
     * Creates an empty VoiceCallStation and lets the inherited readFromParcel fill it from the
     * Parcel.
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

        public VoiceCallStation createStation(Parcel parcel) {
            VoiceCallStation station = new VoiceCallStation();
            station.readFromParcel(parcel);
            return station;
        }

        public VoiceCallStation[] createArray(int i) {
            return new VoiceCallStation[i];
        }
    };

    private String roomId;
    private int receiveUid;
    private int type;
    private Serializable personInfo;

    public VoiceCallStation setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public String getRoomId() {
        return roomId;
    }

    public VoiceCallStation setReceiveUid(int receiveUid) {
        this.receiveUid = receiveUid;
        return this;
    }

    public int getReceiveUid() {
        return receiveUid;
    }

    public VoiceCallStation setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public VoiceCallStation setPersonInfo(Serializable personInfo) {
        this.personInfo = personInfo;
        return this;
    }

    public Serializable getPersonInfo() {
        return personInfo;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // Each scalar falls back to its current value when its key is absent, so loading a partial
        // Bundle overwrites only the fields it carries.
        roomId = bundle.getString("room_id", roomId);
        receiveUid = bundle.getInt("receive_uid", receiveUid);
        type = bundle.getInt("type", type);
        // There is no fallback here: a Bundle without "personInfo" resets the field to null.
        personInfo = bundle.getSerializable("personInfo");
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        // The base class reads its own parameters first. This class then reads room_id,
        // receive_uid and type, each defaulting to its present value.
        super.loadFromUri(uri, paramReader);
        roomId = paramReader.getString("room_id", roomId);
        receiveUid = paramReader.getInt("receive_uid", receiveUid);
        type = paramReader.getInt("type", type);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle arguments) {
        super.saveToBundle(arguments);
        arguments.putString("room_id", roomId);
        arguments.putInt("receive_uid", receiveUid);
        arguments.putInt("type", type);
        // The key must stay "personInfo" to match loadFromBundle, just as each key above mirrors
        // its read.
        arguments.putSerializable("personInfo",personInfo);
    }
}
