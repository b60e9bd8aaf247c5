/*
 * Keeps contacts-screen data in two places. The invite status is held in a static field and
 * refreshed asynchronously from the server through a FamilyRepository. Several lists are stored as
 * Gson JSON strings in the user store from SPTools, under fixed keys. Each save wraps the list in
 * its page entity so that the matching get can parse the same shape back. Most list getters return
 * an empty list when nothing usable is cached. The family getter returns null instead, and the
 * request getter returns a fresh entity.
 */
package com.ixvirio.app.wucai.utils;

import android.text.TextUtils;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestPageEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.InviteStatusEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestPageEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SystemPhoneEntity;
import com.ixvirio.app.wucai.repository.entity.family.ContactFamilyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录相关操作
 */
public class ContactsHelper {
    /**
     * 上次获取推荐联系人的时间
     */
    public static long suggestContactsLastTS = 0;

    /**
     * 邀请状态实体
     */
    public static InviteStatusEntity inviteStatusEntity;

    /**
     * 获取邀请链接状态
     *
     * @return
     */
    public static InviteStatusEntity getInviteStatusEntity() {
        // On the first call this starts the server fetch and then returns an empty placeholder at
        // once. Later calls see the server value only after onNext has replaced the field.
        if (inviteStatusEntity == null) {
            getInviteStatusForServer(null);
            inviteStatusEntity = new InviteStatusEntity();
        }
        return inviteStatusEntity;
    }

    /**
     * 从服务端更新邀请链接状态
     */
    public static void getInviteStatusForServer(FamilyRepository familyRepository) {
        // With no repository passed in, a default FamilyApi → FamilyRemoteDataSource →
        // FamilyRepository chain is built for this one request.
        if (familyRepository == null) {
            familyRepository = new FamilyRepository(new FamilyRemoteDataSource(new FamilyApi()));
        }
        // Only onNext is overridden here, so a successful response is the one path that writes the
        // shared field.
        familyRepository.getInviteStatus(new DefaultSubscriber<InviteStatusEntity>() {
            @Override
            public void onNext(InviteStatusEntity entity) {
                super.onNext(entity);
                // This replaces the static entity that getInviteStatusEntity hands to every
                // caller.
                inviteStatusEntity = entity;
            }
        });
    }

