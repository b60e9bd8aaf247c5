/*
 * Routes to the app's pages, each named by a fully qualified class-name string. Every route goes
 * either through to(), which aims a station at a page under one module name and scheme, or through
 * from(), which fills a station from the Intent that started the page. Nested station subclasses
 * add setters that return their own type, so chains keep the subclass, and they keep parameters
 * the base stations lack under string keys in the extras. Nested classes that extend the top-level
 * routers let callers write Router.MainRouter and the like; inside this file those nested names
 * take the place of the top-level ones.
 */
package com.ixvirio.router;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ixvirio.router.account.BindPhoneStation;
import com.ixvirio.router.account.LoginStation;
import com.ixvirio.router.chat.DisposablePhotoPreviewStation;
import com.ixvirio.router.chat.GifPlayerStation;
import com.ixvirio.router.common.WebViewStation;
import com.ixvirio.router.facestore.StickerDetailStation;
import com.ixvirio.router.facestore.StickerDownloadStation;
import com.ixvirio.router.react.ReactStation;
import com.ixvirio.router.settings.SettingTheOtherAvatarPreviewStation;
import com.ixvirio.router.settings.SettingWebPageStation;
import com.ixvirio.router.singleton.AddLabelStation;
import com.ixvirio.router.singleton.EditSimpleTextInfoStation;
import com.ixvirio.router.singleton.FacePreviewStation;
import com.ixvirio.router.singleton.SDisposablePhotoPreviewStation;
import com.ixvirio.router.singleton.SelectLabelStation;
import com.ixvirio.router.singleton.SettingInformationStation;
import com.ixvirio.router.singleton.SingleChatStation;
import com.ixvirio.router.singleton.SingleShortVideoPreviewStation;
import com.ixvirio.router.singleton.SwipingMatchesStation;
import com.ixvirio.router.wucai.HometownStation;
import com.ixvirio.router.wucai.PersonInfoStation;
import com.ixvirio.router.wucai.SelectTagStation;
import com.ixvirio.router.wucai.VoiceCallStation;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The old route table: each nested router makes the stations of one module, aimed at their page,
 * and reads back the station that started a page from its Intent. Parameters that a page's
 * station has no field for travel in the station's extras, which reach the Intent as they are.
 */
public class Router {

    /**
     * Every station from to() carries this module name and scheme, so changing either one moves
     * all routes at once.
     */
    public static final String MODULE_NAME = "ixvirio";
    public static final String SCHEME = "ixvirio://";

