/*
 * Hands out the account pages' stations: two come from Router.to given a new station and a page
 * constant, and the other three take theirs from RouteFactory.
 */
package com.ixvirio.router.routes;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.RouteFactory;
import com.ixvirio.router.Router;

/**
 * The routes of the account pages.
 */
public class AccountRoutes {

    public static BaseStation loginByPhone() {
        return Router.to(new BaseStation(), Router.ACTIVITY_LOGIN_BY_PHONE);
    }

    public static BaseStation forgetPassword() {
        return RouteFactory.forgetPassword();
    }

    public static BaseStation register() {
        return RouteFactory.registerStation();
    }

    public static Router.LoginRoute loginAccount() {
        return RouteFactory.createLoginStation();
    }

    /**
     * Unlike the other routes here, launcher returns a Router.TaskStation, so callers get that
     * subtype's methods.
     */
    public static Router.TaskStation launcher() {
        return Router.to(new Router.TaskStation(), Router.ACTIVITY_LAUNCHER);
    }
}
