package com.ixvirio.lib.downloader.clients;

import okhttp3.OkHttpClient;

/**
 * Holds the HTTP client of the chat media downloader (com.ixvirio.lib.downloader, older chat
 * version), set once at start-up.
 */
public final class DefaultDownloadClient {

    private static volatile OkHttpClient sClient;

    private DefaultDownloadClient() {
    }

    public static void init(OkHttpClient client) {
        sClient = client;
    }
}