    /**
     * Page classes are named by strings, so nothing here refers to them at compile time, and a
     * renamed page class is not caught by the compiler.
     */
    public static final String ACTIVITY_REACT = "com.sollenia.app.reactnative.WucaiReactActivity";
    public static final String ACTIVITY_REGISTER = "com.ixvirio.app.account.controller.RegisterActivity";
    public static final String ACTIVITY_LOGIN = "com.ixvirio.app.account.controller.LoginAccountActivity";
    public static final String ACTIVITY_FIND_PASSWORD = "com.ixvirio.app.account.controller.FindBackPasswordActivity";
    public static final String ACTIVITY_CHANGE_PASSWORD = "com.ixvirio.app.account.controller.ChangePasswordActivity";
    public static final String ACTIVITY_BIND_PHONE = "com.ixvirio.app.account.controller.BindPhoneActivity";
    public static final String ACTIVITY_SUBMIT_INFO = "com.ixvirio.app.account.controller.OldAccountSubmitSingleInfoActivity";
    /**
     * Both MainRouter.createMainStation and singleHomeStation aim at this page.
     */
    public static final String ACTIVITY_HOME = "com.ixvirio.app.singleton.home.view.activity.HomeActivity";
    public static final String ACTIVITY_SEARCH_USER = "com.ixvirio.app.singleton.home.view.activity.SearchUserActivity";
    public static final String ACTIVITY_ADD_LABEL = "com.ixvirio.app.singleton.home.view.activity.AddLabelActivity";
    public static final String ACTIVITY_SELECT_LABEL = "com.ixvirio.app.singleton.home.view.activity.SelectLabelActivity";
    public static final String ACTIVITY_EDIT_TEXT = "com.ixvirio.app.singleton.home.view.activity.EditSimpleTextInfoActivity";
    public static final String ACTIVITY_EDIT_PROFILE = "com.ixvirio.app.singleton.home.view.activity.EditProfileActivity";
    public static final String ACTIVITY_MATCHES = "com.ixvirio.app.singleton.home.view.activity.MatchesActivity";
    public static final String ACTIVITY_REPORT = "com.ixvirio.app.singleton.home.view.activity.CustomReportActivity";
    public static final String ACTIVITY_CARD = "com.ixvirio.app.singleton.home.view.activity.PersonInfoActivity";
    /**
     * A separate page from ACTIVITY_CARD: profile routes aim here, while card routes aim at
     * ACTIVITY_CARD.
     */
    public static final String ACTIVITY_PROFILE = "com.ixvirio.app.singleton.home.view.activity.PersonInfoActivity2";
    public static final String ACTIVITY_SELECT_TAG = "com.ixvirio.app.singleton.home.view.activity.SelectTagActivity";
    public static final String ACTIVITY_SETTING = "com.ixvirio.app.singleton.home.view.activity.SettingActivity";
    public static final String ACTIVITY_HOMETOWN = "com.ixvirio.app.singleton.home.voicecalls.HometownActivity";
    public static final String ACTIVITY_VOICE_CALL = "com.ixvirio.app.singleton.home.voicecalls.VoiceCallActivity";
    public static final String ACTIVITY_VOICE_MATCH = "com.ixvirio.app.singleton.home.voicecalls.VoiceCallMatchActivity";
    public static final String ACTIVITY_VOICE_RECORD = "com.ixvirio.app.singleton.home.voicecalls.RecentVoiceCallsRecordActivity";
    public static final String ACTIVITY_SELECT_SEX = "com.ixvirio.app.singleton.settings.view.activity.SettingSelectSexActivity";
    public static final String ACTIVITY_INFORMATION = "com.ixvirio.app.singleton.settings.view.activity.SettingInformationActivity";
    public static final String ACTIVITY_NOTIFICATION = "com.ixvirio.app.singleton.settings.view.activity.SettingNotificationActivity";
    public static final String ACTIVITY_MODIFY_PHONE = "com.ixvirio.app.singleton.settings.view.activity.SettingModifyPhoneNumberActivity";
    public static final String ACTIVITY_SAFE_MANAGER = "com.ixvirio.app.singleton.settings.view.activity.SettingAccountAndSafeManagerActivity";
    public static final String ACTIVITY_CHAT = "com.ixvirio.app.chat.ui.ChatActivity";
    public static final String ACTIVITY_SHORT_VIDEO = "com.ixvirio.app.chat.ui.SingleShortVideoPreviewActivity";
    public static final String ACTIVITY_DISPOSABLE_PHOTO = "com.ixvirio.app.chat.ui.activity.SDisposablePhotoPreviewActivity";
    public static final String ACTIVITY_FACE_PREVIEW = "com.ixvirio.app.chat.ui.activity.FacePreviewActivity";
    public static final String ACTIVITY_RECORD = "com.ixvirio.app.classes.chat.view.activity.RecordActivity";
    public static final String ACTIVITY_WEB = "com.ixvirio.app.classes.common.webview.WebViewActivity";
    public static final String ACTIVITY_HELP = "com.ixvirio.app.classes.settings.SettingHelpActivity";
    public static final String ACTIVITY_FEEDBACK = "com.ixvirio.app.classes.settings.SettingFeedbackActivity";
    public static final String ACTIVITY_ABOUT = "com.ixvirio.app.wucai.mixer.activity.AboutActivity";
    public static final String ACTIVITY_ALERT = "com.ixvirio.app.classes.settings.SettingAlertActivity";
    public static final String ACTIVITY_APP_CONFIG = "com.ixvirio.app.classes.settings.SettingAppConfigActivity";
    public static final String ACTIVITY_WEB_PAGE = "com.ixvirio.app.classes.settings.SettingWebPage";
    public static final String ACTIVITY_LOCK_OPEN = "com.ixvirio.app.classes.lock.LockSettingOpenActivity";
    public static final String ACTIVITY_LOCK_CLOSE = "com.ixvirio.app.classes.lock.LockSettingCloseActivity";
    public static final String ACTIVITY_PREVIEW = "com.ixvirio.app.feature.photopreview.view.PreviewActivity";
    public static final String ACTIVITY_LAUNCHER = "com.ixvirio.app.presentation.launcher.LauncherActivity";
    public static final String ACTIVITY_LOGIN_BY_PHONE = "com.ixvirio.app.account.controller.LoginByPhoneActivity";
    public static final String ACTIVITY_LOCK_SCREEN = "com.ixvirio.app.classes.lock.LockScreenActivity";
    public static final String ACTIVITY_MINE_STICKER = "com.ixvirio.app.presentation.store.view.activity.MineStickerActivity";
    public static final String ACTIVITY_FACE_COLLECTION = "com.ixvirio.app.presentation.face.view.activity.FaceCollectionManagerActivity";
    public static final String ACTIVITY_STICKER_LIST = "com.ixvirio.app.presentation.store.view.activity.StickerListActivity";
    public static final String ACTIVITY_STICKER_DETAIL = "com.ixvirio.app.presentation.store.view.activity.StickerDetailActivity";
    public static final String ACTIVITY_STICKER_DOWNLOAD = "com.ixvirio.app.presentation.store.view.activity.StickerDownloadActivity";
    public static final String ACTIVITY_ALBUM = "com.ixvirio.localalbum.view.activity.LocalAlbumActivity";

