/*
 * Runs a pack download in two stages: a server call that returns the zip's address, then the
 * downloader writing the zip to the manager's file for that pack. The cancelled flag, set by
 * cancelDownload, stops every later callback from reaching the view, and a late success deletes
 * its file. stickerName and downloadTag are set while a download runs, and cancelDownload uses
 * them to stop it and clean up.
 */
package com.ixvirio.app.presentation.store.presenter;

import com.dorrotro.lib.downloader.DownloadRequest;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.downloader.listener.DownloadListener;
import com.google.gson.JsonObject;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.data.net.store.StickerApi;
import com.ixvirio.app.presentation.store.download.StickerDownloadManager;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.StickerDownloadView;

import java.io.File;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Downloads a sticker pack's zip: asks the server for its address and fetches it with the app's
 * downloader, telling the view the progress; once the zip is here the view has it unpacked. A
 * cancelled download tells the view nothing more.
 */
public class StickerDownloadPresenter {

    private final StickerApi stickerApi;
    private StickerDownloadView view;
    private Subscription request;
    /**
     * Volatile, so the value cancelDownload writes is seen by whichever thread runs the
     * downloader's callbacks.
     */
    private volatile boolean cancelled;
    private String stickerName;
    private String downloadTag;

    @Inject
    public StickerDownloadPresenter(StickerApi stickerApi) {
        this.stickerApi = stickerApi;
    }

    public void attachView(StickerDownloadView view) {
        this.view = view;
    }

    public void startDownload(StickerModel sticker) {
        // Cleared on each start, so a presenter that was cancelled can download again; the name is
        // kept so the zip file can be found later.
        cancelled = false;
        stickerName = sticker.getName();
        // Marks, in the manager's shared static flag, that a download is under way.
        StickerDownloadManager.downloading = true;
        request = stickerApi.getZip(sticker.getId()).subscribe(new ApiSubscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject zip) {
                // Only the zip_url string of the answer is read; it starts the second stage.
                fetch(zip.get("zip_url").getAsString());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A cancel also unsubscribes this request, and the flag keeps a late error from
                // reaching the view.
                if (!cancelled) {
                    view.onDownloadFailed();
                }
            }
        });
    }

    private void fetch(String url) {
        File zip = StickerDownloadManager.getZipFile(stickerName);
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.setUrl(url);
        // Directory and name come from the pack's zip file, so the download lands exactly where
        // cancelDownload deletes it.
        downloadRequest.setOutputPath(zip.getParent());
        downloadRequest.setOutputName(zip.getName());
        // The returned tag identifies this download when it is cancelled.
        downloadTag = DownloaderManager.getInstance().download(downloadRequest, new DownloadListener() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onSuccess(String url, File file) {
                // A download that finishes after a cancel leaves no file behind.
                if (cancelled) {
                    file.delete();
                } else {
                    view.startDownload();
                }
            }

            @Override
            public void onError(String url, Exception e) {
                if (!cancelled) {
                    view.onDownloadFailed();
                }
            }

            @Override
            public void onCancel(String url) {
            }
        }, (url1, current, total, progress) -> {
            if (!cancelled) {
                // Bytes become whole KB by integer division, and a negative total becomes 0:
                // current 1536 and total -1 show 1 KB of 0 KB.
                view.updateProgress(progress, current / 1024, Math.max(total, 0) / 1024);
            }
        });
    }

    /**
     * Stops the download and telling the view of it, and drops what it fetched.
     */
    public void cancelDownload() {
        // The flag is set first, so any callback that arrives during the steps below already sees
        // it.
        cancelled = true;
        if (request != null) {
            request.unsubscribe();
        }
        DownloaderManager.getInstance().cancel(downloadTag);
        // The name is null only before the first startDownload, when there is no file to delete.
        if (stickerName != null) {
            StickerDownloadManager.getZipFile(stickerName).delete();
        }
    }

    /**
     * Saves the pack's flags: whether it is downloaded and still new.
     */
    public void updateSticker(StickerModel sticker) {
        // The answer is ignored and the subscription is not kept, so nothing here cancels it.
        stickerApi.update(sticker.getId(), sticker.getSelected(), sticker.getOwned())
                .subscribe(new ApiSubscriber<Void>() {
                    @Override
                    public void onNext(Void ignored) {
                    }
                });
    }
}
