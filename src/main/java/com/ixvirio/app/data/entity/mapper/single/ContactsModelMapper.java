/*
 * Builds ContactModel contact-list entries from four sources: a friend bundle item, a simple
 * friend record, a FriendInfo, or a stored ContactDBEntity. The in-memory mappers set type 0 for
 * friend-derived contacts and type 1 for simple friend records. The database mapper copies the
 * stored type instead, and for type 0 it can rebuild the FriendInfo from JSON kept in the row.
 * Chat previews come either from the bundle's message info or from the stored last message
 * converted through MessageMapper.
 */
package com.ixvirio.app.data.entity.mapper.single;

import com.ixvirio.app.data.entity.friend.FriendSimpleInfoEntity;
import com.ixvirio.app.data.entity.friend.FriendsBundleEntity;
import com.ixvirio.app.data.entity.mapper.chat.MessageMapper;
import com.ixvirio.app.database.bean.chat.ContactDBEntity;
import com.ixvirio.app.database.bean.chat.MessageDBEntity;
import com.ixvirio.app.domain.internal.di.GsonProvider;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.single.ContactModel;
import com.ixvirio.app.domain.model.single.FriendInfo;

public class ContactsModelMapper {

    public static ContactModel mapper(FriendsBundleEntity.DataEntity entity) {
        ContactModel model = new ContactModel();
        // The entity, its friend info and that info's user info must all be non-null; none of them
        // is checked, so a missing one throws NullPointerException.
        FriendInfo info = entity.getFriendInfo();
        model.setType(0);
        // 用户uid
        model.setUserId(info.getUserInfo().getUserId());
        // 用户头像
        model.setAvatar(info.getAvatar());
        // 用户头像大图
        model.setAvatar(info.getBigAvatar());
        model.setName(info.getName());
        // 聊天信息
        if (entity.getMsgInfo() != null) {
            model.setHasMessage(true);
            model.setLastMessage(entity.getMsgInfo().getData());
        }
        model.setSource(info.getFrom());
        // 昵称
        model.setName(info.getNickname());
        // 未读数
        model.setUnReadCount(0);
        //用户来源
        model.setSource(entity.getFriendInfo().getSource());
        model.setStatus(entity.getFriendInfo().getStatus());
        return model;
    }

    public static ContactModel mapper(FriendSimpleInfoEntity entity) {
        ContactModel model = new ContactModel();
        // Type 1 marks contacts built from a simple friend record. The entity is not null-checked,
        // and its invite time becomes matchTs.
        model.setType(1);
        // 用户uid
        model.setUserId(entity.getFriendUid());
        // 用户头像
        model.setAvatar(entity.getAvatar());
        model.setName(entity.getNickname());
        model.setLastMessage("");
        model.setSource(entity.getFrom());
        model.setMatchTs(entity.getInviteTime());
        return model;
    }


    public static ContactModel mapper(FriendInfo friendInfo) {
        ContactModel contactModel = new ContactModel();
        // A null FriendInfo yields an empty ContactModel rather than null, with no type set.
        if (friendInfo != null) {
            //type
            contactModel.setType(0);
            // 用户uid
            contactModel.setUserId(friendInfo.getUserInfo().getUserId());
            // 用户头像
            contactModel.setAvatar(friendInfo.getAvatar());
            // 用户头像大图
            contactModel.setAvatar(friendInfo.getBigAvatar());
            contactModel.setName(friendInfo.getName());
            contactModel.setLastMessage("");
            contactModel.setSource(friendInfo.getFrom());
            // 昵称
            contactModel.setName(friendInfo.getNickname());
            //好友状态
            contactModel.setStatus(friendInfo.getStatus());
            // 从info拿source
            contactModel.setSource(friendInfo.getSource());
        }
        return contactModel;
    }


    /**
     * Returns null for a null row. isToFriend decides whether a type-0 row's JSON data is parsed
     * back into a FriendInfo; the one-argument overload passes false and skips that parse.
     */
    public static ContactModel mapper(ContactDBEntity dbEntity, boolean isToFriend) {
        ContactModel model = null;
        if (dbEntity != null) {
            model = new ContactModel();
            model.setName(dbEntity.getName());
            //用户头像
            model.setAvatar(dbEntity.getAvatar());
            MessageDBEntity messageDBEntity = dbEntity.getMessageDBEntity();
            if (messageDBEntity != null) {
                ChatImageModel entity = MessageMapper.transform(messageDBEntity);
                // The preview text joins the two parts of the converted message; for example,
                // partOne "Photo: " and partTwo "beach" give "Photo: beach".
                model.setLastMessage(entity.getPartOne() + entity.getPartTwo());
                model.setHasMessage(true);
                model.setChatImageModel(entity);
            }
            // 好友类型的联系人从保存的json还原好友信息
            if (dbEntity.getType() == 0 && isToFriend) {
                // Gson parses the stored data string. Malformed JSON makes Gson throw
                // JsonSyntaxException, and a null string yields null friend info.
                FriendInfo friendInfo = GsonProvider.getGson().fromJson(dbEntity.getData(), FriendInfo.class);
                model.setFriendInfo(friendInfo);
            }
            model.setUnReadCount(dbEntity.getUnReadCount());
            model.setMatchTs(dbEntity.getMatchTs());
            //source
            model.setSource(dbEntity.getSource());
            //type
            model.setType(dbEntity.getType());
            model.setGroupId(dbEntity.getGroupId());
            //从数据库uid long转为int
            model.setUserId((int) dbEntity.getUserId());
            model.setActiveTime(dbEntity.getActiveTime());
            model.setStatus(dbEntity.getStatus());
            model.setLastSyncTime(dbEntity.getLastSyncTime());
            model.setHasLoadAllHistory(dbEntity.getHasLoadAllHistory());
        }
        return model;
    }

    /**
     * Shorthand for mapper(dbEntity, false), so stored friend JSON is not parsed.
     */
    public static ContactModel mapper(ContactDBEntity dbEntity) {
        return mapper(dbEntity, false);
    }
}
