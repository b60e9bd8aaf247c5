/*
 * Response wrapper whose "data" object carries a "requests_list" array parsed into
 * BindingSpouseEntity items.
 */
package com.ixvirio.app.data.entity.single;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;

import java.util.List;

public class InviteListBundleEntity extends BaseEntity {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        // Never returns null: when "data" is missing, each call returns a new Data that is not
        // stored, so changes made to it are lost. Its bindingSpouses list can still be null.
        return data == null ? new Data() : data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        @SerializedName("requests_list")
        private List<BindingSpouseEntity> bindingSpouses;

        public List<BindingSpouseEntity> getBindingSpouses() {
            return bindingSpouses;
        }

        public void setBindingSpouses(List<BindingSpouseEntity> bindingSpouses) {
            this.bindingSpouses = bindingSpouses;
        }
    }

}
