package com.ixvirio.app.data.entity.wucai;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;

/**
 * The server's answer to a clock sync: its time and how far this clock is off.
 */
public class SyncTsBundleEntity extends BaseEntity {

    @SerializedName("data")
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** the server's time, in seconds */
        @SerializedName("timestamp")
        public long timestamp;
        /** seconds to add to this clock to get the server's */
        @SerializedName("adjust")
        public int adjust;
    }
}
