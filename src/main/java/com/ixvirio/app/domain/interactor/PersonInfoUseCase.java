package com.ixvirio.app.domain.interactor;

import android.text.TextUtils;

import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.wucai.repository.api.ProfileApi;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * A user's profile as the old profile screens show it: loaded from the server by user id, and the
 * signed-in user's changes saved there field by field.
 */
public class PersonInfoUseCase {
    private final ProfileApi profileApi;

    @Inject
    public PersonInfoUseCase() {
        profileApi = new ProfileApi();
    }

    /**
     * Emits the profile of the user {@code userId}; its distance is unknown (negative).
     */
    public Observable<PersonInfoEntity> getPersonInfo(long userId) {
        return profileApi.getProfileByUid(userId).map(profile -> {
            PersonInfoEntity person = new PersonInfoEntity();
            person.setUserId((int) profile.getUid());
            person.setNickname(profile.getNickname());
            person.setUsername(profile.getUsername());
            person.setSignature(profile.getSign());
            person.setSex(profile.getSex());
            person.setAvatar(profile.getAvatar());
            if (!TextUtils.isEmpty(profile.getAvatar())) {
                person.getAvatarList().add(new ImageInfo(profile.getAvatar(), 0, 0));
            }
            person.setFriend(profile.isIs_fri());
            person.setDistance(-1);
            return person;
        });
    }

    /**
     * Saves the fields that {@code changes} sets and that the server keeps: nickname, signature,
     * birthday and the first picture as the avatar, one after the other. Emits {@code changes} once
     * all are saved.
     */
    public Observable<PersonInfoEntity> updateProfile(PersonInfoEntity changes) {
        List<Observable<String>> updates = new ArrayList<>();
        if (!TextUtils.isEmpty(changes.getNickname())) {
            updates.add(profileApi.updateProfileInfo("nickname", changes.getNickname()));
        }
        if (!TextUtils.isEmpty(changes.getSignature())) {
            updates.add(profileApi.updateProfileInfo("introduce", changes.getSignature()));
        }
        if (changes.getBirthday() != 0) {
            updates.add(profileApi.updateProfileInfo("birthday", String.valueOf(changes.getBirthday() / 1000)));
        }
        List<ImageInfo> avatars = changes.getAvatarList();
        if (avatars != null && !avatars.isEmpty()) {
            updates.add(profileApi.updateProfileInfo("avatar", avatars.get(0).getUrl()));
        }
        return Observable.concat(Observable.from(updates)).toList().map(results -> changes);
    }
}
