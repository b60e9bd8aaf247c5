/*
 * Resolves the avatar's address first, then sends the profile fields as separate updates in a
 * fixed order: nickname, sex, the birthday when given, and the avatar when there is one. The
 * caller gets a single null item after the last update. A failed upload or update ends the chain
 * with its error, and the updates after it are not sent.
 */
package com.ixvirio.app.domain.usecase.account;

import android.text.TextUtils;

import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.ixvirio.app.account.util.BirthdayParser;
import com.ixvirio.app.wucai.repository.api.ProfileApi;

import javax.inject.Inject;

import rx.Observable;

/**
 * Saves the signed-in account's basic profile on the server: the avatar (uploaded first when it is a
 * local file), the nickname, the gender and the birthday.
 */
public class SubmitAccountInfoUseCase {
    private final ProfileApi profileApi;
    private final RemoteDatasource accountRemote;

    @Inject
    public SubmitAccountInfoUseCase() {
        this(new ProfileApi(), new RemoteDatasource(new AccountApi()));
    }

    SubmitAccountInfoUseCase(ProfileApi profileApi, RemoteDatasource accountRemote) {
        this.profileApi = profileApi;
        this.accountRemote = accountRemote;
    }

    public Observable<Void> submit(String avatarUri, String name, int gender, String birthday) {
        Observable<String> avatar = TextUtils.isEmpty(avatarUri) ? Observable.just(null)
                : avatarUri.startsWith("http") ? Observable.just(avatarUri)
                : accountRemote.uploadAvatar(avatarUri.replaceFirst("^file://", "")).map(image -> image.getUrl());
        return avatar.concatMap(url -> {
            // concatWith starts each update only after the previous one completes, so gender 1 is
            // sent as "1" only once the nickname is saved.
            Observable<String> saved = profileApi.updateProfileInfo("nickname", name)
                    .concatWith(profileApi.updateProfileInfo("sex", String.valueOf(gender)));
            if (!TextUtils.isEmpty(birthday)) {
                saved = saved.concatWith(profileApi.updateProfileInfo("birthday",
                        String.valueOf(birthdaySeconds(birthday))));
            }
            if (url != null) {
                saved = saved.concatWith(profileApi.updateProfileInfo("avatar", url));
            }
            // toList waits for every answer, and the answers themselves are dropped.
            return saved.toList().map(answers -> (Void) null);
        });
    }

    /**
     * The birthday's start in seconds; 0 for an unreadable one.
     */
    private static long birthdaySeconds(String birthday) {
        try {
            return BirthdayParser.parse(birthday);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
