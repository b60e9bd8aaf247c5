package host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The start command's host: boots the app under Robolectric from the manifest's Application and
 * launcher, then takes steps (tap, type, back, wait, shot) from the file named by -Dsteps or from
 * standard input, printing the screen after each. The first screen's picture goes to -Dshot (default
 * screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Stands for the end of the steps. */
    private static final String END = new String("");

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.settle(Long.getLong("settle", 1500));
        System.out.print(host.screen());
        File file = new File(System.getProperty("shot", "screen.png"));
        host.shot(file);
        System.out.println("screenshot: " + file.getPath());
        String steps = System.getProperty("steps", "");
        BufferedReader in = new BufferedReader(steps.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(steps));
        // Steps are read aside, so that between them the device runs on in real time (pushes
        // arrive, timers fire) as a phone does while its user looks at it.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // the steps end
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll();
            if (line == null) {
                try {
                    host.settle(100);
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                continue;
            }
            if (line == END) {
                break;
            }
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                host.step(line);
            } catch (Exception e) {
                System.out.println("! " + e.getMessage());
            } catch (Throwable e) {
                // An Error from the app's code (NoSuchMethodError, ...) is shown like other failures; the run goes on.
                System.out.println("! " + e);
            }
            System.out.print(host.screen());
        }
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) {
            System.out.println("! " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
