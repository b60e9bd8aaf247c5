/*
 * Lays out a date picker above a sure button in code rather than from a layout file. setCalendar
 * presets the picker, and the listener may be set at any time before the click, because the click
 * reads the field only then.
 */
package com.ixvirio.app.account.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.ixvirio.app.account.R;

import java.util.Calendar;

/**
 * Picks a birthday with year, month and day wheels; the sure button tells the listener, which reads
 * the day from {@link #getTimeSeconds()}.
 */
public class BirthdayPickerDialog extends Dialog {
    private final DatePicker datePicker;
    private OnBirthdaySetListener listener;

    public interface OnBirthdaySetListener {
        void onBirthdaySet(BirthdayPickerDialog dialog);
    }

    public BirthdayPickerDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        // Caps the picker at the current time, so a future birthday can't be picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        content.addView(datePicker);
        Button sure = new Button(context);
        sure.setText(R.string.account_sure);
        sure.setOnClickListener(v -> {
            // Dismisses first; with no listener set, the click only closes the dialog.
            dismiss();
            if (listener != null) {
                listener.onBirthdaySet(this);
            }
        });
        content.addView(sure, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    public void setCalendar(Calendar calendar) {
        // Calendar months are 0-based like the picker's, so March (2) passes through unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnBirthdaySetListener(OnBirthdaySetListener listener) {
        this.listener = listener;
    }

    /**
     * The picked day's start, in seconds.
     */
    public long getTimeSeconds() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day and milliseconds, so the result is midnight of the
        // picked day in the default time zone.
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar.getTimeInMillis() / 1000L;
    }
}
