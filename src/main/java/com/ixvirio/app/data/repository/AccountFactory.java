/*
 * Builds one new Account from the first versions' two stored entities. Ids, token, signing key and
 * media keys come from AppModelEntity; email, sex and the profile come from UserEntity. The class
 * holds no state and cannot be instantiated.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.entity.AppModelEntity;
import com.ixvirio.app.data.entity.UserEntity;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;

/**
 * Makes an {@link Account} from the files of the first versions, for {@link AccountManager}'s one-time
 * move to the stored account.
 */
class AccountFactory {

    private AccountFactory() {
    }

    static Account create(AppModelEntity app, UserEntity user) {
        Account account = new Account();
        account.setUserId(app.getUserId());
        account.setUsername(app.getAccount());
        account.setPhone(app.getRegisterPhone());
        account.setAccessToken(app.getToken());
        account.setSigSecret(app.getSigKey());
        account.setImgKey(app.getImageKey());
        account.setAudKey(app.getAudioKey());
        account.setVidKey(app.getVideoKey());
        account.setEmail(user.getEmail());
        account.setSex(user.getSex());
        // A new Account may have no PersonInfoEntity, so one is created and attached before the
        // profile fields are set. Sex is written both on the account and on the profile.
        PersonInfoEntity person = account.getPersonInfoEntity();
        if (person == null) {
            person = new PersonInfoEntity();
            account.setPersonInfoEntity(person);
        }
        person.setNickname(user.getNickname());
        person.setAvatar(user.getAvatar());
        person.setBirthday(user.getBirthday());
        person.setSex(user.getSex());
        return account;
    }
}
