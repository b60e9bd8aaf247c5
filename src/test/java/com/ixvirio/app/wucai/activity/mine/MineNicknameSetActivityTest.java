/*
 * Runs the nickname editor against a local server whose forbidden-word file the class writes into
 * the server's data directory before starting it. Each test signs a user in and waits for Home to
 * download that list into the app's download path. It then goes from the mine tab to the nickname
 * field and saves a name. The first test expects a name containing a listed word to be refused.
 * The second rewrites the same file, now with a blank line, and expects an unrelated name to pass.
 */
package com.ixvirio.app.wucai.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.wucai.People;
import com.ixvirio.app.wucai.activity.WCMainActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import host.AppHost;
import server.WucaiServer;

/** The profile editor refuses a nickname holding a word of the server's forbidden-word list. */
@RunWith(RobolectricTestRunner.class)
public class MineNicknameSetActivityTest {

    /**
     * Kept static so the second test can rewrite the forbidden-word file that the running server
     * serves from this directory.
     */
    private static File data;
    private static WucaiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("wucai-server").toFile();
        new File(data, "files").mkdirs();
        // The single listed word sits inside the first test's longer name, so a refusal there
        // shows matching within a name, not only of whole names.
        Files.write(new File(data, "files/forbid_word.txt").toPath(), "坏蛋\n".getBytes(StandardCharsets.UTF_8));
        server = WCMainActivityTest.startWithMomentNow(data);
        // The app takes the server's address from this property, so it has to be set before any
        // test launches the app.
        System.setProperty("wucai.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aForbiddenNicknameIsRefused() {
        AppHost host = WCMainActivityTest.signUpToHome(server, "13800138201", "Cat");
        // Home fetches the list in the background.
        File list = new File(AppTools.getDownloadPath(), "forbid_word.txt");
        // Polls up to 100 times at 100 ms, about ten seconds. If the file never appears, the loop
        // just ends and the later assertions decide the outcome.
        for (int i = 0; i < 100 && !list.isFile(); i++) {
            host.settle(100);
        }
        host.tap("iv_close");
        host.tap("iv_mine");
        host.tap("tv_sign");
        host.tap("rl_nickname");
        host.type("et_content", "大坏蛋");
        host.tap("tv_ensure");
        assertTrue(host.screen().contains("名字包含敏感词汇"));
        // Still being on the editor shows the save itself was stopped, not only that the message
        // was shown.
        assertEquals(MineNicknameSetActivity.class, host.top().getClass());
    }

    @Test
    public void aListWithABlankLineRefusesNoOtherName() throws Exception {
        // The server's list has a blank line between its words.
        Files.write(new File(data, "files/forbid_word.txt").toPath(), "坏蛋\n\n笨蛋\n".getBytes(StandardCharsets.UTF_8));
        People.signUp(server, "13800138202", "Dan");
        AppHost host = new AppHost();
        host.launch();
        File list = new File(AppTools.getDownloadPath(), "forbid_word.txt");
        for (int i = 0; i < 100 && !list.isFile(); i++) {
            host.settle(100);
        }
        // Waits for Home's upload prompt, then closes dialogs one by one, since more than one can
        // be stacked.
        host.find("去上传");
        while (host.dialog() != null) {
            host.tap("iv_close");
        }
        host.tap("iv_mine");
        host.tap("tv_sign");
        host.tap("rl_nickname");
        host.type("et_content", "Dana");
        host.tap("tv_ensure");
        // Getting back to the profile page means the name passed. If an empty entry from the blank
        // line matched every name, the editor would stay on top as in the first test.
        assertEquals(MineProfileActivity.class, host.awaitTop(MineProfileActivity.class).getClass());
    }
}
