package com.ixvirio.app.domain.model.single;

import com.ixvirio.app.domain.model.account.PersonInfoEntity;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * A user card of the old swiping screen: the person, whether they are already a friend, where the
 * card came from, and the tags that the person shares with the viewer.
 */
public class CardProfile implements Serializable {
    private PersonInfoEntity personInfo;
    private boolean friend;
    private int from;
    private LinkedList<CommonTag> commonTags = new LinkedList<>();

    /**
     * The card's id: its person's user id.
     */
    public long getId() {
        return personInfo == null ? 0 : personInfo.getUserId();
    }

    public PersonInfoEntity getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(PersonInfoEntity personInfo) {
        this.personInfo = personInfo;
    }

    /**
     * A friend's card carries the friend's user info as its person.
     */
    public void setUserInfo(PersonInfoEntity userInfo) {
        this.personInfo = userInfo;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setCommonTags(LinkedList<CommonTag> commonTags) {
        this.commonTags = commonTags;
    }

    public List<String> getLabel() {
        return personInfo == null ? null : personInfo.getLabel();
    }

    public List<String> getBook() {
        return personInfo == null ? null : personInfo.getBook();
    }

    public List<String> getFood() {
        return personInfo == null ? null : personInfo.getFood();
    }

    public List<String> getMovie() {
        return personInfo == null ? null : personInfo.getMovie();
    }

    public List<String> getGame() {
        return personInfo == null ? null : personInfo.getGame();
    }

    public List<String> getMusic() {
        return personInfo == null ? null : personInfo.getMusic();
    }

    public List<String> getSport() {
        return personInfo == null ? null : personInfo.getSport();
    }

    public List<String> getTravel() {
        return personInfo == null ? null : personInfo.getTravel();
    }

    public List<String> getVariety() {
        return personInfo == null ? null : personInfo.getVariety();
    }

    /**
     * A tag that both users have: its category code (1 label, 2 sport, 3 music, 4 food, 5 movie,
     * 6 book, 7 travel, 8 variety, 9 game) and its text.
     */
    public static class CommonTag implements Serializable {
        private final int type;
        private final String name;

        public CommonTag(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }
}
