/*
 * Static entry points that create, send, retry, cancel and update chat messages through an
 * injected ChatRepository, with several write paths posted to a shared DbWriter. Media messages go
 * through buildSendFlow, which uploads the file for the message type, posts the new content, then
 * sends. Upload failures are wrapped so that MsgCallback.onError can set local state 2 on the
 * message, and set a delete flag for some server codes. Sends in flight are tracked in holders,
 * keyed by local message id, so cancelMsg can stop an upload and unsubscribe. injectService must
 * run first, because msgService starts out null.
 */
package com.ixvirio.app.chat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.content.Context;
import android.text.TextUtils;

import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.data.exception.SendMessageException;
import com.ixvirio.app.database.DbTask;
import com.ixvirio.app.database.DbWriter;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.chat.ImageContentFactory;
import com.ixvirio.app.domain.model.chat.content.DisposableImageContent;
import com.ixvirio.app.domain.model.chat.content.EmotionContent;
import com.ixvirio.app.domain.model.chat.content.ImageContent;
import com.ixvirio.app.domain.model.chat.content.LocalMessageContent;
import com.ixvirio.app.domain.model.chat.content.ShortVideoContent;
import com.ixvirio.app.domain.model.chat.content.VoiceContent;
import com.ixvirio.app.domain.protocolBuffer.BizError;
import com.ixvirio.app.domain.repository.ChatRepository;
import com.ixvirio.app.utils.log.LogUtil;
import com.ixvirio.uploadservice.ServerResponse;
import com.ixvirio.uploadservice.UploadInfo;
import com.ixvirio.uploadservice.manager.QiniuUploadInfo;
import com.ixvirio.uploadservice.manager.UploadCallback;
import com.ixvirio.uploadservice.manager.UploadManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Provider;

import rx.Observable;
import rx.Subscription;

/**
 * 聊天消息. send, save
 */
public class SendChatMsg {

    /**
     * Has no members and uses SOURCE retention, so it is dropped at compile time and has no
     * runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VOICE_CHAT_ACTION {
    }

    // 发送中的消息, 以本地 msgId 为键
    private static Map<Long, PendingSend> holders = new ConcurrentHashMap<>();

    /**
     * Assigned once by injectService; methods that dereference it throw NullPointerException if
     * they are called before injection.
     */
    static ChatRepository msgService;
    /**
     * Receives the DbTask work posted by the save, send, retry and typed-message methods.
     */
    private static DbWriter dbWriter = new DbWriter();

    public static void injectService(Provider<ChatRepository> msgServiceProvider) {
        msgService = msgServiceProvider.get();
    }

    /**
     * Per-message handle for a send in flight: the Rx subscription to unsubscribe and an upload id
     * to cancel. The setters lock on the instance.
     */
    public static class PendingSend {
        private Subscription subscription;

        private String filePath;

        public void setFilePath(String filePath) {
            synchronized (this) {
                this.filePath = filePath;
            }
        }

        /**
         * @return subscription
         */
        public Subscription getSubscription() {
            return subscription;
        }

        /**
         * @param subscription the subscription to set
         */
        public void setSubscription(Subscription subscription) {
            synchronized (this) {
                this.subscription = subscription;
            }
        }
    }

    public static void removeMsg(final long msgId) {
        // Fire-and-forget: the emitted value is ignored, and errors go to ApiSubscriber's own
        // onError.
        msgService.removeMessage(msgId).subscribe(new ApiSubscriber<Object>() {

            @Override
            public void onNext(Object t) {
            }
        });
    }

