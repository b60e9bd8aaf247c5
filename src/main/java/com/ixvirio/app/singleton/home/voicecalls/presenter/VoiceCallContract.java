package com.ixvirio.app.singleton.home.voicecalls.presenter;

import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.notification.CallEvent;

import java.util.List;

/**
 * Contract between the screen of a call with a friend and its presenter.
 */
public interface VoiceCallContract {

    interface VoiceCallView extends BaseContract.BaseView {
        /** Shows the cards that can be sent in the call. */
        void showCallEvents(List<CallEvent> callEvents);

        /** Shows that this side is calling and waits for an answer. */
        void showCallingProgress();

        /** Shows the call coming in from {@code caller}, to answer or refuse. */
        void showIncomingCall(PersonInfoEntity caller);
    }

    interface VoiceCallPresenter extends BaseContract.BasePresenter<VoiceCallView> {
        void acceptCall();

        void refuseCall();

        /** Stops calling before the other side answers. */
        void cancelMatch();

        /** Leaves the call after {@code duration} seconds. */
        void exitCall(long duration);
    }
}
