/*
 * Holds one invite record: a long gid, plus url, title and description strings and an int status.
 * The only constructor sets all five fields at once, and each setter can later replace one of
 * them.
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

public class FamilyInviteEntity {

    /**
     * Stored exactly as passed to the constructor or setter. Nothing here checks it for zero or
     * for any range.
     */
    private long gid;
    private String inviteUrl;
    private String inviteTitle;
    /**
     * The class gives no meaning to the values of this int and checks none of them.
     */
    private int inviteStatus;
    private String inviteDesc;

    public FamilyInviteEntity(long gid, String inviteUrl, String inviteTitle, int inviteStatus, String inviteDesc) {
        this.gid = gid;
        this.inviteUrl = inviteUrl;
        this.inviteTitle = inviteTitle;
        this.inviteStatus = inviteStatus;
        this.inviteDesc = inviteDesc;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public String getInviteDesc() {
        return inviteDesc;
    }

    public void setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
    }
}
