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
 * 当前登录账号。账号以 json 保存在应用 SharedPreferences 的 "account" 键下，是登录状态的唯一来源：
 * 读取时若保存的 json 变了就重新解析。
 */
public final class AccountManager {

    /**
     * 应用 SP 中保存账号 json 的键
     */
    public static final String SP_KEY_ACCOUNT = "account";

    /**
     * 未登录时 getAccount 返回的空账号（uid -1），调用方无需判空
     */
    private static final Account EMPTY_ACCOUNT = new Account();

    /**
     * 当前账号及其解析自的 json
     */
    private static Account account;
    private static String accountJson = "";

    private AccountManager() {
    }

    /**
     * 从本地读回上次登录的账号
     */
    public static void init() {
        LogUtil.d("AccountManager init isLogin:{}", isLogin());
    }

    /**
     * 已登录：有账号、uid 有效且有 access token
     */
    public static boolean isLogin() {
        Account current = current();
        return current != null && current.getUid() > 0 && !StringUtils.isEmpty(current.getAccessToken());
    }

    /**
     * 当前账号，未登录时为 uid 为 -1 的空账号
     */
    public static Account getAccount() {
        Account current = current();
        return current != null ? current : EMPTY_ACCOUNT;
    }

    /**
     * 登录或注册成功后保存账号
     */
    public static void login(Account newAccount) {
        if (newAccount == null) {
            return;
        }
        save(newAccount);
        EventBus.postMain(AccountLoginEvent.class).onLogin();
    }

    /**
     * 更新账号资料：字段拷贝进当前账号，持有旧引用的地方也能看到新值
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
     * 退出登录，清除本地账号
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
