/*
 * Converts chat messages between three shapes: a database row becomes a ChatImageModel for
 * display, and an incoming protocol-buffer Msg becomes a database row. Both methods are static and
 * share no state. All JSON parsing goes through the shared Gson from GsonProvider. The row's
 * msgType string selects how its content column is read, so the type and content written by the
 * Msg conversion must match what the row conversion expects, as with the "disposable_image"
 * placeholder.
 */
package com.ixvirio.app.data.entity.mapper.chat;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixvirio.app.data.entity.chat.MessageContentEntity;
import com.ixvirio.app.data.entity.chat.MsgStatus;
import com.ixvirio.app.database.bean.chat.MessageDBEntity;
import com.ixvirio.app.domain.internal.di.GsonProvider;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.chat.ImageContentFactory;
import com.ixvirio.app.domain.model.chat.content.DisposableImageContent;
import com.ixvirio.app.domain.model.chat.content.EmotionContent;
import com.ixvirio.app.domain.model.chat.content.ImageContent;
import com.ixvirio.app.domain.model.chat.content.ShortVideoContent;
import com.ixvirio.app.domain.model.chat.content.VoiceCallContent;
import com.ixvirio.app.domain.model.chat.content.VoiceContent;
import com.ixvirio.app.domain.protocolBuffer.Msg;
import com.ixvirio.app.utils.extras.DurationFormatter;

/**
 * 聊天消息转换器
 */
public class MessageMapper {

    /**
     * Returns null for a null row. Otherwise it builds the model from group id, sender uid and
     * message type, then fills the content by type and copies date, read state, send state and
     * source path. The uid is cast from long to int, so values beyond the int range wrap.
     */
    public static ChatImageModel transform(MessageDBEntity entity) {
        ChatImageModel message = null;
        if (entity != null) {
            ChatImageModel.MessageContentBuilder contentBuilder;
            // A null type becomes "unknown". No case below matches that value, so such rows fall
            // through to the default placeholder text.
            if (entity.getMsgType() == null) {
                contentBuilder = ChatImageModel.builder(entity.getGroupId(), (int) entity.getSendUid(), "unknown").setId(entity.getId()).setSeq(entity.getSeq());
            } else {
                contentBuilder = ChatImageModel.builder(entity.getGroupId(), (int) entity.getSendUid(), entity.getMsgType()).setId(entity.getId()).setSeq(entity.getSeq());
            }
            // Text and recall rows keep the content column as plain text. The media types parse it
            // as JSON into their own content class and wrap the result through
            // ImageContentFactory. A JsonSyntaxException from malformed JSON is not caught in this
            // method and reaches the caller.
            switch (contentBuilder.getType()) {
                case "text":
                    contentBuilder.setContent(entity.getContent());
                    break;
                case "image":
                    contentBuilder.setContent(ImageContentFactory.builder()
                            .setContent(GsonProvider.getGson().fromJson(entity.getContent(), ImageContent.class)).build());
                    break;
                case "voice":
                    contentBuilder.setContent(ImageContentFactory.builder()
                            .setContent(GsonProvider.getGson().fromJson(entity.getContent(), VoiceContent.class)).build());
                    break;
                case "emotion":
                    contentBuilder.setContent(ImageContentFactory.builder()
                            .setContent(GsonProvider.getGson().fromJson(entity.getContent(), EmotionContent.class)).build());
                    break;
                case "disposable_image":
                    contentBuilder.setContent(ImageContentFactory.builder()
                            .setContent(GsonProvider.getGson().fromJson(entity.getContent(), DisposableImageContent.class)).build());
                    break;
                case "short_video":
                    contentBuilder.setContent(ImageContentFactory.builder()
                            .setContent(GsonProvider.getGson().fromJson(entity.getContent(), ShortVideoContent.class)).build());
                    break;
                case "recall":
                    contentBuilder.setContent(entity.getContent());
                    break;
                case "voice_call":
                    final VoiceCallContent voiceCallContent = GsonProvider.getGson().fromJson(entity.getContent(), VoiceCallContent.class);
                    String hint = "";
                    // Status selects a hint. 1 and 2 mean the other side cancelled or rejected,
                    // and 4 and 5 mean the local side did. 6 shows the call duration formatted by
                    // DurationFormatter, and 7 means no answer. 3 and any other value leave the
                    // hint empty.
                    switch (voiceCallContent.getStatus()) {
                        case 1:
                            hint = "对方已取消";
                            break;
                        case 2:
                            hint = "对方已拒绝";
                            break;
                        case 4:
                            hint = "已取消";
                            break;
                        case 5:
                            hint = "已拒绝";
                            break;
                        case 6:
                            hint = "通话时长：" + DurationFormatter.format(voiceCallContent.getDuration());
                            break;
                        case 7:
                            hint = "对方无应答";
                            break;
                        default:
                            break;
                    }
                    contentBuilder.setContent(hint);
                    contentBuilder.setContent(ImageContentFactory.builder()
                            .setContent(voiceCallContent).build());
                    break;
                default:
                    // Any type not listed here, including the "unknown" fallback, shows a fixed
                    // placeholder string instead of its stored content.
                    contentBuilder.setContent("[未知类型消息类型]");
                    break;
            }
            // These fields are copied for every type after the switch, so a new case only needs to
            // set the content.
            message = contentBuilder.setDate(entity.getDate()).setReadState(entity.getReadState()).setSendState(entity.getSendState())
                    .setSrcPath(entity.getSrcPath()).build();
        }

        return message;
    }

    /**
     * Parses msg.getData() as JSON, then fills a new row according to
     * MsgStatus.getStatus(msg.getPushUri()). Returns null for a null msg, and under status 0 for
     * empty data. A status other than 0 or 1 gives a row with no content or type that still gets
     * seq, sender, group and date. Malformed JSON is reported to Bugly with the msg text attached,
     * and the method then returns null, because the row is created only after parsing succeeds.
     */
    public static MessageDBEntity transform(Msg msg) {
        if (msg == null) {
            return null;
        }
        MessageContentEntity content;
        MessageDBEntity entity = null;
        try {
            content = GsonProvider.getGson().fromJson(msg.getData(), MessageContentEntity.class);
            entity = new MessageDBEntity();
            switch (MsgStatus.getStatus(msg.getPushUri())) {
                case 0:
                    // Emptiness is checked only after parsing, so an empty payload reaches this
                    // point and the method returns null instead of reading its content.
                    if (!TextUtils.isEmpty(msg.getData())) {
                        entity.setContent(content.getContent());
                        entity.setMsgType(content.getType());
                    } else {
                        return null;
                    }
                    break;
                case 1: // 以空的即读图片消息显示
                    // Status 1 ignores the payload: the row gets a zero-sized disposable image
                    // serialized to JSON, which transform(MessageDBEntity) reads back through its
                    // "disposable_image" case.
                    entity.setContent(GsonProvider.getGson().toJson(DisposableImageContent.builder()
                            .setHeight(0)
                            .setUrl("")
                            .setWidth(0).build()));
                    entity.setMsgType("disposable_image");
                    entity.setReadState(2);
                    break;
                default:
                    break;
            }
            // These header fields are set for every status that reaches here, including statuses
            // with no case above.
            entity.setSeq(msg.getSeq());
            entity.setSendUid(msg.getSendId());
            entity.setGroupId(msg.getGroupId());
            entity.setDate(msg.getNts());
        } catch (JsonSyntaxException e) {
            CrashReport.postCatchedException(new JsonSyntaxException("syntax msg = " + msg, e));
            e.printStackTrace();
        }
        return entity;
    }
}
