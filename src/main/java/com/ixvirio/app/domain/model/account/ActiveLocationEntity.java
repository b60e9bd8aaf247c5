/*
 * Holds a longitude and latitude pair, filled by Gson from JSON keys or by the two-value
 * constructor. It is Serializable and compared by value.
 */
package com.ixvirio.app.domain.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActiveLocationEntity implements Serializable {
    /**
     * A static float that is not final and has no initializer, so it reads 0.0f until some code
     * assigns it.
     */
    public static float INVALID_VALUE;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("latitude")
    private double latitude;


    public ActiveLocationEntity(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public ActiveLocationEntity() {
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActiveLocationEntity that = (ActiveLocationEntity) o;

        // Double.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0,
        // matching the doubleToLongBits values used in hashCode.
        if (Double.compare(that.longitude, longitude) != 0) return false;
        return Double.compare(that.latitude, latitude) == 0;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(longitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
