/*
 * Implements ChatRepository over the current user's message table. The create methods insert a
 * row, change() loads, edits and writes back one row, and sendMessage moves a stored row through
 * sending to sent or failed around a MessageApi call. Every write ends in changed(), which posts a
 * SendMsgEvent and then maps the row to a ChatImageModel with map(). The work sits inside
 * Observable.fromCallable or flatMap, so the database is read only once a subscriber subscribes.
 */
package com.ixvirio.app.data.repository;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.chat.SendChatMsg;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.data.exception.SendMessageException;
import com.ixvirio.app.data.net.chat.MessageApi;
import com.ixvirio.app.database.bean.MessageDBEntityDao;
import com.ixvirio.app.database.bean.wcchat.MessageDBEntity;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.chat.ImageContentFactory;
import com.ixvirio.app.domain.model.chat.content.DisposableImageContent;
import com.ixvirio.app.domain.model.chat.content.EmotionContent;
import com.ixvirio.app.domain.model.chat.content.ImageContent;
import com.ixvirio.app.domain.model.chat.content.LocalMessageContent;
import com.ixvirio.app.domain.model.chat.content.ShortVideoContent;
import com.ixvirio.app.domain.model.chat.content.UserInfoContent;
import com.ixvirio.app.domain.model.chat.content.VoiceContent;
import com.ixvirio.app.domain.repository.ChatRepository;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.wucai.chat.event.SendMsgEvent;
import com.ixvirio.app.wucai.chat.manager.ProcessChatPushMsg;
import com.ixvirio.app.wucai.chat.manager.WCContactsModelMapper;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * The old chat's messages in the user's chat database, sent and recalled over the TCP channel
 * ({@link MessageApi}). A message's type is stored as a number ({@link #TYPES}); a text, recall or
 * voice-call message keeps its text, a media message its content as JSON. The database keeps the
 * send states of the build's chat (0 sending, 1 sent, 2 failed, 3 read), which read as the old
 * ones (0 sent, 1 sending, 2 failed). Each change is told as the build's chat tells its own
 * ({@link SendMsgEvent}).
 */
public class ChatDataRepository implements ChatRepository {

    /**
     * The message types by their stored number (index); "local" is a row that is never sent.
     */
    static final List<String> TYPES = java.util.Arrays.asList("local", "text", "image", "voice", "emotion",
            "disposable_image", "short_video", "recall", "user_info", "voice_call");
    /**
     * Gives the JSON content class for each stored type number, with the same indexes as TYPES. A
     * null entry (text, recall, voice_call) means the row keeps plain text. Both lists must keep
     * the same length and order, because one stored number indexes both.
     */
    private static final Class<?>[] CONTENTS = {LocalMessageContent.class, null, ImageContent.class,
            VoiceContent.class, EmotionContent.class, DisposableImageContent.class, ShortVideoContent.class, null,
            UserInfoContent.class, null};

    private final MessageApi messageApi = new MessageApi();

    /**
     * The DAO is looked up on each call from the current user's session, not cached.
     */
    private MessageDBEntityDao dao() {
        return BaseApplication.getApplicationComponent().databaseFactory().getUserDaoSession().getMessageDBEntityDao();
    }

    private MessageDBEntity load(long id) {
        MessageDBEntity entity = dao().load(id);
        if (entity == null) {
            // Inside fromCallable this exception reaches the subscriber as an error.
            throw new IllegalArgumentException("no message " + id);
        }
        return entity;
    }

    static int typeOf(String type) {
        // An unknown name is stored as 1, "text". For example, typeOf("voice") gives 3 and
        // typeOf("gif") gives 1.
        int index = TYPES.indexOf(type);
        return index < 0 ? 1 : index;
    }

