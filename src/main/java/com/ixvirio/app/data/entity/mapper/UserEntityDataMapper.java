/*
 * Singleton, injectable mapper that builds a domain UserInfo from a UserEntity by calling each
 * getter and the matching setter. It keeps no state between calls, so the one shared instance
 * serves every caller alike.
 */
package com.ixvirio.app.data.entity.mapper;

import com.ixvirio.app.data.entity.UserEntity;
import com.ixvirio.app.domain.UserInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Mapper class used to transform {@link UserEntity} (in the data layer)
 * to {@link UserInfo} in the
 * domain layer.
 */
@Singleton
public class UserEntityDataMapper {

    @Inject
    public UserEntityDataMapper() {
    }

    /**
     * A null entity gives an empty UserInfo instead of null. A field added to both UserEntity and
     * UserInfo is not carried over until a matching line is added here; until then it keeps
     * UserInfo's default.
     */
    public UserInfo transform(UserEntity userEntity) {
        UserInfo userInfo = new UserInfo();
        if (userEntity != null) {
            // The user's own profile fields come first.
            userInfo.setUserId(userEntity.getUserId());
            userInfo.setUserName(userEntity.getUserName());
            userInfo.setNickname(userEntity.getNickname());
            userInfo.setAvatar(userEntity.getAvatar());
            userInfo.setEmail(userEntity.getEmail());
            userInfo.setPhoneNum(userEntity.getPhoneNum());
            userInfo.setOnlineTime(userEntity.getOnlineTime());
            // The same profile set is repeated for the Lover-prefixed fields, with the couple
            // photo, loved time and coin balances after it.
            userInfo.setLoverId(userEntity.getLoverId());
            userInfo.setLoverUserName(userEntity.getLoverUserName());
            userInfo.setLoverNickname(userEntity.getLoverNickname());
            userInfo.setLoverAvatar(userEntity.getLoverAvatar());
            userInfo.setLoverEmail(userEntity.getLoverEmail());
            userInfo.setLoverPhoneNum(userEntity.getLoverPhoneNum());
            userInfo.setLoverOnlineTime(userEntity.getLoverOnlineTime());
            userInfo.setCouplePhotoUrl(userEntity.getCouplePhotoUrl());
            userInfo.setLovedTime(userEntity.getLovedTime());
            userInfo.setDiamonds(userEntity.getDiamonds());
            userInfo.setCoin(userEntity.getCoin());
            // Three nickname fields for the user, then the same three with the Lover prefix. The
            // casing of QQ and WX differs between the two groups, so the getter names do not
            // follow one pattern.
            userInfo.setQqNickname(userEntity.getQqNickname());
            userInfo.setSinaNickname(userEntity.getSinaNickname());
            userInfo.setWxNickname(userEntity.getWxNickname());
            userInfo.setLoverQQNickname(userEntity.getLoverQQNickname());
            userInfo.setLoverSinaNickname(userEntity.getLoverSinaNickname());
            userInfo.setLoverWXNickname(userEntity.getLoverWXNickname());
            // The Em-prefixed values are copied as they stand, with no change.
            userInfo.setEmUsername(userEntity.getEmUsername());
            userInfo.setEmPassword(userEntity.getEmPassword());
            userInfo.setEmLoverUsername(userEntity.getEmLoverUsername());
            userInfo.setFirstTogetherTs(userEntity.getFirstTogetherTs());
            userInfo.setIp(userEntity.getIp());
            userInfo.setLoverIp(userEntity.getLoverIp());
            userInfo.setRegistTs(userEntity.getRegistTs());
            userInfo.setLoverRegistTs(userEntity.getLoverRegistTs());
            // These lover device and app fields have no own-user counterparts in this mapping.
            userInfo.setLoverDeviceJb(userEntity.getLoverDeviceJb());
            userInfo.setLoverDeviceOs(userEntity.getLoverDeviceOs());
            userInfo.setLoverDeviceVer(userEntity.getLoverDeviceVer());
            userInfo.setLoverAppChannel(userEntity.getLoverAppChannel());
            userInfo.setLoverAppVer(userEntity.getLoverAppVer());
            // A boolean-style getter, unlike the other getters, feeds setPasswordExist.
            userInfo.setPasswordExist(userEntity.isPasswordExist());
            userInfo.setIsCoupleUserName(userEntity.getIsCoupleUserName());
        }
        return userInfo;
    }

}
