/*
 * Route parameters for a web page: a single url on top of the inherited title. The url moves
 * through a Bundle or URI under the key url, after the base fields. setTitle is narrowed to this
 * type so the title and url can be set in one chain.
 */
package com.dorrotro.common.router.common;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * 【WebView】Web page
 */
public class WebViewStation extends BaseStation {
    public static final String PARAM_STRING_URL = "url";

    public static final Parcelable.Creator<WebViewStation> CREATOR = new Parcelable.Creator<WebViewStation>() {
        @Override
        public WebViewStation createFromParcel(Parcel source) {
            WebViewStation target = new WebViewStation();
            target.setDataFromParcel(source);
            return target;
        }

        @Override
        public WebViewStation[] newArray(int size) {
            return new WebViewStation[size];
        }
    };

    // PARAM
    // ===========================
    private String url;

    public WebViewStation setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns this type so that setTitle(..).setUrl(..) can be chained
     */
    @Override
    public WebViewStation setTitle(String title) {
        // Storage stays in the base class; only the return type changes.
        super.setTitle(title);
        return this;
    }

    // ===========================
    @CallSuper
    @Override
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Keeps the current url when the Bundle has none under this key, since getString returns
        // the fallback for a missing or null entry.
        url = bundle.getString(PARAM_STRING_URL, url);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser params) {
        super.setDataFromUri(uri, params);
        // A URI value replaces a url set earlier; when the parser has none, the current url is
        // passed through as the fallback.
        url = params.optString(PARAM_STRING_URL, url);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putString(PARAM_STRING_URL, url);
    }
}
