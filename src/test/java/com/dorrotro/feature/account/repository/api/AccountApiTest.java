/*
 * Starts one local WucaiServer for the class with a fresh temporary data directory and publishes
 * its address through the "wucai.server" system property. The tests then run real account calls
 * through AccountApi and AccountDataRepository. await subscribes and pumps the main looper,
 * because answers are delivered there. The tests check that a wrong SMS code or a wrong current
 * password is refused while the right one still works afterwards.
 */
package com.dorrotro.feature.account.repository.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.lib.http.BizException;
import com.ixvirio.app.data.repository.AccountDataRepository;
import com.ixvirio.app.domain.model.account.AccountRegisterInfoEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

import rx.Observable;
import rx.observers.TestSubscriber;
import server.WucaiServer;

/** The account calls' answers as the app's HTTP executor hands them on, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    private static final String PHONE = "13800000001";
    private static WucaiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before all tests, so the tests share one server and its stored users.
        server = WucaiServer.start(0, Files.createTempDirectory("wucai-server").toFile());
        // Set before any test creates an API object, so calls reach this server.
        System.setProperty("wucai.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Subscribes and runs the main looper until the call ends (answers arrive on the main thread). */
    private static <T> TestSubscriber<T> await(Observable<T> call) throws InterruptedException {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        call.subscribe(subscriber);
        // At most 200 rounds of 25 ms, about 5 s, ending early on an error or a completion. The
        // subscriber is returned even if the call never ended, and the assertions then report
        // that.
        for (int i = 0; i < 200 && subscriber.getOnErrorEvents().isEmpty() && subscriber.getCompletions() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return subscriber;
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheServersReasonAndTheRightOneIsTaken() throws Exception {
        AccountApi api = new AccountApi();
        await(api.getVerifyCode(PHONE, AccountConstant.VERIFY_TYPE_REGISTER, false)).assertNoErrors();
        String code = server.lastSmsCode(PHONE);
        // The code plus one, wrapped at 10000 and padded to four digits, is never the real code:
        // "0420" gives "0421" and "9999" gives "0000".
        String wrong = String.format("%04d", (Integer.parseInt(code) + 1) % 10000);

        TestSubscriber<String> refused = await(api.checkVerifyCode(PHONE, AccountConstant.VERIFY_TYPE_REGISTER, wrong, 0));
        assertEquals(1, refused.getOnErrorEvents().size());
        Throwable error = refused.getOnErrorEvents().get(0);
        assertTrue(String.valueOf(error), error instanceof BizException);
        // The server's reason arrives as an error bean whose code is nonzero.
        assertTrue(((BizException) error).getErrorBean().getCode() != 0);

        // The right code is still accepted after the refused attempt.
        await(api.checkVerifyCode(PHONE, AccountConstant.VERIFY_TYPE_REGISTER, code, 0)).assertNoErrors();
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightCurrentPassword() throws Exception {
        String phone = "13800000002";
        AccountDataRepository repository = new AccountDataRepository();
        await(repository.sendPhoneCode(phone, 1)).assertNoErrors();
        AccountRegisterInfoEntity info = new AccountRegisterInfoEntity();
        info.setPhone(phone);
        info.setVerifyCode(server.lastSmsCode(phone));
        info.setNickname("Ann");
        await(repository.register(info, null)).assertNoErrors();
        // Right after registering, a password is set with no current password.
        await(repository.changePassword(null, "secret1")).assertNoErrors();

        // A wrong current password gives exactly one error, and the login with "secret1" that
        // follows shows the password did not change.
        assertEquals(1, await(repository.changePassword("wrong1", "secret2")).getOnErrorEvents().size());
        await(repository.loginByPassword(phone, "secret1")).assertNoErrors();
        await(repository.changePassword("secret1", "secret2")).assertNoErrors();
        await(repository.loginByPassword(phone, "secret2")).assertNoErrors();
    }
}
