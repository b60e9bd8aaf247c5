package com.ixvirio.app.singleton.home;

import androidx.fragment.app.FragmentActivity;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.auth.interactor.LogoutUseCase;

/**
 * Helpers of the old home screens.
 */
public class HomeUtils {

    private HomeUtils() {
    }

    /**
     * Logs out on the server, then here whatever the server answered: the account is cleared on
     * both sides and the welcome screen opens in place of this one.
     */
    public static void logout(final FragmentActivity activity, LogoutUseCase logoutUseCase) {
        logoutUseCase.execute(new ApiSubscriber<Void>() {
            @Override
            public void onNext(Void aVoid) {
            }

            @Override
            public void onCompleted() {
                leave(activity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                leave(activity);
            }
        });
    }

    private static void leave(FragmentActivity activity) {
        AccountManager.logout();
        com.dorrotro.common.account.AccountManager.logout();
        Router.Home.createWelcomeStation().start(activity);
        activity.finish();
    }
}
