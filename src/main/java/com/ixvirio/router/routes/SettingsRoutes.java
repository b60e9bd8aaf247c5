/*
 * Hands out the settings pages' stations: most come from Router.to given a new station and a page
 * constant, webPageStation rebuilds one from an Intent through Router.from, and passwordSetting
 * takes RouteFactory's.
 */
package com.ixvirio.router.routes;

import android.content.Intent;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.RouteFactory;
import com.ixvirio.router.Router;

/**
 * The routes of the settings pages.
 */
public class SettingsRoutes {

    public static BaseStation messageNotify() {
        return Router.to(new BaseStation(), Router.ACTIVITY_ALERT);
    }

    public static BaseStation general() {
        return Router.to(new BaseStation(), Router.ACTIVITY_APP_CONFIG);
    }

    public static BaseStation issue() {
        return Router.to(new BaseStation(), Router.ACTIVITY_HELP);
    }

    /**
     * Built as a WebPageStation for the web page, yet returned typed as a plain BaseStation.
     */
    public static BaseStation announcement() {
        return Router.to(new Router.WebPageStation(), Router.ACTIVITY_WEB_PAGE);
    }

    /**
     * Names the same page constant as AppInfoRoutes.appInfo, but with a plain BaseStation.
     */
    public static BaseStation about() {
        return Router.to(new BaseStation(), Router.ACTIVITY_ABOUT);
    }

    public static Router.WebPageStation webPageStation(Intent intent) {
        return Router.from(new Router.WebPageStation(), intent);
    }

    public static Router.ImagePreviewStation imagePreview() {
        return Router.to(new Router.ImagePreviewStation(), Router.ACTIVITY_PREVIEW);
    }

    public static BaseStation passwordSetting() {
        return RouteFactory.createModifyPasswordStation();
    }
}
