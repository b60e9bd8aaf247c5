/*
 * Holds trend settings: two flags for hiding tabs and three lists of tip strings for loading,
 * no-face and smile states. Both flags read false unless set to true, and the lists stay null
 * until set.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

import java.util.List;

public class TrendsConfigEntity {
    private boolean is_hide_find_tab;
    private boolean is_hide_friend_tab;
    private List<String> loading_tips;
    private List<String> no_face_tips;
    private List<String> smile_tips;

    /**
     * The accessors drop the is_ prefix of the field name, so a mapper that works from field names
     * still uses is_hide_find_tab, not hideFindTab.
     */
    public boolean isHideFindTab() {
        return is_hide_find_tab;
    }

    public void setHideFindTab(boolean is_hide_find_tab) {
        this.is_hide_find_tab = is_hide_find_tab;
    }

    public boolean isHideFriendTab() {
        return is_hide_friend_tab;
    }

    public void setHideFriendTab(boolean is_hide_friend_tab) {
        this.is_hide_friend_tab = is_hide_friend_tab;
    }

    public List<String> getLoading_tips() {
        return loading_tips;
    }

    public void setLoading_tips(List<String> loading_tips) {
        this.loading_tips = loading_tips;
    }

    public List<String> getNo_face_tips() {
        return no_face_tips;
    }

    public void setNo_face_tips(List<String> no_face_tips) {
        this.no_face_tips = no_face_tips;
    }

    public List<String> getSmile_tips() {
        return smile_tips;
    }

    public void setSmile_tips(List<String> smile_tips) {
        this.smile_tips = smile_tips;
    }
}
