/*
 * Turns a URI string into a typed navigation station that names a target activity, and rebuilds
 * stations from incoming Intents. Router.init stores a URI transformer, a parameter-parser factory
 * and a fallback handler in static fields, and passes the interpolator and the parser factory to
 * Jumper. createStationWithUri then rewrites the string, parses it, and walks one ordered if/else
 * chain that compares the scheme and router path against constant tables held in the nested module
 * classes. For each destination, those classes hold a scheme, an activity class name and an array
 * of accepted paths, plus three factories: a public no-argument one, a package-private one the
 * chain calls with the matched path and URI data, and a public one that reads a station back from
 * an Intent. The first branch that matches wins, so branch order decides which station type a URI
 * receives.
 */
package com.dorrotro.common.router;

import android.content.Intent;
import android.net.Uri;

import com.dorrotro.common.router.account.AccountStation;
import com.dorrotro.common.router.account.AuthStation;
import com.dorrotro.common.router.account.CheckPasswdStation;
import com.dorrotro.common.router.account.ResetPasswdStation;
import com.dorrotro.common.router.common.NotificationStation;
import com.dorrotro.common.router.common.PublicFragmentStation;
import com.dorrotro.common.router.common.WebViewStation;
import com.dorrotro.common.router.game.NativeGameStation;
import com.dorrotro.common.router.game.WebGameStation;
import com.dorrotro.common.router.home.HomeStation;
import com.dorrotro.common.router.home.LauncherStation;
import com.dorrotro.common.router.home.WelcomeStation;
import com.dorrotro.common.router.localalbum.CropImageStation;
import com.dorrotro.common.router.localalbum.CropStation;
import com.dorrotro.common.router.localalbum.PickPhotoStation;
import com.dorrotro.common.router.third.MiniProgramStation;
import com.dorrotro.common.router.wucai.ContactsMainActivityStation;
import com.dorrotro.common.router.wucai.FamilyCreateActivityStation;
import com.dorrotro.common.router.wucai.FamilyDynamicActivityStation;
import com.dorrotro.common.router.wucai.FamilyJoinModeSetActivityStation;
import com.dorrotro.common.router.wucai.FamilyNameSetActivityStation;
import com.dorrotro.common.router.wucai.FamilyNoticeSetActivityStation;
import com.dorrotro.common.router.wucai.MineSexSetActivityStation;
import com.dorrotro.common.router.wucai.NotificationPermissionSettingActivityStation;
import com.dorrotro.common.router.wucai.PersonalActivityStation;
import com.dorrotro.common.router.wucai.RemarkSetActivityStation;
import com.dorrotro.common.router.wucai.StealFruitActivityStation;
import com.dorrotro.common.router.wucai.TakePhotoStation;
import com.dorrotro.common.router.wucai.TopicAbstractEditActivityStation;
import com.dorrotro.common.router.wucai.UploadPhotoReviewStation;
import com.dorrotro.common.router.wucai.WCChatActivityStation;
import com.dorrotro.lib.router.Jumper;
import com.dorrotro.lib.router.StationInterpolator;
import com.dorrotro.lib.router.StationUnRegisterHandler;
import com.dorrotro.lib.router.UriTransformer;
import com.dorrotro.lib.router.Utils;
import com.dorrotro.lib.router.uriparam.UriParamsParser;
import com.dorrotro.lib.router.uriparam.UriParamsParserFactory;

/**
 * Holds no instance state: every field and entry point is static, so the values stored by init are
 * shared by all callers in the process. The fields are plain statics with no synchronization, so
 * init should complete before any thread calls createStationWithUri, and replacing them later
 * affects every lookup that follows.
 */
public class Router {

    /**
     * Factory for the parser built for each URI. init also hands the same object to Jumper.
     * createStationWithUri uses it without a null check, so a lookup made before init, or after
     * init with null here, throws NullPointerException when the parser is built.
     */
    private static UriParamsParserFactory staticUriParamsFactory;
    /**
     * Fallback for URIs that no table branch accepts. It receives the parsed Uri and its parser
     * and may return any BaseStation or null. When this field is null, an unmatched URI makes
     * createStationWithUri return null.
     */
    private static StationUnRegisterHandler<BaseStation> staticUnRegisterStationHandler;

    /**
     * Optional rewrite step applied to the raw string before parsing. When it is null, URIs are
     * matched exactly as given.
     */
    private static UriTransformer staticUriTransformer;

    /**
     * Stores three collaborators and forwards two of them to Jumper. Each call overwrites every
     * field, so a second init replaces the earlier transformer, factory and handler instead of
     * merging with them. Passing null for the transformer or the handler turns that step off,
     * while a null factory makes every later lookup fail.
     */
    public static void init(UriTransformer uriTransformer, UriParamsParserFactory uriParamsFactory, StationInterpolator<BaseStation> interpolator, StationUnRegisterHandler<BaseStation> unRegisterHandler) {
        staticUriTransformer = uriTransformer;
        staticUnRegisterStationHandler = unRegisterHandler;
        staticUriParamsFactory = uriParamsFactory;

        // Jumper receives the interpolator and the same parser factory. Router keeps no reference
        // to the interpolator, so Jumper's copy is the only place that setting lives.
        Jumper.setInterpolator(interpolator);
        Jumper.setUriParamsParserFactory(uriParamsFactory);
    }

