/*
 * Holds the signed-in account in process-wide static state and persists it as encrypted JSON under
 * the "account" key of the "account" SharedPreferences. init loads that entry. When no entry
 * exists, it converts an account found in the app.dat and user.dat files instead. init also
 * creates the preferences handle and the observer set, so it must run before any call that uses
 * them. Login, logout and the update methods change the one in-memory Account in place, tell
 * registered observers about profile or wallet changes, and then write the whole account back.
 * When no one is signed in, callers get one shared empty Account rather than null.
 */
package com.ixvirio.app.data.repository;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixvirio.app.crypto.Crypto;
import com.ixvirio.app.data.database.Database;
import com.ixvirio.app.data.entity.AppModelEntity;
import com.ixvirio.app.data.entity.UserEntity;
import com.ixvirio.app.data.xtcp.TimeSyncManager;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.internal.di.GsonProvider;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.AccountStatusEntity;
import com.ixvirio.app.domain.model.account.ActiveLocationEntity;
import com.ixvirio.app.domain.model.account.OldAccountUpdateData;
import com.ixvirio.app.domain.model.account.PatternResult;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.settings.NotificationSetting;
import com.ixvirio.app.domain.model.notification.WalletInfo;
import com.ixvirio.app.sdk.growingio.GrowingIOTracker;
import com.ixvirio.app.utils.extras.FileUtils;
import com.ixvirio.app.utils.log.Logger;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class AccountManager {


    /**
     * saveLogin reads this to decide whether to clear the database and start time sync; it is
     * public, so it can be written directly as well as through setOnline.
     */
    public static boolean online;
    private static SharedPreferences preferences;
    private static String lastLoginUserName;
    /**
     * Stays -1 until init reads a stored value or saveLogin sets one.
     */
    private static int loginMethod = -1;

    /**
     * getAccount returns this when no one is signed in; every such caller gets the same instance,
     * so a change made to it is seen by all of them.
     */
    private static final Account emptyAccount = new Account();
    /**
     * Null when signed out; the update methods mutate this object in place and return early while
     * it is null.
     */
    private static Account currentAccount;
    /**
     * Backed by a WeakHashMap, so an observer stays registered only while something else holds a
     * strong reference to it; addObserver and removeObserver need init to have created it first.
     */
    private static Set<AccountObserver> observers;
    private static AccountListener listener;
    private static Context context;
    /**
     * init replaces this default with the Gson it is given, and every later parse and
     * serialization uses that instance.
     */
    private static Gson gson = GsonProvider.provideGson();
    /**
     * Keeps the database from an earlier init when a later init passes null.
     */
    private static Database database;

    /**
     * gson and preferences are assigned first because loadAccountJson and the parsing below depend
     * on them. A stored entry takes priority over the old files. A malformed entry throws before
     * the assignment to currentAccount, so the exception is caught and currentAccount keeps its
     * previous value, which is null on a first start.
     */
    public static void init(Context context, Gson gson, AccountListener listener, Database database) {
        AccountManager.context = context;
        AccountManager.gson = gson;
        AccountManager.preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);

        if (database != null) {
            AccountManager.database = database;
        }

        String json = loadAccountJson();
        lastLoginUserName = preferences.getString("lastTimeLoginUserName", "");
        loginMethod = preferences.getInt("loginMethod", -1);
        // Each init creates a fresh set, so observers added before a repeated init are dropped.
        observers = Collections.newSetFromMap(new WeakHashMap<AccountObserver, Boolean>());
        AccountManager.listener = listener;

        Account account = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                account = gson.fromJson(json, Account.class);
                // Removes any leftover app.dat and user.dat for this user, even when the
                // preferences entry already exists.
                deleteOldFiles(account.getUserId());
            } else if ((account = readOldAccount(context)) != null) {
                saveAccountJson(AccountManager.gson.toJson(account));
                deleteOldFiles(account.getUserId());
            }

            currentAccount = account;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public static boolean isInitialized() {
        return AccountManager.context != null;
    }

    /**
     * app.dat supplies the user id, which locates that user's user.dat; both files are parsed with
     * Gson and combined by AccountFactory. Returns null when either file is missing or app.dat is
     * empty. The files are deleted after a successful read, so the conversion happens only once.
     */
    private static Account readOldAccount(Context context) {
        File file = FileUtils.getFile(context, "app.dat");
        if (file != null && file.exists()) {
            String appModelJson = FileUtils.readFile(file);
            if (!TextUtils.isEmpty(appModelJson)) {
                AppModelEntity appModelEntity = gson.fromJson(appModelJson, AppModelEntity.class);
                File userFile = FileUtils.getFile(context, appModelEntity.getUserId(), "user.dat");
                if (userFile != null && userFile.exists()) {
                    String userJson = FileUtils.readFile(userFile);
                    if (userJson != null) {
                        UserEntity userEntity = gson.fromJson(userJson, UserEntity.class);
                        Account account = AccountFactory.create(appModelEntity, userEntity);
                        Logger.info("AccountManager readOldUserData appModelJson read");
                        Logger.info("AccountManager readOldUserData userJson read");
                        deleteOldFiles(account.getUserId());
                        return account;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Needs the context set by init; app.dat is removed whatever user it belonged to.
     */
    private static void deleteOldFiles(int userId) {
        File file = FileUtils.getFile(context, "app.dat");
        if (file != null && file.exists()) {
            file.delete();
        }
        File userFile = FileUtils.getFile(context, userId, "user.dat");
        if (userFile != null && userFile.exists()) {
            userFile.delete();
        }
    }

    /**
     * Stays true until clearAccount removes the flag, so it survives account updates but not
     * logout.
     */
    public static boolean isProfileLoaded() {
        return preferences.getBoolean("hasLoadProfile", false);
    }

    /**
     * The flag is set even when no account is loaded; in that case mergeProfile returns without
     * changing anything.
     */
    public static void saveProfile(PersonInfoEntity profile) {
        preferences.edit().putBoolean("hasLoadProfile", true).apply();
        mergeProfile(profile);
    }

    public static int getPattern() {
        return getAccount().getPattern();

    }

    public static void setOnline(boolean online) {
        AccountManager.online = online;
    }

    public static boolean isOnline() {
        return online;
    }

    public static void addObserver(AccountObserver observer) {
        observers.add(observer);
    }

    public static void removeObserver(AccountObserver observer) {
        observers.remove(observer);
    }

    /**
     * A birthday of 0 and a sex of -1 count as unset; any one of the three missing makes the
     * profile incomplete.
     */
    public static boolean isProfileIncomplete() {
        Account account = getAccount();
        PersonInfoEntity personInfoEntity = account.getPersonInfoEntity();
        return TextUtils.isEmpty(personInfoEntity.getNickname()) ||
                personInfoEntity.getBirthday() == 0 ||
                account.getSex() == -1;
    }

    /**
     * Delegates to saveLogin with a null second argument.
     */
    public static void login(int loginMethod, Account account) {
        saveLogin(loginMethod, null, account);
    }


    /**
     * The account becomes current before the listener is told, so getAccount inside onAccountSet
     * already returns the new account. The phone number is recorded as the last login name and
     * written to preferences together with the method. The account itself is saved last.
     */
    public static void saveLogin(int loginMethod, String zegoUserInfoString, Account account) {
        AccountManager.loginMethod = loginMethod;

        currentAccount = account;
        lastLoginUserName = account.getPhone();

        // The local database is wiped, and time sync is started with this account's token, secret
        // and user id, only when online and when init was given a database.
        if (isOnline() && database != null) {
            database.clear();
            TimeSyncManager.start(currentAccount.getAccessToken(),
                currentAccount.getSigSecret(),
                TimeSyncManager.getServerAddress(),
                currentAccount.getUserId());
        }

        preferences.edit()
            .putInt("loginMethod", AccountManager.loginMethod)
            .putString("lastTimeLoginUserName", lastLoginUserName)
            .apply();
        if (listener != null) {
            listener.onAccountSet(getAccount());
        }
        // save uses apply, so the disk write finishes in the background after this method returns.
        save(account);
    }

    /**
     * Checks currentAccount directly, so the shared empty account never counts as having a token.
     */
    public static boolean hasAccessToken() {
        return currentAccount != null && !TextUtils.isEmpty(currentAccount.getAccessToken());
    }

    public static int getUserId() {
        return getAccount().getUserId();
    }

    public static int getUserId2() {
        return getAccount().getUserId();
    }

    public static String getZegoUid() {
        return getAccount().getZegoUid();
    }

    public static int getLoverUid() {
        return getAccount().getLoveInfoEntity().getLoverUid();
    }

    /**
     * A lover uid of 0 or below means none; for example, uid 0 gives true.
     */
    public static boolean isSingle() {
        return getLoverUid() <= 0;
    }

    public static String getLastLoginUserName() {
        return lastLoginUserName;
    }

    /**
     * Never null; falls back to the shared empty account.
     */
    public static @NonNull
    Account getAccount() {
        if (currentAccount != null) {
            return currentAccount;
        } else {
            return emptyAccount;
        }
    }

    /**
     * Does nothing unless an access token is present, so a second logout returns at once. The
     * listener runs before currentAccount is cleared and can still read the old account.
     * clearAccount leaves the last login name and the login method in preferences.
     */
    public static void logout() {
        if (hasAccessToken()) {
            Logger.info("AccountManager logout");
            if (listener != null) {
                listener.onLogout();
            }
            TimeSyncManager.stop();
            currentAccount = null;
            clearAccount();
        }
    }

    /**
     * Acts only when the new info differs by equals from the stored one; it then reports the
     * balance to the tracker, notifies wallet observers and saves.
     */
    public static void updateWalletInfo(WalletInfo walletInfo) {
        if (currentAccount != null && !currentAccount.getWalletInfo().equals(walletInfo)) {
            Account account = currentAccount;
            account.setWalletInfo(walletInfo);
            GrowingIOTracker.getInstance().track("balance", walletInfo.getBalance());
            Logger.debug("GrowingIo  Report balanceKey {} = {}", "balance", walletInfo.getBalance());
            notifyWalletChanged(account);
            save(account);
        }
    }

    /**
     * Unlike mergeProfile, this overwrites every listed field unconditionally and marks a password
     * as existing; data supplies only the integrity value. The avatar list is replaced with a
     * single image built from avatar and its width and height.
     */
    public static void updateAccountInfo(String nickname, int sex, long birthday, String avatar, int avatarWidth, int avatarHeight, OldAccountUpdateData data, boolean defAvatar) {
        if (currentAccount == null) {
            return;
        }
        Account account = currentAccount;
        PersonInfoEntity entity = account.getPersonInfoEntity();
        entity.setDefaultAvatar(defAvatar);
        entity.setAvatar(avatar);
        entity.setNickname(nickname);
        account.setSex(sex);
        account.setPasswordExist(true);
        entity.setDataIntegrity(data.getDataIntegrity());
        entity.setBirthday(birthday);
        List<ImageInfo> imageInfos = new ArrayList<>();
        imageInfos.add(new ImageInfo(avatar, avatarWidth, avatarHeight));
        entity.setAvatarList(imageInfos);

        notifyAccountChanged(account);
        save(account);
    }

    /**
     * Saves without notifying observers.
     */
    public static void updateDataIntegrity(int dataIntegrity, int loveNumber) {
        if (currentAccount == null) {
            return;
        }
        Account account = currentAccount;
        PersonInfoEntity entity = account.getPersonInfoEntity();
        entity.setDataIntegrity(dataIntegrity);
        entity.setLoveNumber(loveNumber);

        save(account);
    }

    /**
     * Copies only the fields the new entity actually carries: non-empty strings, non-null objects,
     * positive numbers and a birthday other than 0. Anything else keeps its current value. For
     * example, a new nickname of "" and a height of 0 leave the old nickname and height unchanged.
     */
    public static void mergeProfile(PersonInfoEntity newEntity) {
        if (currentAccount == null) {
            return;
        }

        Account account = currentAccount;
        PersonInfoEntity currentEntity = account.getPersonInfoEntity();

        if (!TextUtils.isEmpty(newEntity.getNickname())) {
            currentEntity.setNickname(newEntity.getNickname());
        }

        // The avatar URL and the default-avatar flag follow the first image of the new list, and
        // change only when that list is non-empty.
        if (newEntity.getAvatarList() != null && !newEntity.getAvatarList().isEmpty()) {
            currentEntity.setAvatarList(newEntity.getAvatarList());
            currentEntity.setAvatar(newEntity.getAvatarList().get(0).getUrl());
            currentEntity.setDefaultAvatar(newEntity.isDefaultAvatar());
        }

        if (newEntity.getBirthday() != 0) {
            currentEntity.setBirthday(newEntity.getBirthday());
        }

        if (newEntity.getHeight() > 0) {
            currentEntity.setHeight(newEntity.getHeight());
        }

        if (!TextUtils.isEmpty(newEntity.getIndustry())) {
            currentEntity.setIndustry(newEntity.getIndustry());
        }

        if (!TextUtils.isEmpty(newEntity.getWorkArea())) {
            currentEntity.setWorkArea(newEntity.getWorkArea());
        }

        if (!TextUtils.isEmpty(newEntity.getLocation())) {
            currentEntity.setLocation(newEntity.getLocation());
        }

        if (!TextUtils.isEmpty(newEntity.getSignature())) {
            currentEntity.setSignature(newEntity.getSignature());
        }

        if (newEntity.getAppreciate() != null) {
            currentEntity.setAppreciate(newEntity.getAppreciate());
        }

        if (newEntity.getLabel() != null) {
            currentEntity.setLabel(newEntity.getLabel());
        }

        if (newEntity.getSport() != null) {
            currentEntity.setSport(newEntity.getSport());
        }

        if (newEntity.getMusic() != null) {
            currentEntity.setMusic(newEntity.getMusic());
        }

        if (newEntity.getFood() != null) {
            currentEntity.setFood(newEntity.getFood());
        }

        if (newEntity.getMovie() != null) {
            currentEntity.setMovie(newEntity.getMovie());
        }

        if (newEntity.getBook() != null) {
            currentEntity.setBook(newEntity.getBook());
        }

        if (newEntity.getTravel() != null) {
            currentEntity.setTravel(newEntity.getTravel());
        }

        if (newEntity.getVariety() != null) {
            currentEntity.setVariety(newEntity.getVariety());
        }

        if (newEntity.getGame() != null) {
            currentEntity.setGame(newEntity.getGame());
        }

        if (newEntity.getDataIntegrity() > 0) {
            currentEntity.setDataIntegrity(newEntity.getDataIntegrity());
        }

        if (newEntity.getWealthGrade() > 0) {
            currentEntity.setWealthGrade(newEntity.getWealthGrade());
        }

        if (newEntity.getSkillLabel() != null) {
            currentEntity.setSkillLabel(newEntity.getSkillLabel());
        }

        if (!TextUtils.isEmpty(newEntity.getHaunt())) {
            currentEntity.setHaunt(newEntity.getHaunt());
        }
        // Unlike the other fields, avatar status always ends up equal to the new entity's value,
        // including 0.
        if (currentEntity.getAvatarStatus() != newEntity.getAvatarStatus()) {
            currentEntity.setAvatarStatus(newEntity.getAvatarStatus());
        }

        // Observers are notified and the account saved even when no field changed.
        notifyAccountChanged(account);
        save(account);
    }

    /**
     * Saves without notifying observers.
     */
    public static void updateActiveLocation(@NonNull ActiveLocationEntity location) {
        if (currentAccount == null) {
            return;
        }
        Account account = currentAccount;
        PersonInfoEntity personInfoEntity = account.getPersonInfoEntity();
        if (location != null) {
            personInfoEntity.setActiveLocation(location);
        }
        save(account);
    }

    /**
     * With no account, the setting is returned in its default state.
     */
    public static NotificationSetting getPrivacySettings() {
        NotificationSetting setting = new NotificationSetting();
        if (currentAccount == null) {
            return setting;
        }
        setting.setShieldContact(currentAccount.isShieldContact());
        setting.setReceiveNotification(currentAccount.isReceiveNotification());
        setting.setShowNotificationDetail(currentAccount.isShowNotificationDetail());
        setting.setNoDisturbing(currentAccount.isNoDisturbing());
        setting.setShowSex(currentAccount.getShowSex());
        return setting;
    }

    /**
     * Applies only showSex, and only when it is 0 or more; a negative value keeps the stored one.
     * The account is saved in both cases.
     */
    public static void updateShowSex(int defaultAvatar, int showSex, int shieldContact, int receiveNotification) {
        if (currentAccount == null) {
            return;
        }
        Account account = currentAccount;
        if (showSex >= 0) {
            account.setShowSex(showSex);
        }
        save(account);
    }

    /**
     * Sets all four flags and saves without notifying observers.
     */
    public static void updatePrivacy(boolean shieldContact, boolean showNotificationDetail, boolean receiveNotification, boolean noDisturbing) {
        if (currentAccount == null) {
            return;
        }
        Account account = currentAccount;
        account.setShieldContact(shieldContact);
        account.setShowNotificationDetail(showNotificationDetail);
        account.setReceiveNotification(receiveNotification);
        account.setNoDisturbing(noDisturbing);
        save(account);
    }

    public static void updatePhone(String phone) {
        if (currentAccount == null) {
            return;
        }
        Account account = currentAccount;
        account.setPhone(phone);

        notifyAccountChanged(account);
        save(account);
    }

    /**
     * Returns without notifying or saving when the status is unchanged; otherwise the status is
     * also copied to the profile so the two stay equal.
     */
    public static void updateStatus(@AccountStatus int status) {
        if (currentAccount == null || currentAccount.getStatus() == status) {
            return;
        }
        Account account = currentAccount;
        account.setStatus(status);
        if (account.getPersonInfoEntity() != null) {
            account.getPersonInfoEntity().setStatus(status);
        }
        notifyAccountChanged(account);
        save(account);
    }

    /**
     * An empty list, or one equal to the current list, changes nothing; otherwise the first
     * image's URL becomes the avatar.
     */
    public static void updateAvatarList(@NonNull List<ImageInfo> list) {
        if (currentAccount == null) {
            return;
        }
        Account account = currentAccount;
        PersonInfoEntity entity = account.getPersonInfoEntity();
        if (!list.isEmpty() && !entity.getAvatarList().equals(list)) {
            entity.setAvatarList(list);
            entity.setAvatar(list.get(0).getUrl());
            notifyAccountChanged(account);
            save(account);
        }
    }

    /**
     * Compares status, active time, wealth grade and reds grade with the current values and copies
     * each one that differs. Observers are notified and the account saved once, and only if at
     * least one value changed.
     */
    public static void updateAccountStatus(AccountStatusEntity accountStatusEntity) {
        if (currentAccount == null) {
            return;
        }
        Account account = currentAccount;
        boolean isUpdate = false;
        if (account.getStatus() != accountStatusEntity.getStatus()) {
            account.setStatus(accountStatusEntity.getStatus());
            account.getPersonInfoEntity().setStatus(accountStatusEntity.getStatus());
            isUpdate = true;
        }
        if (accountStatusEntity.getActiveTime() != account.getPersonInfoEntity().getActiveTime()) {
            account.getPersonInfoEntity().setActiveTime(accountStatusEntity.getActiveTime());
            isUpdate = true;
        }
        if (accountStatusEntity.getWealthGrade() != account.getPersonInfoEntity().getWealthGrade()) {
            account.getPersonInfoEntity().setWealthGrade(accountStatusEntity.getWealthGrade());
            isUpdate = true;
        }
        if (accountStatusEntity.getRedsGrade() != account.getPersonInfoEntity().getRedsGrade()) {
            account.getPersonInfoEntity().setRedsGrade(accountStatusEntity.getRedsGrade());
            isUpdate = true;
        }
        if (isUpdate) {
            notifyAccountChanged(account);
            save(account);
        }
    }

    /**
     * A null patternResult keeps the stored pattern; observers are notified and the account saved
     * in both cases.
     */
    public static void updatePattern(int needChangeIdentity, PatternResult patternResult) {
        if (currentAccount == null) {
            return;
        }
        Account account = currentAccount;
        if (patternResult != null) {
            account.setPattern(patternResult.getPattern());
        }
        // A pattern of 0, whether new or already stored, resets time sync.
        if (account.getPattern() == 0) {
            TimeSyncManager.resetSync();
        }
        notifyAccountChanged(account);
        save(account);
    }

    /**
     * Like the email and username updaters below, this sets one field, notifies observers and
     * saves, and does nothing while signed out.
     */
    public static void updateLoverNickname(String nickname) {
        if (currentAccount == null) {
            return;
        }
        Account account = currentAccount;
        account.getLoveInfoEntity().setNickname(nickname);

        notifyAccountChanged(account);
        save(account);
    }

    public static void updateEmail(String email) {
        if (currentAccount == null) {
            return;
        }
        Account account = currentAccount;
        account.setEmail(email);

        notifyAccountChanged(account);
        save(account);
    }

    public static void updateUsername(String username) {
        if (currentAccount == null) {
            return;
        }
        Account account = currentAccount;
        account.setUsername(username);

        notifyAccountChanged(account);
        save(account);
    }

    /**
     * Serializes the entire account on every change, so each update rewrites the whole stored
     * entry.
     */
    private static void save(Account account) {
        saveAccountJson(gson.toJson(account));
    }

    private static void saveAccountJson(String json) {
        // Stored encrypted by Crypto; loadAccountJson reverses this with Crypto.decrypt.
        String encodedJson = Crypto.encrypt(json);
        preferences.edit()
            .putString("account", encodedJson)
            .apply();
    }

    /**
     * Returns null when the key is absent; init treats null and empty alike.
     */
    private static String loadAccountJson() {
        String encodedJson = preferences.getString("account", null);
        if (encodedJson == null) {
            return null;
        }
        return Crypto.decrypt(encodedJson);
    }

    /**
     * Does not touch currentAccount; logout clears it before calling here. lastTimeLoginUserName
     * and loginMethod remain stored, so the next init still restores them.
     */
    public static void clearAccount() {
        preferences.edit()
            .remove("hasLoadProfile")
            .remove("account")
            .apply();
    }

    /**
     * Called after the in-memory change and before save, so observers see the new values before
     * they are persisted.
     */
    private static void notifyAccountChanged(Account account) {
        for (AccountObserver observer : observers) {
            observer.onAccountChanged(account);
        }
    }

    private static void notifyWalletChanged(Account account) {
        for (AccountObserver observer : observers) {
            observer.onWalletChanged(account.getWalletInfo());
        }
    }

    /**
     * onAccountChanged follows the profile, status and field updaters; onWalletChanged follows
     * only updateWalletInfo.
     */
    public interface AccountObserver {
        void onWalletChanged(WalletInfo newValue);

        void onAccountChanged(Account account);
    }

    /**
     * The single listener passed to init; it is told of each saveLogin, and of logout while a
     * token is present.
     */
    public interface AccountListener {
        void onLogout();

        void onAccountSet(Account account);
    }


    /**
     * Retained only in source, so it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountStatus {
    }
}
