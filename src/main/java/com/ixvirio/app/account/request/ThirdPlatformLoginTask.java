/*
 * Maps the platform index to a display name from string resources, then runs the platform login
 * through LocalDatasource while blocking the task's thread. It repacks the returned ThirdAuthData
 * as an AuthTokenData with no birthday. The activity is held only to read those strings.
 */
package com.ixvirio.app.account.request;

import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.entity.ThirdAuthData;
import com.ixvirio.app.account.entry.AuthTokenData;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.shizhefei.task.ITask;

/**
 * Asks a third-party platform (1 QQ, 2 WeChat, 3 Weibo, 4 Xiaomi) to let the user log in, through the
 * same platform login as the current login screens; the result is what the platform gave.
 */
public class ThirdPlatformLoginTask implements ITask<AuthTokenData> {
    private final BaseActivity activity;
    private final AccountRepository repository;
    private final int platformIndex;
    private final BlockingCall call = new BlockingCall();

    public ThirdPlatformLoginTask(BaseActivity activity, AccountRepository repository, int platformIndex) {
        this.activity = activity;
        this.repository = repository;
        this.platformIndex = platformIndex;
    }

    @Override
    public AuthTokenData execute() throws Exception {
        // A new LocalDatasource is made for each run; an index outside 1 to 4 gives a null name,
        // which goes to the login call as is.
        ThirdAuthData data = call.await(new LocalDatasource().loginWithThirdPlatform(platformName()));
        // The platform's user name becomes the nickname and its access token the token; birthday
        // is left null, so registration starts with none.
        return new AuthTokenData(data.getOpenId(), data.getUnionId(), data.getAccessToken(), data.getUserName(),
                data.getGender(), null);
    }

    /**
     * Picks the name string by index, e.g. 2 reads account_login_wechat, while 0 or 5 falls to
     * default and returns null.
     */
    private String platformName() {
        switch (platformIndex) {
            case 1:
                return activity.getString(com.dorrotro.feature.account.R.string.account_login_qq);
            case 2:
                return activity.getString(com.dorrotro.feature.account.R.string.account_login_wechat);
            case 3:
                return activity.getString(com.dorrotro.feature.account.R.string.account_login_weibo);
            case 4:
                return activity.getString(com.dorrotro.feature.account.R.string.account_login_xiaomi);
            default:
                return null;
        }
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