    /**
     * Built when the class loads; only build() needs an instance.
     */
    private static final Router INSTANCE = new Router();

    /**
     * The profile pages that read their station back from the Intent.
     */
    public static final PersonInfoRoutes personInfo = new PersonInfoRoutes();
    /**
     * Static instances so that routes read as Router.personInfo.fromIntent(intent) and
     * Router.profile.editProfile(); neither holds any state.
     */
    public static final ProfileRoutes profile = new ProfileRoutes();

    public static Router getInstance() {
        return INSTANCE;
    }

    /**
     * The React page of the given name.
     */
    public PageStation build(String pageName) {
        // Every React page shares the one React activity and is told apart only by its route name,
        // as in build("Background").
        return ProfileRouter.createPageStation().setPageName(pageName);
    }

    /**
     * A plain station for the old-account info submission page, which takes no parameters here.
     */
    public static BaseStation infoCompletion() {
        return to(new BaseStation(), ACTIVITY_SUBMIT_INFO);
    }

    public static CardStation cardDetail() {
        return to(new CardStation(), ACTIVITY_CARD);
    }

    /**
     * Aims a ContactStation at the same edit-profile page that profile.editProfile targets; only
     * this route can carry a contact.
     */
    public static ContactStation imageEditor() {
        return to(new ContactStation(), ACTIVITY_EDIT_PROFILE);
    }

    /**
     * Aims the station at its page.
     */
    public static <T extends Station> T to(T station, String activityClassName) {
        // The class name fills both of the last two arguments. The same station is returned with
        // its own generic type, so callers chain the subclass setters without a cast.
        station.setTarget(MODULE_NAME, SCHEME, activityClassName, activityClassName);
        return station;
    }

    /**
     * Fills the station from the Intent that started its page.
     */
    public static <T extends Station> T from(T station, Intent intent) {
        // Only fills fields and sets no target. The generic return hands parsers the subclass
        // getters directly, as in getChatStation(intent).getMatchId().
        station.loadFromIntent(intent);
        return station;
    }

    public static class PersonInfoRoutes {
        /**
         * Reads back the PersonInfoStation imported from the wucai package, the one ProfileStation
         * extends, not the one CardStation extends.
         */
        public PersonInfoStation fromIntent(Intent intent) {
            return from(new PersonInfoStation(), intent);
        }
    }

    public static class ProfileRoutes {
        public BaseStation editProfile() {
            return to(new BaseStation(), ACTIVITY_EDIT_PROFILE);
        }
    }

    /**
     * A React page, named by its route.
     */
    public static class PageStation extends ReactStation {
        public PageStation setPageName(String pageName) {
            // Returns this PageStation rather than a ReactStation, so setSource and navigate can
            // follow in a chain.
            setRouteName(pageName);
            return this;
        }

        public PageStation setSource(String source) {
            // Takes the source as the page name; it is another name for setPageName.
            return setPageName(source);
        }

        public void navigate(Context context) {
            // Starts from a Context just as start does; it gives chains a verb that reads as
            // navigation.
            start(context);
        }
    }

    /**
     * A card of the card stack: the person, which of their images shows and its aspect ratio.
     */
    public static class CardStation extends com.ixvirio.router.singleton.PersonInfoStation {
        /**
         * CardStation extends the singleton package's PersonInfoStation, written out in full
         * because the simple name in this file means the imported wucai one; setPersonInfo and
         * setImageIndex come from that supertype.
         */
        public CardStation setCard(Serializable card) {
            setPersonInfo(card);
            return this;
        }

