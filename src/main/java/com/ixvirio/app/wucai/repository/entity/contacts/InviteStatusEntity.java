/*
 * Carries an invite title, an invite url, a show title and an auto_friend flag. The fields use
 * snake_case names and have no @SerializedName.
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

public class InviteStatusEntity{

    /**
     * Under Gson's default naming, these field names are the JSON keys themselves. Renaming a
     * field to camelCase would silently stop it from being filled.
     */
    private String invite_title;
    private String invite_url;
    /**
     * A primitive boolean, so it reads false when it is never set.
     */
    private boolean auto_friend;
    private String show_title;

    public String getInvite_title() {
        return invite_title;
    }

    public void setInvite_title(String invite_title) {
        this.invite_title = invite_title;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public boolean isAuto_friend() {
        return auto_friend;
    }

    public void setAuto_friend(boolean auto_friend) {
        this.auto_friend = auto_friend;
    }

    public String getShow_title() {
        return show_title;
    }

    public void setShow_title(String show_title) {
        this.show_title = show_title;
    }
}
