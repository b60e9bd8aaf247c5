package com.ixvirio.app.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixvirio.app.domain.model.account.Account;

import java.io.File;

/**
 * Avatar pictures of the old screens: the uri of an avatar (a url or a local file) and its blurred
 * background.
 */
public class AvatarUtils {
    /** Blur radius of the blurred avatar backgrounds. */
    private static final int BLUR_RADIUS = 25;

    private AvatarUtils() {
    }

    /**
     * @return the uri of a picture given as a url or a local path; null for an empty one
     */
    public static Uri toUri(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }

    public static Uri getAvatarUri(Context context, String avatar) {
        return toUri(context, avatar);
    }

    /**
     * @return the uri of the account's avatar, or null when the account has none
     */
    public static Uri getAvatarUri(Context context, Account account) {
        return isEmpty(account) ? null : toUri(context, account.getPersonInfoEntity().getAvatar());
    }

    /**
     * Whether the account has no avatar (or no account or person info at all).
     */
    public static boolean isEmpty(Account account) {
        return account == null || account.getPersonInfoEntity() == null
                || TextUtils.isEmpty(account.getPersonInfoEntity().getAvatar());
    }

    /**
     * Shows the picture blurred in the view; a null uri leaves the view as it is.
     */
    public static void displayBlurImage(SimpleDraweeView view, Uri uri) {
        if (uri == null) {
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                        .setPostprocessor(new BlurPostProcessor(BLUR_RADIUS, view.getContext()))
                        .build())
                .setOldController(view.getController())
                .build());
    }
}