        public CardStation setIndex(int index) {
            setImageIndex(index);
            return this;
        }

        public CardStation setCardProfile(Serializable cardProfile) {
            // A card profile is stored as the person info, the same field setCard fills.
            return setCard(cardProfile);
        }

        public CardStation setType(int type) {
            // Goes to the extras as an int under "type", because the station has no field for it;
            // AppInfoStation puts a String under the same key.
            getExtras().putInt("type", type);
            return this;
        }
    }

    public static class ContactStation extends BaseStation {
        public ContactStation setContact(Serializable contact) {
            // Kept in the extras under "contact"; a reader has to use that key and read a
            // Serializable.
            getExtras().putSerializable("contact", contact);
            return this;
        }
    }

    public static class ProfileRouter {
        /**
         * Reads back a plain ReactStation, not a PageStation, so only the base getters are
         * available.
         */
        public static ReactStation getReactStation(Intent intent) {
            return from(new ReactStation(), intent);
        }

        public static PageStation createStation() {
            return createPageStation();
        }

        public static PageStation createPageStation() {
            // The only route in this document aimed at ACTIVITY_REACT; build() and createStation
            // both come here.
            return to(new PageStation(), ACTIVITY_REACT);
        }
    }

    /**
     * The routes of {@link com.ixvirio.router.RouteFactory}, as callers reach them through Router.
     */
    public static class RouteFactory extends com.ixvirio.router.RouteFactory {
    }

    public static class PathStation extends BaseStation {
        public PathStation path(String activityClassName) {
            // Aims this station at whatever class name the caller gives, unlike the fixed routes;
            // to() returns this same object.
            return to(this, activityClassName);
        }
    }

    /**
     * The login page, with the account to fill in.
     */
    public static class LoginRoute extends LoginStation {
        public LoginRoute setPhone(String phone) {
            // The phone number is filled in as the login username, the same field that username()
            // sets.
            setUsername(phone);
            return this;
        }

        public LoginRoute username(String username) {
            setUsername(username);
            return this;
        }

        /**
         * Returns this unchanged, so builder-style chains can end in build().
         */
        public LoginRoute build() {
            return this;
        }

        public LoginRoute clearTop() {
            // With FLAG_ACTIVITY_CLEAR_TOP, if the login page already runs in the task, the pages
            // above it are closed instead of a second login page being stacked.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return this;
        }

        public LoginRoute clearStack() {
            // Unlike clearTop, this asks for a new task through asNewTask.
            asNewTask();
            return this;
        }
    }

    /**
     * Binding a phone, then going on to the next station.
     */
    public static class BindPhoneRoute extends BindPhoneStation {
        public BindPhoneRoute setSkippable(boolean skippable) {
            // Stored in the extras under "skippable", because the base station has no field for
            // it.
            getExtras().putBoolean("skippable", skippable);
            return this;
        }

        public BindPhoneRoute setNextStation(Station station) {
            // Kept as this station's finish jump station, so the bind phone page can go on to it
            // afterwards.
            setFinishJumpStation(station);
            return this;
        }
    }

    /**
     * The routes of {@link com.ixvirio.router.MainRouter}, as callers reach them through Router.
     */
    public static class MainRouter extends com.ixvirio.router.MainRouter {
    }

    public static class MainStation extends BaseStation {
        /**
         * Returns this, so chains can end in build() as with LoginRoute.
         */
        public MainStation build() {
            return this;
        }
    }

    /**
     * The basic information page: nickname and birthday of the user being edited.
     */
    public static class ProfileInfoStation extends SettingInformationStation {
        public ProfileInfoStation setUserInfo(Serializable userInfo) {
            // Stored under "user_info" in the extras; a reader has to read a Serializable with
            // that key.
            getExtras().putSerializable("user_info", userInfo);
            return this;
        }
    }

    public static class LabelStation extends AddLabelStation {
        public LabelStation setType(int type) {
            // Stored as AddLabelStation's label type, which parseAddLabelParams reads back.
            setLabelType(type);
            return this;
        }
    }

    public static class EditTextStation extends EditSimpleTextInfoStation {
        public EditTextStation setContent(String content) {
            // Content and max length map onto the old-content and max-content fields, and the
            // getters read those same fields, so a parsed station returns what its creator set.
            setOldContent(content);
            return this;
        }

