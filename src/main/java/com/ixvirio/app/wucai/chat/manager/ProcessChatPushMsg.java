package com.ixvirio.app.wucai.chat.manager;

import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.database.bean.MessageDBEntityDao;

/**
 * State and look-ups for chat pushes.
 */
public class ProcessChatPushMsg {

    /**
     * The group whose chat screen is in front, "" when none; a push for it shows no in-app notice.
     */
    public static volatile String currentGroupId = "";

    private ProcessChatPushMsg() {
    }

    /**
     * Unread messages the user received from a sender.
     */
    public static int getUnreadMsg(long sendUid, DatabaseFactory factory) {
        return (int) factory.getUserDaoSession().getMessageDBEntityDao().queryBuilder().where(
                MessageDBEntityDao.Properties.SendUid.eq(sendUid),
                MessageDBEntityDao.Properties.ReadState.eq(1),
                MessageDBEntityDao.Properties.Delete.eq(false)).count();
    }
}
