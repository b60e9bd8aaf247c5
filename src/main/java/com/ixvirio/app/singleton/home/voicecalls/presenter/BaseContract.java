package com.ixvirio.app.singleton.home.voicecalls.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.notification.CallEvent;
import com.ixvirio.app.domain.model.notification.CallStatus;

/**
 * What every voice-call screen shows and what every voice-call presenter does, whether the call
 * came from a match or from a direct call.
 */
public interface BaseContract {

    interface BaseView {
        void initRootView();

        void showToast(String message);

        void showToastRes(@StringRes int messageId);

        /** Shows the waiting layout while the call is being set up. */
        void showLoadingLayout();

        void onGiftReceived(CallStatus callStatus, int gameId);

        void endCall();

        void onCardTimeout(CallEvent callEvent);

        /** Seconds the call has run, or -1 when no call is shown. */
        long getCallDuration();

        void setCallDuration(long duration);

        void showCallFragment(@NonNull PersonInfoEntity personInfoEntity, int duration);

        boolean isCallFragmentVisible();

        void showReportSuccess();

        void setProgressVisible(boolean visible);

        void finishDelayed(int delay);

        Context getActivityContext();
    }

    interface BasePresenter<V extends BaseView> {
        void attachView(V view);

        void detachView();

        void start(Bundle savedInstanceState, Intent intent);

        void setMuted(boolean muted);

        void setSpeakerOn(boolean speakerOn);

        void onGameCardButtonClick();

        void checkNextGameCard();

        void onCountdownFinished();

        void report(int userId, String cause);

        void sendGift(CallEvent gift, int userId, int voiceType);

        boolean shouldPlayHangUpSound();
    }
}