        public String getContent() {
            return getOldContent();
        }

        public EditTextStation setMaxLength(int maxLength) {
            setMaxContentLength(maxLength);
            return this;
        }

        public int getMaxLength() {
            return getMaxContentLength();
        }
    }

    public static class MatchesStation extends SwipingMatchesStation {
        public Serializable getContact() {
            // The contact of a match is the station's person info.
            return getPersonInfo();
        }
    }

    /**
     * The chat with one user; "from_type" says where it was opened from and "match_id" the match
     * it belongs to.
     */
    public static class ChatStation extends SingleChatStation {
        public ChatStation setUserId(long userId) {
            // Stored in the extras as an int under "user_id"; the page has to read an int with
            // that key.
            getExtras().putInt("user_id", (int) userId);
            return this;
        }

        /**
         * Read from the extras, not from a field; ProfileStation.setFrom puts an int under this
         * key, but ChatStation itself has no setter for it.
         */
        public int getFromType() {
            return getExtras().getInt("from_type");
        }

        public long getMatchId() {
            // Read as a long, so the creator has to put a long under "match_id".
            return getExtras().getLong("match_id");
        }
    }

    public static class DisposableImageStation extends SDisposablePhotoPreviewStation {
        public DisposableImageStation setMessage(Serializable message) {
            // The message is stored as the disposable photo message, and getImageModel reads that
            // same field back.
            setDisposablePhotoMessage(message);
            return this;
        }

        public Serializable getImageModel() {
            return getDisposablePhotoMessage();
        }
    }

    /**
     * A face of a face group.
     */
    public static class FaceStation extends FacePreviewStation {
        public FaceStation setGroupId(String groupId) {
            // "group_id" goes only to the extras; this class has no getter for it.
            getExtras().putString("group_id", groupId);
            return this;
        }

        public String getImageUrl() {
            // The face path is what this class calls the image url.
            return getFacePath();
        }
    }

    public static class ShortVideoStation extends SingleShortVideoPreviewStation {
        @Override
        public ShortVideoStation setMessageId(long messageId) {
            // Overridden only to return ShortVideoStation, so setLocalPath and setVideoContent can
            // follow in a chain.
            super.setMessageId(messageId);
            return this;
        }

        public ShortVideoStation setLocalPath(String localPath) {
            setShortVideoLocalPath(localPath);
            return this;
        }

        public ShortVideoStation setVideoContent(Serializable videoContent) {
            setShortVideo(videoContent);
            return this;
        }
    }

    /**
     * The routes of {@link com.ixvirio.router.AlbumRouter}, as callers reach them through Router.
     */
    public static class AlbumRouter extends com.ixvirio.router.AlbumRouter {
    }

    /**
     * The routes of {@link com.ixvirio.router.CityPickerRouter}, as callers reach them through Router.
     */
    public static class CityPickerRouter extends com.ixvirio.router.CityPickerRouter {
    }

    /**
     * The city picker: the current city and the cities to pick from.
     */
    public static class CityStation extends HometownStation {
        public CityStation setLocation(String location) {
            // The current city is stored as the hometown, and setData fills the list of cities to
            // pick from.
            setHometown(location);
            return this;
        }

        public CityStation setData(ArrayList<String> cities) {
            setCityList(cities);
            return this;
        }
    }

    /**
     * The skill tags of one sex, whose tag category is that sex.
     */
    public static class TagStation extends SelectTagStation {
        public int getTagCategory() {
            // Reads the sex field; there is no separate category field.
            return getSex();
        }
    }

    /**
     * A user's profile page; "from_type" says which list it was opened from.
     */
    public static class ProfileStation extends PersonInfoStation {
        public ProfileStation setUserId(int userId) {
            // The user id is stored as the person id.
            setPersonId(userId);
            return this;
        }

        public ProfileStation setFrom(int fromType) {
            // An int under "from_type", the same key ChatStation.getFromType reads.
            getExtras().putInt("from_type", fromType);
            return this;
        }

        @Override
        public ProfileStation setPersonInfo(java.io.Serializable personInfo) {
            // Overridden only so the return type is ProfileStation.
            super.setPersonInfo(personInfo);
            return this;
        }

        public ProfileStation setFromTag(String fromTag) {
            // A string origin goes to the base station's from, while setFrom(int) writes
            // "from_type" to the extras.
            setFrom(fromTag);
            return this;
        }
    }

