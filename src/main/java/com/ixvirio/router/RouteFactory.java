/*
 * Creates the account pages' stations through Router.to and reads their stations back from Intents
 * through Router.from. Several methods only call another route, so each page class is named once.
 * The singleton serves getPageName; the routes are static, and Router.RouteFactory inherits them.
 */
package com.ixvirio.router;

import android.content.Context;
import android.content.Intent;

import com.ixvirio.router.account.BindPhoneStation;
import com.ixvirio.router.account.LoginStation;
import com.ixvirio.router.account.ThirdRegisterStation;

import static com.ixvirio.router.Router.*;

/**
 * The routes of the account pages: login, register, passwords and phone binding.
 */
public class RouteFactory {

    private static final RouteFactory INSTANCE = new RouteFactory();

    public static RouteFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The name of a page, as the register timer keeps it.
     */
    public String getPageName(Context context) {
        // Uses the runtime class of the context, so each page subclass gets its own name; a null
        // context throws a NullPointerException.
        return context.getClass().getName();
    }

    public static ThirdRegisterStation fromIntent(Intent intent) {
        return from(new ThirdRegisterStation(), intent);
    }

    /**
     * A station whose page is named later by {@link PathStation#path(String)}.
     */
    public static PathStation create() {
        // No target is set here, so the station is aimed nowhere until path is called.
        return new PathStation();
    }

    public static BaseStation createRegisterStation() {
        return to(new BaseStation(), ACTIVITY_REGISTER);
    }

    public static BaseStation registerStation() {
        return createRegisterStation();
    }

    /**
     * Two overloads share this name: without an argument it aims a LoginRoute at the login page;
     * with an Intent it reads back a plain LoginStation.
     */
    public static LoginRoute createLoginStation() {
        return to(new LoginRoute(), ACTIVITY_LOGIN);
    }

    public static LoginStation createLoginStation(Intent intent) {
        return from(new LoginStation(), intent);
    }

    public static LoginRoute login() {
        return createLoginStation();
    }

    public static BaseStation createFindPasswordStation() {
        return to(new BaseStation(), ACTIVITY_FIND_PASSWORD);
    }

    public static BaseStation forgetPassword() {
        return createFindPasswordStation();
    }

    public static BaseStation forgetPasswordStation() {
        return createFindPasswordStation();
    }

    public static BaseStation createModifyPasswordStation() {
        return to(new BaseStation(), ACTIVITY_CHANGE_PASSWORD);
    }

    public static BaseStation createPhoneNumberStation() {
        return to(new BaseStation(), ACTIVITY_MODIFY_PHONE);
    }

    /**
     * A BindPhoneRoute goes out, and getBindPhoneStation reads back its BindPhoneStation
     * supertype.
     */
    public static BindPhoneRoute bindPhoneStation() {
        return to(new BindPhoneRoute(), ACTIVITY_BIND_PHONE);
    }

    public static BindPhoneStation getBindPhoneStation(Intent intent) {
        return from(new BindPhoneStation(), intent);
    }
}
