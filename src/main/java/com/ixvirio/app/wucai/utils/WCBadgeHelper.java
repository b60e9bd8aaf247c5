/*
 * Holds one static reply counter for the whole process, which callers raise by one, read back, and
 * reset to zero.
 */
package com.ixvirio.app.wucai.utils;

public class WCBadgeHelper {
    public static int todayTopicNewReplyCount;

    public static void increaseMyTopicNewReplyCount(){
        todayTopicNewReplyCount = todayTopicNewReplyCount+1;
    }

    public static int getMyTopicNewReplyCount(){
        return todayTopicNewReplyCount;
    }

    public static void clearMyTopicNewReplyCount(){
        todayTopicNewReplyCount = 0;
    }
}
