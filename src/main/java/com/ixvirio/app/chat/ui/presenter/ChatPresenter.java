/*
 * Runs one chat screen. setChatTarget resolves the conversation's group, first from the local
 * contact tables and otherwise from the server, into a cached Observable; every page load waits on
 * it, so groupId is set before any query runs. Stored and pushed messages become ChatItems, and
 * the shown set of ids decides whether a pushed message is appended or updates its existing row.
 * Push and status events reach it through the EventBus registration made in attachView and are
 * filtered by groupId. Sending goes through static SendChatMsg calls with groupId, and destroy
 * cancels all work and drops the view. Call attachView, then setChatTarget, then the loads; target
 * is null until setChatTarget runs.
 */
package com.ixvirio.app.chat.ui.presenter;

import android.graphics.BitmapFactory;
import android.view.View;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.entity.MsgReadEntity;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.chat.SendChatMsg;
import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.app.chatcommon.face.ChatFace;
import com.ixvirio.app.chatcommon.face.FaceCategory;
import com.ixvirio.app.classes.chat.ChatListener;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.data.database.face.event.CollectionFaceUpdateEvent;
import com.ixvirio.app.data.entity.store.StickerEntity;
import com.ixvirio.app.data.entity.store.StickerItemEntity;
import com.ixvirio.app.data.net.store.StickerApi;
import com.ixvirio.app.data.repository.ChatDataRepository;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.database.bean.wcchat.ContactDBEntity;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.chat.ImageContentFactory;
import com.ixvirio.app.domain.model.chat.content.DisposableImageContent;
import com.ixvirio.app.domain.model.chat.content.EmotionContent;
import com.ixvirio.app.domain.model.chat.content.ImageContent;
import com.ixvirio.app.domain.model.chat.content.ShortVideoContent;
import com.ixvirio.app.domain.model.chat.content.VoiceContent;
import com.ixvirio.app.domain.model.contact.ContactModel;
import com.ixvirio.app.domain.model.face.FaceCollectionItem;
import com.ixvirio.app.domain.repository.ChatRepository;
import com.ixvirio.app.presentation.face.presenter.FaceCollectionPresenter;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.wucai.chat.api.FriendAndMessageLocalDataSource;
import com.ixvirio.app.wucai.chat.event.NewPushMsgEvent;
import com.ixvirio.app.wucai.chat.event.SendMsgEvent;
import com.ixvirio.app.wucai.chat.manager.ProcessChatPushMsg;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;
import com.ixvirio.app.wucai.chat.reposotory.api.WCChatApi;
import com.ixvirio.app.wucai.repository.api.MixerApi;
import com.ixvirio.app.wucai.repository.api.ProfileApi;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The old chat with one friend: its conversation (a chat group of the server), the messages from
 * the chat store ({@link ChatDataRepository}), what the user sends (through {@link SendChatMsg}),
 * the messages that arrive and change while it is open, and the face panel's stickers (the user's
 * sticker packs and collected faces).
 */
public class ChatPresenter implements NewPushMsgEvent, SendMsgEvent {

    /**
     * The report object kind passed as submitReportDo's first argument.
     */
    private static final int REPORT_OBJECT_USER = 2;
    /**
     * Cells per page in the face panel; both category kinds use it to derive their page counts.
     */
    private static final int FACES_PER_PAGE = 8;

    /**
     * The constructor also hands this same instance to SendChatMsg, so sending and loading use one
     * store.
     */
    private final ChatRepository repository = new ChatDataRepository();
    /**
     * Every subscription made here is added to this, so destroy can cancel all of them at once.
     * Because clear() is used, it still accepts new subscriptions afterwards.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Ids of messages already given to the view. items() fills it, loadMessages empties it, and
     * deleteMessage removes an id from it. show() uses it to choose between appending and
     * updating.
     */
    private final Set<Long> shown = new HashSet<>();
    /**
     * Null before attachView and after destroy; callbacks check it before they touch the screen.
     */
    private ChatPresenterView view;
    /**
     * cache() makes the lookup run once and replays its result, or its error, to every later
     * subscriber.
     */
    private Observable<ContactModel> target;
    private ContactModel contact;
    private ContactModel me;
    /**
     * Stays 0 until the target resolves; incoming events are compared against this value.
     */
    private long groupId;

    @Inject
    public ChatPresenter() {
        // The supplier returns this presenter's repository, so messages stored by SendChatMsg are
        // the ones loaded here.
        SendChatMsg.injectService(() -> repository);
    }

