package com.ixvirio.app.presentation.store.view;

/**
 * The download of a sticker pack.
 */
public interface StickerDownloadView {

    /**
     * @param progress percent
     * @param finish   KBytes received
     * @param total    KBytes in all
     */
    void updateProgress(int progress, long finish, long total);

    /**
     * The pack's zip is here: its faces are unpacked.
     */
    void startDownload();

    void onDownloadFailed();

    void finishAndNotify();
}
