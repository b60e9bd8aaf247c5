package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.VersionUtils;
import com.ixvirio.app.wucai.People;
import com.ixvirio.app.wucai.view.fragment.FamilyFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import host.AppHost;
import host.Device;
import server.WucaiServer;

/**
 * Home offers the update that the server holds, downloads it and, once installs are allowed, opens the installer;
 * an update gone from the server by then is not installed; a link to Home opens the tab it names.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the sign-up through the welcome pages goes first in the JVM
@RunWith(RobolectricTestRunner.class)
public class WCMainActivityTest {

    private static File data;
    private static WucaiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("wucai-server").toFile();
        // no publish moment: Home asks for no photo, and its update dialog is the one shown
        Files.write(new File(data, "state.json").toPath(), "{\"settings\":{\"publishMinutes\":0}}".getBytes());
        server = WucaiServer.start(0, data);
        System.setProperty("wucai.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void anUpdatePlacedOnTheServerIsOfferedDownloadedAndInstalled() throws Exception {
        byte[] apk = new byte[50_000];
        new Random(1).nextBytes(apk);
        File update = new File(data, "files/update/9.0.0.apk");
        update.getParentFile().mkdirs();
        Files.write(update.toPath(), apk);

        AppHost host = signUpToHome(server, "13800138101", "Ann");
        host.tap("立即更新");
        for (int i = 0; i < 100 && VersionUtils.sFile == null; i++) {
            host.settle(100);
        }
        assertNotNull(VersionUtils.sFile);
        assertArrayEquals(apk, Files.readAllBytes(VersionUtils.sFile.toPath()));
        host.awaitTop(Device.SystemScreen.class);
        host.answerPermissions(true); // on "Install unknown apps"
        host.back();
        assertEquals("application/vnd.android.package-archive", host.top().getIntent().getType());
        assertEquals(VersionUtils.sFile.getName(), host.top().getIntent().getData().getLastPathSegment());
    }

    @Test
    public void anUpdateRemovedFromTheServerBeforeItsDownloadIsNotInstalled() throws Exception {
        File update = new File(data, "files/update/9.0.0.apk");
        update.getParentFile().mkdirs();
        Files.write(update.toPath(), new byte[50_000]);
        VersionUtils.sFile = null; // as a fresh app has it

        People.signUp(server, "13800138102", "Bea");
        AppHost host = new AppHost();
        host.launch();
        host.awaitTop(WCMainActivity.class);
        host.find("立即更新");
        assertTrue(update.delete());
        host.tap("立即更新");
        host.settle(1500);
        // the server's error page is no package to install
        assertNull(VersionUtils.sFile);
    }

    @Test
    public void homeOpenedFromALinkShowsItsTab() throws Exception {
        People.signUp(server, "13800138103", "Cid");
        AppHost host = new AppHost();
        host.launch();
        Activity first = host.awaitTop(WCMainActivity.class);
        Router.createStationWithUri("wucai://wucai.home?tab=family").start(first);
        FragmentActivity home = (FragmentActivity) host.await(host::top, a -> a instanceof WCMainActivity && a != first);
        List<Fragment> shown = host.await(() -> home.getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::isVisible).collect(Collectors.toList()), list -> !list.isEmpty());
        assertEquals(FamilyFragment.class, shown.get(0).getClass());
        assertTrue(((RadioButton) home.findViewById(R.id.rb_family)).isChecked());
    }

    /** Starts the server on data with the day's publish moment all day, so Home asks for the photo (its upload guide) at once. */
    public static WucaiServer startWithMomentNow(File data) throws IOException {
        Files.write(new File(data, "state.json").toPath(), "{\"settings\":{\"publishHour\":0,\"publishMinutes\":1440}}".getBytes());
        return WucaiServer.start(0, data);
    }

    /** A new phone signs up through the welcome pages and the guide to Home. */
    public static AppHost signUpToHome(WucaiServer server, String phone, String name) {
        AppHost host = new AppHost();
        host.launch();
        host.tap("tv_confirm");
        host.tap("tv_skip");
        host.type("edit_phone", phone);
        host.tap("bt_login");
        host.tap("同意");
        host.find("edit_code1");
        String code = server.lastSmsCode(phone);
        for (int i = 0; i < 4; i++) {
            host.type("edit_code" + (i + 1), code.substring(i, i + 1));
        }
        host.type("edit_nikename", name);
        host.tap("btn_female");
        host.tap("bt_complete");
        host.tap("tv_ok");
        host.tap("bt_complete");
        host.tap("tv_skip");
        host.tap("tv_allow");
        host.answerPermissions(true);
        host.awaitTop(WCMainActivity.class);
        return host;
    }
}
