package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for MiPush's MiPushClient (Xiaomi push SDK, not served by any registry). There is no
 * Xiaomi push service here: the alias and account are kept for this install only.
 */
public class MiPushClient {

    private static String alias;
    private static String userAccount;

    public static void setAlias(Context context, String alias, String category) {
        MiPushClient.alias = alias;
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        MiPushClient.userAccount = userAccount;
    }
}
