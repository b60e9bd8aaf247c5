package com.ixvirio.app.singleton.home.voicecalls.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.domain.model.notification.CallEvent;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.utils.WCConstant;

import java.util.List;

import javax.inject.Inject;

/**
 * The presenter of a voice match: it waits for a match, shows the matched person and the call, and
 * goes back to matching when the call ends. Matching itself is the call service's (not rebuilt).
 */
public class VoiceMatchCallPresenter extends BaseCallPresenter<VoiceMatchCallContract.MatchView>
        implements VoiceMatchCallContract.MatchPresenter {
    /** A matched call, as the call screen counts it. */
    private static final int VOICE_TYPE_MATCH = 0;

    private boolean calling;
    private long callStartMillis;

    @Inject
    public VoiceMatchCallPresenter() {
    }

    @Override
    public void start(Bundle savedInstanceState, Intent intent) {
        onStatusChanged(true, VOICE_TYPE_MATCH);
    }

    @Override
    public void onStart() {
        calling = true;
        callStartMillis = System.currentTimeMillis();
        view.onCallStarted();
    }

    @Override
    public void onStop() {
        if (calling) {
            calling = false;
            RecentVoiceCallsPresenterImpl.setLastDuration((System.currentTimeMillis() - callStartMillis) / 1000);
        }
    }

    /**
     * Loads the matched person's picture ahead, so the call screen shows it at once.
     */
    @Override
    public void updateAvatar(Uri imgUri) {
        ImageLoader.getInstance().prefetch(imgUri);
    }

    @Override
    public void onStatusChanged(boolean isMatchStart, int connectivityType) {
        if (isMatchStart) {
            view.showLoadingLayout();
        } else {
            view.onCallEnded();
            view.finishDelayed(0);
        }
    }

    /**
     * Shows how long this side has been waiting, in seconds.
     */
    @Override
    public void onTimerTick(int time) {
        view.showMessage(DateUtils.formatElapsedTime(time));
    }

    /**
     * Leaves the call and matches again.
     */
    @Override
    public void onHangUp() {
        view.showLoadingLayout();
    }

    @Override
    public void addFriend(int userId) {
        new ProfileApi().friendRequestDo(userId, WCConstant.FRIEND_REQUEST_ACTION_DO).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onNext(String s) {
                view.showToastRes(R.string.has_send_apply_friend);
            }
        });
    }

    @Override
    public void replyFriendRequest(boolean accept, int userId) {
        new ProfileApi().friendResponseDo(userId, accept ? 0 : 1).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onNext(String s) {
                if (accept) {
                    view.showToastRes(R.string.toast_becomed_friend);
                }
            }
        });
    }

    @Override
    protected void showCards(List<CallEvent> cards) {
        view.showCards(cards);
    }

    @Override
    protected void hangUp() {
        onHangUp();
    }
}
