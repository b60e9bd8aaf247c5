/*
 * Lets the user pick a platform from the ShareInfo's list in an ActionDialog, then sends the
 * title, text and link as a plain-text ACTION_SEND through the system chooser, titled with that
 * platform's display name. show builds the dialog from shareInfo.getPlatforms(), while the
 * shareWechatFriend, shareWechatMoment, shareQq and shareQzone methods skip the dialog and call
 * share directly. The listener may be null. When present, it hears onShareStart before the chooser
 * opens, then onShareSuccess once the chooser has started or onShareFailed if no activity can
 * handle it.
 */
package com.ixvirio.app.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvirio.app.R;
import com.ixvirio.app.ui.dialog.ActionDialog;

/**
 * Shares a {@link ShareInfo} to a platform. The platforms' own share kits are not in the app, so
 * the share goes out through the system's share sheet (title, text and link); the listener hears
 * that it started and whether it could go out.
 */
public class ShareHelper {
    private final Context context;
    private final ShareInfo shareInfo;
    private final ShareListener listener;

    public ShareHelper(Context context, ShareInfo shareInfo, ShareListener listener) {
        this.context = context;
        // A null ShareInfo is replaced by an empty one, so later getter calls are made on a real
        // object.
        this.shareInfo = shareInfo != null ? shareInfo : new ShareInfo();
        this.listener = listener;
    }

    /**
     * Shows the platforms of the share to choose from.
     */
    public void show() {
        show(R.string.old_share_title);
    }

    public void show(int titleId) {
        final ActionDialog dialog = new ActionDialog(context);
        dialog.setTitle(titleId);
        for (final String platform : shareInfo.getPlatforms()) {
            dialog.addOption(platformName(platform), 0, actionDialog -> {
                // The dialog is dismissed before sharing, so the chooser does not open on top of
                // it.
                actionDialog.dismiss();
                share(platform);
            });
        }
        dialog.addCancelButton();
        dialog.show();
    }

    public void shareWechatFriend() {
        share(ShareChannel.WECHAT_FRIEND);
    }

    public void shareWechatMoment() {
        share(ShareChannel.WECHAT_MOMENT);
    }

    public void shareQq() {
        share(ShareChannel.QQ);
    }

    public void shareQzone() {
        share(ShareChannel.QZONE);
    }

    private void share(String platform) {
        if (listener != null) {
            listener.onShareStart(platform);
        }
        // With empty text the message is the link alone; otherwise it is text, a space, then the
        // link, so text "Look" and link "L" give "Look L".
        String text = TextUtils.isEmpty(shareInfo.getText()) ? shareInfo.getUrl()
                : shareInfo.getText() + " " + shareInfo.getUrl();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareInfo.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.trim());
        try {
            context.startActivity(Intent.createChooser(send, platformName(platform))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // Success here means only that the chooser opened; the app picked and whether the
            // message was sent are not reported.
            if (listener != null) {
                listener.onShareSuccess(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onShareFailed(platform);
            }
        }
    }

    private String platformName(String platform) {
        switch (platform) {
            case ShareChannel.WECHAT_FRIEND:
                return context.getString(R.string.old_share_wechat_friend);
            case ShareChannel.WECHAT_MOMENT:
                return context.getString(R.string.old_share_wechat_moment);
            case ShareChannel.QQ:
                return context.getString(R.string.old_share_qq);
            case ShareChannel.QZONE:
                return context.getString(R.string.old_share_qzone);
            // An unknown platform key is shown as the raw key.
            default:
                return platform;
        }
    }
}