    /**
     * A voice call with a contact.
     */
    public static class CallStation extends VoiceCallStation {
        public CallStation setUid(String uid) {
            // Uid, contact id and avatar url go only to the extras, while setMode goes to the
            // station's own type.
            getExtras().putString("uid", uid);
            return this;
        }

        public CallStation setContactId(long contactId) {
            getExtras().putLong("contact_id", contactId);
            return this;
        }

        public CallStation setAvatarUrl(String avatarUrl) {
            getExtras().putString("avatar_url", avatarUrl);
            return this;
        }

        public CallStation setMode(int mode) {
            setType(mode);
            return this;
        }
    }

    public static class MatchingStation extends BaseStation {
        public MatchingStation setAnim(int enterAnimation, int exitAnimation) {
            // Both animation ids go to the base station together, enter first and exit second.
            setAnimations(enterAnimation, exitAnimation);
            return this;
        }
    }

    public static class UserProfile {
        public static ProfileStation create() {
            // CityPickerRouter here is the nested Router.CityPickerRouter, which inherits
            // createProfileStation, so the profile route is defined once.
            return CityPickerRouter.createProfileStation();
        }
    }

    public static class Chat {
        public static ChatStation create() {
            // Resolves to the nested Router.MainRouter, which inherits createChatStation.
            return MainRouter.createChatStation();
        }

        public static SingleShortVideoPreviewStation parseSingleShortVideoPreview(Intent intent) {
            // Reads back the base SingleShortVideoPreviewStation, without ShortVideoStation's
            // chaining setters.
            return from(new SingleShortVideoPreviewStation(), intent);
        }
    }

    public static class Singleton {
        public static CardStation createCardProfileStation() {
            // Gives the same station as cardDetail.
            return cardDetail();
        }

        public static AddLabelStation createAddLabelStation() {
            // Gives a plain AddLabelStation, while MainRouter.createAddLabelStation gives a
            // LabelStation for the same page.
            return to(new AddLabelStation(), ACTIVITY_ADD_LABEL);
        }

        public static SelectLabelStation getSelectLabelStation(Intent intent) {
            return from(new SelectLabelStation(), intent);
        }
    }

    public static class SettingsRouter {
        public static BaseStation createSettingStation() {
            return to(new BaseStation(), ACTIVITY_SETTING);
        }

        public static BaseStation createVoiceRecordStation() {
            return to(new BaseStation(), ACTIVITY_VOICE_RECORD);
        }

        public static LockStation createLockScreenStation() {
            // Returns a LockStation, so addFlags and setAnimation chain.
            return to(new LockStation(), ACTIVITY_LOCK_SCREEN);
        }
    }

    public static class LockStation extends BaseStation {
        @Override
        public LockStation addFlags(int flags) {
            // Overridden only to return LockStation for chaining.
            super.addFlags(flags);
            return this;
        }

        public LockStation setAnimation(int enterAnimation, int exitAnimation) {
            setAnimations(enterAnimation, exitAnimation);
            return this;
        }
    }

    public static class VideoRouter {
        public static BaseStation createRecordStation() {
            return to(new BaseStation(), ACTIVITY_RECORD);
        }
    }

    public static class WebRouter {
        public static WebStation createWebStation() {
            // WebStation's setters all return WebStation, so the url, title and extras can be set
            // in any order in one chain.
            return to(new WebStation(), ACTIVITY_WEB);
        }
    }

    /**
     * The settings pages that are web or app-info pages; "app_type" says which app asks.
     */
    public static class RouteBuilder {
        public static WebStation create() {
            return WebRouter.createWebStation();
        }

        public static BaseStation createPasswordManagerStation() {
            return to(new BaseStation(), ACTIVITY_SAFE_MANAGER);
        }

        /**
         * Feedback and about share AppStation so that both can carry "app_type".
         */
        public static AppStation createFeedbackStation() {
            return to(new AppStation(), ACTIVITY_FEEDBACK);
        }

        public static AppStation createAboutStation() {
            return to(new AppStation(), ACTIVITY_ABOUT);
        }
    }

    public static class AppStation extends BaseStation {
        public AppStation setAppType(int appType) {
            // Uses the same "app_type" key as WebStation.setAppType.
            getExtras().putInt("app_type", appType);
            return this;
        }
    }

    /**
     * A web page: its url and title, the app that opens it, and how it shows.
     */
    public static class WebStation extends WebViewStation {
        @Override
        public WebStation setUrl(String url) {
            super.setUrl(url);
            return this;
        }

