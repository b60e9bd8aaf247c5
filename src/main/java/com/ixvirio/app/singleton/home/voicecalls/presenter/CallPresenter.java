package com.ixvirio.app.singleton.home.voicecalls.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.notification.CallEvent;
import com.ixvirio.router.Router;
import com.ixvirio.router.wucai.VoiceCallStation;

import java.util.List;

import javax.inject.Inject;

/**
 * The presenter of a call with a friend: the station the screen was opened with gives the room, the
 * friend and who receives the call, so this side either rings or calls.
 */
public class CallPresenter extends BaseCallPresenter<VoiceCallContract.VoiceCallView>
        implements VoiceCallContract.VoiceCallPresenter {
    /** A call with a friend, as the call screen counts it. */
    private static final int VOICE_TYPE_FRIEND = 1;

    @Inject
    public CallPresenter() {
    }

    @Override
    public void start(Bundle savedInstanceState, Intent intent) {
        VoiceCallStation station = Router.from(new VoiceCallStation(), intent);
        roomId = station.getRoomId();
        partner = (PersonInfoEntity) station.getPersonInfo();
        if (station.getReceiveUid() == AccountManager.getUserId()) {
            view.showIncomingCall(partner);
        } else {
            view.showCallingProgress();
        }
    }

    @Override
    public void acceptCall() {
        connect(partner, VOICE_TYPE_FRIEND);
    }

    @Override
    public void refuseCall() {
        partner = null;
    }

    @Override
    public void cancelMatch() {
        partner = null;
    }

    @Override
    public void exitCall(long duration) {
        finishCall(duration);
    }

    /**
     * The call lasted {@code seconds}: the recent calls keep it.
     */
    public void finishCall(long seconds) {
        RecentVoiceCallsPresenterImpl.setLastDuration(seconds);
    }

    @Override
    protected void showCards(List<CallEvent> cards) {
        view.showCallEvents(cards);
    }

    @Override
    protected void hangUp() {
        finishCall(view.getCallDuration());
        view.finishDelayed(0);
    }
}
