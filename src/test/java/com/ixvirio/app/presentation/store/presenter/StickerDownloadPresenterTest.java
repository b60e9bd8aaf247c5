/*
 * Runs the presenter's sticker-pack download against an in-process HTTP server whose first
 * transfer stalls halfway. The test waits for progress, cancels the download, starts it again, and
 * only then releases the stalled first transfer. A view that counts its callbacks checks that
 * startDownload is heard once and onDownloadFailed never. This means the cancelled transfer's late
 * end reaches neither callback.
 */
package com.ixvirio.app.presentation.store.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixvirio.app.data.net.store.StickerApi;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.StickerDownloadView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

/** The old sticker store's pack download. */
@RunWith(RobolectricTestRunner.class)
public class StickerDownloadPresenterTest {

    @Test
    public void aDownloadStartedAgainAfterACancelIsTheOnlyOneTheViewHearsOf() throws Exception {
        // The first transfer sends half the zip and waits; the one started again sends it all.
        CountDownLatch release = new CountDownLatch(1);
        // Requests are counted so that only the first transfer stalls; every later request streams
        // straight through.
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/pack.zip", exchange -> {
            boolean first = requests.incrementAndGet() == 1;
            // The full 65536-byte length is declared up front, so the client sees the stalled
            // first transfer as still open rather than ended.
            exchange.sendResponseHeaders(200, 65536);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[32768]);
                // Half the body, 32768 bytes, is flushed before the first request waits, so the
                // client has progress to report while the transfer hangs.
                out.flush();
                if (first) {
                    // The wait is capped at ten seconds, so the handler thread ends even if the
                    // latch is never counted down.
                    release.await(10, TimeUnit.SECONDS);
                }
                out.write(new byte[32768]);
            } catch (InterruptedException e) {
                // The interrupt flag is restored after the wait is cut short.
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        JsonObject zip = new JsonObject();
        // zip_url points at the port the local server was given.
        zip.addProperty("zip_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.zip");
        StickerDownloadPresenter presenter = new StickerDownloadPresenter(new StickerApi() {
            @Override
            public Observable<JsonObject> getZip(int stickerId) {
                // Every call to the fake API returns the same zip object, so both starts fetch the
                // same URL.
                return Observable.just(zip);
            }
        });
        int[] heard = new int[3]; // progress, done, failed
        presenter.attachView(new StickerDownloadView() {
            public void updateProgress(int progress, long finish, long total) {
                heard[0]++;
            }

            public void startDownload() {
                heard[1]++;
            }

            public void onDownloadFailed() {
                heard[2]++;
            }

            public void finishAndNotify() {
            }
        });
        StickerModel sticker = new StickerModel();
        sticker.setName("pack");
        presenter.startDownload(sticker);
        // This polls up to 100 times, 50 ms apart, for about five seconds. It drains the main
        // looper each time so posted progress callbacks run, and it stops once one progress update
        // arrives, at which point the first transfer is mid-stream.
        for (int i = 0; i < 100 && heard[0] == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Cancelling while the first transfer is stalled and starting again makes two transfers
        // overlap on the server.
        presenter.cancelDownload();
        presenter.startDownload(sticker);
        // The first transfer finishes its body only now, after the second transfer has begun.
        release.countDown();
        // The looper runs for about three seconds (60 × 50 ms) with no early exit, so late
        // callbacks from either transfer have time to arrive.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        // Only the startDownload and onDownloadFailed counts are compared; the number of progress
        // updates is left unchecked.
        assertArrayEquals(new int[]{1, 0}, new int[]{heard[1], heard[2]});
    }
}
