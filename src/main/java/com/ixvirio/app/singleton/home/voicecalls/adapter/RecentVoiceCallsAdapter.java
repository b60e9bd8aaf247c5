/*
 * Shows each stored call record as a row and hands taps on the report and friend-request buttons
 * to two separate listeners, set by the owner. The owner replaces the whole list through setData.
 * Each bind loads the avatar, writes the time text and rewires both buttons. The listeners get the
 * record captured at bind time and the row's position at the moment of the tap.
 */
package com.ixvirio.app.singleton.home.voicecalls.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.domain.model.notification.ConnectRecord;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.utils.AvatarUtils;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent calls, one row each: the person, when and how long, and buttons to report them or ask
 * them to be friends (gone once asked).
 */
public class RecentVoiceCallsAdapter extends RecyclerView.Adapter<RecentVoiceCallsAdapter.RecordHolder> {
    private final Context context;
    /**
     * Starts empty, so the list draws no rows before setData is called.
     */
    private List<ConnectRecord> records = new ArrayList<>();
    private OnRecordActionListener reportListener;
    private OnRecordActionListener applyFriendListener;

    /**
     * Told which record's button was tapped, and its row.
     */
    public interface OnRecordActionListener {
        void onAction(ConnectRecord record, int position);
    }

    public RecentVoiceCallsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws every row; changing that list
     * later without calling this leaves the rows stale.
     */
    public void setData(List<ConnectRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void setOnReportListener(OnRecordActionListener listener) {
        this.reportListener = listener;
    }

    public void setOnApplyFriendListener(OnRecordActionListener listener) {
        this.applyFriendListener = listener;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_recent_voice_call, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        ConnectRecord record = records.get(position);
        ImageLoader.with(context).circle(true).load(AvatarUtils.getAvatarUri(context, record.getAvatar())).into(holder.avatar);
        holder.nickname.setText(record.getNickname());
        // The start time is epoch milliseconds shown relative to now, and the duration is in
        // seconds; for example, 125 seconds formats as 02:05.
        holder.time.setText(DateUtils.getRelativeTimeSpanString(record.getTime()) + "  "
                + DateUtils.formatElapsedTime(record.getDuration()));
        // The position is read when the tap happens rather than at bind time, so it follows the
        // row if rows shift; the record is the one captured at bind.
        holder.report.setOnClickListener(v -> reportListener.onAction(record, holder.getAdapterPosition()));
        // The visibility is set in both cases because holders are recycled, and a row hidden for
        // one record must show again for the next.
        holder.applyFriend.setVisibility(record.isFriendApplied() ? View.GONE : View.VISIBLE);
        holder.applyFriend.setOnClickListener(v -> applyFriendListener.onAction(record, holder.getAdapterPosition()));
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView time;
        final View report;
        final View applyFriend;

        RecordHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            nickname = view.findViewById(R.id.tv_nickname);
            time = view.findViewById(R.id.tv_call_time);
            report = view.findViewById(R.id.btn_report);
            applyFriend = view.findViewById(R.id.btn_apply_friend);
        }
    }
}
