package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.chat.ImageContentFactory;
import com.ixvirio.app.domain.model.chat.content.LocalMessageContent;

import java.util.List;

import rx.Observable;

/**
 * The old chat's messages: stored on the phone, sent to and pulled from the server. A message is
 * created in a conversation (its group id), then sent; its send state is 0 sent, 1 sending, 2
 * failed.
 */
public interface ChatRepository {

    /**
     * Stores a new media message of the user; its file is uploaded when it is sent.
     */
    Observable<ChatImageModel> createMessage(String filePath, ImageContentFactory content, String md5, long groupId);

    Observable<ChatImageModel> createTextMessage(String text, long groupId);

    /**
     * Stores a message that stays on the phone (a notice row) of the given message type.
     */
    Observable<ChatImageModel> createTypedMessage(LocalMessageContent content, int msgType, long groupId);

    /**
     * Keeps the uploaded content of a message before it is sent.
     */
    Observable<ChatImageModel> postMessage(ImageContentFactory content, String type, long id);

    /**
     * Sends a stored message (its file first, when not uploaded yet); a failure is a
     * SendMessageException carrying the message.
     */
    Observable<ChatImageModel> sendMessage(long id, boolean canResend);

    /**
     * Recalls a sent message: it becomes a recall row on both phones.
     */
    Observable<ChatImageModel> removeMessage(long id);

    /**
     * Tells the server the user opened the message's media (selectType 1: a one-time photo).
     */
    Observable<ChatImageModel> selectMessages(long id, int selectType);

    /**
     * Pulls the messages received since the last pull.
     */
    Observable<Object> syncMessages();

    /**
     * The conversation's messages before the given message, by its time and then its id (0: the newest),
     * oldest first.
     */
    Observable<List<ChatImageModel>> loadMessages(long groupId, long before, long beforeId, int limit);

    Observable<ChatImageModel> getMessage(long id);

    /**
     * Keeps the local file of a received message.
     */
    Observable<ChatImageModel> updateContent(long id, String localPath);

    Observable<ChatImageModel> updateLocalState(long id, int sendState, boolean delete);

    /**
     * Sets the read state (2 a one-time photo seen, 3 a voice played).
     */
    Observable<ChatImageModel> updateStatus(long id, int status);

    /**
     * Deletes a message from the phone.
     */
    Observable<ChatImageModel> deleteMessage(long id);
}
