/*
 * Copies latitude and longitude into a new ActiveLocationEntity; a null input gives a location
 * with default coordinates, never null.
 */
package com.ixvirio.app.data.entity.mapper.single;

import com.ixvirio.app.domain.model.account.ActiveLocationEntity;

public final class SingleInfoEntityMapper {


    private static ActiveLocationEntity transform(ActiveLocationEntity entity) {
        ActiveLocationEntity model = new ActiveLocationEntity();
        if (entity != null) {
            model.setLatitude(entity.getLatitude());
            model.setLongitude(entity.getLongitude());
        }
        return model;
    }


}
