/*
 * Holds a pair of integers, a code and a result code, as a Parcelable value, so lists of them can
 * pass through intent extras. Equality and hashing both depend on the two fields together.
 */
package com.yanzhenjie.permission;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissionEntity implements Parcelable {

    private int code, resultCode;

    public PermissionEntity(int code, int resultCode) {
        this.code = code;
        this.resultCode = resultCode;
    }

    public int getCode() {
        return code;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes code first and then resultCode. The Parcel constructor must read them in the same
        // order, or the two values swap.
        dest.writeInt(this.code);
        dest.writeInt(this.resultCode);
    }

    protected PermissionEntity(Parcel in) {
        this.code = in.readInt();
        this.resultCode = in.readInt();
    }

    public static final Creator<PermissionEntity> CREATOR = new Creator<PermissionEntity>() {
        @Override
        public PermissionEntity createFromParcel(Parcel source) {
            return new PermissionEntity(source);
        }

        @Override
        public PermissionEntity[] newArray(int size) {
            return new PermissionEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Compares exact runtime classes, so a subclass instance is never equal to a plain
        // PermissionEntity.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PermissionEntity that = (PermissionEntity) o;

        if (code != that.code) return false;
        return resultCode == that.resultCode;
    }

    @Override
    public int hashCode() {
        int result = code;
        // Combines both fields, consistent with equals. For example, code 2 and resultCode 3 give
        // 31*2+3 = 65.
        result = 31 * result + resultCode;
        return result;
    }
}
