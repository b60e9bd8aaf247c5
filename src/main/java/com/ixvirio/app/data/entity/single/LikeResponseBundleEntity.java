/*
 * Response wrapper that adds the JSON "data" object, parsed as a LikeResponseEntity, to the fields
 * inherited from BaseEntity.
 */
package com.ixvirio.app.data.entity.single;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;

public class LikeResponseBundleEntity extends BaseEntity {

    @SerializedName("data")
    private LikeResponseEntity entity;

    public LikeResponseEntity getEntity() {
        return entity;
    }

    public void setEntity(LikeResponseEntity entity) {
        this.entity = entity;
    }

}