    /**
     * 获取缓存中的推荐联系人数据
     *
     * @return
     */
    public static List<SuggestEntity> getSuggestContactByCache() {
        // The key must match the one used in saveSuggestContactByCache.
        String data = SPTools.getUserSP().getString("sp_user_contacts_suggest_contact");
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();

        } else {
            // Gson throws on malformed JSON. Valid JSON with no "list" yields a null list, which
            // the next check handles.
            SuggestPageEntity entity = AppTools.getGson().fromJson(data, SuggestPageEntity.class);
            // Callers get an empty list rather than null, so they can iterate without checks.
            if (entity == null || entity.getList() == null) {
                return new ArrayList<>();
            } else {
                return entity.getList();
            }
        }
    }

    /**
     * 保存推荐联系人数据
     */
    public static void saveSuggestContactByCache(List<SuggestEntity> list) {
        // The list is wrapped in SuggestPageEntity so the stored JSON has the shape that
        // getSuggestContactByCache parses.
        SuggestPageEntity pageEntity = new SuggestPageEntity();
        pageEntity.setList(list);
        String data = AppTools.getGson().toJson(pageEntity);
        SPTools.getUserSP().put("sp_user_contacts_suggest_contact", data);
    }

    /**
     * 获取缓存中的可能认识的人数据
     *
     * @return
     */
    public static List<SuggestEntity> getSuggestMaybeByCache() {
        // This is a separate key from the suggested-contacts cache, although both store
        // SuggestPageEntity JSON.
        String data = SPTools.getUserSP().getString("sp_user_contacts_suggest_maybe");
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();

        } else {
            SuggestPageEntity entity = AppTools.getGson().fromJson(data, SuggestPageEntity.class);
            if (entity == null || entity.getList() == null) {
                return new ArrayList<>();
            } else {
                return entity.getList();
            }
        }
    }

    /**
     * 保存可能认识的人数据
     */
    public static void saveSuggestMaybeByCache(List<SuggestEntity> list) {
        // This writes under the same key that getSuggestMaybeByCache reads.
        SuggestPageEntity pageEntity = new SuggestPageEntity();
        pageEntity.setList(list);
        String data = AppTools.getGson().toJson(pageEntity);
        SPTools.getUserSP().put("sp_user_contacts_suggest_maybe", data);
    }

    /**
     * 获取缓存中的老友圈数据
     *
     * @return
     */
    public static List<FriendListEntity.FriendInfo> getFriendListByCache() {
        // The friend list is stored as FriendListEntity JSON. An empty or list-less entry comes
        // back as an empty list.
        String data = SPTools.getUserSP().getString("sp_user_contacts_friend_list");
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();

        } else {
            FriendListEntity entity = AppTools.getGson().fromJson(data, FriendListEntity.class);
            if (entity == null || entity.getList() == null) {
                return new ArrayList<>();
            } else {
                return entity.getList();
            }
        }
    }

    /**
     * 保存老友圈数据
     */
    public static void saveFriendListByCache(List<FriendListEntity.FriendInfo> list) {
        // The list is wrapped in FriendListEntity to match the parse in getFriendListByCache.
        FriendListEntity pageEntity = new FriendListEntity();
        pageEntity.setList(list);
        String data = AppTools.getGson().toJson(pageEntity);
        SPTools.getUserSP().put("sp_user_contacts_friend_list", data);
    }

    /**
     * 获取缓存中的通讯录朋友数据
     *
     * @return
     */
    public static List<SystemPhoneEntity.Contacts> getFriendContactListByCache() {
        // Phone-contact friends are stored as SystemPhoneEntity JSON under their own key.
        String data = SPTools.getUserSP().getString("sp_user_contacts_friend_contact");
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();

        } else {
            SystemPhoneEntity entity = AppTools.getGson().fromJson(data, SystemPhoneEntity.class);
            if (entity == null || entity.getList() == null) {
                return new ArrayList<>();
            } else {
                return entity.getList();
            }
        }
    }

    /**
     * 保存通讯录朋友数据
     */
    public static void saveFriendContactListByCache(List<SystemPhoneEntity.Contacts> list) {
        // This writes under the same key that getFriendContactListByCache reads.
        SystemPhoneEntity pageEntity = new SystemPhoneEntity();
        pageEntity.setList(list);
        String data = AppTools.getGson().toJson(pageEntity);
        SPTools.getUserSP().put("sp_user_contacts_friend_contact", data);
    }

    /**
     * 获取缓存中的通讯录家人（邀请）数据
     *
     * @return
     */
    public static ContactFamilyEntity getFamilyListByCache() {
        String data = SPTools.getUserSP().getString("sp_user_contacts_family_list");
        if (TextUtils.isEmpty(data)) {
            // Unlike the list getters, this returns null when nothing is cached or the entity has
            // no list, so callers must null-check.
            return null;

        } else {
            ContactFamilyEntity entity = AppTools.getGson().fromJson(data, ContactFamilyEntity.class);
            if (entity == null || entity.getList() == null) {
                return null;
            } else {
                return entity;
            }
        }
    }

    /**
     * 保存通讯录家人（邀请）数据
     */
    public static void saveFamilyListByCache(ContactFamilyEntity pageEntity) {
        // The entity is stored as given. Gson writes null as the text "null", which the getter
        // parses back to null.
        String data = AppTools.getGson().toJson(pageEntity);
        SPTools.getUserSP().put("sp_user_contacts_family_list", data);
    }

    /**
     * 获取缓存中的请求列表数据
     *
     * @return
     */
    public static FriendRequestPageEntity getRequestDataByCache() {
        String data = SPTools.getUserSP().getString("sp_user_contacts_request_list");
        if (TextUtils.isEmpty(data)) {
            return new FriendRequestPageEntity();
        } else {
            // A non-empty cache is parsed and returned directly. An empty cache yields a new
            // FriendRequestPageEntity instead.
            return AppTools.getGson().fromJson(data, FriendRequestPageEntity.class);
        }
    }

    /**
     * 保存请求列表数据
     */
    public static void saveRequestDataByCache(FriendRequestPageEntity pageEntity) {
        // This writes under the same key that getRequestDataByCache reads.
        String data = AppTools.getGson().toJson(pageEntity);
        SPTools.getUserSP().put("sp_user_contacts_request_list", data);
    }
}