    /**
     * The stored message as the old chat shows it.
     */
    static ChatImageModel map(MessageDBEntity entity) {
        int number = entity.getMsgType();
        // A number outside the table reads as text, with its content kept as plain text.
        String type = number >= 0 && number < TYPES.size() ? TYPES.get(number) : "text";
        Class<?> contentClass = number >= 0 && number < CONTENTS.length ? CONTENTS[number] : null;
        int sendState = entity.getSendState();
        long groupId;
        try {
            // A group id that is not a number reads as 0.
            groupId = Long.parseLong(entity.getGroupId());
        } catch (NumberFormatException e) {
            groupId = 0;
        }
        // Stored dates are in seconds and the model's in milliseconds. For the send state, stored
        // 0 (sending) becomes the old 1, 2 stays failed, and 1 (sent) and 3 (read) both become the
        // old 0 (sent).
        ChatImageModel.MessageContentBuilder builder = ChatImageModel.builder(groupId, (int) entity.getSendUid(), type)
                .setId(entity.getId()).setSeq(entity.getSeq()).setDate(entity.getDate() * 1000)
                .setReadState(entity.getReadState()).setSrcPath(entity.getSrcPath())
                .setSendState(sendState == 0 ? 1 : sendState == 2 ? 2 : 0);
        if (contentClass == null) {
            builder.setContent(entity.getContent());
        } else {
            Object content = null;
            try {
                // A parse failure leaves content null, and the factory is still built, so the row
                // still maps instead of failing.
                content = AppTools.getGson().fromJson(entity.getContent(), contentClass);
            } catch (RuntimeException e) {
                // not content of this kind: the message shows as unsupported
            }
            builder.setContent(ImageContentFactory.builder().setContent(content).build());
        }
        ChatImageModel model = builder.build();
        model.setLocalPath(entity.getSrcPath());
        return model;
    }

    /**
     * A new row gets the current user as sender and the current time in seconds. dao().insert
     * gives the row its id before changed() reports it.
     */
    private Observable<ChatImageModel> insert(String groupId, int msgType, String content, String srcPath, int sendState) {
        return Observable.fromCallable(() -> {
            MessageDBEntity entity = new MessageDBEntity();
            entity.setGroupId(groupId);
            entity.setMsgType(msgType);
            entity.setContent(content);
            entity.setSrcPath(srcPath);
            entity.setSendUid(AccountManager.getAccount().getUid());
            entity.setSendState(sendState);
            entity.setDate(System.currentTimeMillis() / 1000);
            dao().insert(entity);
            return changed(entity);
        });
    }

    /**
     * Tells the open chats (this one and the build's) that the stored message changed.
     */
    private static ChatImageModel changed(MessageDBEntity entity) {
        // The event is posted to the main thread first. The mapped model is what callers of insert
        // and change receive.
        EventBus.postMain(SendMsgEvent.class).onMsgSendStatusChanged(WCContactsModelMapper.mapper(entity));
        return map(entity);
    }

    /**
     * Load, edit and write-back run in one callable, so an unknown id fails before the edit runs.
     */
    private Observable<ChatImageModel> change(long id, EntityChange change) {
        return Observable.fromCallable(() -> {
            MessageDBEntity entity = load(id);
            change.apply(entity);
            dao().update(entity);
            return changed(entity);
        });
    }

    private interface EntityChange {
        void apply(MessageDBEntity entity);
    }

    @Override
    public Observable<ChatImageModel> createMessage(String filePath, ImageContentFactory content, String md5, long groupId) {
        // The type is chosen from the first content that is set, in this order: emotion, voice,
        // disposable image, short video, and otherwise image. The row is stored in state 0
        // (sending).
        String type = content.getEmotion() != null ? "emotion" : content.getVoice() != null ? "voice"
                : content.getDisposableImage() != null ? "disposable_image"
                : content.getShortVideo() != null ? "short_video" : "image";
        return insert(String.valueOf(groupId), typeOf(type), AppTools.getGson().toJson(content.getContent()), filePath, 0);
    }

    @Override
    public Observable<ChatImageModel> createTextMessage(String text, long groupId) {
        return insert(String.valueOf(groupId), typeOf("text"), text, null, 0);
    }

    @Override
    public Observable<ChatImageModel> createTypedMessage(LocalMessageContent content, int msgType, long groupId) {
        // msgType is stored as given, and state 1 stores the row as already sent.
        return insert(String.valueOf(groupId), msgType, AppTools.getGson().toJson(content), null, 1);
    }

    @Override
    public Observable<ChatImageModel> postMessage(ImageContentFactory content, String type, long id) {
        return change(id, entity -> {
            entity.setMsgType(typeOf(type));
            entity.setContent(AppTools.getGson().toJson(content.getContent()));
        });
    }

