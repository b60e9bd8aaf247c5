/*
 * Supplies download helpers around DownloadRequest's request hook: host checks against two fixed
 * host sets, and two ways of signing a URL for time-limited access. The hook methods processBuild
 * and processRequest return their input unchanged, so requests passing through them get no token
 * added. getQiniuToken builds a policy JSON with an expiry TOKEN_VALID_TIME seconds past the
 * adjusted clock, url-safe encodes it and signs it with the given key. getTimestampHex and
 * getSignStrategy produce a hex expiry time and an MD5 over key, path and a time string.
 */
package com.dorrotro.common.executor.net.http;

import com.dorrotro.common.tools.AuthTools;
import com.dorrotro.common.tools.EncodeTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.tools.UrlTools;
import com.dorrotro.lib.downloader.DownloadRequest;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;

public class QiniuDownloadInterceptor implements DownloadRequest.HttpRequestInterceptor {

    /**
     * Lifetime added to the adjusted current time in both signing paths; e.g. a clock reading of
     * 1000 s gives an expiry of 1600.
     */
    private final long TOKEN_VALID_TIME = 600; //单位s
    private final Set<String> resHosts;
    //图片专有域名
    private final Set<String> imageHosts;

    {
        // Filled in an instance initializer, so each interceptor has its own sets; hasHost needs
        // an exact host match, with no subdomain matching.
        resHosts = new HashSet<>();
        resHosts.add("a0.cdn.host.example");
        resHosts.add("a3.cdn.host.example");
        resHosts.add("a8cdn.host.example");
        imageHosts = new HashSet<>();
        imageHosts.add("imimg.host.example");
    }

    @Override
    public Request.Builder processBuild(Request.Builder build, String url) {
        UrlTools.getHost(url);
        return build;
    }

    public boolean hasHost(String url) {
        if (StringUtils.isEmpty(url)) return false;
        String host = UrlTools.getHost(url);
        return resHosts.contains(host) || imageHosts.contains(host);
    }

    public String getQiniuToken(String url, String secretKey) {
        if (StringUtils.isEmpty(url)) return "";
        if (url.startsWith("http://")) {
            url = url.substring(7);
        } else if (url.contains("https://")) {
            url = url.substring(8);
        }
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }

        String token = "";
        try {
            String json = "{\"E\":" + (TOKEN_VALID_TIME + TimeTools.getAdjustCurrentSeconds()) + ",\"S\":\"" + url + "\"}";
            String encodedPolicy = EncodeTools.urlsafeEncode(json);
            String encodedSign = EncodeTools.urlsafeEncodeString(AuthTools.sign(encodedPolicy, secretKey));
            // Token layout is "1:", the encoded signature, ":", then the encoded policy. Any
            // exception leaves the token empty, and the log line below reports only whether it is
            // empty, not its value.
            token = "1:" + encodedSign + ":" + encodedPolicy;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        LogUtil.d("qiniu token empty = {}", token.isEmpty());
        return token;
    }

    @Override
    public Request processRequest(Request request) {
        return request;
    }

    protected String getTimestampHex() {
        long timestampNow = TimeTools.getAdjustCurrentSeconds() + TOKEN_VALID_TIME;
        LogUtil.d("timestampNow = {} ; ", timestampNow);
        return Long.toHexString(timestampNow);
    }

    protected String getSignStrategy(String urlString, String encryptKey, String timeNowStr) {
        String sign = "";
        try {
            URL url = new URL(urlString);
            String relativeUrl = url.getPath();
            LogUtil.d("url = {} ", urlString);
            // Signs over the key, then the URL path without host or query, then the time string,
            // in that order; a malformed URL returns an empty sign.
            String raw = String.format("%s%s%s", encryptKey, relativeUrl, timeNowStr);
            sign = Md5Utils.encrypt(raw).toLowerCase();
            LogUtil.d("sign = {}", sign);
        } catch (MalformedURLException e) {
            LogUtil.e(e.getMessage());
        }
        return sign;
    }
}