    public void attachView(ChatPresenterView view) {
        this.view = view;
        // Registration is what delivers the NewPushMsgEvent and SendMsgEvent callbacks below;
        // destroy unregisters.
        EventBus.register(this);
    }

    /**
     * The friend to chat with: a chat group's id or the friend's user id, as the user's chat list
     * knows them, else the friend's user id as the server knows it.
     */
    public void setChatTarget(long id) {
        Account account = AccountManager.getAccount();
        // The user's own contact. item() compares each message's sender uid with this uid to
        // decide whether the message is the user's.
        me = new ContactModel(0, account.getUid(), account.getNickname(), account.getAvatar());
        FriendAndMessageLocalDataSource local = new FriendAndMessageLocalDataSource(
                BaseApplication.getApplicationComponent().databaseFactory());
        target = Observable.fromCallable(() -> {
            // Looks the id up first as a group id and then as a user id in the local contacts, on
            // the io thread.
            ContactDBEntity entity = local.getContactByGroupId(String.valueOf(id));
            // If both lookups return null, the flatMap asks the server for group info by the same
            // id. In either case the ContactModel's contact id is the group id.
            return entity != null ? entity : local.getContactByUserId(id);
        }).subscribeOn(Schedulers.io()).flatMap(entity -> entity != null
                ? Observable.just(new ContactModel(Long.parseLong(entity.getGroupId()), entity.getUserId(),
                entity.getName(), entity.getAvatar()))
                : new WCChatApi().obtainGroupInfo(id, "").map(info -> new ContactModel(
                Long.parseLong(info.getGroup().getGroup_id()), info.getGroup().getUid(),
                info.getGroup().getName(), info.getGroup().getAvatar())))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(found -> {
                    // This runs on the main thread before anything downstream. As a result,
                    // loadPage's flatMap always sees contact and groupId already set.
                    contact = found;
                    groupId = found.getContactId();
                    if (view != null) {
                        view.refreshMatchInfo(found);
                        showConnection();
                    }
                }).cache();
        // Subscribing here starts the lookup right away. A failure is only logged, and later page
        // loads receive the same cached error through their own error callbacks.
        subscriptions.add(target.subscribe(found -> {
        }, e -> LogUtil.e("chat target failed {}", e.getMessage())));
    }

    private ChatItem item(ChatImageModel message) {
        // Relies on contact being set for messages from the other side, which holds once target
        // has emitted.
        boolean mine = message.getSendUid() == me.getUid();
        ContactModel sender = mine ? me : contact;
        return new ChatItem(message, new ChatItem.Sender((int) sender.getUid(), sender.getAvatar()), mine);
    }

    private List<ChatItem> items(List<ChatImageModel> messages) {
        // Each id is recorded in shown, so a later push for the same id updates its row instead of
        // adding a second one.
        List<ChatItem> list = new ArrayList<>();
        for (ChatImageModel message : messages) {
            shown.add(message.getId());
            list.add(item(message));
        }
        return list;
    }

    public void loadMessages(int pageSize) {
        // A fresh start: forgets every shown id, then loads with before and beforeId 0, the same
        // arguments previewImage uses to read the whole chat.
        shown.clear();
        loadPage(0, 0, pageSize, true);
    }

    /**
     * The page of messages older than the given message, its time (milliseconds) and id.
     */
    public void loadMoreMessages(long before, long beforeId, int pageSize) {
        loadPage(before, beforeId, pageSize, false);
    }

