/*
 * Converts account verification state between VerifyInfoEntity and VerifyInfoModel: whether email,
 * password and phone are available, the three social-account nicknames, and the two username flags
 * (modified and reset). Both directions copy the same eight fields, so adding a field means
 * updating both methods.
 */
package com.ixvirio.app.data.entity.mapper.single;

import com.ixvirio.app.data.entity.single.VerifyInfoEntity;
import com.ixvirio.app.domain.model.single.VerifyInfoModel;

public final class VerifyInfoDataMapper {

    private VerifyInfoDataMapper() {
    }

    public static VerifyInfoModel transform(VerifyInfoEntity entity) {
        // Null in gives null out, unlike the mappers in this package that return a default object.
        VerifyInfoModel model = null;
        if (entity != null) {
            model = new VerifyInfoModel();
            model.setEmailAvailable(entity.isEmailAvailable());
            model.setPasswordAvailable(entity.isPasswordAvailable());
            model.setPhoneAvailable(entity.isPhoneAvailable());
            model.setQqNickName(entity.getQqNickName());
            model.setSinaNickname(entity.getSinaNickname());
            model.setWechatNickName(entity.getWechatNickName());
            model.setUsernameModified(entity.isUsernameModified());
            model.setUsernameReset(entity.isUsernameReset());
        }

        return model;
    }

    public static VerifyInfoEntity transform(VerifyInfoModel model) {
        // Same rule in reverse: a null model yields a null entity.
        VerifyInfoEntity entity = null;

        if (model != null) {
            entity = new VerifyInfoEntity();

            entity.setEmailAvailable(model.isEmailAvailable());
            entity.setPasswordAvailable(model.isPasswordAvailable());
            entity.setPhoneAvailable(model.isPhoneAvailable());
            entity.setQqNickName(model.getQqNickName());
            entity.setSinaNickname(model.getSinaNickname());
            entity.setWechatNickName(model.getWechatNickName());
            entity.setUsernameModified(model.isUsernameModified());
            entity.setUsernameReset(model.isUsernameReset());
        }

        return entity;
    }
}
