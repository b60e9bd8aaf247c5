package com.dorrotro.app.event;

import android.content.Intent;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.wucai.event.RedBadgeEvent;
import com.ixvirio.app.wucai.repository.entity.contacts.ContactsRedBadgeEntity;
import com.ixvirio.app.wucai.utils.WCBadgeUtils;

/**
 * Keeps the launcher icon badge equal to the sum of the contacts red dots (friend requests,
 * family applications, chats). The count goes out as the launchers' common badge broadcast.
 */
public class BadgerUpdateEventImpl implements RedBadgeEvent {

    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    @Override
    public void updateCommonBadgeCount() {
        int count = 0;
        for (ContactsRedBadgeEntity.BadgeInfo badge : WCBadgeUtils.getContactsTabBadges()) {
            count += badge.getBadgeCount();
        }
        LogUtil.d("updateCommonBadgeCount count:{}", count);
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", Utils.getApp().getPackageName());
        Intent launcher = Utils.getApp().getPackageManager().getLaunchIntentForPackage(Utils.getApp().getPackageName());
        if (launcher != null && launcher.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
        }
        Utils.getApp().sendBroadcast(intent);
    }

    @Override
    public void updateContactsTabBadge(String tag, long count, int type) {
    }
}
