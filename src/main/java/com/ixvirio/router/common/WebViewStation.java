/*
 * Holds the launch options for a web view screen: the page and click URLs, a title, an item id,
 * alert text, a type code, several flags and a back-button resource id. Values come in from a
 * Bundle or from URI parameters, each read with the field's current value passed as the fallback.
 * They go out to a Bundle under the same keys, so a save followed by a load restores them. Callers
 * set the URL and title through fluent setters and read everything through getters, and CREATOR
 * rebuilds an instance from a Parcel.
 */
package com.ixvirio.router.common;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

/**
 * WebViewActivity
 */
public class WebViewStation extends BaseStation {
    /**
     * @see #setUrl
     */
    private String url;
    /**
     * @see #setTitle2
     */
    private String title2;
    private String itemId;

    /**
     * webView click url
     */
    private String clickUrl;
    /**
     * alert title
     */
    private String alertTitle;
    private String alertContent;
    /**
     * These initial values matter because every load passes the current value as the fallback.
     * When a key is absent, type stays -1 and needConfirm stays false, and below, hasRefreshButton
     * stays true and backButtonResId stays -1.
     */
    private int type = -1;
    private boolean needConfirm = false;
    /**
     * has refresh button
     */
    private boolean hasRefreshButton = true;
    private boolean isNight = false;
    /**
     * back button resid
     */
    private int backButtonResId = -1;

    /**
     * Sends the inherited title setter into title2, so setTitle and getTitle both work on this
     * class's own field. The returned station is this same instance.
     */
    @Override
    public BaseStation setTitle(String title) {
        return setTitle2(title);
    }

    /**
     * Returns this so calls can be chained, for example setUrl(u).setTitle2(t).
     */
    public WebViewStation setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public WebViewStation setTitle2(String title) {
        this.title2 = title;
        return this;
    }

    /**
     * Returns title2, which setTitle, setTitle2 and the "title" key all fill.
     */
    @Override
    public String getTitle() {
        return title2;
    }

    public String getItemId() {
        return itemId;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertContent() {
        return alertContent;
    }

    public int getType() {
        return type;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public boolean isHasRefreshButton() {
        return hasRefreshButton;
    }

    public boolean isNight() { return isNight;}

    public int getBackButtonResId() {return backButtonResId;}

    @Override
    @CallSuper
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        url = bundle.getString("url", url);
        clickUrl = bundle.getString("click_url", clickUrl);
        // title2 travels under the plain "title" key, not "title2", and saveToBundle uses the same
        // key.
        title2 = bundle.getString("title", title2);
        itemId = bundle.getString("id", itemId);
        alertTitle = bundle.getString("alert_title", alertTitle);
        alertContent = bundle.getString("alert_content", alertContent);
        type = bundle.getInt("type", type);
        needConfirm = bundle.getBoolean("needConfirm", needConfirm);
        hasRefreshButton = bundle.getBoolean("hasRefreshButton", hasRefreshButton);
        isNight = bundle.getBoolean("isNight",isNight);
        backButtonResId = bundle.getInt("backButtonResId",backButtonResId);
    }

    @Override
    @CallSuper
    public void loadFromUri(Uri originUri, ParamReader paramReader) {
        super.loadFromUri(originUri, paramReader);
        url = paramReader.getString("url", url);
        clickUrl = paramReader.getString("click_url", clickUrl);
        title2 = paramReader.getString("title", title2);
        itemId = paramReader.getString("id", itemId);
        alertTitle = paramReader.getString("alert_title", alertTitle);
        alertContent = paramReader.getString("alert_content", alertContent);
        type = paramReader.getInt("type", type);
        needConfirm = paramReader.getBoolean("needConfirm", needConfirm);
        hasRefreshButton = paramReader.getBoolean("hasRefreshButton", hasRefreshButton);
        isNight = paramReader.getBoolean("isNight",isNight);
        backButtonResId = paramReader.getInt("backButtonResId",backButtonResId);
    }

    @Override
    @CallSuper
    protected void saveToBundle(final Bundle bundle) {
        // Base state is written first. The keys below must match the reads in loadFromBundle
        // exactly, or a round trip through a Bundle loses the value.
        super.saveToBundle(bundle);
        bundle.putString("url", url);
        bundle.putString("click_url", clickUrl);
        bundle.putString("title", title2);
        bundle.putString("id", itemId);
        bundle.putString("alert_title", alertTitle);
        bundle.putString("alert_content", alertContent);
        bundle.putInt("type", type);
        bundle.putBoolean("needConfirm", needConfirm);
        bundle.putBoolean("hasRefreshButton", hasRefreshButton);
        bundle.putBoolean("isNight", isNight);
        bundle.putInt("backButtonResId", backButtonResId);
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public WebViewStation createFromParcel(Parcel in) {
            return readStation(in);
        }

        @Override
        public WebViewStation[] newArray(int size) {
            return newStationArray(size);
        }

        // Builds through the no-arg constructor, so the field defaults apply before readFromParcel
        // runs.
        public WebViewStation readStation(Parcel in) {
            WebViewStation webViewStation = new WebViewStation();
            webViewStation.readFromParcel(in);
            return webViewStation;
        }

        public WebViewStation[] newStationArray(int size) {
            return new WebViewStation[size];
        }
    };
}
