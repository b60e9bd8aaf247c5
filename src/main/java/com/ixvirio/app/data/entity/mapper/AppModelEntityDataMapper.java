/*
 * Singleton mapper that copies an AppModelEntity field by field into a new domain AppModel. Dagger
 * builds it through the empty @Inject constructor.
 */
package com.ixvirio.app.data.entity.mapper;

import com.ixvirio.app.data.entity.AppModelEntity;
import com.ixvirio.app.domain.AppModel;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Mapper class used to transform {@link AppModelEntity} (in the data layer)
 * to {@link AppModel} in the
 * domain layer.
 */
@Singleton
public class AppModelEntityDataMapper {


    @Inject
    public AppModelEntityDataMapper() {
    }

    /**
     * Copies the user id, account, the audio, image, video and sig keys, the register phone and
     * the token. A null entity returns an AppModel with none of these set, rather than null.
     */
    public AppModel transform(AppModelEntity appModelEntity) {
        AppModel appModel = new AppModel();
        if (appModelEntity != null) {
            appModel.setUserId(appModelEntity.getUserId());
            appModel.setAccount(appModelEntity.getAccount());
            appModel.setAudioKey(appModelEntity.getAudioKey());
            appModel.setImageKey(appModelEntity.getImageKey());
            appModel.setVideoKey(appModelEntity.getVideoKey());
            appModel.setRegisterPhone(appModelEntity.getRegisterPhone());
            appModel.setSigKey(appModelEntity.getSigKey());
            appModel.setToken(appModelEntity.getToken());
        }
        return appModel;
    }

}
