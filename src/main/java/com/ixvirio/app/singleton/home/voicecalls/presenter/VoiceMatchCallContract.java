/*
 * Defines the two sides of a voice-match call screen. The view side is told what to show: the
 * other person's details, the cards that can be sent, countdown text, call start and end, messages
 * and a loading dialog. The presenter side receives the screen's start and stop, avatar changes,
 * status changes, timer ticks, hang-ups and friend actions. The view type is the presenter's type
 * parameter, so a presenter is typed to this view.
 */
package com.ixvirio.app.singleton.home.voicecalls.presenter;

import android.net.Uri;
import androidx.annotation.NonNull;

import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.notification.CallEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface VoiceMatchCallContract {

    interface MatchView extends BaseContract.BaseView {

        /**
         * 展示对方个人基本信息
         */
        void showPersonInfo(@NonNull PersonInfoEntity personInfo);

        /**
         * Shows the cards that can be sent in the call.
         */
        void showCards(List<CallEvent> gameCards);

        /**
         * 展示匹配等待时钟
         */
        void showCountdown(String timeStr, long type);

        /**
         * 开始电话
         */
        void onCallStarted();

        /**
         * 结束电话
         */
        void onCallEnded();

        /**
         * 显示信息
         */
        void showMessage(String message);


        /**
         * 显示等待dialog
         */
        void showLoading();

        /**
         * 取消等待dialog
         */
        void hideLoading();
    }

    interface MatchPresenter extends BaseContract.BasePresenter<VoiceMatchCallContract.MatchView> {

        /**
         * Paired with onStop below; the contract does not say which host callbacks call them.
         */
        void onStart();

        /**
         * Counterpart of onStart.
         */
        void onStop();

        /**
         * 更新头像
         */
        void updateAvatar(Uri imgUri);

        /**
         * 状态变更
         */
        void onStatusChanged(boolean isMatchStart,int connectivity_type);

        /**
         * 计时器定时更新
         */
        void onTimerTick(int time);

        /**
         * 用户主动挂断
         */
        void onHangUp();
        /**
         * Takes a user id of the other party, the same id type that replyFriendRequest uses.
         */
        void addFriend(int userId);
        /**
         * accept says whether the request from userId is accepted or declined.
         */
        void replyFriendRequest(boolean accept, int userId);
    }

    /**
     * Kept only in source, so it is absent from compiled classes and has no members to read at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface VoiceMatchStatus {}
}
