/*
 * Returns an upload token for a given API path. A non-empty token cached in AppPreferences is
 * served directly; otherwise the token is requested from userService. A fetched token is cached in
 * doOnNext before the observable emits it. Its lifetime runs until the server's nextUpdatedAt,
 * measured against local time shifted by the "client_server_adjust" setting.
 */
package com.ixvirio.app.data.repository;

import android.text.TextUtils;

import com.ixvirio.app.data.entity.account.PhotoTokenEntity;
import com.ixvirio.app.data.net.PhotoService;
import com.ixvirio.app.data.net.TokenService;
import com.ixvirio.app.data.net.UserService;
import com.ixvirio.app.domain.repository.UploadTokenRepository;
import com.ixvirio.app.utils.cache.AppPreferences;
import com.ixvirio.app.utils.log.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

import rx.Observable;

public class UploadTokenDataRepository implements UploadTokenRepository {

    private UserService userService;
    private TokenService tokenService;
    ConfigRepository settings;
    private PhotoService photoService;

    //region Life Cycle
    @Inject
    public UploadTokenDataRepository(UserService userService, TokenService tokenService, PhotoService photoService, ConfigRepository settings) {
        this.userService = userService;
        this.tokenService = tokenService;
        this.photoService = photoService;
        this.settings = settings;
    }

    //region Public Methods
    @Override
    public Observable<String> getUploadToken(@TokenApi String api) {
        // The cache is keyed by api, so each API path keeps its own token.
        String cachedToken = AppPreferences.getInstance().getToken(api);
        if (!TextUtils.isEmpty(cachedToken)) {
            Logger.info("Token Cached");
            return Observable.just(cachedToken);
        }

        // these services are only read here; every token is requested from userService
        if (api.equals("ant/v1/upload/get_avatar_token")) {
            TokenService avatarTokenService = tokenService;
        }
        PhotoService photoTokenService = photoService;

        return userService.getUploadToken(api)
            .doOnNext(entity -> {
                // seconds until the token must be renewed, in server time
                int saveTime = (int) (entity.getNextUpdatedAt()
                        - (System.currentTimeMillis() / 1000L + settings.getInt("client_server_adjust", 0)));
                // For example, nextUpdatedAt 1060, local time 1000 s and an adjustment of 20 give
                // saveTime 40, which is cached as 40000 ms; a result of 0 or less is stored with a
                // lifetime of 0.
                AppPreferences.getInstance().saveUploadToken(api, entity.getUploadToken(), saveTime > 0 ? saveTime * 1000 : 0);
                Logger.info("savaTime = {}", Integer.valueOf(saveTime));
            })
            .map(PhotoTokenEntity::getUploadToken);
    }

    /**
     * Retained only in source; it marks api strings and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TokenApi {
    }
}
