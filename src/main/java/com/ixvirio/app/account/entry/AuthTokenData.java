/*
 * Carries a third-party login's result between screens as a Parcelable. The constructor fills six
 * final fields, and writeToParcel writes them in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The object cannot change once built.
 */
package com.ixvirio.app.account.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a third-party platform gives after the user allows the login: the user's ids and token there,
 * and the name, gender and birthday that registration starts from.
 */
public class AuthTokenData implements Parcelable {
    private final String openId;
    private final String unionId;
    private final String token;
    private final String nickname;
    private final int gender;
    private final String birthday;

    public AuthTokenData(String openId, String unionId, String token, String nickname, int gender, String birthday) {
        this.openId = openId;
        this.unionId = unionId;
        this.token = token;
        this.nickname = nickname;
        this.gender = gender;
        this.birthday = birthday;
    }

    /**
     * Reads must follow writeToParcel's order exactly: four strings, the gender int, then the
     * birthday string. Reordering either side would put values into the wrong fields.
     */
    protected AuthTokenData(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readString());
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(unionId);
        dest.writeString(token);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeString(birthday);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<AuthTokenData> CREATOR = new Creator<AuthTokenData>() {
        @Override
        public AuthTokenData createFromParcel(Parcel in) {
            return new AuthTokenData(in);
        }

        @Override
        public AuthTokenData[] newArray(int size) {
            return new AuthTokenData[size];
        }
    };
}
