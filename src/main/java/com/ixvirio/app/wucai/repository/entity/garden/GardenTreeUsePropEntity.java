/*
 * Maps one int under the sub_num key. It reads 0 when the key is missing, which can't be told
 * apart from an explicit 0.
 */
package com.ixvirio.app.wucai.repository.entity.garden;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GardenTreeUsePropEntity implements Serializable {

    @SerializedName("sub_num")
    private int subNum;

    public int getSubNum() {
        return subNum;
    }

    public void setSubNum(int subNum) {
        this.subNum = subNum;
    }
}
