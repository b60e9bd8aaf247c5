package com.dorrotro.common.account;

import com.dorrotro.common.event.account.AccountLoginEvent;
import com.dorrotro.common.event.account.AccountLogoutEvent;
import com.dorrotro.common.event.account.AccountUpdateEvent;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

/**
 * The current signed-in account. It is stored as json under the "account" key of the app
 * SharedPreferences and is the only source of the login state: when the stored json has changed,
 * it is parsed again on read.
 */
public final class AccountManager {

    /**
     * Key of the account json in the app SP
     */
    public static final String SP_KEY_ACCOUNT = "account";

    /**
     * Empty account (uid -1) that getAccount returns when signed out, so callers need no null check
     */
    private static final Account EMPTY_ACCOUNT = new Account();

    /**
     * The current account and the json it was parsed from
     */
    private static Account account;
    private static String accountJson = "";

    private AccountManager() {
    }

    /**
     * Reads back the last signed-in account from local storage
     */
    public static void init() {
        LogUtil.d("AccountManager init isLogin:{}", isLogin());
    }

    /**
     * Signed in: there is an account with a valid uid and an access token
     */
    public static boolean isLogin() {
        Account current = current();
        return current != null && current.getUid() > 0 && !StringUtils.isEmpty(current.getAccessToken());
    }

    /**
     * The current account; an empty account with uid -1 when signed out
     */
    public static Account getAccount() {
        Account current = current();
        return current != null ? current : EMPTY_ACCOUNT;
    }

    /**
     * Saves the account after a successful login or registration
     */
    public static void login(Account newAccount) {
        if (newAccount == null) {
            return;
        }
        save(newAccount);
        EventBus.postMain(AccountLoginEvent.class).onLogin();
    }

    /**
     * Updates the account profile: fields are copied into the current account, so places holding the
     * old reference see the new values too
     */
    public static void update(Account newAccount) {
        if (newAccount == null) {
            return;
        }
        synchronized (AccountManager.class) {
            Account current = current();
            if (current != null && current != newAccount) {
                TransformTools.copy(newAccount, current);
                save(current);
            } else {
                save(newAccount);
            }
        }
        EventBus.postMain(AccountUpdateEvent.class).onUpdate();
    }

    /**
     * Logs out and clears the local account
     */
    public static void logout() {
        synchronized (AccountManager.class) {
            SPTools.getAppSP().remove(SP_KEY_ACCOUNT, true);
            account = null;
            accountJson = "";
        }
        EventBus.postMain(AccountLogoutEvent.class).onLogout();
    }

    private static synchronized Account current() {
        String json = SPTools.getAppSP().getString(SP_KEY_ACCOUNT);
        if (json == null) {
            json = "";
        }
        if (!json.equals(accountJson)) {
            Account stored = null;
            if (!StringUtils.isEmpty(json)) {
                try {
                    stored = AppTools.getGson().fromJson(json, Account.class);
                } catch (RuntimeException e) {
                    LogUtil.e("AccountManager read account failed: {}", e.getMessage());
                }
            }
            account = stored;
            accountJson = json;
        }
        return account;
    }

    private static synchronized void save(Account newAccount) {
        String json = AppTools.getGson().toJson(newAccount);
        SPTools.getAppSP().put(SP_KEY_ACCOUNT, json, true);
        account = newAccount;
        accountJson = json;
    }
}
