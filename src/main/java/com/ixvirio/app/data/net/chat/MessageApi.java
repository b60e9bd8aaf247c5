/*
 * Builds the request maps for group-chat message calls and sends each through
 * XTcpManager.sendXTcpRequest, returning an rx Observable of the typed reply. Every call starts
 * from a fresh map that getRequestIdParamMap fills with a request id generated from the current
 * account's uid. History, receive and max-seq queries add their own arguments to that same map and
 * pass null as the body. Send, read-state, recall and ack calls pass the id map first and their
 * fields as a separate body map. Send and recall also attach a push URI, built by PushUriUtils,
 * that points back to the chat screen for the group.
 */
package com.ixvirio.app.data.net.chat;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.database.bean.wcchat.MessageDBEntity;
import com.ixvirio.app.domain.annotation.MessageSendExclude;
import com.ixvirio.app.domain.protocolBuffer.Empty;
import com.ixvirio.app.domain.protocolBuffer.GetHistoryReply;
import com.ixvirio.app.domain.protocolBuffer.GetMaxRecvSeqReply;
import com.ixvirio.app.domain.protocolBuffer.RecvMsgsReply;
import com.ixvirio.app.domain.protocolBuffer.SendMsgReply;
import com.ixvirio.app.utils.extras.PushUriUtils;
import com.ixvirio.app.utils.extras.RequestIdUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class MessageApi {
    /**
     * Serializes every field except those carrying the MessageSendExclude annotation; no class is
     * ever skipped as a whole.
     */
    private Gson gson = new GsonBuilder()
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                    return fieldAttributes.getAnnotation(MessageSendExclude.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> aClass) {
                    return false;
                }
            })
            .create();

    /**
     * Key under which each request's generated id is placed in the first map passed to
     * XTcpManager.
     */
    private static String REQUEST_ID = "_rid_";

    @Inject
    public MessageApi() {

    }

    /**
     * Returns a new HashMap on every call, so callers can add entries without affecting other
     * requests; the id is generated from AccountManager.getAccount().getUid().
     */
    private Map<String, String> getRequestIdParamMap() {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(REQUEST_ID, RequestIdUtils.generateRequestIdForTcp(AccountManager.getAccount().getUid()));
        return paramsMap;
    }

    /**
     * 消息记录
     */
    public Observable<GetHistoryReply> getHistoryMsgList(String groupId, long offsetSeq, int limit) {
        // All history arguments go into the request-id map as strings, and the body argument is
        // null.
        Map<String, String> paramsMap = getRequestIdParamMap();
        paramsMap.put("group_id", groupId);
        paramsMap.put("offset_seq", String.valueOf(offsetSeq));
        paramsMap.put("limit", String.valueOf(limit));

        return XTcpManager.sendXTcpRequest("/nwchat/v1/msg/get_history", paramsMap, null, GetHistoryReply.class)
                .doOnNext(getHistoryReply -> {
                    LogUtil.d("wcchat im groupId = {}, seq = {}, limit = {}, getHistoryMsgList = {}", groupId, offsetSeq, limit, getHistoryReply);

                });
    }


    /**
     * 发送消息
     */
    public Observable<SendMsgReply> sendMessage(MessageDBEntity dbEntity) {
        // Sender nickname and avatar from the current account, plus msg_type fixed to "dialog",
        // become the push data for the new-message push URI.
        Map<String, String> msgInfoMap = new HashMap<>();
        msgInfoMap.put("nickname", AccountManager.getAccount().getMeta().getNickname());
        msgInfoMap.put("avatar", AccountManager.getAccount().getMeta().getAvatar());
        msgInfoMap.put("msg_type", "dialog");
        String targetUri = "wucai://" + Router.Wucai.PATH_WCCHATACTIVITY[0] + "?groupId=" + dbEntity.getGroupId();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("group_id", dbEntity.getGroupId());
        paramsMap.put("content", dbEntity.getContent());
        paramsMap.put("type", dbEntity.getMsgType());
        paramsMap.put("target_uri", PushUriUtils.getPushUri("/chat/new", msgInfoMap, targetUri));

        // The request id travels in the first map and the message fields in the body map.
        return XTcpManager.sendXTcpRequest("/nwchat/v1/msg/send", getRequestIdParamMap(), paramsMap, SendMsgReply.class);
    }

    /**
     * 上报语音已读
     */
    public Observable<Empty> sendVoiceReadState(String groupId, long offsetSeq) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("group_id", groupId);
        // The sequence is put into the body as a long, not converted to a string as in the id map.
        paramsMap.put("seq", offsetSeq);

        return XTcpManager.sendXTcpRequest("/nwchat/v1/im/ack_read_seq", getRequestIdParamMap(), paramsMap, Empty.class);
    }

    /**
     * 更新阅读位置
     */
    public Observable<Empty> sendMsgReadState(String groupId, long maxSeq) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("group_id", groupId);
        paramsMap.put("max_seq", maxSeq);

        return XTcpManager.sendXTcpRequest("/nwchat/v1/im/set_common_read_seq", getRequestIdParamMap(), paramsMap, Empty.class);
    }

    /**
     * 撤回消息
     */
    public Observable<Empty> recallMsg(String groupId, long msgSeq) {
        // Push data for the recall URI, with nickname and avatar sent as empty strings.
        Map<String, String> pushDataMap = new HashMap<>();
        pushDataMap.put("group_id", String.valueOf(groupId));
        pushDataMap.put("seq", String.valueOf(msgSeq));
        pushDataMap.put("nickname", "");
        pushDataMap.put("avatar", "");
        // This is the request-id map, and it is passed as the first map argument below.
        Map<String, String> msgInfoMap = getRequestIdParamMap();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("groupId", String.valueOf(groupId));
        String targetUri = "wucai://" + Router.Wucai.PATH_WCCHATACTIVITY[0] + "?groupId=" + groupId;
        // Body of the recall request: group, message seq and the recall push URI.
        Map<String, Object> msgTargetMap = new HashMap<>();
        msgTargetMap.put("group_id", groupId);
        msgTargetMap.put("msg_seq", msgSeq);
        msgTargetMap.put("target_uri", PushUriUtils.getPushUri("/chat/recall", pushDataMap, targetUri));
        return XTcpManager.sendXTcpRequest("/nwchat/v1/msg/recall", msgInfoMap, msgTargetMap, Empty.class);
    }

    /**
     * 获取最大接收消息seq
     */
    public Observable<GetMaxRecvSeqReply> queryMaxRecv() {

        // The only parameter is the request id, and there is no body.
        return XTcpManager.sendXTcpRequest("/nwchat/v1/im/get_recv_seq", getRequestIdParamMap(), null, GetMaxRecvSeqReply.class);
    }

    /**
     * 收取消息
     */
    public Observable<RecvMsgsReply> getRecvMsg(long offsetRecvSeq, int limit) {
        LogUtil.d("offsetRecvSeq:{} limit:{}", offsetRecvSeq, limit);
        Map<String, String> paramsMap = getRequestIdParamMap();
        paramsMap.put("offset_seq", String.valueOf(offsetRecvSeq));
        paramsMap.put("limit", String.valueOf(limit));

        return XTcpManager.sendXTcpRequest("/nwchat/v1/im/receive", paramsMap, null, RecvMsgsReply.class);
    }

    /**
     * 上报最大接收消息seq
     *
     * @param localMaxRecvSeq local_max_recv_seq
     */
    public Observable<Empty> uploadMaxRecvSeq(long localMaxRecvSeq) {
        LogUtil.d("wctcp uploadMaxRecvSeq local_max_recv_seq = {}", localMaxRecvSeq);
        Map<String, String> paramsMap = getRequestIdParamMap();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("ack_seq", localMaxRecvSeq);
        // Uses the sendXTcpRequest overload that takes no reply class.
        return XTcpManager.sendXTcpRequest("/nwchat/v1/im/ack_recv_seq", paramsMap, bodyMap);
    }


}
