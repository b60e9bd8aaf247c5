/*
 * Fetches one page of newly registered users by POST, sending offset and count as parameters, and
 * wraps the parsed page in a BetaRegisterUsersBundleEntity for callers that expect that bundle.
 */
package com.ixvirio.app.data.net;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.data.entity.BetaRegisterUsersBundleEntity;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * The operations centre's list of newly registered users, a page at a time.
 */
public class RegisterUserApi extends BaseApi {
    public static final String GET_REGISTER_USERS = "/nwuser/v1/register/get_list";

    @Inject
    public RegisterUserApi() {
    }

    @Override
    protected String createUrl(String apiPath) {
        // The path is appended to the executor's server address as it stands, so each path
        // constant must keep its leading slash.
        return httpExecutor.getServerAddress() + apiPath;
    }

    /**
     * {@code count} users from position {@code offset}, newest first.
     */
    public Observable<BetaRegisterUsersBundleEntity> getRegisterUsers(int offset, int count) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("count", count);
        // The answer's data is parsed as RegisterUserList, and the map step only wraps it, so a
        // failed request reaches the subscriber unchanged.
        return httpExecutor.postWithObservable(createUrl(GET_REGISTER_USERS), params,
                BetaRegisterUsersBundleEntity.RegisterUserList.class, false, false).map(page -> {
                    BetaRegisterUsersBundleEntity entity = new BetaRegisterUsersBundleEntity();
                    entity.data = page;
                    return entity;
                });
    }
}
