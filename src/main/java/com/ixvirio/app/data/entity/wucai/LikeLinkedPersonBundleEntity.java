/*
 * Gson response wrapper with public fields and no accessors: the "data" object maps to DataBean,
 * whose single boolean comes from the is_both_love key.
 */
package com.ixvirio.app.data.entity.wucai;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;

public class LikeLinkedPersonBundleEntity extends BaseEntity {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("is_both_love")
        public boolean isLikeEachOther;
    }
}
