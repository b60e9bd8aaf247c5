/*
 * Route parameters for launching a native game: seven values (channel, adjustTs, token, secret,
 * version, uid and serverUrl) that move between the station and a Bundle or URI under the PARAM_
 * keys, after the base class's own fields. Each reader passes the field's current value as its
 * fallback, so a source that lacks a key leaves that field as it was. The setters, including the
 * narrowed setFrom and setIntentAction, return this type so a launch can be built in one chain.
 */
package com.dorrotro.common.router.game;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 【NativeGame】Game; on start an interceptor fills in the channel, time offset, login credential, version, user
 * and server address
 */
public class NativeGameStation extends BaseStation {
    public static final String PARAM_STRING_CHANNEL = "channel";
    public static final String PARAM_LONG_ADJUST_TS = "adjustTs";
    public static final String PARAM_STRING_TOKEN = "token";
    public static final String PARAM_STRING_SECRET = "secret";
    public static final String PARAM_STRING_VERSION = "version";
    public static final String PARAM_INT_UID = "uid";
    public static final String PARAM_STRING_SERVER_URL = "serverUrl";

    public static final Parcelable.Creator<NativeGameStation> CREATOR = new Parcelable.Creator<NativeGameStation>() {
        @Override
        public NativeGameStation createFromParcel(Parcel source) {
            NativeGameStation target = new NativeGameStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public NativeGameStation[] newArray(int size) {
            return new NativeGameStation[size];
        }
    };

    // PARAM
    // ===========================
    private String channel;
    /**
     * Stays 0 unless a setter, Bundle or URI supplies a value.
     */
    private long adjustTs = 0;
    private String token;
    private String secret;
    private String version;
    /**
     * Held as an int and moved with getInt, putInt and optInt, so it is limited to the int range.
     */
    private int uid = 0;
    private String serverUrl;

    public NativeGameStation setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public NativeGameStation setAdjustTs(long adjustTs) {
        this.adjustTs = adjustTs;
        return this;
    }

    public NativeGameStation setToken(String token) {
        this.token = token;
        return this;
    }

    public NativeGameStation setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public NativeGameStation setVersion(String version) {
        this.version = version;
        return this;
    }

    public NativeGameStation setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public NativeGameStation setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    /**
     * Returns this type so that further setters can be chained
     */
    @Override
    public NativeGameStation setFrom(String from) {
        // Stores through the base class and returns this type so the game setters can follow in
        // the same chain.
        super.setFrom(from);
        return this;
    }

    /**
     * Returns this type so that further setters can be chained
     */
    @Override
    public NativeGameStation setIntentAction(String action) {
        super.setIntentAction(action);
        return this;
    }

    // ===========================
    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        channel = bundle.getString(PARAM_STRING_CHANNEL, channel);
        // Example: on a fresh station, a Bundle holding adjustTs=1500 but no uid sets adjustTs to
        // 1500 and leaves uid at 0.
        adjustTs = bundle.getLong(PARAM_LONG_ADJUST_TS, adjustTs);
        token = bundle.getString(PARAM_STRING_TOKEN, token);
        secret = bundle.getString(PARAM_STRING_SECRET, secret);
        version = bundle.getString(PARAM_STRING_VERSION, version);
        uid = bundle.getInt(PARAM_INT_UID, uid);
        serverUrl = bundle.getString(PARAM_STRING_SERVER_URL, serverUrl);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        super.setDataFromUri(uri, params);
        channel = params.optString(PARAM_STRING_CHANNEL, channel);
        // Same fallback rule as the Bundle path. When both readers run, the one run last wins for
        // any key both sources supply.
        adjustTs = params.optLong(PARAM_LONG_ADJUST_TS, adjustTs);
        token = params.optString(PARAM_STRING_TOKEN, token);
        secret = params.optString(PARAM_STRING_SECRET, secret);
        version = params.optString(PARAM_STRING_VERSION, version);
        uid = params.optInt(PARAM_INT_UID, uid);
        serverUrl = params.optString(PARAM_STRING_SERVER_URL, serverUrl);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // Every field is written, null strings included. On reading back, getString returns the
        // fallback for a null entry, so nulls do not wipe values the reader already holds.
        bundle.putString(PARAM_STRING_CHANNEL, channel);
        bundle.putLong(PARAM_LONG_ADJUST_TS, adjustTs);
        bundle.putString(PARAM_STRING_TOKEN, token);
        bundle.putString(PARAM_STRING_SECRET, secret);
        bundle.putString(PARAM_STRING_VERSION, version);
        bundle.putInt(PARAM_INT_UID, uid);
        bundle.putString(PARAM_STRING_SERVER_URL, serverUrl);
    }
}
