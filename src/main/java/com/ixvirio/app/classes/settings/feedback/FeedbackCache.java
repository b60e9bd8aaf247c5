package com.ixvirio.app.classes.settings.feedback;

import com.dorrotro.common.tools.SPTools;

/**
 * The help desk's name and page as the server last gave them, kept for the signed-in user; a new
 * name starts a new feedback conversation.
 */
public class FeedbackCache {
    private static final String KEY_NAME = "feedback_fb_name";
    private static final String KEY_URL = "feedback_fb_url";

    private FeedbackCache() {
    }

    public static String getFbName() {
        return SPTools.getUserSP().getString(KEY_NAME, "");
    }

    public static void setFbName(String name) {
        SPTools.getUserSP().put(KEY_NAME, name);
    }

    public static void setFbUrl(String url) {
        SPTools.getUserSP().put(KEY_URL, url);
    }
}