        @Override
        public WebStation setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        public WebStation setAppType(int appType) {
            getExtras().putInt("app_type", appType);
            return this;
        }

        public WebStation setFromPackage(String fromPackage) {
            // "from_package", "page_type" and "browser_model" go only to the extras; this class
            // has no getters for them.
            getExtras().putString("from_package", fromPackage);
            return this;
        }

        public WebStation setPageType(int pageType) {
            getExtras().putInt("page_type", pageType);
            return this;
        }

        public WebStation setBrowserModel(String browserModel) {
            getExtras().putString("browser_model", browserModel);
            return this;
        }
    }

    /**
     * The routes of {@link com.ixvirio.router.Extras}, as callers reach them through Router.
     */
    public static class Extras extends com.ixvirio.router.Extras {
    }

    public static class DisposablePhotoStation extends DisposablePhotoPreviewStation {
        public Parcelable getData() {
            // The disposable message comes back as a Parcelable.
            return getDisposableMessage();
        }
    }

    public static class GifStation extends GifPlayerStation {
        public String getData() {
            return getGifPath();
        }
    }

    /**
     * The routes of {@link com.ixvirio.router.RouteBuilderHolder}, as callers reach them through Router.
     */
    public static class RouteBuilderHolder extends com.ixvirio.router.RouteBuilderHolder {
    }

    public static class StickerStation extends StickerDetailStation {
        public StickerStation sticker(Parcelable sticker) {
            // Detail and download stations both wrap the sticker model, and each setter and getter
            // pair works on that same field.
            setStickerModel(sticker);
            return this;
        }

        public Parcelable getSticker() {
            return getStickerModel();
        }
    }

    public static class StickerLoadStation extends StickerDownloadStation {
        public StickerLoadStation sticker(Parcelable sticker) {
            setStickerModel(sticker);
            return this;
        }

        public Parcelable getSticker() {
            return getStickerModel();
        }
    }

    /**
     * A sticker page, told which page it was opened from ("store", "chat", ...).
     */
    public static class FromStation extends BaseStation {
        public FromStation setPage(String page) {
            // The page is stored as the base station's from, and getFromPage reads it back.
            setFrom(page);
            return this;
        }

        public FromStation withName(String name) {
            return setPage(name);
        }

        public String getFromPage() {
            return getFrom();
        }
    }

    /**
     * A page opened as the only page of a new task.
     */
    public static class TaskStation extends BaseStation {
        public TaskStation clearStack() {
            // Asks for a new task, as LoginRoute.clearStack does.
            asNewTask();
            return this;
        }
    }

    /**
     * A page that may be started for a result; {@link #requestCode(int)} says which.
     */
    public static class AppInfoStation extends BaseStation {
        private int requestCode = -1;

        public AppInfoStation type(String type) {
            // Here "type" is a String, while CardStation puts an int under the same key.
            getExtras().putString("type", type);
            return this;
        }

        public AppInfoStation flags(int flags) {
            addFlags(flags);
            return this;
        }

        public AppInfoStation requestCode(int requestCode) {
            // Setting -1 again sends start back to the plain path.
            this.requestCode = requestCode;
            return this;
        }

        @Override
        public void start(Fragment fromTarget) {
            // With requestCode(7), start(fragment) becomes startForResult(fragment, 7), so the
            // fragment can get the page's result; at the default -1 it starts normally. Only this
            // Fragment overload of start is overridden here.
            if (requestCode == -1) {
                super.start(fromTarget);
            } else {
                startForResult(fromTarget, requestCode);
            }
        }
    }

    /**
     * A settings web page, with the text of its title bar's right button.
     */
    public static class WebPageStation extends SettingWebPageStation {
        public String getRightButtonText() {
            // Read from the extras; this class has no setter, so the creator has to put
            // "right_button_text".
            return getExtras().getString("right_button_text");
        }
    }

    /**
     * One image shown full screen by the photo preview.
     */
    public static class ImagePreviewStation extends SettingTheOtherAvatarPreviewStation {
        public ImagePreviewStation setImageUrl(String url) {
            // The url is stored twice, as the avatar url and as a one-element "mImageUrls" array,
            // so a reader of either one finds it.
            setAvatarUrl(url);
            getExtras().putStringArray("mImageUrls", new String[]{url});
            return this;
        }
    }
}