    public static void requestThenRun(long msgId, int selectType, Runnable runnable) {
        // The runnable is held only weakly. If the caller drops its last reference before the
        // selection emits, the runnable is skipped, so callers must keep it reachable.
        final WeakReference<Runnable> ref = new WeakReference<>(runnable);
        // observeOn moves the callback to the main thread, so the runnable can touch views.
        msgService.selectMessages(msgId, selectType).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Object>() {

            @Override
            public void onNext(Object t) {
                Runnable r = ref.get();
                if (r != null) {
                    r.run();
                }
            }
        });
    }

    public static void saveMsg(final long msgId, final boolean canResend) {
        // canResend is passed through unchanged; retrySend passes true on its resend path.
        dbWriter.post(() -> msgService.sendMessage(msgId, canResend).subscribe(new MsgCallback()));
    }

    public static void sendMessage(final String filePath, final ImageContentFactory imageFactory, final String md5,
            final long msgId) {
        dbWriter.post(new DbTask() {
            @Override
            public void execute() {
                // Two stages: createMessage stores the message, then onResult starts the send for
                // the stored id and registers that subscription in a holder, so cancelMsg can
                // unsubscribe it.
                msgService.createMessage(filePath, imageFactory, md5, msgId).subscribe(new MsgCallback() {
                    @Override
                    public void onResult(final ChatImageModel t) {
                        super.onResult(t);
                        // Both terminal callbacks below remove the holder, so a finished send,
                        // whether it succeeded or failed, leaves no entry keyed by its id.
                        SendChatMsg.getHolder(t.getId())
                                .setSubscription(Observable.just(t)
                                        .flatMap(msg -> msgService.sendMessage(msg.getId(), false))
                                        .subscribe(new MsgCallback() {

                                            @Override
                                            public void onError(Throwable throwable) {
                                                super.onError(throwable);
                                                removeHolder(t.getId());
                                            }

                                            @Override
                                            public void onCompleted() {
                                                super.onCompleted();
                                                removeHolder(t.getId());
                                            }
                                        }));
                    }
                });
            }
        });
    }
    /**
     * Returns the existing entry, or inserts an empty one. Repeated calls for the same id share
     * one holder, which lets retrySend and buildShortVideoFlow's onUploadStarted write into the
     * same entry.
     */
    static PendingSend getHolder(long msgId) {
        PendingSend holder = holders.get(msgId);
        if (null == holder) {
            holder = new PendingSend();
            holders.put(msgId, holder);
        }
        return holder;
    }

    /**
     * Removing an id that has no entry does nothing.
     */
    private static void removeHolder(long msgId) {
        PendingSend holder;
        if (null != (holder = holders.get(msgId))) {
            holders.remove(msgId);
        }
    }

    /**
     * For a tracked id, cancels the upload if an id was recorded, unsubscribes the Rx chain, then
     * writes local state 2, the same value MsgCallback.onError writes on failure. An untracked id
     * only reaches the final removal.
     */
    public static void cancelMsg(long localMsgId) {
        PendingSend holder = holders.get(localMsgId);
        if (null != holder) {
            if (!TextUtils.isEmpty(holder.filePath)) { // 中断上传
                // filePath holds the upload id recorded by buildShortVideoFlow's onUploadStarted,
                // which is the only caller of setFilePath here.
                UploadManager.cancel(holder.filePath);
            }

            Subscription s;
            if (null != (s = holder.getSubscription())) { // 中断请求
                s.unsubscribe();
            }
            // needDelete is false, so a cancelled message is marked but not deleted.
            msgService.updateLocalState(localMsgId, 2, false)
                    .subscribe();
        }
        removeHolder(localMsgId);
    }

    /**
     * Writes local state 1, then picks the path. For example, an empty uploaded URL reruns the
     * whole buildSendFlow upload, while a non-empty one only resends, with canResend true.
     */
    public static void retrySend(final long localMsgId) {
        dbWriter.post(new DbTask() {
            @Override
            public void execute() {
                // The retry chain's subscription goes into the holder, so cancelMsg can stop a
                // retry too. onCompleted and onError both remove it.
                getHolder(localMsgId).setSubscription(msgService.updateLocalState(localMsgId, 1, false)
                        .flatMap(msg -> {
                            // 未上传过的先走完整的上传流程
                            if (TextUtils.isEmpty(msg.getContent().getUploadedUrl())) {
                                return buildSendFlow(msg);
                            }
                            return msgService.sendMessage(msg.getId(), true);
                        })
                        .subscribe(new MsgCallback() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                removeHolder(localMsgId);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                removeHolder(localMsgId);
                            }
                        }));
            }
        });
    }

    public static void syncAll() {
        // subscribeOn(io) runs the sync off the calling thread; the result is ignored.
        msgService.syncMessages().subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<Object>() {

                    @Override
                    public void onNext(Object t) {
                    }
                });
    }

    public static void saveMsgItem(final EmotionContent item, final long msgId) {
        dbWriter.post(() -> {
            // Emotion messages have no local file, so the path is empty and the literal "emotion"
            // fills the md5 argument. Create and send are chained in one Observable with no
            // holder, so cancelMsg cannot stop it.
            ImageContentFactory content = ImageContentFactory.builder().setEmotion(item).build();
            msgService.createMessage("", content, "emotion", msgId)
                    .flatMap(msg -> msgService.sendMessage(msg.getId(), false))
                    .subscribe(new MsgCallback());
        });
    }

    public static void sendFileMsg(final String substring, final long msgId) {
        // Creates a text message from the given string and sends it in the same chain. No holder
        // is registered.
        dbWriter.post(() -> msgService.createTextMessage(substring, msgId)
                .flatMap(msg -> msgService.sendMessage(msg.getId(), false))
                .subscribe(new MsgCallback()));
    }

    public static void sendMsgWithType(long msgId, int msgType, int localType) {
        // A plain typed message, with param fixed at 0.
        saveTypedMsg(msgId, msgType, localType, 0);
    }

    public static void sendMsgWithParam(long msgId, int msgType, long param) {
        // The local type is fixed at 6, and the caller supplies param.
        saveTypedMsg(msgId, msgType, 6, param);
    }

    private static void saveTypedMsg(final long msgId, final int msgType, final int localType, final long param) {
        dbWriter.post(() -> {
            // Only creates the typed message; unlike the other create paths, this chain has no
            // sendMessage step.
            LocalMessageContent content = LocalMessageContent.builder().setLocalType(localType).setParam(param).build();
            msgService.createTypedMessage(content, msgType, msgId).subscribe(new MsgCallback());
        });
    }

    public static void updateMsgStatus(long msgId, int type) {
        // subscribeOn(io) keeps the repository call off the caller's thread; a
        // SendMessageException from it still gets MsgCallback's failure handling.
        msgService.updateStatus(msgId, type)
                .subscribeOn(Schedulers.io())
                .subscribe(new MsgCallback());
    }

    /**
     * update msg content
     *
     * @param localMsgId local msg id
     * @param content content
     */
    public static void updateMsgContent(long localMsgId, String content) {
        msgService.updateContent(localMsgId, content)
                .subscribeOn(Schedulers.io())
                .subscribe(new MsgCallback());
    }

    //region chat image msg
    static class MsgCallback extends ApiSubscriber<Object> {

        @Override
        public void onNext(Object t) {
            onResult((ChatImageModel) t);
        }

        public void onResult(ChatImageModel t) {

        }

        @Override
        public void onError(final Throwable throwable) {
            if (throwable instanceof SendMessageException) {
                // The base handler gets the cause, while the wrapper supplies the message and the
                // server error.
                super.onError(throwable.getCause());
                final ChatImageModel chatImage = ((SendMessageException) throwable).getChatMessage();
                final BizError error = ((SendMessageException) throwable).getBizError();
                boolean needDelete = false;
                if (null != error) {
                    int code = error.getCode();
                    // Codes from 604012 through 604016, both ends included, set needDelete. For
                    // example, 604014 deletes, while 604017 or a null BizError only marks the
                    // message.
                    if (code >= 604012 && code <= 604016) {
                        needDelete = true;
                    }
                }
                // Local state 2 is written on the io scheduler, with the delete flag decided
                // above.
                msgService.updateLocalState(chatImage.getId(), 2, needDelete)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new MsgCallback());
            } else {
                super.onError(throwable);
            }
        }
    }

    /**
     * Uploads the file for the message type, then posts and sends. The upload step's failure is
     * wrapped in a SendMessageException carrying chatImage, so MsgCallback.onError can mark that
     * message.
     */
    public static Observable<ChatImageModel> buildSendFlow(final ChatImageModel chatImage) {
        // postMessage receives the content that the upload callbacks replaced, so it carries the
        // uploaded URL rather than the local file path; sendMessage then runs with canResend
        // false.
        return Observable.just(chatImage)
                .flatMap(msg -> {
                    // 先按消息类型上传文件
                    switch (msg.getType()) {
                        // "image" goes to buildFallbackFlow. Any type string not listed here skips
                        // upload and reaches postMessage unchanged.
                        case "voice":
                            return buildVoiceFlow(msg);
                        case "image":
                            return buildFallbackFlow(msg);
                        case "disposable_image":
                            return buildDisposableFlow(msg);
                        case "short_video":
                            return buildShortVideoFlow(msg);
                        default:
                            return Observable.just(msg);
                    }
                })
                .onErrorResumeNext(throwable -> Observable.error(new SendMessageException(throwable, chatImage)))
                .flatMap(
                        msg -> msgService.postMessage(msg.getContent(), msg.getType(), msg.getId()))
                .flatMap(
                        msg -> msgService.sendMessage(msg.getId(), false));
    }

    private static Observable<ChatImageModel> buildFallbackFlow(final ChatImageModel chatImage) {
        // Observable.create starts the upload when the Observable is subscribed, not when it is
        // built, so each subscription uploads again. The third argument is the negation of
        // isOriginal.
        return Observable.create(subscriber -> UploadManager.getInstance().uploadImage(chatImage.getFilePath(),
                "ant/v1/upload/img_token", !chatImage.getContent().getImage().isOriginal(), new UploadCallback() {
                    @Override
                    public void onCompleted(QiniuUploadInfo info) {
                        super.onCompleted(info);
                        LogUtil.debug("upload Image error messageId = {}", chatImage.getId());
                        ImageContent image = chatImage.getContent().getImage();
                        ImageInfo imageInfo = info.getImageInfo();
                        // With no image info, the content is left as it was and the message is
                        // still emitted.
                        if (imageInfo != null) {
                            ImageContent newImage = ImageContent.newBuilder(image).setUrl(imageInfo.getUrl())
                                    .setWidth(imageInfo.getWidth()).setHeight(imageInfo.getHeight())
                                    .setOriginal(image.isOriginal()).build();
                            ImageContentFactory content = ImageContentFactory.builder().setImage(newImage).build();
                            chatImage.setContent(content);
                        }
                        // Emitting and then completing lets buildSendFlow's next flatMap continue
                        // to postMessage.
                        subscriber.onNext(chatImage);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Context context, UploadInfo info, ServerResponse response, Throwable e) {
                        super.onError(context, info, response, e);
                        LogUtil.debug("upload Image error messageId = {}", chatImage.getId());
                        // The upload error goes to buildSendFlow, whose onErrorResumeNext wraps it
                        // with the message.
                        subscriber.onError(e);
                    }
                }));
    }
    //endregion

    //region upload flows
    static Observable<ChatImageModel> buildDisposableFlow(final ChatImageModel chatImage) {
        // Same shape as the image flow, but with the disposable token path and disposable-image
        // content.
        final String filePath = chatImage.getFilePath();
        // Captured before the upload starts; only its original flag is read, to choose the third
        // upload argument.
        final ImageContentFactory oldContent = chatImage.getContent();
        return Observable.create(subscriber -> UploadManager.getInstance().uploadImage(filePath,
                "ant/v1/upload/disposable_token", !oldContent.getDisposableImage().isOriginal(), new UploadCallback() {
                    @Override
                    public void onCompleted(QiniuUploadInfo info) {
                        super.onCompleted(info);
                        LogUtil.debug("upload Image error messageId = {}", chatImage.getId());
                        DisposableImageContent image = chatImage.getContent().getDisposableImage();
                        ImageInfo imageInfo = info.getImageInfo();
                        if (imageInfo != null) {
                            // A fresh builder is used, so only url, width, height and the original
                            // flag carry over into the new disposable image.
                            DisposableImageContent newImage = DisposableImageContent.builder()
                                    .setUrl(imageInfo.getUrl()).setWidth(imageInfo.getWidth())
                                    .setHeight(imageInfo.getHeight()).setOriginal(image.isOriginal()).build();
                            ImageContentFactory content = ImageContentFactory.builder().setDisposableImage(newImage)
                                    .build();
                            chatImage.setContent(content);
                        }
                        subscriber.onNext(chatImage);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Context context, UploadInfo info, ServerResponse response, Throwable e) {
                        super.onError(context, info, response, e);
                        LogUtil.debug("upload Image error messageId = {}", chatImage.getId());
                        subscriber.onError(e);
                    }
                }));
    }

    /**
     * Uploaded as a plain file. The URL is host and key joined with nothing added between them:
     * host "h/" and key "a.amr" give "h/a.amr".
     */
    static Observable<ChatImageModel> buildVoiceFlow(final ChatImageModel media) {
        final String filePath = media.getFilePath();
        return Observable.create(subscriber -> UploadManager.getInstance().uploadFile(filePath,
                "ant/v1/upload/voice_token", new UploadCallback() {
                    @Override
                    public void onCompleted(QiniuUploadInfo info) {
                        super.onCompleted(info);
                        LogUtil.debug("upload Voice onCompleted messageId = {}", media.getId());
                        VoiceContent voice = media.getContent().getVoice();
                        if (info != null) {
                            String url = info.getHost() + info.getKey();
                            VoiceContent newVoice = VoiceContent.builder().setUrl(url)
                                    .setDuration(voice.getDuration()).build();
                            ImageContentFactory content = ImageContentFactory.builder().setVoice(newVoice).build();
                            media.setContent(content);
                        }
                        subscriber.onNext(media);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Context context, UploadInfo info, ServerResponse response, Throwable e) {
                        super.onError(context, info, response, e);
                        LogUtil.debug("upload Voice error messageId = {}", media.getId());
                        subscriber.onError(e);
                    }
                }));
    }

    /**
     * Unlike the other upload flows, this one records the upload id in the message's holder as
     * soon as the upload starts, and reports progress.
     */
    static Observable<ChatImageModel> buildShortVideoFlow(final ChatImageModel media) {
        final String filePath = media.getFilePath();
        return Observable.create(subscriber -> UploadManager.getInstance().uploadFile(filePath,
                "ant/v1/upload/short_video_token", new UploadCallback() {
                    @Override
                    public void onUploadStarted(String uploadId) {
                        super.onUploadStarted(uploadId);
                        // 记录上传 id, 以便取消上传
                        SendChatMsg.getHolder(media.getId()).setFilePath(uploadId);
                    }

                    @Override
                    public void onCompleted(QiniuUploadInfo info) {
                        super.onCompleted(info);
                        LogUtil.debug("upload ShortVideo onCompleted messageId = {}", media.getId());
                        ShortVideoContent video = media.getContent().getShortVideo();
                        if (info != null) {
                            String url = info.getHost() + info.getKey();
                            // The URL is new; cover, duration, width, height and size are copied
                            // from the existing short-video content.
                            ShortVideoContent newVideo = ShortVideoContent.builder().setUrl(url)
                                    .setCover(video.getCover()).setDuration(video.getDuration())
                                    .setWidth(video.getWidth()).setHeight(video.getHeight())
                                    .setSize(video.getSize()).build();
                            ImageContentFactory content = ImageContentFactory.builder().setShortVideo(newVideo)
                                    .build();
                            media.setContent(content);
                        }
                        subscriber.onNext(media);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onProgress(Context context, UploadInfo info) {
                        super.onProgress(context, info);
                        // Progress is posted on the main thread, with the message id as the
                        // event's session.
                        com.shizhefei.eventbus.EventBus.postMain(UploadShortVideoProgressEvent.class)
                                .onProgress(media.getId(), info);
                    }

                    @Override
                    public void onError(Context context, UploadInfo info, ServerResponse response, Throwable e) {
                        super.onError(context, info, response, e);
                        LogUtil.debug("upload ShortVideo error messageId = {}", media.getId());
                        subscriber.onError(e);
                    }
                }));
    }
    //endregion
}
