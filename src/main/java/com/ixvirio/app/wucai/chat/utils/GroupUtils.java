package com.ixvirio.app.wucai.chat.utils;

import android.text.TextUtils;

import com.dorrotro.common.tools.SPTools;

/**
 * Chat group helpers.
 */
public class GroupUtils {

    /**
     * App preference holding the ids of the operator (customer service) chat groups, comma
     * separated.
     */
    public static final String SP_OPERATOR_GROUP_IDS = "operator_group_ids";

    private GroupUtils() {
    }

    /**
     * Whether the other member of the group is an operator (customer service): such chats get the
     * help row instead of the input, and no profile, long press or "more" menu.
     */
    public static boolean groupUserIsOperator(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        String ids = SPTools.getAppSP().getString(SP_OPERATOR_GROUP_IDS);
        if (TextUtils.isEmpty(ids)) {
            return false;
        }
        for (String id : ids.split(",")) {
            if (groupId.equals(id.trim())) {
                return true;
            }
        }
        return false;
    }
}
