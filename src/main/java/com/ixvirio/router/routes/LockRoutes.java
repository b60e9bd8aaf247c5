package com.ixvirio.router.routes;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.Router;

/**
 * The routes of the screen lock: setting one up, and the settings of the one that is set.
 */
public class LockRoutes {

    public static BaseStation createLock() {
        return Router.to(new BaseStation(), Router.ACTIVITY_LOCK_OPEN);
    }

    public static BaseStation lockSettings() {
        return Router.to(new BaseStation(), Router.ACTIVITY_LOCK_CLOSE);
    }
}
