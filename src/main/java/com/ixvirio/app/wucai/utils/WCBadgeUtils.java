/*
 * Keeps per-tab contact badge counts in a shared static list and posts RedBadgeEvent updates
 * through EventBus when a count changes. Each setter first calls getContactsTabBadges so the list
 * exists, finds the entry by tab id, writes the count and posts updateCommonBadgeCount. The two
 * fetch methods ask the friend or family repository for pending counts and pass the results to
 * those setters from their subscriber callbacks. contactsHasBadge then reports whether the counts
 * add up to more than zero.
 */
package com.ixvirio.app.wucai.utils;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.wucai.event.RedBadgeEvent;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.FriendRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.api.FriendApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.datasource.FriendRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.contacts.ContactsRedBadgeEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FamilyApplyCountEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：wucai小红点相关Utils
 */
public class WCBadgeUtils {


    /**
     * Shared by all setters; it is null until first access and then holds five entries, one per
     * TAB_ constant.
     */
    public static List<ContactsRedBadgeEntity.BadgeInfo> contactsTabBadges;//tab小红点信息

    //tab类型，:suggest(推荐)、friend(朋友)、family(家庭)、chat(聊天对象)、request(好友请求)
    public static final String TAB_SUGGEST = "suggest";
    public static final String TAB_FRIEND = "friend";
    public static final String TAB_FAMILY = "family";
    public static final String TAB_CHAT = "chat";
    public static final String TAB_FRIEND_REQUEST = "request";


    /**
     * 初始化底部联系人好友请求等小红点
     */
    private static void initContactsBadge() {
        // Rebuilding replaces any existing list, so every count goes back to zero.
        contactsTabBadges = new ArrayList<>();
        contactsTabBadges.add(new ContactsRedBadgeEntity.BadgeInfo(TAB_SUGGEST, 0));
        contactsTabBadges.add(new ContactsRedBadgeEntity.BadgeInfo(TAB_FRIEND, 0));
        contactsTabBadges.add(new ContactsRedBadgeEntity.BadgeInfo(TAB_CHAT, 0));
        contactsTabBadges.add(new ContactsRedBadgeEntity.BadgeInfo(TAB_FAMILY, 0));
        contactsTabBadges.add(new ContactsRedBadgeEntity.BadgeInfo(TAB_FRIEND_REQUEST, 0));
    }

    public static List<ContactsRedBadgeEntity.BadgeInfo> getContactsTabBadges() {
        // A null list, or one with fewer than four entries, is rebuilt; the built list has five
        // entries, so a full list is reused as it is.
        if (contactsTabBadges == null || contactsTabBadges.size() < 4) {
            initContactsBadge();
        }
        return contactsTabBadges;
    }

    /**
     * 设置聊天对象数量
     */
    public static void setChatBadgeCnt(int cnt) {
        // Called only for its side effect; the list it returns is the same static field used
        // below.
        getContactsTabBadges();//保证小红点信息不为空
        for (int i = 0; i < contactsTabBadges.size(); i++) {
            if (contactsTabBadges.get(i).getTabId().equals(TAB_CHAT)) {
                // Unlike the family and request setters, this stores a negative cnt as given
                // instead of subtracting it.
                contactsTabBadges.get(i).setBadgeCount(cnt);//直接覆盖
                EventBus.postMain(RedBadgeEvent.class).updateCommonBadgeCount();
                break;
            }
        }
    }

    /**
     * 设置家庭申请数量
     */
    public static void setFamilyBadgeCnt(int cnt) {
        getContactsTabBadges();//保证小红点信息不为空
        for (int i = 0; i < contactsTabBadges.size(); i++) {
            if (contactsTabBadges.get(i).getTabId().equals(TAB_FAMILY)) {
                // A non-negative cnt overwrites the count, while a negative cnt is a delta: a
                // stored 4 with cnt -1 becomes 3.
                if (cnt >= 0) {
                    contactsTabBadges.get(i).setBadgeCount(cnt);//直接覆盖
                } else {
                    contactsTabBadges.get(i).setBadgeCount(contactsTabBadges.get(i).getBadgeCount() + cnt);//负值减
                }
                EventBus.postMain(RedBadgeEvent.class).updateCommonBadgeCount();
                break;
            }
        }
    }


