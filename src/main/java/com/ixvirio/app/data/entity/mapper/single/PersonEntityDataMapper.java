/*
 * Builds CardProfile objects for person cards and marks which interests two people share. Profiles
 * come from a search result, from a plain PersonInfoEntity (flagged as not a friend) or from a
 * FriendInfo (flagged as a friend). addCommonTags then compares a PersonInfoEntity with an
 * existing profile, category by category, and stores the matches on the profile. All the mapping
 * methods are static and keep no state.
 */
package com.ixvirio.app.data.entity.mapper.single;

import com.ixvirio.app.data.entity.friend.PeronDetailEntity;
import com.ixvirio.app.data.entity.friend.SearchFriendBundleEntity;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.single.CardProfile;
import com.ixvirio.app.domain.model.single.FriendInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public final class PersonEntityDataMapper {

    /**
     * from
     * isFriend
     * personInfo
     */
    public static CardProfile mapper(SearchFriendBundleEntity entity) {
        // The entity and its data must be non-null; neither is checked.
        CardProfile profile = new CardProfile();
        PeronDetailEntity detailEntity = entity.getData();
        profile.setFrom(detailEntity.getFrom());
        profile.setFriend(detailEntity.isFriend());
        profile.setPersonInfo(detailEntity.getPersonInfo());
        return profile;
    }

    @Inject
    public PersonEntityDataMapper() {

    }

    public static CardProfile transform(PersonInfoEntity personInfoEntity) {
        CardProfile profile = new CardProfile();
        // Non-friend card: only the friend flag and the person info are set, and the input is
        // passed to setPersonInfo without a null check.
        profile.setFriend(false);
        profile.setPersonInfo(personInfoEntity);
        return profile;
    }

    public static CardProfile transform(FriendInfo friendInfo) {
        CardProfile profile = new CardProfile();
        // Friend card: the from value and user info are taken from friendInfo, which must be
        // non-null; person info is not set.
        profile.setFriend(true);
        profile.setFrom(friendInfo.getFrom());
        profile.setUserInfo(friendInfo.getUserInfo());
        return profile;
    }


    /**
     * A null list gives an empty list; null elements are passed on to the single-item transform.
     */
    public static List<CardProfile> transform(List<PersonInfoEntity> personInfoEntities) {
        ArrayList<CardProfile> profiles = new ArrayList<CardProfile>();
        if (personInfoEntities != null) {
            for (PersonInfoEntity entity : personInfoEntities) {
                profiles.add(transform(entity));
            }
        }
        return profiles;
    }

    /**
     * Replaces the profile's common tags with a new list. For each of nine categories present on
     * both sides, every value in personInfoEntity's list that also appears in the profile's list
     * adds a CommonTag. The tag's code marks the category: label 1, sport 2, music 3, food 4,
     * movie 5, book 6, travel 7, variety 8, game 9. Tags follow the category order label, book,
     * food, movie, game, music, sport, travel, variety, and within a category they follow
     * personInfoEntity's list order. Both arguments must be non-null.
     */
    public static void addCommonTags(PersonInfoEntity personInfoEntity, CardProfile profile) {
        LinkedList<CardProfile.CommonTag> data = new LinkedList<>();
        if (personInfoEntity.getLabel() != null && profile.getLabel() != null) {
            for (String i : personInfoEntity.getLabel()) {
                for (String j : profile.getLabel()) {
                    // The break stops at the first match, so a value repeated in the profile list
                    // adds only one tag. A value repeated in personInfoEntity's list adds one tag
                    // per repeat: labels [a, b, a] against [a] give two (1, a) tags. A null value
                    // in personInfoEntity's list throws NullPointerException on equals.
                    if (i.equals(j)) {
                        data.add(new CardProfile.CommonTag(1, i));
                        break;
                    }
                }
            }
        }

        if (personInfoEntity.getBook() != null && profile.getBook() != null) {
            for (String i : personInfoEntity.getBook()) {
                for (String j : profile.getBook()) {
                    if (i.equals(j)) {
                        data.add(new CardProfile.CommonTag(6, i));
                        break;
                    }
                }
            }
        }

        if (personInfoEntity.getFood() != null && profile.getFood() != null) {
            for (String i : personInfoEntity.getFood()) {
                for (String j : profile.getFood()) {
                    if (i.equals(j)) {
                        data.add(new CardProfile.CommonTag(4, i));
                        break;
                    }
                }
            }
        }

        if (personInfoEntity.getMovie() != null && profile.getMovie() != null) {
            for (String i : personInfoEntity.getMovie()) {
                for (String j : profile.getMovie()) {
                    if (i.equals(j)) {
                        data.add(new CardProfile.CommonTag(5, i));
                        break;
                    }
                }
            }
        }

        if (personInfoEntity.getGame() != null && profile.getGame() != null) {
            for (String i : personInfoEntity.getGame()) {
                for (String j : profile.getGame()) {
                    if (i.equals(j)) {
                        data.add(new CardProfile.CommonTag(9, i));
                        break;
                    }
                }
            }
        }

        if (personInfoEntity.getMusic() != null && profile.getMusic() != null) {
            for (String i : personInfoEntity.getMusic()) {
                for (String j : profile.getMusic()) {
                    if (i.equals(j)) {
                        data.add(new CardProfile.CommonTag(3, i));
                        break;
                    }
                }
            }
        }

        if (personInfoEntity.getSport() != null && profile.getSport() != null) {
            for (String i : personInfoEntity.getSport()) {
                for (String j : profile.getSport()) {
                    if (i.equals(j)) {
                        data.add(new CardProfile.CommonTag(2, i));
                        break;
                    }
                }
            }
        }

        if (personInfoEntity.getTravel() != null && profile.getTravel() != null) {
            for (String i : personInfoEntity.getTravel()) {
                for (String j : profile.getTravel()) {
                    if (i.equals(j)) {
                        data.add(new CardProfile.CommonTag(7, i));
                        break;
                    }
                }
            }
        }

        if (personInfoEntity.getVariety() != null && profile.getVariety() != null) {
            for (String i : personInfoEntity.getVariety()) {
                for (String j : profile.getVariety()) {
                    if (i.equals(j)) {
                        data.add(new CardProfile.CommonTag(8, i));
                        break;
                    }
                }
            }
        }
        // Runs even when nothing matched, so an empty list replaces any earlier tags.
        profile.setCommonTags(data);
    }
}