    private void loadPage(long before, long beforeId, int pageSize, boolean first) {
        // Waits for target, so groupId is known, then queries the store off the main thread.
        subscriptions.add(target.flatMap(found -> repository.loadMessages(groupId, before, beforeId, pageSize)
                .subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    if (view == null) {
                        return;
                    }
                    List<ChatItem> page = items(messages);
                    // A short page means nothing older is left. With pageSize 20, a page of 12
                    // calls onLoadAll, while a page of exactly 20 calls onLoadSuccess even if it
                    // was the last; the next load then returns fewer.
                    if (page.size() < pageSize) {
                        view.onLoadAll(page);
                    } else {
                        view.onLoadSuccess(page);
                    }
                    // Only the first page scrolls to the bottom; older pages added above do not
                    // move the list.
                    if (first) {
                        view.scrollToBottom();
                    }
                }, e -> {
                    if (view != null) {
                        view.onLoadFailed();
                    }
                }));
    }

    /**
     * Shows a message of this chat that is new or changed.
     */
    private void show(long id) {
        // Reads the message again from the store instead of using the pushed object, and ignores
        // it if its group is not this chat.
        subscriptions.add(repository.getMessage(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    if (view == null || message.getGroupId() != groupId) {
                        return;
                    }
                    // Set.add returns false for an id already shown. A send, read or type change
                    // therefore redraws the existing row, while a first sighting appends a new
                    // one.
                    if (shown.add(id)) {
                        view.appendItem(item(message));
                    } else {
                        view.updateItem(item(message));
                    }
                }, e -> LogUtil.e("chat message {} failed {}", id, e.getMessage())));
    }

    @Override
    public void newMsg(Map<String, List<WCMessageObject>> newMessage) {
        // The push map is keyed by group id as a string; only this chat's list is used.
        List<WCMessageObject> messages = newMessage.get(String.valueOf(groupId));
        if (messages != null) {
            for (WCMessageObject message : messages) {
                show(message.getId());
            }
        }
    }

    @Override
    public void onMsgSendStatusChanged(WCMessageObject newMessage) {
        // The event carries its group id as a string, so it is compared with groupId's string
        // form. Before the target resolves, this form is "0".
        if (String.valueOf(groupId).equals(newMessage.getGroupId())) {
            show(newMessage.getId());
        }
    }

    @Override
    public void onMsgReadStatusChanged(WCMessageObject newMessage) {
        // Read-state and type changes redraw the message the same way a send-status change does.
        onMsgSendStatusChanged(newMessage);
    }

    @Override
    public void onMsgTypeChanged(WCMessageObject newMessage) {
        onMsgSendStatusChanged(newMessage);
    }

    /**
     * No action is taken for these two events here.
     */
    @Override
    public void sendLoveWords(String loveWords) {
    }

    @Override
    public void sendMsgReadState(MsgReadEntity msgReadEntity) {
    }

    private void showConnection() {
        int state = XTcpManager.getXtcpConnectionState();
        // Connected maps to 2, connecting to 1, and anything else to 0. It is shown with the
        // friend's nickname, or an empty name while contact is null.
        view.setConnectionState(state == XTcpManager.STATE_CONNECTED ? 2 : XTcpManager.isConnecting() ? 1 : 0,
                contact == null ? "" : contact.getNickname());
    }

    public void resume() {
        // Tells ProcessChatPushMsg which group is on screen while resumed; pause resets this to an
        // empty string. If resume runs before the target resolves, the value is "0".
        ProcessChatPushMsg.currentGroupId = String.valueOf(groupId);
        if (contact != null) {
            showConnection();
        }
        SendChatMsg.syncAll();
    }

    public void pause() {
        ProcessChatPushMsg.currentGroupId = "";
    }

    public void destroy() {
        // Unregistering first stops new events. clear() then cancels in-flight work, and the null
        // view makes any remaining callback return early.
        EventBus.unregister(this);
        subscriptions.clear();
        view = null;
    }

    public void sendText(String text) {
        // Uses groupId as it is now, which is 0 if the target has not resolved yet.
        SendChatMsg.sendFileMsg(text, groupId);
    }

    /**
     * Sends a picture, one-time photo or short video: the content (JSON, its url the local file)
     * of the message type ({@link ChatListener}).
     */
    public void sendMessage(String content, int type) {
        // Each branch takes the local file path from the JSON, measures a picture for its width
        // and height, builds content without the local url, and picks the string passed as
        // SendChatMsg's md5 argument.
        ImageContentFactory.Builder factory = ImageContentFactory.builder();
        String path;
        String md5;
        switch (type) {
            case ChatListener.TYPE_IMAGE: {
                ImageContent image = AppTools.getGson().fromJson(content, ImageContent.class);
                path = image.getUrl();
                BitmapFactory.Options size = size(path);
                // The url is left out of the content; the local path travels separately as the
                // first argument.
                factory.setImage(ImageContent.newBuilder(image).setUrl(null).setWidth(size.outWidth)
                        .setHeight(size.outHeight).build());
                md5 = "image";
                break;
            }
            case ChatListener.TYPE_DISPOSABLE_IMAGE: {
                DisposableImageContent image = AppTools.getGson().fromJson(content, DisposableImageContent.class);
                path = image.getUrl();
                BitmapFactory.Options size = size(path);
                factory.setDisposableImage(DisposableImageContent.builder().setWidth(size.outWidth)
                        .setHeight(size.outHeight).setOriginal(image.isOriginal()).build());
                md5 = "disposable_image";
                break;
            }
            case ChatListener.TYPE_SHORT_VIDEO: {
                ShortVideoContent video = AppTools.getGson().fromJson(content, ShortVideoContent.class);
                path = video.getUrl();
                // A short video's width and height are taken from its cover image, not from the
                // video file.
                BitmapFactory.Options size = size(video.getCover());
                factory.setShortVideo(ShortVideoContent.builder().setCover(video.getCover())
                        .setWidth(size.outWidth).setHeight(size.outHeight).setDuration(video.getDuration())
                        .setSize(video.getSize()).build());
                md5 = "short_video";
                break;
            }
            // Any other type is logged and nothing is sent.
            default:
                LogUtil.e("chat message type {} is not sent", type);
                return;
        }
        SendChatMsg.sendMessage(path, factory.build(), md5, groupId);
    }

    private static BitmapFactory.Options size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes bounds only, so no bitmap is allocated. If the file cannot be decoded, outWidth
        // and outHeight are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public void sendFaceMessage(String faceGroupId, String faceId, int type) {
        // Stores a sticker message built from the face group id and face id through saveMsgItem.
        SendChatMsg.saveMsgItem(new EmotionContent(faceGroupId, faceId), groupId);
    }

    /**
     * @param ms the recording's length; the message keeps whole seconds, rounded up
     */
    public void sendVoiceMessage(String path, int ms, int type) {
        // Rounds up to whole seconds: 1 ms gives 1, 1000 gives 1, 1001 gives 2, and 0 gives 0.
        VoiceContent voice = VoiceContent.builder().setDuration((ms + 999) / 1000).build();
        SendChatMsg.sendMessage(path, ImageContentFactory.builder().setVoice(voice).build(), "voice", groupId);
    }

    public void showDialogMessage(String message, boolean autoDismiss) {
        if (view == null) {
            return;
        }
        // Auto-dismissed messages appear as a tip for 1500 ms; the others stay until OK is tapped.
        if (autoDismiss) {
            LoadingDialog.showTip(view.getActivityContext(), message, 1500L);
        } else {
            MessageDialog dialog = new MessageDialog(view.getActivityContext());
            dialog.setMessage(message);
            dialog.setConfirmButton(com.ixvirio.app.chat.R.string.ok, (baseDialog, v) -> baseDialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Shows why the user can't write now (the hint) under the title, or clears it.
     */
    public void setInputEnabled(String hint, boolean enabled) {
        if (view != null) {
            // An enabled input clears the subtitle by setting it to an empty string.
            view.setSubtitle(enabled ? "" : hint);
        }
    }

    /**
     * Opens the pictures of this chat at the one tapped.
     */
    public void previewImage(View anchor, ChatImageModel message) {
        // Loads every message of this chat, with Integer.MAX_VALUE as the page size, and keeps
        // only messages of type "image", in the order the store returns them.
        subscriptions.add(repository.loadMessages(groupId, 0, 0, Integer.MAX_VALUE).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    List<ChatImageModel> images = new ArrayList<>();
                    int selected = 0;
                    for (ChatImageModel each : messages) {
                        if ("image".equals(each.getType())) {
                            // selected is the tapped message's index among the images only. If it
                            // is the third image, selected is 2; if it is not found, selected
                            // stays 0.
                            if (each.getId() == message.getId()) {
                                selected = images.size();
                            }
                            images.add(each);
                        }
                    }
                    // Nothing opens when the chat has no image messages.
                    if (view != null && !images.isEmpty()) {
                        view.openImagePreview(anchor, images, selected);
                    }
                }, e -> LogUtil.e("chat images failed {}", e.getMessage())));
    }

    public void deleteMessage(long id) {
        // Forgetting the id means a later event for the same id appends a row again instead of
        // updating one.
        shown.remove(id);
        subscriptions.add(repository.deleteMessage(id).subscribeOn(Schedulers.io()).subscribe(message -> {
        }, e -> LogUtil.e("chat delete failed {}", e.getMessage())));
    }

    public void openContactProfile() {
        if (view != null && contact != null) {
            // The uid is narrowed to int for the profile screen.
            view.openUserProfile((int) contact.getUid());
        }
    }

    /**
     * The voice call starts once the microphone is allowed.
     */
    public void startVoiceCall() {
        if (view != null && contact != null) {
            // Needs a resolved contact; this only asks the view to request the record permission.
            view.requestRecordPermission();
        }
    }

    public void report(long contactId, String cause) {
        // Reports the friend held in contact, so the target must have resolved; the view only
        // hears about success.
        subscriptions.add(new MixerApi().submitReportDo(REPORT_OBJECT_USER, 0, cause, null, contact.getUid())
                .subscribe(answer -> {
                    if (view != null) {
                        view.showReportSuccess();
                    }
                }, e -> LogUtil.e("chat report failed {}", e.getMessage())));
    }

    /**
     * Ends the friendship (the cause is the user's reason for a match) and closes the chat.
     */
    public void deleteContact(ContactModel friend, String cause) {
        // Removes the friend by uid and closes the chat on success; failures are only logged.
        subscriptions.add(new ProfileApi().friendDeleteDo(friend.getUid()).subscribe(answer -> {
            if (view != null) {
                view.closeChat();
            }
        }, e -> LogUtil.e("chat friend delete failed {}", e.getMessage())));
    }

    /**
     * The user's sticker packs, one face category each.
     */
    public void loadStickerFaces() {
        StickerApi api = new StickerApi();
        // Fetches the user's packs, then each pack's items in turn (concatMap keeps pack order),
        // and delivers all categories at once on the main thread. A failure on any one pack fails
        // the whole list.
        subscriptions.add(api.getMineList()
                .flatMap(packs -> Observable.from(packs)
                        .concatMap(pack -> api.getItems(pack.getId()).map(faces -> category(pack, faces)))
                        .toList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    if (view != null) {
                        view.setFaceCategories(categories);
                    }
                }, e -> LogUtil.e("chat sticker packs failed {}", e.getMessage())));
    }

    private static FaceCategory<ChatFace> category(StickerEntity pack, List<StickerItemEntity> items) {
        List<ChatFace> faces = new ArrayList<>();
        for (StickerItemEntity item : items) {
            FaceCollectionItem face = new FaceCollectionItem();
            face.setUrl(item.getUrl());
            faces.add(face);
        }
        FaceCategory<ChatFace> category = new FaceCategory<>();
        category.setType(2);
        category.setName(pack.getName());
        category.setFaces(faces);
        // Rounds up to whole pages, with at least one: 0 faces gives 1 page, 8 gives 1, and 9
        // gives 2.
        category.setPageCount(Math.max(1, (faces.size() + FACES_PER_PAGE - 1) / FACES_PER_PAGE));
        return category;
    }

    private static List<String> collectedUrls() {
        List<String> urls = new ArrayList<>();
        try {
            // The collected faces are a JSON array of urls in user preferences, defaulting to an
            // empty array.
            JSONArray array = new JSONArray(SPTools.getUserSP().getString(FaceCollectionPresenter.KEY_COLLECTED_FACES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.getString(i));
            }
        } catch (JSONException e) {
            LogUtil.e("collected faces unreadable {}", e.getMessage());
        }
        return urls;
    }

    /**
     * The user's collected faces, as the one collection category (its first cell adds a face).
     */
    public void loadCollectionFaces() {
        List<FaceCollectionItem> faces = new ArrayList<>();
        for (String url : collectedUrls()) {
            FaceCollectionItem face = new FaceCollectionItem();
            face.setUrl(url);
            faces.add(face);
        }
        FaceCategory<FaceCollectionItem> category = new FaceCategory<>();
        category.setType(1);
        category.setName("COLLECTION_FACE");
        category.setFaces(faces);
        // Counts one extra cell for the add cell: 0 faces gives 1 page, 7 gives 1, and 8 gives 2.
        category.setPageCount(Math.max(1, (faces.size() + FACES_PER_PAGE) / FACES_PER_PAGE));
        List<FaceCategory<FaceCollectionItem>> categories = new ArrayList<>();
        categories.add(category);
        if (view != null) {
            view.setCollectionCategories(categories);
        }
    }

    /**
     * Whether the face (a sticker message's face, by its address) is among the collected ones.
     */
    public boolean isFaceCollected(String face) {
        // Reads preferences again on every call; nothing is cached.
        return collectedUrls().contains(face);
    }

    public void collectFace(String face) {
        if (view != null) {
            view.showFaceUploading();
        }
        List<String> urls = collectedUrls();
        // Duplicates are skipped; otherwise the whole array is written back with the new url at
        // its end.
        if (!urls.contains(face)) {
            urls.add(face);
            SPTools.getUserSP().put(FaceCollectionPresenter.KEY_COLLECTED_FACES, new JSONArray(urls).toString(), true);
        }
        // The uploading indicator is shown and hidden around the save, even when the face was
        // already collected.
        if (view != null) {
            view.hideFaceUploading();
        }
        // Posted on the main thread through a different EventBus library from the one registered
        // in attachView, and posted even when nothing was added.
        com.shizhefei.eventbus.EventBus.postMain(CollectionFaceUpdateEvent.class).onCollectionFaceUpdate();
    }
}
