package com.ixvirio.app.singleton.home.voicecalls.presenter;

import android.content.Context;
import android.media.AudioManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.notification.CallEvent;
import com.ixvirio.app.domain.model.notification.CallStatus;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.event.GiftEvent;
import com.ixvirio.app.singleton.home.event.VoiceCallEvent;
import com.ixvirio.app.wucai.repository.api.MixerApi;
import com.shizhefei.eventbus.EventBus;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * What the presenters of a matched call and of a call with a friend share: the call's audio, its
 * cards (opened one at a time, in the order they came), reports, and the end of the call. The call
 * service itself is not rebuilt: cards and cancels reach the call through the event bus.
 */
public abstract class BaseCallPresenter<V extends BaseContract.BaseView> implements BaseContract.BasePresenter<V>,
        GiftEvent, VoiceCallEvent {
    /** The report object for a user (1 is a topic). */
    private static final int REPORT_USER = 2;
    private static final String CARDS_FILE = "voice_call_cards.json";

    protected V view;
    protected PersonInfoEntity partner;
    protected String roomId;
    private final LinkedList<CallStatus> cards = new LinkedList<>();
    private boolean cardOpen;
    private boolean timeUp;

    @Override
    public void attachView(V view) {
        this.view = view;
        EventBus.register(this);
    }

    @Override
    public void detachView() {
        EventBus.unregister(this);
        audio().setMicrophoneMute(false);
        view = null;
    }

    private AudioManager audio() {
        return (AudioManager) view.getActivityContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void setMuted(boolean muted) {
        audio().setMicrophoneMute(muted);
    }

    @Override
    public void setSpeakerOn(boolean speakerOn) {
        audio().setSpeakerphoneOn(speakerOn);
    }

    /**
     * Shows the cards that can be sent, from the list shipped with the app.
     */
    @Override
    public void onGameCardButtonClick() {
        List<CallEvent> list = new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(view.getActivityContext().getAssets().open(CARDS_FILE), "UTF-8")) {
            list = new Gson().fromJson(reader, new TypeToken<List<CallEvent>>() {
            }.getType());
        } catch (Exception e) {
            view.showToast(e.getMessage());
        }
        showCards(list);
    }

    protected abstract void showCards(List<CallEvent> cards);

    @Override
    public void onNewGift(CallStatus callStatus) {
        cards.add(callStatus);
        if (!cardOpen) {
            checkNextGameCard();
        }
    }

    /**
     * Opens the next card that came while another was open.
     */
    @Override
    public void checkNextGameCard() {
        CallStatus next = cards.poll();
        cardOpen = next != null;
        if (next != null && view != null) {
            view.onGiftReceived(next, 0);
        }
    }

    /**
     * Sends {@code gift} to {@code userId}; with no call service to hand it on, it opens on this side.
     */
    @Override
    public void sendGift(CallEvent gift, int userId, int voiceType) {
        PersonInfoEntity self = AccountManager.getAccount().getPersonInfoEntity();
        CallStatus.User sender = new CallStatus.User();
        sender.userId = AccountManager.getUserId();
        sender.nickname = self.getNickname();
        sender.avatar = self.getAvatar();
        CallStatus.User receiver = new CallStatus.User();
        receiver.userId = userId;
        onNewGift(new CallStatus(sender, receiver, gift));
    }

    @Override
    public void onCountdownFinished() {
        timeUp = true;
        hangUp();
    }

    /**
     * The hang-up sound plays when the call ran out of time.
     */
    @Override
    public boolean shouldPlayHangUpSound() {
        return timeUp;
    }

    @Override
    public void report(int userId, String cause) {
        new MixerApi().submitReportDo(REPORT_USER, 0, cause, null, userId).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onNext(String s) {
                if (view != null) {
                    view.showReportSuccess();
                }
            }
        });
    }

    @Override
    public void onCallCanceled(String callId, int reason) {
        if (view != null && (roomId == null || roomId.equals(callId))) {
            view.showToastRes(R.string.voice_call_canceled);
            view.finishDelayed(0);
        }
    }

    /**
     * The call with {@code person} begins; it goes into the recent calls.
     */
    protected void connect(PersonInfoEntity person, int voiceType) {
        partner = person;
        timeUp = false;
        cards.clear();
        cardOpen = false;
        RecentVoiceCallsPresenterImpl.addRecord(person);
        view.showCallFragment(person, voiceType);
    }

    /**
     * Ends the call when its time is up.
     */
    protected abstract void hangUp();
}
