/*
 * Keeps the signed-in user's recent calls as a JSON list in the user's settings, newest first. The
 * call presenters add a record when a call connects and set its duration when it ends. The list
 * screen reads it on load. A successful friend request marks the stored records and the shown row
 * as applied. Reports only go to the server and leave the stored list as it is.
 */
package com.ixvirio.app.singleton.home.voicecalls.presenter;

import com.dorrotro.common.tools.SPTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.notification.ConnectRecord;
import com.ixvirio.app.wucai.repository.api.MixerApi;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.utils.WCConstant;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The recent calls: the calls of the signed-in user, newest first, kept in the user's settings as
 * the call screens connect and end them.
 */
public class RecentVoiceCallsPresenterImpl implements RecentVoiceCallsContract.RecentVoiceCallsPresenter {
    private static final String KEY_RECORDS = "voice_call_records";
    /**
     * At most this many records are kept; addRecord trims the oldest ones beyond it.
     */
    private static final int MAX_RECORDS = 50;
    /** The report object for a user (1 is a topic). */
    private static final int REPORT_USER = 2;

    private RecentVoiceCallsContract.RecentVoiceCallsView view;

    @Inject
    public RecentVoiceCallsPresenterImpl() {
    }

    @Override
    public void attachView(RecentVoiceCallsContract.RecentVoiceCallsView view) {
        this.view = view;
    }

    @Override
    public void loadRecords() {
        // The list is read synchronously from settings, so the loading state is cleared right
        // after the rows are shown.
        view.showRecords(read());
        view.hideLoading();
    }

    @Override
    public void report(ConnectRecord record, String reason, int position) {
        new MixerApi().submitReportDo(REPORT_USER, 0, reason, null, record.getUserId()).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onNext(String s) {
                view.showReportSuccess();
            }
        });
    }

    @Override
    public void applyFriend(ConnectRecord record, int position) {
        new ProfileApi().friendRequestDo(record.getUserId(), WCConstant.FRIEND_REQUEST_ACTION_DO).subscribe(new ApiSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // Reads the stored list again instead of changing the shown one. Every record with
                // this user id is marked, since repeated calls with one person leave several
                // records. The list is then written back, so the mark survives a reload.
                List<ConnectRecord> records = read();
                for (ConnectRecord each : records) {
                    if (each.getUserId() == record.getUserId()) {
                        each.setFriendApplied(true);
                    }
                }
                write(records);
                view.showApplyFriendSuccess();
                // The passed record is marked too, so the shown row hides its friend button
                // without a reload.
                record.setFriendApplied(true);
                view.onRecordChanged(position, record);
            }
        });
    }

    public static List<ConnectRecord> read() {
        // A missing key reads as an empty JSON array. If the stored value parses to null, an empty
        // mutable list is returned instead, so callers can always add to the result.
        List<ConnectRecord> records = new Gson().fromJson(SPTools.getUserSP().getString(KEY_RECORDS, "[]"),
                new TypeToken<List<ConnectRecord>>() {
                }.getType());
        return records == null ? new ArrayList<>() : records;
    }

    private static void write(List<ConnectRecord> records) {
        SPTools.getUserSP().put(KEY_RECORDS, new Gson().toJson(records));
    }

    /**
     * A call with {@code person} begins now: it heads the records, the oldest beyond
     * {@value #MAX_RECORDS} are dropped.
     */
    static void addRecord(PersonInfoEntity person) {
        List<ConnectRecord> records = read();
        records.add(0, new ConnectRecord(person.getUserId(), person.getNickname(), person.getAvatar(),
                System.currentTimeMillis()));
        // For example, 50 stored records plus the new head make 51, so only the first 50 are
        // written and the oldest call is dropped.
        write(records.size() > MAX_RECORDS ? records.subList(0, MAX_RECORDS) : records);
    }

    /**
     * The newest call lasted {@code seconds}.
     */
    static void setLastDuration(long seconds) {
        List<ConnectRecord> records = read();
        // Only the head record, the call added last by addRecord, gets the duration. A negative
        // value, such as the -1 the call view reports when no call is shown, leaves the stored
        // list untouched.
        if (!records.isEmpty() && seconds >= 0) {
            records.get(0).setDuration(seconds);
            write(records);
        }
    }
}
