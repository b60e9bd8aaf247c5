package com.ixvirio.app.utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.contact.ContactModel;

/**
 * What the old screens show for an account's state: its avatar, the blurred background made from
 * it, and whether the account is blocked.
 */
public class AccountStatusUtils {
    /** The account status of a user that the service has blocked. */
    public static final int STATUS_BLOCKED = 1;

    private AccountStatusUtils() {
    }

    public static boolean isBlocked(int status) {
        return status == STATUS_BLOCKED;
    }

    /**
     * @return the uri of the account's avatar, or null when it has none
     */
    public static Uri getAvatarUri(Context context, Account account) {
        return AvatarUtils.getAvatarUri(context, account);
    }

    /**
     * @return the uri of the blurred background of the account's screens: its avatar
     */
    public static Uri getBlurBgUri(Context context, Account account) {
        return AvatarUtils.getAvatarUri(context, account);
    }

    /**
     * @return the uri of the blurred background of a chat: the contact's avatar
     */
    public static Uri getBlurBackgroundUri(Context context, ContactModel contact) {
        return AvatarUtils.toUri(context, contact.getAvatar());
    }

    public static void displayBlurImage(SimpleDraweeView view, Uri uri) {
        AvatarUtils.displayBlurImage(view, uri);
    }

    public static void loadBlurImage(SimpleDraweeView view, Uri uri) {
        AvatarUtils.displayBlurImage(view, uri);
    }

    public static void showBlurBg(SimpleDraweeView view, Uri uri) {
        AvatarUtils.displayBlurImage(view, uri);
    }
}
