/*
 * Holds a sex code, a nickname and a birthday for a navigation station built on BaseStation, with
 * chained setters so a caller can fill it in one expression. Values arrive from a Bundle or from a
 * URI through a UriParamReader, and saveToBundle writes them back under the same three keys. Each
 * key string must match between the load and save methods, or that value is lost on a round trip.
 * CREATOR rebuilds an instance from a Parcel by creating an empty station and handing the parcel
 * to the inherited readFromParcel.
 */
package com.ixvirio.router.singleton;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.UriParamReader;

public class SettingInformationStation extends BaseStation {
    private int sex;
    private String nickname;
    private long birthday;

    public SettingInformationStation setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public SettingInformationStation setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public SettingInformationStation setBirthday(long birthday) {
        this.birthday = birthday;
        return this;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * Base-class state loads first. Each field then takes the bundle value, and its current value
     * is passed as the default. A missing "sex", "nickname" or "birthday" entry therefore leaves
     * that field as it was: on a fresh instance that is 0, null or 0L.
     */
    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        this.sex = bundle.getInt("sex", this.sex);
        this.nickname = bundle.getString("nickname", this.nickname);
        this.birthday = bundle.getLong("birthday", this.birthday);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri uri, UriParamReader reader) {
        // The URI reader gets the same keys and the same fallbacks as the bundle path, so both
        // sources fill this station identically.
        super.loadFromUri(uri, reader);
        this.sex = reader.getInt("sex", this.sex);
        this.nickname = reader.getString("nickname", this.nickname);
        this.birthday = reader.getLong("birthday", this.birthday);
    }

    /**
     * Writes exactly the keys the load methods read. Renaming a key on only one side drops that
     * value on the next load.
     */
    @Override
    @CallSuper
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putInt("sex", this.sex);
        bundle.putString("nickname", this.nickname);
        bundle.putLong("birthday", this.birthday);

    }

    public SettingInformationStation() {
    }

    /**
     * Parcelable requires this exact static name. The no-arg constructor runs before
     * readFromParcel, so declared defaults apply to anything the parcel does not restore.
     */
    public static final Parcelable.Creator<SettingInformationStation> CREATOR = new Parcelable.Creator<SettingInformationStation>() {
        @Override
        public SettingInformationStation createFromParcel(Parcel source) {
            SettingInformationStation station = new SettingInformationStation();
            station.readFromParcel(source);
            return station;
        }

        @Override
        public SettingInformationStation[] newArray(int size) {
            return new SettingInformationStation[size];
        }
    };
}