    @Override
    public Observable<ChatImageModel> sendMessage(long id, boolean canResend) {
        // Media content (anything but emotion or user info) with no uploaded URL is handed to
        // SendChatMsg.buildSendFlow, and this method then writes nothing.
        return Observable.fromCallable(() -> map(load(id))).flatMap(message -> {
            Object content = message.getContent().getContent();
            boolean media = content != null && !(content instanceof EmotionContent) && !(content instanceof UserInfoContent);
            if (media && message.getContent().getUploadedUrl() == null) {
                return SendChatMsg.buildSendFlow(message);
            }
            // Loaded again because the send updates the row itself, not the mapped model.
            MessageDBEntity entity = load(id);
            // A row stored as sent (1) is sent again only when canResend is set; otherwise the
            // model is emitted as it is.
            if (entity.getSendState() == 1 && !canResend) {
                return Observable.just(message);
            }
            // The row is marked sending (0) and reported before the network call, so open chats
            // see it as sending.
            entity.setSendState(0);
            dao().update(entity);
            changed(entity);
            return messageApi.sendMessage(entity)
                    .onErrorResumeNext(e -> {
                        // On any failure the row becomes failed (2) and is reported. The error is
                        // wrapped with the model as loaded before this attempt.
                        entity.setSendState(2);
                        dao().update(entity);
                        changed(entity);
                        return Observable.error(new SendMessageException(e, message));
                    })
                    .map(reply -> {
                        // The server's seq is stored because recall and the voice read receipt
                        // address a message by group and seq. The row is then marked sent (1).
                        entity.setSeq(reply.getSeq());
                        entity.setSendState(1);
                        dao().update(entity);
                        return changed(entity);
                    });
        });
    }

    @Override
    public Observable<ChatImageModel> removeMessage(long id) {
        return Observable.fromCallable(() -> load(id))
                .flatMap(entity -> messageApi.recallMsg(entity.getGroupId(), entity.getSeq()).map(empty -> {
                    entity.setMsgType(typeOf("recall"));
                    entity.setContent("你撤回了一条消息");
                    dao().update(entity);
                    return changed(entity);
                }));
    }

    @Override
    public Observable<ChatImageModel> selectMessages(long id, int selectType) {
        return Observable.fromCallable(() -> load(id))
                .flatMap(entity -> messageApi.sendVoiceReadState(entity.getGroupId(), entity.getSeq())
                        .map(empty -> map(entity)));
    }

    @Override
    public Observable<Object> syncMessages() {
        return Observable.fromCallable(() -> {
            // Pulls new messages through ProcessChatPushMsg; the emitted Object carries nothing.
            ProcessChatPushMsg.pullNewMsg(null);
            return new Object();
        });
    }

    @Override
    public Observable<List<ChatImageModel>> loadMessages(long groupId, long before, long beforeId, int limit) {
        return Observable.fromCallable(() -> {
            // Deleted rows are skipped. before is in milliseconds and is compared in seconds, and
            // rows from the same second are split by id, so paging by (date, id) neither repeats
            // nor skips a row. For example, before=5000 with beforeId=42 keeps rows dated before
            // second 5, and rows dated second 5 with an id below 42. A before of 0 or less loads
            // the newest page.
            QueryBuilder<MessageDBEntity> query = dao().queryBuilder().where(
                    MessageDBEntityDao.Properties.GroupId.eq(String.valueOf(groupId)),
                    MessageDBEntityDao.Properties.Delete.eq(false));
            if (before > 0) {
                query.whereOr(MessageDBEntityDao.Properties.Date.lt(before / 1000), query.and(
                        MessageDBEntityDao.Properties.Date.eq(before / 1000), MessageDBEntityDao.Properties.Id.lt(beforeId)));
            }
            List<ChatImageModel> list = new ArrayList<>();
            for (MessageDBEntity entity : query.orderDesc(MessageDBEntityDao.Properties.Date,
                    MessageDBEntityDao.Properties.Id).limit(limit).list()) {
                list.add(map(entity));
            }
            // The query returns the newest rows first, so reversing them gives the page oldest
            // first.
            Collections.reverse(list);
            return list;
        });
    }

    @Override
    public Observable<ChatImageModel> getMessage(long id) {
        return Observable.fromCallable(() -> map(load(id)));
    }

    @Override
    public Observable<ChatImageModel> updateContent(long id, String localPath) {
        return change(id, entity -> entity.setSrcPath(localPath));
    }

    @Override
    public Observable<ChatImageModel> updateLocalState(long id, int sendState, boolean delete) {
        return change(id, entity -> {
            // The reverse of map's state mapping: old 1 (sending) is stored as 0, 2 stays failed,
            // and anything else is stored as 1 (sent). Old 0, 1 and 2 therefore read back
            // unchanged.
            entity.setSendState(sendState == 1 ? 0 : sendState == 2 ? 2 : 1);
            entity.setDelete(delete);
        });
    }

    @Override
    public Observable<ChatImageModel> updateStatus(long id, int status) {
        return change(id, entity -> entity.setReadState(status));
    }

    @Override
    public Observable<ChatImageModel> deleteMessage(long id) {
        // Only flags the row, which stays in the table; loadMessages leaves it out.
        return change(id, entity -> entity.setDelete(true));
    }
}
