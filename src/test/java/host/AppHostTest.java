/*
 * Runs the app under Robolectric against a WucaiServer that starts once for the whole class, and
 * checks that a picture chosen in the system photo picker ends up as the new user's avatar after
 * cropping. Before any test runs, the server's address reaches the app through the wucai.server
 * system property. After all tests, the server stops. signUp takes a fresh AppHost through the
 * first screens to the SMS login, then types the code the server last sent to that phone.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorrotro.common.account.AccountManager;
import com.ixvirio.app.wucai.mixer.activity.ContactsPermissionActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import server.WucaiServer;

/** What the phone's system does for the app's screens: its picker answers, and each result (picker, crop) reaches the caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHostTest {

    private static WucaiServer server;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        // The server keeps its files in a fresh temporary directory, so no state carries over from
        // earlier runs.
        server = WucaiServer.start(0, Files.createTempDirectory("wucai-server").toFile());
        // This is set in @BeforeClass, so it is in place before any test launches the app.
        System.setProperty("wucai.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs a new phone in with its SMS code, which opens the profile page. */
    private static AppHost signUp(String phone) {
        AppHost host = new AppHost();
        host.launch();
        host.tap("tv_confirm");
        host.tap("tv_skip");
        host.type("edit_phone", phone);
        host.tap("bt_login");
        host.tap("同意");
        String code = server.lastSmsCode(phone);
        // The loop reads exactly four characters, so the code must be at least four long. Each
        // digit goes into its own box, edit_code1 to edit_code4.
        for (int i = 0; i < 4; i++) {
            host.type("edit_code" + (i + 1), code.substring(i, i + 1));
        }
        return host;
    }

    @Test
    public void aPictureFromTheSystemPickerIsCroppedIntoTheNewUsersAvatar() throws Exception {
        File picture = tmp.newFile("me.png");
        // A 120 by 80 solid blue PNG serves as the picture the picker returns.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppHost host = signUp("13800138101");
        host.tap("iv_avatar");
        host.answerPermissions(true);
        // Once the permission is granted, the topmost screen is a system screen rather than one of
        // the app's own.
        assertTrue(host.top() instanceof Device.SystemScreen);
        host.pick(new String[]{picture.getPath()});
        host.tap("button1"); // done, on the crop screen
        host.type("edit_nikename", "Pia");
        host.tap("btn_female");
        host.tap("bt_complete");
        host.tap("tv_ok");
        host.tap("bt_complete");
        assertEquals(ContactsPermissionActivity.class, host.awaitTop(ContactsPermissionActivity.class).getClass());
        // The account's avatar string must now contain /files/.
        assertTrue(AccountManager.getAccount().getAvatar().contains("/files/"));
    }
}
