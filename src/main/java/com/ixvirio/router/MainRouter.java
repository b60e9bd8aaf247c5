/*
 * Gathers the home module's routes. Each creating method aims a new station at one page class with
 * Router.to, and each Intent-taking method fills a new station from the Intent that started its
 * page with Router.from. The single instance only leads to the AccountRouter; the routes
 * themselves are static, and Router.MainRouter inherits them, so callers reach them through Router
 * as well.
 */
package com.ixvirio.router;

import android.content.Context;
import android.content.Intent;

import com.ixvirio.router.singleton.AddLabelStation;
import com.ixvirio.router.singleton.SelectTradeStation;
import com.ixvirio.router.singleton.SettingInformationStation;
import com.ixvirio.router.singleton.SettingSelectSexStation;
import com.ixvirio.router.singleton.SingleHomeStation;
import com.ixvirio.router.singleton.SpouseSearchStation;

import static com.ixvirio.router.Router.*;

/**
 * The routes of the single's home: home, profile editing, labels, chat and its previews.
 */
public class MainRouter {

    private static final MainRouter INSTANCE = new MainRouter();

    public static MainRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Each call gives a new AccountRouter; it holds no state, so any instance does the same.
     */
    public AccountRouter getAccountRouter() {
        return new AccountRouter();
    }

    /**
     * Where the account pages lead once the user is in.
     */
    public static class AccountRouter {
        /**
         * Opens the home as the only page of a new task.
         */
        public void toMain(Context context) {
            // Starts from createMainStation, so it aims at the same home page as
            // singleHomeStation.
            createMainStation().asNewTask().start(context);
        }
    }

    public static SelectTradeStation fromTradeIntent(Intent intent) {
        return from(new SelectTradeStation(), intent);
    }

    public static MainStation createMainStation() {
        // MainStation and SingleHomeStation both aim at the home page; they differ only in the
        // station type that carries the parameters.
        return to(new MainStation(), ACTIVITY_HOME);
    }

    public static SingleHomeStation singleHomeStation() {
        return to(new SingleHomeStation(), ACTIVITY_HOME);
    }

    /**
     * Reads the home station back from the Intent that started the home page; no target is set.
     */
    public static SingleHomeStation createHomeStation(Intent intent) {
        return from(new SingleHomeStation(), intent);
    }

    public static SpouseSearchStation spouseSearchStation() {
        return to(new SpouseSearchStation(), ACTIVITY_SEARCH_USER);
    }

    public static SettingSelectSexStation createSexChooseStation() {
        return to(new SettingSelectSexStation(), ACTIVITY_SELECT_SEX);
    }

    public static SettingSelectSexStation getSettingSelectSexStation(Intent intent) {
        return from(new SettingSelectSexStation(), intent);
    }

    /**
     * The edit-profile route aims at the information settings page with a
     * SettingInformationStation subtype, so getSettingInformationStation can read it back on that
     * page.
     */
    public static ProfileInfoStation createEditProfileStation() {
        return to(new ProfileInfoStation(), ACTIVITY_INFORMATION);
    }

    public static SettingInformationStation getSettingInformationStation(Intent intent) {
        return from(new SettingInformationStation(), intent);
    }

    /**
     * Gives a LabelStation whose setType chains; parseAddLabelParams reads it back as the base
     * AddLabelStation.
     */
    public static LabelStation createAddLabelStation() {
        return to(new LabelStation(), ACTIVITY_ADD_LABEL);
    }

    public static AddLabelStation parseAddLabelParams(Intent intent) {
        return from(new AddLabelStation(), intent);
    }

    public static EditTextStation createEditTextStation() {
        return to(new EditTextStation(), ACTIVITY_EDIT_TEXT);
    }

    public static EditTextStation parseEditTextStation(Intent intent) {
        return from(new EditTextStation(), intent);
    }

    /**
     * Only reads back; none of this class's routes aims a station at the matches page.
     */
    public static MatchesStation createMatchesStation(Intent intent) {
        return from(new MatchesStation(), intent);
    }

    public static ChatStation createChatStation() {
        return to(new ChatStation(), ACTIVITY_CHAT);
    }

    /**
     * The parsed ChatStation gives the from type and match id through its own getters.
     */
    public static ChatStation getChatStation(Intent intent) {
        return from(new ChatStation(), intent);
    }

    public static BaseStation createNetworkHelpStation() {
        return to(new BaseStation(), ACTIVITY_HELP);
    }

    /**
     * Creating and parsing the one-time photo preview use the same station type, so its setter and
     * getter work on the same field.
     */
    public static DisposableImageStation createDisposableImageStation() {
        return to(new DisposableImageStation(), ACTIVITY_DISPOSABLE_PHOTO);
    }

    public static DisposableImageStation parseDisposablePhotoPreview(Intent intent) {
        return from(new DisposableImageStation(), intent);
    }

    public static FaceStation createFaceDetailStation() {
        return to(new FaceStation(), ACTIVITY_FACE_PREVIEW);
    }

    public static FaceStation parseFacePreview(Intent intent) {
        return from(new FaceStation(), intent);
    }

    public static ShortVideoStation createShortVideoStation() {
        return to(new ShortVideoStation(), ACTIVITY_SHORT_VIDEO);
    }

    /**
     * Pages that take no parameters share the plain BaseStation.
     */
    public static BaseStation createReportStation() {
        return to(new BaseStation(), ACTIVITY_REPORT);
    }

    public static BaseStation createNotificationSettingStation() {
        return to(new BaseStation(), ACTIVITY_NOTIFICATION);
    }
}