    /**
     * 设置家庭申请数量,并通知通讯录页面打开或者刷新
     */
    public static void setFamilyApplyBadgeCnt(long id, int cnt) {
        // Overwrites the family tab total with this one group's count, then posts a second event
        // that carries the group id and count.
        setFamilyBadgeCnt(cnt);
        EventBus.postMain(RedBadgeEvent.class).updateContactsTabBadge(TAB_FAMILY, id, cnt);
    }

    /**
     * 设置好友请求数量
     */
    public static void setFriendRequestBadgeCnt(int cnt) {
        getContactsTabBadges();//保证小红点信息不为空
        for (int i = 0; i < contactsTabBadges.size(); i++) {
            if (contactsTabBadges.get(i).getTabId().equals(TAB_FRIEND_REQUEST)) {
                // Same rule as setFamilyBadgeCnt: a stored 2 with cnt -2 becomes 0.
                if (cnt >= 0) {
                    contactsTabBadges.get(i).setBadgeCount(cnt);//直接覆盖
                } else {
                    contactsTabBadges.get(i).setBadgeCount(contactsTabBadges.get(i).getBadgeCount() + cnt);//负值减
                }

                EventBus.postMain(RedBadgeEvent.class).updateCommonBadgeCount();
                break;
            }
        }
    }

    /**
     * 联系人是否有小红点
     */
    public static boolean contactsHasBadge() {
        boolean hasBadge = false;
        // Does not call getContactsTabBadges, so it returns false until some setter has run.
        // Negative entries lower the sum: counts 2 and -2 give no badge.
        if (contactsTabBadges != null && contactsTabBadges.size() > 0) {
            int sum = 0;
            for (int i = 0; i < contactsTabBadges.size(); i++) {
                sum = sum + contactsTabBadges.get(i).getBadgeCount();
            }
            if (sum > 0) {
                hasBadge = true;
            }
        }
        return hasBadge;
    }


    /**
     * 获取通讯录页好友请求列表数量
     */
    public static void getContactsFriendRequestBadge(FriendRepository friendRepository) {
        if (friendRepository == null) {
            // If no repository is passed in, a new one is built over the remote friend data source
            // for this call only.
            friendRepository = new FriendRepository(new FriendRemoteDataSource(new FriendApi()));
        }
        friendRepository.getFriendRequestInfo(new DefaultSubscriber<FriendRequestUserInfo>() {
            @Override
            public void onNext(FriendRequestUserInfo friendRequestUserInfo) {
                super.onNext(friendRequestUserInfo);
                if (friendRequestUserInfo == null) {
                    return;
                }
                // The total overwrites the request badge; a failed call leaves the badge as it
                // was.
                WCBadgeUtils.setFriendRequestBadgeCnt(friendRequestUserInfo.getTotal());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 获取通讯录页家庭申请数量
     */
    public static void getContactsFamilyApplyBadge(FamilyRepository familyRepository) {
        if (familyRepository == null) {
            familyRepository = new FamilyRepository(new FamilyRemoteDataSource(new FamilyApi()));
        }
        familyRepository.getFamilyApplyCount(0L, new DefaultSubscriber<FamilyApplyCountEntity>() {
            @Override
            public void onNext(FamilyApplyCountEntity familyApplyEntity) {
                super.onNext(familyApplyEntity);
                if (familyApplyEntity == null) {
                    return;
                }
                // A null entity leaves the family badge untouched, while an empty or null list
                // clears it to 0.
                if (familyApplyEntity.getList() != null && familyApplyEntity.getList().size() > 0) {
                    int cnt = 0;
                    for (int i = 0; i < familyApplyEntity.getList().size(); i++) {
                        cnt = cnt + familyApplyEntity.getList().get(i).getCount();
                        // Each per-group call overwrites the family total with that group's count
                        // and posts both events: groups with counts 2 and 3 set the total to 2,
                        // then to 3.
                        WCBadgeUtils.setFamilyApplyBadgeCnt(familyApplyEntity.getList().get(i).getGid(), familyApplyEntity.getList().get(i).getCount());
                    }
                    // Runs after the loop so the family total ends as the sum, which is 5 in that
                    // example.
                    WCBadgeUtils.setFamilyBadgeCnt(cnt);

                } else {
                    WCBadgeUtils.setFamilyBadgeCnt(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
