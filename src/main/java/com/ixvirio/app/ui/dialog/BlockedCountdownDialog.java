/*
 * Shows a non-cancellable dialog with a title, a message and an mm:ss countdown, and dismisses
 * itself when the time runs out. The duration travels in the arguments, and onCreate builds a
 * one-second ticker from it. onViewCreated binds the views, onActivityCreated starts the ticker
 * once those views exist, and onDestroy cancels it. The user can also close the dialog early with
 * its button.
 */
package com.ixvirio.app.ui.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;

public class BlockedCountdownDialog extends BaseDialogFragment{
    public final static String TAG = BlockedCountdownDialog.class.getSimpleName();
    private TextView titleView;
    private TextView contentView;
    private TextView countdownView;
    private View confirmButton;

    private CountDownTimer timer;

    /**
     * left countdown millis
     */
    private long remainingMillis;

    public static BlockedCountdownDialog newInstance(final String title, final String message, final long millisInFuture) {
        BlockedCountdownDialog fragment = new BlockedCountdownDialog();
        Bundle args = new Bundle();
        putTitle(args, title);
        putMessage(args, message);
        args.putLong("millisInFuture", millisInFuture);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments, so getArguments is non-null here. Each new instance
        // counts down from this full value.
        remainingMillis = getArguments().getLong("millisInFuture");
        // Ticks every 1000 ms, and a zero or negative duration goes straight to onFinish.
        timer = new CountdownTicker(remainingMillis, 1000L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blocked_countdown, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        countdownView = (TextView) view.findViewById(R.id.tv_countdown);
        confirmButton = view.findViewById(R.id.btn_known);

        titleView.setText(title);
        contentView.setText(message);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starting here rather than in onCreate ensures that onTick never writes to a
        // countdownView that is still null.
        timer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and the onFinish callback once the fragment is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    private class CountdownTicker extends CountDownTimer {

        public CountdownTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Converts to whole seconds, so 125000 ms becomes 125 s and shows as 02:05.
            countdownView.setText(DateUtils.formatElapsedTime(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Allowing state loss avoids an exception if the timer ends after the host has saved
            // its state.
            dismissAllowingStateLoss();
        }
    }
}
