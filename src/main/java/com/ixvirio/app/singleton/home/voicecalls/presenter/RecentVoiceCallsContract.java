package com.ixvirio.app.singleton.home.voicecalls.presenter;

import com.ixvirio.app.domain.model.notification.ConnectRecord;

import java.util.List;

/**
 * Contract between the recent calls list and its presenter.
 */
public interface RecentVoiceCallsContract {

    interface RecentVoiceCallsView {
        void showRecords(List<ConnectRecord> records);

        void onRecordChanged(int position, ConnectRecord data);

        void showReportSuccess();

        void showApplyFriendSuccess();

        void hideLoading();
    }

    interface RecentVoiceCallsPresenter {
        void attachView(RecentVoiceCallsView view);

        void loadRecords();

        /** Reports the person of {@code record} for {@code reason}; {@code position} is the record's row. */
        void report(ConnectRecord record, String reason, int position);

        /** Asks the person of {@code record} to be friends. */
        void applyFriend(ConnectRecord record, int position);
    }
}
