/*
 * Gson model holding a show flag, a gender value and a start/end timestamp pair, with value-based
 * equality over all four fields.
 */
package com.ixvirio.app.data.entity.single;

import com.google.gson.annotations.SerializedName;

public class GameGrayControlEntity {

    @SerializedName("is_show")
    public boolean isShow;
    @SerializedName("gender")
    public int gender;
    @SerializedName("red_hit_bt")
    public long redHitStaringTs;
    @SerializedName("red_hit_et")
    public long redHitEndingTs;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() check means an instance of a subclass is never equal to an instance of
        // this class.
        if (o == null || getClass() != o.getClass()) return false;

        GameGrayControlEntity that = (GameGrayControlEntity) o;

        if (isShow != that.isShow) return false;
        if (gender != that.gender) return false;
        if (redHitStaringTs != that.redHitStaringTs) return false;
        return redHitEndingTs == that.redHitEndingTs;

    }

    @Override
    public int hashCode() {
        int result = (isShow ? 1 : 0);
        result = 31 * result + gender;
        // Each long is folded into an int by XORing its high and low 32 bits, as Long.hashCode
        // does, so objects that equals treats as equal also hash equally.
        result = 31 * result + (int) (redHitStaringTs ^ (redHitStaringTs >>> 32));
        result = 31 * result + (int) (redHitEndingTs ^ (redHitEndingTs >>> 32));
        return result;
    }
}
