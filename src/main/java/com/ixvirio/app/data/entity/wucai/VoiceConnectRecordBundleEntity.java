/*
 * Gson response wrapper whose "data" object holds a "list" array, read as ConnectRecord items.
 * Callers go through getData().getList(), and either step is null when the server omits that key.
 */
package com.ixvirio.app.data.entity.wucai;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.notification.ConnectRecord;

import java.util.List;

public class VoiceConnectRecordBundleEntity extends BaseEntity {

    @SerializedName("data")
    private ConnectRecordList data;

    public ConnectRecordList getData() {
        return data;
    }

    public void setData(ConnectRecordList data) {
        this.data = data;
    }

    /**
     * This nested type is needed because the records sit one level below "data", under their own
     * "list" key.
     */
    public static class ConnectRecordList {

        @SerializedName("list")
        private List<ConnectRecord> list;

        public List<ConnectRecord> getList() {
            return list;
        }

        public void setList(List<ConnectRecord> list) {
            this.list = list;
        }
    }
}
