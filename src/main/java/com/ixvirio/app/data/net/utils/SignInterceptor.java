/*
 * OkHttp interceptor that signs requests to four fixed hosts and passes every other request
 * through untouched. For a listed host it takes the local clock corrected by a stored
 * client-server offset and adds 600 seconds. It then hashes the host's account key with the
 * encoded path and that time, and appends the hash and the time as "sign" and "t" query
 * parameters. The key is read from the current account on every signed request.
 */
package com.ixvirio.app.data.net.utils;

import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.utils.LogUtils.Logger;
import com.ixvirio.app.utils.extras.DbPasswords;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 功能：签名拦截器
 */
public class SignInterceptor implements Interceptor {
    /**
     * Source of the "client_server_adjust" offset used to calibrate the signing time.
     */
    private final ConfigRepository settingsRepository;
    private List<String> ignoredHosts = new ArrayList<>();
    /**
     * Exact host names that get signed. The list is filled only in the constructor, and each entry
     * has a matching case in getSecretKey.
     */
    private List<String> signedHosts = new ArrayList<>();


    /**
     * Marker kept only in source, so it has no runtime effect; it just tags the key lookup below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SecretHost {

    }

    @Inject
    public SignInterceptor(ConfigRepository settingsRepository) {
        this.settingsRepository = settingsRepository;
        signedHosts.add("imimg.example");
        signedHosts.add("video.example");
        signedHosts.add("audio.example");
        signedHosts.add("burn.example");
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl uri = chain.request().url();
        // The match is on the exact host string, so subdomains and all other hosts skip signing
        // and the request goes on unchanged.
        if (!signedHosts.contains(uri.host())) {
            return chain.proceed(chain.request());
        }
        Logger.log("original url = {},host = {} ", uri.toString(), uri.host());
        // The encoded path keeps percent-escapes as they will be sent, so the signed path matches
        // the URL. The query string is not part of the signature.
        String urlPath = uri.encodedPath();
        long serverTime = getServerTime();
        // Example: a calibrated time of 12350 s gives 12950, which is sent as lowercase hex "3296"
        // both in the hash input and in the "t" parameter.
        String timeHex = Long.toHexString(serverTime + 600);
        // Key, path and hex time are joined with no separators, in that order; changing the order
        // or the encoding changes the sign.
        String signStr = getSecretKey(uri.host()) + urlPath + timeHex;
        String sign = DbPasswords.hash(signStr);
        HttpUrl.Builder builder = uri.newBuilder();
        builder.addQueryParameter("sign", sign);
        builder.addQueryParameter("t", timeHex);
        Logger.log("sing url = {} ", builder.toString());
        return chain.proceed(chain.request().newBuilder().url(builder.build()).build());
    }

    /**
     * Reads the key for the given host from the current account at call time, one account getter
     * per signed host.
     */
    @SecretHost
    private String getSecretKey(String host) {
        String secretKey = "";
        switch (host) {
            case "imimg.example":
                secretKey = AccountManager.getAccount().getHunterImgKey();
                break;
            case "burn.example":
                secretKey = AccountManager.getAccount().getHunterBurnKey();
                break;
            case "video.example":
                secretKey = AccountManager.getAccount().getHunterVidKey();
                break;
            case "audio.example":
                secretKey = AccountManager.getAccount().getHunterAudKey();
                break;
        }
        return secretKey;
    }

    //获取校准之后的服务器时间
    private long getServerTime() {
        //获取时间差
        long currTime = System.currentTimeMillis();
        // The offset is in whole seconds and is added to the local clock; it is 0 when never
        // stored. Example: 12,345,678 ms gives 12345 s, and a gap of 5 makes the result 12350.
        long gap = settingsRepository.getInt("client_server_adjust", 0);
        return currTime / 1000 + gap;
    }
}