    /**
     * Resolves a URI string to a station configured with module name, scheme, matched path and
     * target activity class name, and then loads the URI's data through the parser. Matching is
     * one ordered if/else chain: the first branch whose scheme and path both match wins, and no
     * later branch is tested. Nothing is caught here, so any exception thrown by the transformer,
     * the parser factory, station setup or the handler reaches the caller through the declared
     * throws Exception.
     */
    public static BaseStation createStationWithUri(String uriString) throws Exception {
        // Rewriting runs before Uri.parse, so the scheme, path and parameters are all read from
        // the transformed string. The original text is not consulted again.
        if (staticUriTransformer != null) {
            uriString = staticUriTransformer.transform(uriString);
        }
        // Stays null when no branch matches and staticUnRegisterStationHandler is null, and that
        // null is what the method returns.
        BaseStation station = null;
        Uri uri = Uri.parse(uriString);

        // Computed once and reused by every branch test. Each table branch asks Utils.contains
        // whether this value is among the route's accepted paths. The created station records this
        // value, not the route's first array entry.
        String routerPath = Utils.getRouterPath(uri);
        String uriScheme = uri.getScheme() + "://";
        // Built from the transformed Uri before any matching, so one parser instance goes to
        // whichever creator or handler is chosen. It is created even for URIs that end with a null
        // result.
        UriParamsParser uriParamsParser = staticUriParamsFactory.createUriParamsParser(uri);
        if ("ixvirio://".equals(uriScheme) && Utils.contains(Game.PATH_NATIVEGAME, routerPath)) {
            station = Game.createNativeGameStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(Game.PATH_WEBGAME, routerPath)) {
            station = Game.createWebGameStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_WCCHATACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_WCCHATACTIVITY, routerPath)) {
            station = Wucai.createWCChatActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_HOME.equals(uriScheme) && Utils.contains(Wucai.PATH_HOME, routerPath)) {
            station = Wucai.createHomeStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_PERSONALACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_PERSONALACTIVITY, routerPath)) {
            station = Wucai.createPersonalActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_REMARKSETACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_REMARKSETACTIVITY, routerPath)) {
            station = Wucai.createRemarkSetActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_CONTACTSPERMISSIONACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_CONTACTSPERMISSIONACTIVITY, routerPath)) {
            station = Wucai.createContactsPermissionActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_NOTIFICATIONPERMISSIONACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_NOTIFICATIONPERMISSIONACTIVITY, routerPath)) {
            station = Wucai.createNotificationPermissionActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_NOTIFICATIONPERMISSIONSETTINGACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_NOTIFICATIONPERMISSIONSETTINGACTIVITY, routerPath)) {
            station = Wucai.createNotificationPermissionSettingActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_PUBLISHTOPICGUIDEACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_PUBLISHTOPICGUIDEACTIVITY, routerPath)) {
            station = Wucai.createPublishTopicGuideActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_OTHERNOTIFICATIONACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_OTHERNOTIFICATIONACTIVITY, routerPath)) {
            station = Wucai.createOtherNotificationActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_DEVELOPDEBUGACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_DEVELOPDEBUGACTIVITY, routerPath)) {
            station = Wucai.createDevelopDebugActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_ABOUTACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_ABOUTACTIVITY, routerPath)) {
            station = Wucai.createAboutActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_CHECKVERSIONACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_CHECKVERSIONACTIVITY, routerPath)) {
            station = Wucai.createCheckVersionActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_TOPICABSTRACTEDITACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_TOPICABSTRACTEDITACTIVITY, routerPath)) {
            station = Wucai.createTopicAbstractEditActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_TAKEPHOTO.equals(uriScheme) && Utils.contains(Wucai.PATH_TAKEPHOTO, routerPath)) {
            station = Wucai.createTakePhotoStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_UPLOADPHOTOREVIEW.equals(uriScheme) && Utils.contains(Wucai.PATH_UPLOADPHOTOREVIEW, routerPath)) {
            station = Wucai.createUploadPhotoReviewStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_STEALFRUITACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_STEALFRUITACTIVITY, routerPath)) {
            station = Wucai.createStealFruitActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_FRIENDREQUESTEDACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_FRIENDREQUESTEDACTIVITY, routerPath)) {
            station = Wucai.createFriendRequestedActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_FAMILYSEARCHACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_FAMILYSEARCHACTIVITY, routerPath)) {
            station = Wucai.createFamilySearchActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_FAMILYDYNAMICACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_FAMILYDYNAMICACTIVITY, routerPath)) {
            station = Wucai.createFamilyDynamicActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_FAMILYCREATEACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_FAMILYCREATEACTIVITY, routerPath)) {
            station = Wucai.createFamilyCreateActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_CONTACTSMAINACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_CONTACTSMAINACTIVITY, routerPath)) {
            station = Wucai.createContactsMainActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_FAMILYNAMESETACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_FAMILYNAMESETACTIVITY, routerPath)) {
            station = Wucai.createFamilyNameSetActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_FAMILYNOTICESETACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_FAMILYNOTICESETACTIVITY, routerPath)) {
            station = Wucai.createFamilyNoticeSetActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_FAMILYJOINMODESETACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_FAMILYJOINMODESETACTIVITY, routerPath)) {
            station = Wucai.createFamilyJoinModeSetActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_FAMILYSELECTLABELACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_FAMILYSELECTLABELACTIVITY, routerPath)) {
            station = Wucai.createFamilySelectLabelActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_RECALLACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_RECALLACTIVITY, routerPath)) {
            station = Wucai.createRecallActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_MINEACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_MINEACTIVITY, routerPath)) {
            station = Wucai.createMineActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_MINESETTINGACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_MINESETTINGACTIVITY, routerPath)) {
            station = Wucai.createMineSettingActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_MINEPROFILEACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_MINEPROFILEACTIVITY, routerPath)) {
            station = Wucai.createMineProfileActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_MINENICKNAMESETACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_MINENICKNAMESETACTIVITY, routerPath)) {
            station = Wucai.createMineNicknameSetActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_MINESEXSETACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_MINESEXSETACTIVITY, routerPath)) {
            station = Wucai.createMineSexSetActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_MINESIGNSETACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_MINESIGNSETACTIVITY, routerPath)) {
            station = Wucai.createMineSignSetActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_MINEUSERNAMEINDEXACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_MINEUSERNAMEINDEXACTIVITY, routerPath)) {
            station = Wucai.createMineUsernameIndexActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_MINEUSERNAMESETACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_MINEUSERNAMESETACTIVITY, routerPath)) {
            station = Wucai.createMineUsernameSetActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_MINEBLACKLISTACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_MINEBLACKLISTACTIVITY, routerPath)) {
            station = Wucai.createMineBlackListActivityStation(uri, routerPath, uriParamsParser);
        } else if (Wucai.SCHEME_MINEACCOUNTSETTINGACTIVITY.equals(uriScheme) && Utils.contains(Wucai.PATH_MINEACCOUNTSETTINGACTIVITY, routerPath)) {
            station = Wucai.createMineAccountSettingActivityStation(uri, routerPath, uriParamsParser);
        } else if (Home.SCHEME_LAUNCHER.equals(uriScheme) && Utils.contains(Home.PATH_LAUNCHER, routerPath)) {
            station = Home.createLauncherStation(uri, routerPath, uriParamsParser);
        } else if (Home.SCHEME_HOME.equals(uriScheme) && Utils.contains(Home.PATH_HOME, routerPath)) {
            station = Home.createHomeStation(uri, routerPath, uriParamsParser);
        } else if (Home.SCHEME_WELCOME.equals(uriScheme) && Utils.contains(Home.PATH_WELCOME, routerPath)) {
            station = Home.createWelcomeStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(Account.PATH_ACCOUNT, routerPath)) {
            station = Account.createAccountStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(Account.PATH_ONELOGIN, routerPath)) {
            station = Account.createOneLoginStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(Account.PATH_LOGOUT, routerPath)) {
            station = Account.createLogoutStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(Account.PATH_CHECKPASSWD, routerPath)) {
            station = Account.createCheckPasswdStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(Account.PATH_RESETPASSWD, routerPath)) {
            station = Account.createResetPasswdStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(Account.PATH_UPDATENICKNAME, routerPath)) {
            station = Account.createUpdateNicknameStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(Account.PATH_AUTH, routerPath)) {
            station = Account.createAuthStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(Account.PATH_LOGOFF, routerPath)) {
            station = Account.createLogoffStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(LocalAlbum.PATH_PICKPHOTO, routerPath)) {
            station = LocalAlbum.createPickPhotoStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(LocalAlbum.PATH_CROPIMAGE, routerPath)) {
            station = LocalAlbum.createCropImageStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(LocalAlbum.PATH_CROP, routerPath)) {
            station = LocalAlbum.createCropStation(uri, routerPath, uriParamsParser);
        } else if (Common.SCHEME_WEBVIEW.equals(uriScheme) && Utils.contains(Common.PATH_WEBVIEW, routerPath)) {
            station = Common.createWebViewStation(uri, routerPath, uriParamsParser);
        } else if (Common.SCHEME_DEBUG.equals(uriScheme) && Utils.contains(Common.PATH_DEBUG, routerPath)) {
            station = Common.createDebugStation(uri, routerPath, uriParamsParser);
        } else if (Common.SCHEME_PUBLICFRAGMENT.equals(uriScheme) && Utils.contains(Common.PATH_PUBLICFRAGMENT, routerPath)) {
            station = Common.createPublicFragmentStation(uri, routerPath, uriParamsParser);
        } else if (Common.SCHEME_NOTIFICATION.equals(uriScheme) && Utils.contains(Common.PATH_NOTIFICATION, routerPath)) {
            station = Common.createNotificationStation(uri, routerPath, uriParamsParser);
        } else if ("ixvirio://".equals(uriScheme) && Utils.contains(Third.PATH_MINIPROGRAM, routerPath)) {
            station = Third.createMiniProgramStation(uri, routerPath, uriParamsParser);
        } else if (staticUnRegisterStationHandler != null) {
            station = staticUnRegisterStationHandler.handle(uri, uriParamsParser);
        }
        // Callers must handle null. It comes back when no branch matched and no handler is set, or
        // when the handler itself returned null.
        return station;
    }

    /**
     * Builds a generic BaseStation from an Intent without knowing which route produced it. set is
     * not called, so every value comes from setDataFromIntent. Use a module's typed
     * get...Station(Intent) when the caller needs the subclass type.
     */
    public static BaseStation getBaseStationFromIntent(Intent intent) {
        BaseStation station = new BaseStation();
        station.setDataFromIntent(intent);
        return station;
    }

    /**
     * Game routes: a native game and a web game, both on the ixvirio scheme and told apart only by
     * path.
     */
    public static class Game {
        /**
         * Not final, unlike the scheme, activity and path fields. It is read each time a station
         * is built, so reassigning it changes the module name of stations created afterwards.
         */
        public static String MODULE_NAME = "Game";
        public static final String SCHEME_NATIVEGAME = "ixvirio://";
        public static final String ACTIVITY_NATIVEGAME = "com.ixvirio.app.feature.game.AppGameActivity";
        /**
         * final fixes only the array reference. Its elements can still be replaced at runtime,
         * which would change both what createStationWithUri accepts and the path the no-argument
         * factory records. Index 0 is the entry that factory uses.
         */
        public static final String[] PATH_NATIVEGAME = {"ixvirio.entertainment.index"};

        /**
         * Create the router station for the unique path of the NativeGame.
         */
        public static NativeGameStation createNativeGameStation() {
            // No URI or Intent data is loaded here; only the four routing values are set on the
            // new station.
            NativeGameStation station = new NativeGameStation();
            station.set(MODULE_NAME, SCHEME_NATIVEGAME, PATH_NATIVEGAME[0], ACTIVITY_NATIVEGAME);
            return station;
        }

        /**
         * Called only by createStationWithUri after the scheme and path have matched. routerPath
         * is the matched string, so with a multi-entry array it can differ from index 0.
         */
        static NativeGameStation createNativeGameStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            NativeGameStation station = new NativeGameStation();
            station.set(MODULE_NAME, SCHEME_NATIVEGAME, routerPath, ACTIVITY_NATIVEGAME);
            // Runs after set, so the station already holds its routing values when the URI data is
            // applied.
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static NativeGameStation getNativeGameStation(Intent intent) {
            // Only setDataFromIntent runs. Nothing here checks that the Intent belongs to the
            // native game route.
            NativeGameStation station = new NativeGameStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_WEBGAME = "ixvirio://";
        public static final String ACTIVITY_WEBGAME = "com.ixvirio.app.classes.common.webview.WebGameActivity";
        public static final String[] PATH_WEBGAME = {"ixvirio.game"};

        /**
         * Create the router station for the unique path of the WebGame.
         */
        public static WebGameStation createWebGameStation() {
            WebGameStation station = new WebGameStation();
            station.set(MODULE_NAME, SCHEME_WEBGAME, PATH_WEBGAME[0], ACTIVITY_WEBGAME);
            return station;
        }

        /**
         * Mirrors the native game creator. The two differ only in station type, scheme constant
         * and activity name, so both must be kept in step with their branches in
         * createStationWithUri.
         */
        static WebGameStation createWebGameStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            WebGameStation station = new WebGameStation();
            station.set(MODULE_NAME, SCHEME_WEBGAME, routerPath, ACTIVITY_WEBGAME);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static WebGameStation getWebGameStation(Intent intent) {
            // Reads a WebGameStation back from the Intent. Like every getter in this file, it
            // never calls set.
            WebGameStation station = new WebGameStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }

    public static class Wucai {
        public static String MODULE_NAME = "Wucai";
        public static final String SCHEME_WCCHATACTIVITY = "wucai://";
        public static final String ACTIVITY_WCCHATACTIVITY = "com.ixvirio.app.wucai.chat.ui.activity.WuCaiChatActivity";
        /**
         * The no-argument factory records "wucai.router.chat". A URI-built station records
         * whatever routerPath matched, which is this same string while the array has one entry.
         */
        public static final String[] PATH_WCCHATACTIVITY = {"wucai.router.chat"};

        /**
         * Create the router station for  the unique path of the WuCaiChatActivity.
         */
        public static WCChatActivityStation createWCChatActivityStation() {
            WCChatActivityStation station = new WCChatActivityStation();
            station.set(MODULE_NAME, SCHEME_WCCHATACTIVITY, PATH_WCCHATACTIVITY[0], ACTIVITY_WCCHATACTIVITY);
            return station;
        }

        static WCChatActivityStation createWCChatActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            WCChatActivityStation station = new WCChatActivityStation();
            // The route's own scheme constant is stored here, and the dispatcher compared that
            // same constant, so the stored scheme and the matched scheme cannot drift apart.
            station.set(MODULE_NAME, SCHEME_WCCHATACTIVITY, routerPath, ACTIVITY_WCCHATACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static WCChatActivityStation getWCChatActivityStation(Intent intent) {
            WCChatActivityStation station = new WCChatActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_HOME = "wucai://";
        public static final String ACTIVITY_HOME = "com.ixvirio.app.wucai.activity.WCMainActivity";
        /**
         * Two aliases. The no-argument factory always records "wucai.router.fate", the first
         * entry, while a URI using "wucai.home" keeps "wucai.home" as its path. Moving another
         * entry to the front would change the default path of stations made in code.
         */
        public static final String[] PATH_HOME = {"wucai.router.fate", "wucai.home"};

        /**
         * Create the router station for the unique path of the WCMainActivity.
         */
        public static com.dorrotro.common.router.wucai.HomeStation createHomeStation() {
            // Fully qualified because Router also imports
            // com.dorrotro.common.router.home.HomeStation for the Home group. The simple name
            // HomeStation in this file refers to that other class.
            com.dorrotro.common.router.wucai.HomeStation station = new com.dorrotro.common.router.wucai.HomeStation();
            station.set(MODULE_NAME, SCHEME_HOME, PATH_HOME[0], ACTIVITY_HOME);
            return station;
        }

        static com.dorrotro.common.router.wucai.HomeStation createHomeStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            com.dorrotro.common.router.wucai.HomeStation station = new com.dorrotro.common.router.wucai.HomeStation();
            station.set(MODULE_NAME, SCHEME_HOME, routerPath, ACTIVITY_HOME);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static com.dorrotro.common.router.wucai.HomeStation getHomeStation(Intent intent) {
            com.dorrotro.common.router.wucai.HomeStation station = new com.dorrotro.common.router.wucai.HomeStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_PERSONALACTIVITY = "wucai://";
        public static final String ACTIVITY_PERSONALACTIVITY = "com.ixvirio.app.wucai.activity.PersonalActivity";
        /**
         * "personal.index" maps to PersonalActivity, which receives a PersonalActivityStation in
         * all three factories.
         */
        public static final String[] PATH_PERSONALACTIVITY = {"personal.index"};

        /**
         * Create the router station for the unique path of the PersonalActivity.
         */
        public static PersonalActivityStation createPersonalActivityStation() {
            PersonalActivityStation station = new PersonalActivityStation();
            station.set(MODULE_NAME, SCHEME_PERSONALACTIVITY, PATH_PERSONALACTIVITY[0], ACTIVITY_PERSONALACTIVITY);
            return station;
        }

        static PersonalActivityStation createPersonalActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            PersonalActivityStation station = new PersonalActivityStation();
            station.set(MODULE_NAME, SCHEME_PERSONALACTIVITY, routerPath, ACTIVITY_PERSONALACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static PersonalActivityStation getPersonalActivityStation(Intent intent) {
            PersonalActivityStation station = new PersonalActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_REMARKSETACTIVITY = "wucai://";
        public static final String ACTIVITY_REMARKSETACTIVITY = "com.ixvirio.app.wucai.activity.RemarkSetActivity";
        /**
         * Remark editing lives under "personal.remark.set". This is a separate full path from
         * "personal.index" and has its own station class.
         */
        public static final String[] PATH_REMARKSETACTIVITY = {"personal.remark.set"};

        /**
         * Create the router station for the unique path of the RemarkSetActivity.
         */
        public static RemarkSetActivityStation createRemarkSetActivityStation() {
            RemarkSetActivityStation station = new RemarkSetActivityStation();
            station.set(MODULE_NAME, SCHEME_REMARKSETACTIVITY, PATH_REMARKSETACTIVITY[0], ACTIVITY_REMARKSETACTIVITY);
            return station;
        }

        static RemarkSetActivityStation createRemarkSetActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            RemarkSetActivityStation station = new RemarkSetActivityStation();
            station.set(MODULE_NAME, SCHEME_REMARKSETACTIVITY, routerPath, ACTIVITY_REMARKSETACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static RemarkSetActivityStation getRemarkSetActivityStation(Intent intent) {
            RemarkSetActivityStation station = new RemarkSetActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_CONTACTSPERMISSIONACTIVITY = "wucai://";
        public static final String ACTIVITY_CONTACTSPERMISSIONACTIVITY = "com.ixvirio.app.wucai.mixer.activity.ContactsPermissionActivity";
        /**
         * First of the mixer routes. Their activity class names all sit in the mixer activity
         * package, and most of them build plain BaseStation objects.
         */
        public static final String[] PATH_CONTACTSPERMISSIONACTIVITY = {"mixer.permission.contacts"};

        /**
         * Create the router station for the unique path of the ContactsPermissionActivity.
         */
        public static BaseStation createContactsPermissionActivityStation() {
            // A plain BaseStation, so the four values set here are the only thing that identifies
            // its destination.
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_CONTACTSPERMISSIONACTIVITY, PATH_CONTACTSPERMISSIONACTIVITY[0], ACTIVITY_CONTACTSPERMISSIONACTIVITY);
            return station;
        }

        static BaseStation createContactsPermissionActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_CONTACTSPERMISSIONACTIVITY, routerPath, ACTIVITY_CONTACTSPERMISSIONACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getContactsPermissionActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_NOTIFICATIONPERMISSIONACTIVITY = "wucai://";
        public static final String ACTIVITY_NOTIFICATIONPERMISSIONACTIVITY = "com.ixvirio.app.wucai.mixer.activity.NotificationPermissionActivity";
        /**
         * Exact path "mixer.permission.notification". The setting route below it keeps a separate,
         * longer path and a dedicated station class.
         */
        public static final String[] PATH_NOTIFICATIONPERMISSIONACTIVITY = {"mixer.permission.notification"};

        /**
         * Create the router station for the unique path of the NotificationPermissionActivity.
         */
        public static BaseStation createNotificationPermissionActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_NOTIFICATIONPERMISSIONACTIVITY, PATH_NOTIFICATIONPERMISSIONACTIVITY[0], ACTIVITY_NOTIFICATIONPERMISSIONACTIVITY);
            return station;
        }

        static BaseStation createNotificationPermissionActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_NOTIFICATIONPERMISSIONACTIVITY, routerPath, ACTIVITY_NOTIFICATIONPERMISSIONACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getNotificationPermissionActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_NOTIFICATIONPERMISSIONSETTINGACTIVITY = "wucai://";
        public static final String ACTIVITY_NOTIFICATIONPERMISSIONSETTINGACTIVITY = "com.ixvirio.app.wucai.mixer.activity.NotificationPermissionSettingActivity";
        public static final String[] PATH_NOTIFICATIONPERMISSIONSETTINGACTIVITY = {"mixer.permission.notification.setting"};

        /**
         * Create the router station for the unique path of the NotificationPermissionSettingActivity.
         */
        public static NotificationPermissionSettingActivityStation createNotificationPermissionSettingActivityStation() {
            // Unlike the neighbouring mixer routes, this one builds
            // NotificationPermissionSettingActivityStation in all three factories.
            NotificationPermissionSettingActivityStation station = new NotificationPermissionSettingActivityStation();
            station.set(MODULE_NAME, SCHEME_NOTIFICATIONPERMISSIONSETTINGACTIVITY, PATH_NOTIFICATIONPERMISSIONSETTINGACTIVITY[0], ACTIVITY_NOTIFICATIONPERMISSIONSETTINGACTIVITY);
            return station;
        }

        static NotificationPermissionSettingActivityStation createNotificationPermissionSettingActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            NotificationPermissionSettingActivityStation station = new NotificationPermissionSettingActivityStation();
            station.set(MODULE_NAME, SCHEME_NOTIFICATIONPERMISSIONSETTINGACTIVITY, routerPath, ACTIVITY_NOTIFICATIONPERMISSIONSETTINGACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static NotificationPermissionSettingActivityStation getNotificationPermissionSettingActivityStation(Intent intent) {
            NotificationPermissionSettingActivityStation station = new NotificationPermissionSettingActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_PUBLISHTOPICGUIDEACTIVITY = "wucai://";
        public static final String ACTIVITY_PUBLISHTOPICGUIDEACTIVITY = "com.ixvirio.app.wucai.mixer.activity.PublishTopicGuideActivity";
        /**
         * Topic-publishing guide under "mixer.publish.topic.guide". It yields a plain BaseStation.
         */
        public static final String[] PATH_PUBLISHTOPICGUIDEACTIVITY = {"mixer.publish.topic.guide"};

        /**
         * Create the router station for the unique path of the PublishTopicGuideActivity.
         */
        public static BaseStation createPublishTopicGuideActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_PUBLISHTOPICGUIDEACTIVITY, PATH_PUBLISHTOPICGUIDEACTIVITY[0], ACTIVITY_PUBLISHTOPICGUIDEACTIVITY);
            return station;
        }

        static BaseStation createPublishTopicGuideActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_PUBLISHTOPICGUIDEACTIVITY, routerPath, ACTIVITY_PUBLISHTOPICGUIDEACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getPublishTopicGuideActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_OTHERNOTIFICATIONACTIVITY = "wucai://";
        public static final String ACTIVITY_OTHERNOTIFICATIONACTIVITY = "com.ixvirio.app.wucai.mixer.activity.OtherNotificationActivity";
        /**
         * Path "mixer.notification.other.setting" leads to OtherNotificationActivity as a
         * BaseStation.
         */
        public static final String[] PATH_OTHERNOTIFICATIONACTIVITY = {"mixer.notification.other.setting"};

        /**
         * Create the router station for the unique path of the OtherNotificationActivity.
         */
        public static BaseStation createOtherNotificationActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_OTHERNOTIFICATIONACTIVITY, PATH_OTHERNOTIFICATIONACTIVITY[0], ACTIVITY_OTHERNOTIFICATIONACTIVITY);
            return station;
        }

        static BaseStation createOtherNotificationActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_OTHERNOTIFICATIONACTIVITY, routerPath, ACTIVITY_OTHERNOTIFICATIONACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getOtherNotificationActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_DEVELOPDEBUGACTIVITY = "wucai://";
        public static final String ACTIVITY_DEVELOPDEBUGACTIVITY = "com.ixvirio.app.wucai.mixer.activity.DevelopDebugActivity";
        /**
         * Debug route on the wucai scheme. Common.PATH_DEBUG is a different path that leads to a
         * different activity class.
         */
        public static final String[] PATH_DEVELOPDEBUGACTIVITY = {"mixer.develop.debug"};

        /**
         * Create the router station for the unique path of the DevelopDebugActivity.
         */
        public static BaseStation createDevelopDebugActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_DEVELOPDEBUGACTIVITY, PATH_DEVELOPDEBUGACTIVITY[0], ACTIVITY_DEVELOPDEBUGACTIVITY);
            return station;
        }

        static BaseStation createDevelopDebugActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_DEVELOPDEBUGACTIVITY, routerPath, ACTIVITY_DEVELOPDEBUGACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getDevelopDebugActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_ABOUTACTIVITY = "wucai://";
        public static final String ACTIVITY_ABOUTACTIVITY = "com.ixvirio.app.wucai.mixer.activity.AboutActivity";
        /**
         * About screen under "mixer.about.index", built as a BaseStation.
         */
        public static final String[] PATH_ABOUTACTIVITY = {"mixer.about.index"};

        /**
         * Create the router station for the unique path of the AboutActivity.
         */
        public static BaseStation createAboutActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_ABOUTACTIVITY, PATH_ABOUTACTIVITY[0], ACTIVITY_ABOUTACTIVITY);
            return station;
        }

        static BaseStation createAboutActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_ABOUTACTIVITY, routerPath, ACTIVITY_ABOUTACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getAboutActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_CHECKVERSIONACTIVITY = "wucai://";
        public static final String ACTIVITY_CHECKVERSIONACTIVITY = "com.ixvirio.app.wucai.mixer.activity.CheckVersionActivity";
        /**
         * Version-check screen under "mixer.version.check". Its creator and getter both work with
         * BaseStation.
         */
        public static final String[] PATH_CHECKVERSIONACTIVITY = {"mixer.version.check"};

        /**
         * Create the router station for the unique path of the CheckVersionActivity.
         */
        public static BaseStation createCheckVersionActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_CHECKVERSIONACTIVITY, PATH_CHECKVERSIONACTIVITY[0], ACTIVITY_CHECKVERSIONACTIVITY);
            return station;
        }

        static BaseStation createCheckVersionActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_CHECKVERSIONACTIVITY, routerPath, ACTIVITY_CHECKVERSIONACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getCheckVersionActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_TOPICABSTRACTEDITACTIVITY = "wucai://";
        public static final String ACTIVITY_TOPICABSTRACTEDITACTIVITY = "com.ixvirio.app.wucai.activity.TopicAbstractEditActivity";
        /**
         * Topic abstract editing uses the path "topic.abstract.edit" and the typed
         * TopicAbstractEditActivityStation.
         */
        public static final String[] PATH_TOPICABSTRACTEDITACTIVITY = {"topic.abstract.edit"};

        /**
         * Create the router station for the unique path of the TopicAbstractEditActivity.
         */
        public static TopicAbstractEditActivityStation createTopicAbstractEditActivityStation() {
            TopicAbstractEditActivityStation station = new TopicAbstractEditActivityStation();
            station.set(MODULE_NAME, SCHEME_TOPICABSTRACTEDITACTIVITY, PATH_TOPICABSTRACTEDITACTIVITY[0], ACTIVITY_TOPICABSTRACTEDITACTIVITY);
            return station;
        }

        static TopicAbstractEditActivityStation createTopicAbstractEditActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            TopicAbstractEditActivityStation station = new TopicAbstractEditActivityStation();
            station.set(MODULE_NAME, SCHEME_TOPICABSTRACTEDITACTIVITY, routerPath, ACTIVITY_TOPICABSTRACTEDITACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static TopicAbstractEditActivityStation getTopicAbstractEditActivityStation(Intent intent) {
            TopicAbstractEditActivityStation station = new TopicAbstractEditActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_TAKEPHOTO = "wucai://";
        public static final String ACTIVITY_TAKEPHOTO = "com.ixvirio.app.wucai.activity.TakePhotoActivity";
        /**
         * "take.photo" leads to TakePhotoActivity. The review route that follows uses
         * "take.photo.review".
         */
        public static final String[] PATH_TAKEPHOTO = {"take.photo"};

        /**
         * Create the router station for the unique path of the TakePhotoActivity.
         */
        public static TakePhotoStation createTakePhotoStation() {
            TakePhotoStation station = new TakePhotoStation();
            station.set(MODULE_NAME, SCHEME_TAKEPHOTO, PATH_TAKEPHOTO[0], ACTIVITY_TAKEPHOTO);
            return station;
        }

        static TakePhotoStation createTakePhotoStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            TakePhotoStation station = new TakePhotoStation();
            station.set(MODULE_NAME, SCHEME_TAKEPHOTO, routerPath, ACTIVITY_TAKEPHOTO);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static TakePhotoStation getTakePhotoStation(Intent intent) {
            TakePhotoStation station = new TakePhotoStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_UPLOADPHOTOREVIEW = "wucai://";
        public static final String ACTIVITY_UPLOADPHOTOREVIEW = "com.ixvirio.app.wucai.activity.UploadPhotoReviewActivity";
        /**
         * The review route has its own UploadPhotoReviewStation, separate from TakePhotoStation
         * even though the paths share a prefix.
         */
        public static final String[] PATH_UPLOADPHOTOREVIEW = {"take.photo.review"};

        /**
         * Create the router station for the unique path of the UploadPhotoReviewActivity.
         */
        public static UploadPhotoReviewStation createUploadPhotoReviewStation() {
            UploadPhotoReviewStation station = new UploadPhotoReviewStation();
            station.set(MODULE_NAME, SCHEME_UPLOADPHOTOREVIEW, PATH_UPLOADPHOTOREVIEW[0], ACTIVITY_UPLOADPHOTOREVIEW);
            return station;
        }

        static UploadPhotoReviewStation createUploadPhotoReviewStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            UploadPhotoReviewStation station = new UploadPhotoReviewStation();
            station.set(MODULE_NAME, SCHEME_UPLOADPHOTOREVIEW, routerPath, ACTIVITY_UPLOADPHOTOREVIEW);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static UploadPhotoReviewStation getUploadPhotoReviewStation(Intent intent) {
            UploadPhotoReviewStation station = new UploadPhotoReviewStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_STEALFRUITACTIVITY = "wucai://";
        public static final String ACTIVITY_STEALFRUITACTIVITY = "com.ixvirio.app.wucai.activity.StealFruitActivity";
        /**
         * "topic.garden.steal" shares the "topic." prefix with the abstract edit route but is a
         * separate full path leading to StealFruitActivity.
         */
        public static final String[] PATH_STEALFRUITACTIVITY = {"topic.garden.steal"};

        /**
         * Create the router station for the unique path of the StealFruitActivity.
         */
        public static StealFruitActivityStation createStealFruitActivityStation() {
            StealFruitActivityStation station = new StealFruitActivityStation();
            station.set(MODULE_NAME, SCHEME_STEALFRUITACTIVITY, PATH_STEALFRUITACTIVITY[0], ACTIVITY_STEALFRUITACTIVITY);
            return station;
        }

        static StealFruitActivityStation createStealFruitActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            StealFruitActivityStation station = new StealFruitActivityStation();
            station.set(MODULE_NAME, SCHEME_STEALFRUITACTIVITY, routerPath, ACTIVITY_STEALFRUITACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static StealFruitActivityStation getStealFruitActivityStation(Intent intent) {
            StealFruitActivityStation station = new StealFruitActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_FRIENDREQUESTEDACTIVITY = "wucai://";
        public static final String ACTIVITY_FRIENDREQUESTEDACTIVITY = "com.ixvirio.app.wucai.activity.FriendRequestedActivity";
        /**
         * Incoming friend requests under "contacts.request.requested", built as a plain
         * BaseStation.
         */
        public static final String[] PATH_FRIENDREQUESTEDACTIVITY = {"contacts.request.requested"};

        /**
         * Create the router station for the unique path of the FriendRequestedActivity.
         */
        public static BaseStation createFriendRequestedActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_FRIENDREQUESTEDACTIVITY, PATH_FRIENDREQUESTEDACTIVITY[0], ACTIVITY_FRIENDREQUESTEDACTIVITY);
            return station;
        }

        static BaseStation createFriendRequestedActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_FRIENDREQUESTEDACTIVITY, routerPath, ACTIVITY_FRIENDREQUESTEDACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getFriendRequestedActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_FAMILYSEARCHACTIVITY = "wucai://";
        public static final String ACTIVITY_FAMILYSEARCHACTIVITY = "com.ixvirio.app.wucai.activity.FamilySearchActivity";
        /**
         * Family search under "contacts.family.search", also a plain BaseStation.
         */
        public static final String[] PATH_FAMILYSEARCHACTIVITY = {"contacts.family.search"};

        /**
         * Create the router station for the unique path of the FamilySearchActivity.
         */
        public static BaseStation createFamilySearchActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_FAMILYSEARCHACTIVITY, PATH_FAMILYSEARCHACTIVITY[0], ACTIVITY_FAMILYSEARCHACTIVITY);
            return station;
        }

        static BaseStation createFamilySearchActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_FAMILYSEARCHACTIVITY, routerPath, ACTIVITY_FAMILYSEARCHACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getFamilySearchActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_FAMILYDYNAMICACTIVITY = "wucai://";
        public static final String ACTIVITY_FAMILYDYNAMICACTIVITY = "com.ixvirio.app.wucai.activity.FamilyDynamicActivity";
        /**
         * "contacts.family.dynamic" is the first family route with its own station class,
         * FamilyDynamicActivityStation.
         */
        public static final String[] PATH_FAMILYDYNAMICACTIVITY = {"contacts.family.dynamic"};

        /**
         * Create the router station for the unique path of the FamilyDynamicActivity.
         */
        public static FamilyDynamicActivityStation createFamilyDynamicActivityStation() {
            FamilyDynamicActivityStation station = new FamilyDynamicActivityStation();
            station.set(MODULE_NAME, SCHEME_FAMILYDYNAMICACTIVITY, PATH_FAMILYDYNAMICACTIVITY[0], ACTIVITY_FAMILYDYNAMICACTIVITY);
            return station;
        }

        static FamilyDynamicActivityStation createFamilyDynamicActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            FamilyDynamicActivityStation station = new FamilyDynamicActivityStation();
            station.set(MODULE_NAME, SCHEME_FAMILYDYNAMICACTIVITY, routerPath, ACTIVITY_FAMILYDYNAMICACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static FamilyDynamicActivityStation getFamilyDynamicActivityStation(Intent intent) {
            FamilyDynamicActivityStation station = new FamilyDynamicActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_FAMILYCREATEACTIVITY = "wucai://";
        public static final String ACTIVITY_FAMILYCREATEACTIVITY = "com.ixvirio.app.wucai.activity.FamilyCreateActivity";
        /**
         * Family creation under "contacts.family.create", typed as FamilyCreateActivityStation.
         */
        public static final String[] PATH_FAMILYCREATEACTIVITY = {"contacts.family.create"};

        /**
         * Create the router station for the unique path of the FamilyCreateActivity.
         */
        public static FamilyCreateActivityStation createFamilyCreateActivityStation() {
            FamilyCreateActivityStation station = new FamilyCreateActivityStation();
            station.set(MODULE_NAME, SCHEME_FAMILYCREATEACTIVITY, PATH_FAMILYCREATEACTIVITY[0], ACTIVITY_FAMILYCREATEACTIVITY);
            return station;
        }

        static FamilyCreateActivityStation createFamilyCreateActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            FamilyCreateActivityStation station = new FamilyCreateActivityStation();
            station.set(MODULE_NAME, SCHEME_FAMILYCREATEACTIVITY, routerPath, ACTIVITY_FAMILYCREATEACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static FamilyCreateActivityStation getFamilyCreateActivityStation(Intent intent) {
            FamilyCreateActivityStation station = new FamilyCreateActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_CONTACTSMAINACTIVITY = "wucai://";
        public static final String ACTIVITY_CONTACTSMAINACTIVITY = "com.ixvirio.app.wucai.activity.ContactsMainActivity";
        /**
         * "contacts.index" leads to ContactsMainActivity. Its branch is tested after the family
         * create branch, but the paths differ, so the order has no effect between them.
         */
        public static final String[] PATH_CONTACTSMAINACTIVITY = {"contacts.index"};

        /**
         * Create the router station for the unique path of the ContactsMainActivity.
         */
        public static ContactsMainActivityStation createContactsMainActivityStation() {
            ContactsMainActivityStation station = new ContactsMainActivityStation();
            station.set(MODULE_NAME, SCHEME_CONTACTSMAINACTIVITY, PATH_CONTACTSMAINACTIVITY[0], ACTIVITY_CONTACTSMAINACTIVITY);
            return station;
        }

        static ContactsMainActivityStation createContactsMainActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            ContactsMainActivityStation station = new ContactsMainActivityStation();
            station.set(MODULE_NAME, SCHEME_CONTACTSMAINACTIVITY, routerPath, ACTIVITY_CONTACTSMAINACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static ContactsMainActivityStation getContactsMainActivityStation(Intent intent) {
            ContactsMainActivityStation station = new ContactsMainActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_FAMILYNAMESETACTIVITY = "wucai://";
        public static final String ACTIVITY_FAMILYNAMESETACTIVITY = "com.ixvirio.app.wucai.activity.FamilyNameSetActivity";
        /**
         * Family name editing, path "contacts.family.name.set".
         */
        public static final String[] PATH_FAMILYNAMESETACTIVITY = {"contacts.family.name.set"};

        /**
         * Create the router station for the unique path of the FamilyNameSetActivity.
         */
        public static FamilyNameSetActivityStation createFamilyNameSetActivityStation() {
            FamilyNameSetActivityStation station = new FamilyNameSetActivityStation();
            station.set(MODULE_NAME, SCHEME_FAMILYNAMESETACTIVITY, PATH_FAMILYNAMESETACTIVITY[0], ACTIVITY_FAMILYNAMESETACTIVITY);
            return station;
        }

        static FamilyNameSetActivityStation createFamilyNameSetActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            FamilyNameSetActivityStation station = new FamilyNameSetActivityStation();
            station.set(MODULE_NAME, SCHEME_FAMILYNAMESETACTIVITY, routerPath, ACTIVITY_FAMILYNAMESETACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static FamilyNameSetActivityStation getFamilyNameSetActivityStation(Intent intent) {
            FamilyNameSetActivityStation station = new FamilyNameSetActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_FAMILYNOTICESETACTIVITY = "wucai://";
        public static final String ACTIVITY_FAMILYNOTICESETACTIVITY = "com.ixvirio.app.wucai.activity.FamilyNoticeSetActivity";
        /**
         * Family notice editing, path "contacts.family.notice.set", with its own station class.
         */
        public static final String[] PATH_FAMILYNOTICESETACTIVITY = {"contacts.family.notice.set"};

        /**
         * Create the router station for the unique path of the FamilyNoticeSetActivity.
         */
        public static FamilyNoticeSetActivityStation createFamilyNoticeSetActivityStation() {
            FamilyNoticeSetActivityStation station = new FamilyNoticeSetActivityStation();
            station.set(MODULE_NAME, SCHEME_FAMILYNOTICESETACTIVITY, PATH_FAMILYNOTICESETACTIVITY[0], ACTIVITY_FAMILYNOTICESETACTIVITY);
            return station;
        }

        static FamilyNoticeSetActivityStation createFamilyNoticeSetActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            FamilyNoticeSetActivityStation station = new FamilyNoticeSetActivityStation();
            station.set(MODULE_NAME, SCHEME_FAMILYNOTICESETACTIVITY, routerPath, ACTIVITY_FAMILYNOTICESETACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static FamilyNoticeSetActivityStation getFamilyNoticeSetActivityStation(Intent intent) {
            FamilyNoticeSetActivityStation station = new FamilyNoticeSetActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_FAMILYJOINMODESETACTIVITY = "wucai://";
        public static final String ACTIVITY_FAMILYJOINMODESETACTIVITY = "com.ixvirio.app.wucai.activity.FamilyJoinModeSetActivity";
        /**
         * Join-mode setting under "contacts.family.join.mode.set".
         */
        public static final String[] PATH_FAMILYJOINMODESETACTIVITY = {"contacts.family.join.mode.set"};

        /**
         * Create the router station for the unique path of the FamilyJoinModeSetActivity.
         */
        public static FamilyJoinModeSetActivityStation createFamilyJoinModeSetActivityStation() {
            FamilyJoinModeSetActivityStation station = new FamilyJoinModeSetActivityStation();
            station.set(MODULE_NAME, SCHEME_FAMILYJOINMODESETACTIVITY, PATH_FAMILYJOINMODESETACTIVITY[0], ACTIVITY_FAMILYJOINMODESETACTIVITY);
            return station;
        }

        static FamilyJoinModeSetActivityStation createFamilyJoinModeSetActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            FamilyJoinModeSetActivityStation station = new FamilyJoinModeSetActivityStation();
            station.set(MODULE_NAME, SCHEME_FAMILYJOINMODESETACTIVITY, routerPath, ACTIVITY_FAMILYJOINMODESETACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static FamilyJoinModeSetActivityStation getFamilyJoinModeSetActivityStation(Intent intent) {
            FamilyJoinModeSetActivityStation station = new FamilyJoinModeSetActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_FAMILYSELECTLABELACTIVITY = "wucai://";
        public static final String ACTIVITY_FAMILYSELECTLABELACTIVITY = "com.ixvirio.app.wucai.activity.FamilySelectLabelActivity";
        /**
         * Label selection under "contacts.family.select.label" returns BaseStation, unlike the
         * typed family setting routes above it.
         */
        public static final String[] PATH_FAMILYSELECTLABELACTIVITY = {"contacts.family.select.label"};

        /**
         * Create the router station for the unique path of the FamilySelectLabelActivity.
         */
        public static BaseStation createFamilySelectLabelActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_FAMILYSELECTLABELACTIVITY, PATH_FAMILYSELECTLABELACTIVITY[0], ACTIVITY_FAMILYSELECTLABELACTIVITY);
            return station;
        }

        static BaseStation createFamilySelectLabelActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_FAMILYSELECTLABELACTIVITY, routerPath, ACTIVITY_FAMILYSELECTLABELACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getFamilySelectLabelActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_RECALLACTIVITY = "wucai://";
        public static final String ACTIVITY_RECALLACTIVITY = "com.ixvirio.app.wucai.activity.mine.RecallActivity";
        /**
         * First route whose activity sits in the mine sub-package. The path is "mine.recall".
         */
        public static final String[] PATH_RECALLACTIVITY = {"mine.recall"};

        /**
         * Create the router station for the unique path of the RecallActivity.
         */
        public static BaseStation createRecallActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_RECALLACTIVITY, PATH_RECALLACTIVITY[0], ACTIVITY_RECALLACTIVITY);
            return station;
        }

        static BaseStation createRecallActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_RECALLACTIVITY, routerPath, ACTIVITY_RECALLACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getRecallActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_MINEACTIVITY = "wucai://";
        public static final String ACTIVITY_MINEACTIVITY = "com.ixvirio.app.wucai.activity.mine.MineActivity";
        /**
         * "mine.index" leads to MineActivity, built as a BaseStation.
         */
        public static final String[] PATH_MINEACTIVITY = {"mine.index"};

        /**
         * Create the router station for the unique path of the MineActivity.
         */
        public static BaseStation createMineActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINEACTIVITY, PATH_MINEACTIVITY[0], ACTIVITY_MINEACTIVITY);
            return station;
        }

        static BaseStation createMineActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINEACTIVITY, routerPath, ACTIVITY_MINEACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getMineActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_MINESETTINGACTIVITY = "wucai://";
        public static final String ACTIVITY_MINESETTINGACTIVITY = "com.ixvirio.app.wucai.activity.mine.MineSettingActivity";
        /**
         * Settings under "mine.setting"; "mine.account.setting" further down is a different full
         * path.
         */
        public static final String[] PATH_MINESETTINGACTIVITY = {"mine.setting"};

        /**
         * Create the router station for the unique path of the MineSettingActivity.
         */
        public static BaseStation createMineSettingActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINESETTINGACTIVITY, PATH_MINESETTINGACTIVITY[0], ACTIVITY_MINESETTINGACTIVITY);
            return station;
        }

        static BaseStation createMineSettingActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINESETTINGACTIVITY, routerPath, ACTIVITY_MINESETTINGACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getMineSettingActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_MINEPROFILEACTIVITY = "wucai://";
        public static final String ACTIVITY_MINEPROFILEACTIVITY = "com.ixvirio.app.wucai.activity.mine.MineProfileActivity";
        /**
         * Profile screen under "mine.profile". The nickname, sex, sign and username routes below
         * all extend this path with more segments.
         */
        public static final String[] PATH_MINEPROFILEACTIVITY = {"mine.profile"};

        /**
         * Create the router station for the unique path of the MineProfileActivity.
         */
        public static BaseStation createMineProfileActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINEPROFILEACTIVITY, PATH_MINEPROFILEACTIVITY[0], ACTIVITY_MINEPROFILEACTIVITY);
            return station;
        }

        static BaseStation createMineProfileActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINEPROFILEACTIVITY, routerPath, ACTIVITY_MINEPROFILEACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getMineProfileActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_MINENICKNAMESETACTIVITY = "wucai://";
        public static final String ACTIVITY_MINENICKNAMESETACTIVITY = "com.ixvirio.app.wucai.activity.mine.MineNicknameSetActivity";
        /**
         * Nickname editing under "mine.profile.nickname.set".
         */
        public static final String[] PATH_MINENICKNAMESETACTIVITY = {"mine.profile.nickname.set"};

        /**
         * Create the router station for the unique path of the MineNicknameSetActivity.
         */
        public static BaseStation createMineNicknameSetActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINENICKNAMESETACTIVITY, PATH_MINENICKNAMESETACTIVITY[0], ACTIVITY_MINENICKNAMESETACTIVITY);
            return station;
        }

        static BaseStation createMineNicknameSetActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINENICKNAMESETACTIVITY, routerPath, ACTIVITY_MINENICKNAMESETACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getMineNicknameSetActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_MINESEXSETACTIVITY = "wucai://";
        public static final String ACTIVITY_MINESEXSETACTIVITY = "com.ixvirio.app.wucai.activity.mine.MineSexSetActivity";
        /**
         * The one mine route with a typed station, MineSexSetActivityStation.
         */
        public static final String[] PATH_MINESEXSETACTIVITY = {"mine.profile.sex.set"};

        /**
         * Create the router station for the unique path of the MineSexSetActivity.
         */
        public static MineSexSetActivityStation createMineSexSetActivityStation() {
            MineSexSetActivityStation station = new MineSexSetActivityStation();
            station.set(MODULE_NAME, SCHEME_MINESEXSETACTIVITY, PATH_MINESEXSETACTIVITY[0], ACTIVITY_MINESEXSETACTIVITY);
            return station;
        }

        static MineSexSetActivityStation createMineSexSetActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            MineSexSetActivityStation station = new MineSexSetActivityStation();
            station.set(MODULE_NAME, SCHEME_MINESEXSETACTIVITY, routerPath, ACTIVITY_MINESEXSETACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static MineSexSetActivityStation getMineSexSetActivityStation(Intent intent) {
            MineSexSetActivityStation station = new MineSexSetActivityStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_MINESIGNSETACTIVITY = "wucai://";
        public static final String ACTIVITY_MINESIGNSETACTIVITY = "com.ixvirio.app.wucai.activity.mine.MineSignSetActivity";
        /**
         * Signature editing under "mine.profile.sign.set", built as a BaseStation.
         */
        public static final String[] PATH_MINESIGNSETACTIVITY = {"mine.profile.sign.set"};

        /**
         * Create the router station for the unique path of the MineSignSetActivity.
         */
        public static BaseStation createMineSignSetActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINESIGNSETACTIVITY, PATH_MINESIGNSETACTIVITY[0], ACTIVITY_MINESIGNSETACTIVITY);
            return station;
        }

        static BaseStation createMineSignSetActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINESIGNSETACTIVITY, routerPath, ACTIVITY_MINESIGNSETACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getMineSignSetActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_MINEUSERNAMEINDEXACTIVITY = "wucai://";
        public static final String ACTIVITY_MINEUSERNAMEINDEXACTIVITY = "com.ixvirio.app.wucai.activity.mine.MineUsernameIndexActivity";
        /**
         * Username overview under "mine.profile.username.index". The setting screen that follows
         * uses "mine.profile.username.set".
         */
        public static final String[] PATH_MINEUSERNAMEINDEXACTIVITY = {"mine.profile.username.index"};

        /**
         * Create the router station for the unique path of the MineUsernameIndexActivity.
         */
        public static BaseStation createMineUsernameIndexActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINEUSERNAMEINDEXACTIVITY, PATH_MINEUSERNAMEINDEXACTIVITY[0], ACTIVITY_MINEUSERNAMEINDEXACTIVITY);
            return station;
        }

        static BaseStation createMineUsernameIndexActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINEUSERNAMEINDEXACTIVITY, routerPath, ACTIVITY_MINEUSERNAMEINDEXACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getMineUsernameIndexActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_MINEUSERNAMESETACTIVITY = "wucai://";
        public static final String ACTIVITY_MINEUSERNAMESETACTIVITY = "com.ixvirio.app.wucai.activity.mine.MineUsernameSetActivity";
        /**
         * Username setting as a BaseStation.
         */
        public static final String[] PATH_MINEUSERNAMESETACTIVITY = {"mine.profile.username.set"};

        /**
         * Create the router station for the unique path of the MineUsernameSetActivity.
         */
        public static BaseStation createMineUsernameSetActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINEUSERNAMESETACTIVITY, PATH_MINEUSERNAMESETACTIVITY[0], ACTIVITY_MINEUSERNAMESETACTIVITY);
            return station;
        }

        static BaseStation createMineUsernameSetActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINEUSERNAMESETACTIVITY, routerPath, ACTIVITY_MINEUSERNAMESETACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getMineUsernameSetActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_MINEBLACKLISTACTIVITY = "wucai://";
        public static final String ACTIVITY_MINEBLACKLISTACTIVITY = "com.ixvirio.app.wucai.activity.mine.MineBlackListActivity";
        /**
         * Blacklist screen under "mine.black.list".
         */
        public static final String[] PATH_MINEBLACKLISTACTIVITY = {"mine.black.list"};

        /**
         * Create the router station for the unique path of the MineBlackListActivity.
         */
        public static BaseStation createMineBlackListActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINEBLACKLISTACTIVITY, PATH_MINEBLACKLISTACTIVITY[0], ACTIVITY_MINEBLACKLISTACTIVITY);
            return station;
        }

        static BaseStation createMineBlackListActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINEBLACKLISTACTIVITY, routerPath, ACTIVITY_MINEBLACKLISTACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getMineBlackListActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_MINEACCOUNTSETTINGACTIVITY = "wucai://";
        public static final String ACTIVITY_MINEACCOUNTSETTINGACTIVITY = "com.ixvirio.app.wucai.activity.mine.MineAccountSettingActivity";
        /**
         * Last Wucai route and last Wucai branch in the chain. "mine.account.setting" leads to
         * MineAccountSettingActivity.
         */
        public static final String[] PATH_MINEACCOUNTSETTINGACTIVITY = {"mine.account.setting"};

        /**
         * Create the router station for the unique path of the MineAccountSettingActivity.
         */
        public static BaseStation createMineAccountSettingActivityStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINEACCOUNTSETTINGACTIVITY, PATH_MINEACCOUNTSETTINGACTIVITY[0], ACTIVITY_MINEACCOUNTSETTINGACTIVITY);
            return station;
        }

        static BaseStation createMineAccountSettingActivityStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_MINEACCOUNTSETTINGACTIVITY, routerPath, ACTIVITY_MINEACCOUNTSETTINGACTIVITY);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getMineAccountSettingActivityStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }

    public static class Home {
        public static String MODULE_NAME = "Home";
        public static final String SCHEME_LAUNCHER = "wucai://";
        public static final String ACTIVITY_LAUNCHER = "com.dorrotro.feature.launcher.view.activity.LauncherActivity";
        /**
         * The single-word path "launcher" selects LauncherActivity in the launcher feature
         * package.
         */
        public static final String[] PATH_LAUNCHER = {"launcher"};

        /**
         * Create the router station for  the unique path of the LauncherActivity.
         */
        public static LauncherStation createLauncherStation() {
            LauncherStation station = new LauncherStation();
            station.set(MODULE_NAME, SCHEME_LAUNCHER, PATH_LAUNCHER[0], ACTIVITY_LAUNCHER);
            return station;
        }

        static LauncherStation createLauncherStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            LauncherStation station = new LauncherStation();
            station.set(MODULE_NAME, SCHEME_LAUNCHER, routerPath, ACTIVITY_LAUNCHER);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static LauncherStation getLauncherStation(Intent intent) {
            LauncherStation station = new LauncherStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_HOME = "wucai://";
        public static final String ACTIVITY_HOME = "com.ixvirio.app.wucai.activity.WCMainActivity";
        /**
         * Same activity class name as Wucai.ACTIVITY_HOME, but reached by "home.index" and built
         * as the imported home.HomeStation.
         */
        public static final String[] PATH_HOME = {"home.index"};

        /**
         * Create the router station for  the unique path of the WCMainActivity.
         */
        public static HomeStation createHomeStation() {
            // HomeStation here resolves to the imported
            // com.dorrotro.common.router.home.HomeStation, not the Wucai one.
            HomeStation station = new HomeStation();
            station.set(MODULE_NAME, SCHEME_HOME, PATH_HOME[0], ACTIVITY_HOME);
            return station;
        }

        static HomeStation createHomeStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            HomeStation station = new HomeStation();
            station.set(MODULE_NAME, SCHEME_HOME, routerPath, ACTIVITY_HOME);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static HomeStation getHomeStation(Intent intent) {
            HomeStation station = new HomeStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_WELCOME = "wucai://";
        public static final String ACTIVITY_WELCOME = "com.dorrotro.feature.account.view.activity.WelcomeActivity";
        /**
         * "welcome.index" selects WelcomeActivity, which sits in the account feature package
         * though it is routed under Home.
         */
        public static final String[] PATH_WELCOME = {"welcome.index"};

        /**
         * Create the router station for  the unique path of the WelcomeActivity.
         */
        public static WelcomeStation createWelcomeStation() {
            WelcomeStation station = new WelcomeStation();
            station.set(MODULE_NAME, SCHEME_WELCOME, PATH_WELCOME[0], ACTIVITY_WELCOME);
            return station;
        }

        static WelcomeStation createWelcomeStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            WelcomeStation station = new WelcomeStation();
            station.set(MODULE_NAME, SCHEME_WELCOME, routerPath, ACTIVITY_WELCOME);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static WelcomeStation getWelcomeStation(Intent intent) {
            WelcomeStation station = new WelcomeStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }

    public static class Account {
        public static String MODULE_NAME = "Account";
        public static final String SCHEME_ACCOUNT = "ixvirio://";
        public static final String ACTIVITY_ACCOUNT = "com.dorrotro.feature.account.view.activity.AccountActivity";
        /**
         * Slash-form path. A URI matches only if Utils.getRouterPath returns exactly this form for
         * it.
         */
        public static final String[] PATH_ACCOUNT = {"/router/account"};

        /**
         * Create the router station for  the unique path of the AccountActivity.
         */
        public static AccountStation createAccountStation() {
            AccountStation station = new AccountStation();
            station.set(MODULE_NAME, SCHEME_ACCOUNT, PATH_ACCOUNT[0], ACTIVITY_ACCOUNT);
            return station;
        }

        static AccountStation createAccountStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            AccountStation station = new AccountStation();
            station.set(MODULE_NAME, SCHEME_ACCOUNT, routerPath, ACTIVITY_ACCOUNT);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static AccountStation getAccountStation(Intent intent) {
            AccountStation station = new AccountStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_ONELOGIN = "ixvirio://";
        public static final String ACTIVITY_ONELOGIN = "com.dorrotro.feature.account.view.fragment.OneLoginActivity";
        /**
         * One-login route. Its activity class name sits in the fragment package, and it yields a
         * plain BaseStation.
         */
        public static final String[] PATH_ONELOGIN = {"/router/onelogin"};

        /**
         * Create the router station for  the unique path of the OneLoginActivity.
         */
        public static BaseStation createOneLoginStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_ONELOGIN, PATH_ONELOGIN[0], ACTIVITY_ONELOGIN);
            return station;
        }

        static BaseStation createOneLoginStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_ONELOGIN, routerPath, ACTIVITY_ONELOGIN);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getOneLoginStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_LOGOUT = "ixvirio://";
        public static final String ACTIVITY_LOGOUT = "com.dorrotro.feature.account.view.activity.LogoutActivity";
        /**
         * Logout and logoff (further down) are separate routes with paths "/router/logout" and
         * "/router/logoff" and separate activities.
         */
        public static final String[] PATH_LOGOUT = {"/router/logout"};

        /**
         * Create the router station for  the unique path of the LogoutActivity.
         */
        public static BaseStation createLogoutStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_LOGOUT, PATH_LOGOUT[0], ACTIVITY_LOGOUT);
            return station;
        }

        static BaseStation createLogoutStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_LOGOUT, routerPath, ACTIVITY_LOGOUT);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getLogoutStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_CHECKPASSWD = "ixvirio://";
        public static final String ACTIVITY_CHECKPASSWD = "com.dorrotro.feature.account.view.activity.CheckPasswdActivity";
        /**
         * Password check under "/router/check/passwd", typed as CheckPasswdStation.
         */
        public static final String[] PATH_CHECKPASSWD = {"/router/check/passwd"};

        /**
         * Create the router station for  the unique path of the CheckPasswdActivity.
         */
        public static CheckPasswdStation createCheckPasswdStation() {
            CheckPasswdStation station = new CheckPasswdStation();
            station.set(MODULE_NAME, SCHEME_CHECKPASSWD, PATH_CHECKPASSWD[0], ACTIVITY_CHECKPASSWD);
            return station;
        }

        static CheckPasswdStation createCheckPasswdStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            CheckPasswdStation station = new CheckPasswdStation();
            station.set(MODULE_NAME, SCHEME_CHECKPASSWD, routerPath, ACTIVITY_CHECKPASSWD);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static CheckPasswdStation getCheckPasswdStation(Intent intent) {
            CheckPasswdStation station = new CheckPasswdStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_RESETPASSWD = "ixvirio://";
        public static final String ACTIVITY_RESETPASSWD = "com.dorrotro.feature.account.view.activity.ResetPasswdActivity";
        /**
         * Password reset under "/router/reset/passwd", typed as ResetPasswdStation.
         */
        public static final String[] PATH_RESETPASSWD = {"/router/reset/passwd"};

        /**
         * Create the router station for  the unique path of the ResetPasswdActivity.
         */
        public static ResetPasswdStation createResetPasswdStation() {
            ResetPasswdStation station = new ResetPasswdStation();
            station.set(MODULE_NAME, SCHEME_RESETPASSWD, PATH_RESETPASSWD[0], ACTIVITY_RESETPASSWD);
            return station;
        }

        static ResetPasswdStation createResetPasswdStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            ResetPasswdStation station = new ResetPasswdStation();
            station.set(MODULE_NAME, SCHEME_RESETPASSWD, routerPath, ACTIVITY_RESETPASSWD);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static ResetPasswdStation getResetPasswdStation(Intent intent) {
            ResetPasswdStation station = new ResetPasswdStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_UPDATENICKNAME = "ixvirio://";
        public static final String ACTIVITY_UPDATENICKNAME = "com.dorrotro.feature.account.view.activity.UpdateNicknameActivity";
        /**
         * Nickname update under "/router/update/nickname". This account route is separate from
         * Wucai's "mine.profile.nickname.set" and builds a BaseStation.
         */
        public static final String[] PATH_UPDATENICKNAME = {"/router/update/nickname"};

        /**
         * Create the router station for  the unique path of the UpdateNicknameActivity.
         */
        public static BaseStation createUpdateNicknameStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_UPDATENICKNAME, PATH_UPDATENICKNAME[0], ACTIVITY_UPDATENICKNAME);
            return station;
        }

        static BaseStation createUpdateNicknameStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_UPDATENICKNAME, routerPath, ACTIVITY_UPDATENICKNAME);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getUpdateNicknameStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_AUTH = "ixvirio://";
        public static final String ACTIVITY_AUTH = "com.dorrotro.feature.account.view.activity.AuthActivity";
        /**
         * Auth route, typed as AuthStation.
         */
        public static final String[] PATH_AUTH = {"/router/auth"};

        /**
         * Create the router station for  the unique path of the AuthActivity.
         */
        public static AuthStation createAuthStation() {
            AuthStation station = new AuthStation();
            station.set(MODULE_NAME, SCHEME_AUTH, PATH_AUTH[0], ACTIVITY_AUTH);
            return station;
        }

        static AuthStation createAuthStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            AuthStation station = new AuthStation();
            station.set(MODULE_NAME, SCHEME_AUTH, routerPath, ACTIVITY_AUTH);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static AuthStation getAuthStation(Intent intent) {
            AuthStation station = new AuthStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_LOGOFF = "ixvirio://";
        public static final String ACTIVITY_LOGOFF = "com.dorrotro.feature.account.view.activity.LogoffActivity";
        /**
         * Logoff route as a BaseStation. It is the last Account branch in the chain.
         */
        public static final String[] PATH_LOGOFF = {"/router/logoff"};

        /**
         * Create the router station for  the unique path of the LogoffActivity.
         */
        public static BaseStation createLogoffStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_LOGOFF, PATH_LOGOFF[0], ACTIVITY_LOGOFF);
            return station;
        }

        static BaseStation createLogoffStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_LOGOFF, routerPath, ACTIVITY_LOGOFF);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getLogoffStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }

    /**
     * LocalAlbum group: photo picking and two cropper routes, all on the ixvirio scheme and
     * compared against the literal.
     */
    public static class LocalAlbum {
        public static String MODULE_NAME = "LocalAlbum";
        public static final String SCHEME_PICKPHOTO = "ixvirio://";
        public static final String ACTIVITY_PICKPHOTO = "com.ixvirio.localalbum.view.activity.LocalAlbumActivity";
        /**
         * The path repeats "localalbum" as in "ixvirio.localalbum.localalbum", and the whole
         * string must match.
         */
        public static final String[] PATH_PICKPHOTO = {"ixvirio.localalbum.localalbum"};

        /**
         * Create the router station for  the unique path of the LocalAlbumActivity.
         */
        public static PickPhotoStation createPickPhotoStation() {
            PickPhotoStation station = new PickPhotoStation();
            station.set(MODULE_NAME, SCHEME_PICKPHOTO, PATH_PICKPHOTO[0], ACTIVITY_PICKPHOTO);
            return station;
        }

        static PickPhotoStation createPickPhotoStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            PickPhotoStation station = new PickPhotoStation();
            station.set(MODULE_NAME, SCHEME_PICKPHOTO, routerPath, ACTIVITY_PICKPHOTO);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static PickPhotoStation getPickPhotoStation(Intent intent) {
            PickPhotoStation station = new PickPhotoStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_CROPIMAGE = "ixvirio://";
        public static final String ACTIVITY_CROPIMAGE = "com.ixvirio.localalbum.cropper.CropImageActivity";
        /**
         * "ixvirio.localalbum.cropimage" and "ixvirio.localalbum.crop" are distinct entries
         * leading to different cropper activities. The cropimage branch is tested first.
         */
        public static final String[] PATH_CROPIMAGE = {"ixvirio.localalbum.cropimage"};

        /**
         * Create the router station for  the unique path of the CropImageActivity.
         */
        public static CropImageStation createCropImageStation() {
            CropImageStation station = new CropImageStation();
            station.set(MODULE_NAME, SCHEME_CROPIMAGE, PATH_CROPIMAGE[0], ACTIVITY_CROPIMAGE);
            return station;
        }

        static CropImageStation createCropImageStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            // Builds a CropImageStation for CropImageActivity; the crop route below builds a
            // CropStation for UCropActivity instead.
            CropImageStation station = new CropImageStation();
            station.set(MODULE_NAME, SCHEME_CROPIMAGE, routerPath, ACTIVITY_CROPIMAGE);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static CropImageStation getCropImageStation(Intent intent) {
            CropImageStation station = new CropImageStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_CROP = "ixvirio://";
        public static final String ACTIVITY_CROP = "com.ixvirio.localalbum.cropper.UCropActivity";
        /**
         * The shorter path "ixvirio.localalbum.crop" leads to UCropActivity as a CropStation.
         */
        public static final String[] PATH_CROP = {"ixvirio.localalbum.crop"};

        /**
         * Create the router station for  the unique path of the UCropActivity.
         */
        public static CropStation createCropStation() {
            CropStation station = new CropStation();
            station.set(MODULE_NAME, SCHEME_CROP, PATH_CROP[0], ACTIVITY_CROP);
            return station;
        }

        static CropStation createCropStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            CropStation station = new CropStation();
            station.set(MODULE_NAME, SCHEME_CROP, routerPath, ACTIVITY_CROP);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static CropStation getCropStation(Intent intent) {
            CropStation station = new CropStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }

    public static class Common {
        public static String MODULE_NAME = "Common";
        public static final String SCHEME_WEBVIEW = "wucai://";
        public static final String ACTIVITY_WEBVIEW = "com.ixvirio.app.classes.common.webview.WebViewActivity";
        /**
         * Four aliases under one scheme. Index 0, "wucai.router.webview", is the default path, and
         * "/router/web" is the only slash-form entry in this class's webview list.
         */
        public static final String[] PATH_WEBVIEW = {"wucai.router.webview", "ixvirio.forum.link", "ixvirio.extension.webview", "/router/web"};

        /**
         * Create the router station for  the unique path of the WebViewActivity.
         */
        public static WebViewStation createWebViewStation() {
            WebViewStation station = new WebViewStation();
            // A WebViewStation made in code always records "wucai.router.webview", whichever alias
            // a URI would have used.
            station.set(MODULE_NAME, SCHEME_WEBVIEW, PATH_WEBVIEW[0], ACTIVITY_WEBVIEW);
            return station;
        }

        /**
         * For a URI matched through an alias, the station keeps that alias as its path, for
         * example "ixvirio.forum.link".
         */
        static WebViewStation createWebViewStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            WebViewStation station = new WebViewStation();
            station.set(MODULE_NAME, SCHEME_WEBVIEW, routerPath, ACTIVITY_WEBVIEW);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static WebViewStation getWebViewStation(Intent intent) {
            WebViewStation station = new WebViewStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_DEBUG = "wucai://";
        public static final String ACTIVITY_DEBUG = "com.ixvirio.app.classes.common.DebugActivity";
        /**
         * Debug route under "ixvirio.common.Debug". Its casing differs from the other dotted
         * paths, and the whole string must match.
         */
        public static final String[] PATH_DEBUG = {"ixvirio.common.Debug"};

        /**
         * Create the router station for  the unique path of the DebugActivity.
         */
        public static BaseStation createDebugStation() {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_DEBUG, PATH_DEBUG[0], ACTIVITY_DEBUG);
            return station;
        }

        static BaseStation createDebugStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            BaseStation station = new BaseStation();
            station.set(MODULE_NAME, SCHEME_DEBUG, routerPath, ACTIVITY_DEBUG);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static BaseStation getDebugStation(Intent intent) {
            BaseStation station = new BaseStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_PUBLICFRAGMENT = "wucai://";
        public static final String ACTIVITY_PUBLICFRAGMENT = "com.ixvirio.app.common.view.activity.PublicFragmentActivity";
        /**
         * Public fragment host under "ixvirio.common.PublicFragment", typed as
         * PublicFragmentStation.
         */
        public static final String[] PATH_PUBLICFRAGMENT = {"ixvirio.common.PublicFragment"};

        /**
         * Create the router station for  the unique path of the PublicFragmentActivity.
         */
        public static PublicFragmentStation createPublicFragmentStation() {
            PublicFragmentStation station = new PublicFragmentStation();
            station.set(MODULE_NAME, SCHEME_PUBLICFRAGMENT, PATH_PUBLICFRAGMENT[0], ACTIVITY_PUBLICFRAGMENT);
            return station;
        }

        static PublicFragmentStation createPublicFragmentStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            PublicFragmentStation station = new PublicFragmentStation();
            station.set(MODULE_NAME, SCHEME_PUBLICFRAGMENT, routerPath, ACTIVITY_PUBLICFRAGMENT);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static PublicFragmentStation getPublicFragmentStation(Intent intent) {
            PublicFragmentStation station = new PublicFragmentStation();
            station.setDataFromIntent(intent);
            return station;
        }

        public static final String SCHEME_NOTIFICATION = "wucai://";
        public static final String ACTIVITY_NOTIFICATION = "com.ixvirio.app.service.NotificationCenterActivity";
        /**
         * Slash-form path on the wucai scheme, unlike the Account slash paths, which use the
         * ixvirio scheme.
         */
        public static final String[] PATH_NOTIFICATION = {"/router/common/notification"};

        /**
         * Create the router station for  the unique path of the NotificationCenterActivity.
         */
        public static NotificationStation createNotificationStation() {
            NotificationStation station = new NotificationStation();
            station.set(MODULE_NAME, SCHEME_NOTIFICATION, PATH_NOTIFICATION[0], ACTIVITY_NOTIFICATION);
            return station;
        }

        static NotificationStation createNotificationStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            NotificationStation station = new NotificationStation();
            station.set(MODULE_NAME, SCHEME_NOTIFICATION, routerPath, ACTIVITY_NOTIFICATION);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static NotificationStation getNotificationStation(Intent intent) {
            NotificationStation station = new NotificationStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }

    /**
     * Third group: a single mini program route on the ixvirio scheme. It is the last table branch
     * before the fallback.
     */
    public static class Third {
        public static String MODULE_NAME = "Third";
        public static final String SCHEME_MINIPROGRAM = "ixvirio://";
        /**
         * Same string as Common.ACTIVITY_WEBVIEW, so both routes open that activity, while the
         * station types stay separate.
         */
        public static final String ACTIVITY_MINIPROGRAM = "com.ixvirio.app.classes.common.webview.WebViewActivity";
        /**
         * Two aliases. createMiniProgramStation() records "ixvirio.third.wechat.miniprogram", and
         * a URI using "/router/miniprogram" keeps that path in its station.
         */
        public static final String[] PATH_MINIPROGRAM = {"ixvirio.third.wechat.miniprogram", "/router/miniprogram"};

        /**
         * Create the router station for  the unique path of the mini program, opened in the WebViewActivity.
         */
        public static MiniProgramStation createMiniProgramStation() {
            MiniProgramStation station = new MiniProgramStation();
            station.set(MODULE_NAME, SCHEME_MINIPROGRAM, PATH_MINIPROGRAM[0], ACTIVITY_MINIPROGRAM);
            return station;
        }

        static MiniProgramStation createMiniProgramStation(Uri uri, String routerPath, UriParamsParser uriParamsParser) {
            MiniProgramStation station = new MiniProgramStation();
            // A URI matched through "/router/miniprogram" stores that slash path, while the
            // station still targets the webview activity class name.
            station.set(MODULE_NAME, SCHEME_MINIPROGRAM, routerPath, ACTIVITY_MINIPROGRAM);
            station.setDataFromUri(uri, uriParamsParser);
            return station;
        }

        /**
         * Create the router station for other features to receive.
         */
        public static MiniProgramStation getMiniProgramStation(Intent intent) {
            // Reads a MiniProgramStation from the Intent. It does not check that the Intent
            // targets the mini program route.
            MiniProgramStation station = new MiniProgramStation();
            station.setDataFromIntent(intent);
            return station;
        }

    }
}
