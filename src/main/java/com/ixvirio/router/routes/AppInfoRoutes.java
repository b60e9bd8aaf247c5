package com.ixvirio.router.routes;

import com.ixvirio.router.Router;

/**
 * The route of the page about the app.
 */
public class AppInfoRoutes {

    public static Router.AppInfoStation appInfo() {
        return Router.to(new Router.AppInfoStation(), Router.ACTIVITY_ABOUT);
    }
}
