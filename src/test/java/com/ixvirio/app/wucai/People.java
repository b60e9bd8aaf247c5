package com.ixvirio.app.wucai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.RegisterEntity;
import com.google.gson.JsonParser;
import com.ixvirio.app.wucai.repository.api.ProfileApi;

import rx.Observable;
import rx.observers.TestSubscriber;
import server.WucaiServer;

/** Users of the contacts tests: each signs up through the app's account calls, as the sign-up screens do. */
public final class People {

    private People() {
    }

    /** Signs up a new phone with the SMS code the server sent, and signs the app in as that user. */
    public static Account signUp(WucaiServer server, String phone, String nickname) {
        AccountApi api = new AccountApi();
        await(api.getVerifyCode(phone, AccountConstant.VERIFY_TYPE_REGISTER, false));
        String code = server.lastSmsCode(phone);
        String sid = JsonParser.parseString(await(api.checkVerifyCode(phone, AccountConstant.VERIFY_TYPE_REGISTER, code, 0)))
                .getAsJsonObject().get("sid").getAsString();
        RegisterEntity entity = new RegisterEntity();
        entity.setPhone(phone);
        entity.setSid(sid);
        entity.setNickname(nickname);
        entity.setSex(1);
        Account account = await(api.register(entity));
        AccountManager.login(account);
        return account;
    }

    /** a asks b to be friends and b accepts, each on the app; the app is then signed in as b. */
    public static void befriend(Account a, Account b) {
        AccountManager.login(a);
        await(new ProfileApi().friendRequestDo(b.getUid(), 0));
        AccountManager.login(b);
        await(new ProfileApi().friendResponseDo(a.getUid(), 0));
    }

    /** Runs the main looper until the call answers (answers arrive on the main thread). */
    public static <T> T await(Observable<T> call) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        call.subscribe(subscriber);
        for (int i = 0; i < 400 && subscriber.getOnErrorEvents().isEmpty() && subscriber.getOnNextEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }
}
